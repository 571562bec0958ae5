/*
 * Serves HTTP for the tests from a MockWebServer and records every request so tests can count
 * them. Table reads return the JSON held in its fields, wrapped as {"records":...}, and paths
 * under /files/ come from stubs/server/files. As a JUnit rule, before() installs the dispatcher,
 * starts the server, points ClassG.pre_server at it and prepares the host, and after() shuts the
 * server down. Tests may change config, cards, users or status at any time; the fields are
 * volatile because the dispatcher reads them on the server's own threads.
 */
package ir.jalmeto;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import okio.Buffer;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The backend for the tests: a MockWebServer that answers the app's tables from the stand-in's
 * data (stubs/server), with the users and the status code the test sets, and serves its files.
 * As a test rule it starts before each test, with ClassG.pre_server pointing at it and the host
 * prepared, and stops after it.
 */
final class Backend extends ExternalResource {
    final MockWebServer server = new MockWebServer();
    /**
     * Requests are added from server threads while tests read them, hence the synchronized list.
     */
    final List<RecordedRequest> requests = Collections.synchronizedList(new ArrayList<>());
    volatile String config = read("data/config.json");
    volatile String cards = read("data/cards.json");
    volatile String users = "[]";
    /**
     * Any other value makes every non-file request fail with that code.
     */
    volatile int status = 200;

    @Override
    protected void before() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
        server.start();
        // The base URL ends in a slash, which Retrofit requires of baseUrl.
        ClassG.pre_server = server.url("/").toString();
        Host.prepare();
    }

    @Override
    protected void after() {
        try {
            server.shutdown();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String read(String name) {
        try {
            // Paths are relative to the working directory; a missing file throws when the rule is
            // constructed.
            return new String(Files.readAllBytes(new File("stubs/server/" + name).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    long count(String method, String path) {
        // Iterating a synchronized list needs its lock held by hand.
        synchronized (requests) {
            return requests.stream().filter(r -> r.getMethod().equals(method) && r.getPath().equals(path)).count();
        }
    }

    private MockResponse answer(RecordedRequest request) {
        requests.add(request);
        String path = request.getPath();
        // substring(7) drops the seven characters of "/files/", so "/files/a.png" reads "a.png".
        // Files are checked before status, so they are still served while tables fail.
        if (path.startsWith("/files/")) {
            try {
                return new MockResponse().setBody(new Buffer().write(
                        Files.readAllBytes(new File("stubs/server/files", path.substring(7)).toPath())));
            } catch (IOException e) {
                return new MockResponse().setResponseCode(404);
            }
        }
        if (status != 200) {
            return new MockResponse().setResponseCode(status);
        }
        switch (request.getMethod() + " " + path) {
            case "GET /records/config":
                return records(config);
            case "GET /records/cards":
                return records(cards);
            case "GET /records/users":
                return records(users);
            case "POST /records/users":
                // The new user's id is always 7.
                return new MockResponse().setBody("7");
            default:
                // Any PUT, whatever its path, answers 1; every other unknown request gets 404.
                return request.getMethod().equals("PUT") ? new MockResponse().setBody("1") : new MockResponse().setResponseCode(404);
        }
    }

    private static MockResponse records(String list) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody("{\"records\":" + list + "}");
    }
}
