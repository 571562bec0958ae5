#!/usr/bin/env python3
"""Stand-in for the game's backend, which can't be had here: a small REST server written for this
project from what the app asks of it.

Tables config, users and cards under /records/<table>, each list sent as {"records": [...]};
POST /records/users adds a user and answers the new id; PUT /records/users/<id> changes the
fields sent. Every /records call needs HTTP basic auth with the app's user and password. Files
under /files/ (the theme images and sounds the config names) are served as they are, as the app
downloads them without auth. Changes are kept in memory while it runs.

    python3 stubs/server/backend.py [--port 8080] [--user admin] [--password YOUR_API_PASSWORD]
"""
import argparse
import base64
import json
import os
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
FILE_TYPES = {".jpg": "image/jpeg", ".mp3": "audio/mpeg"}


class Store:
    def __init__(self):
        self.lock = threading.Lock()
        self.tables = {"users": []}
        for name in ("config", "cards"):
            with open(os.path.join(HERE, "data", name + ".json"), encoding="utf-8") as f:
                self.tables[name] = json.load(f)

    def add_user(self, fields):
        with self.lock:
            users = self.tables["users"]
            user = dict(fields, id=max((u["id"] for u in users), default=0) + 1)
            users.append(user)
            return user["id"]

    def update_user(self, user_id, fields):
        with self.lock:
            for user in self.tables["users"]:
                if user["id"] == user_id:
                    user.update({k: v for k, v in fields.items() if k != "id"})
                    return 1
            return 0


def make_handler(store, credentials):
    expected = "Basic " + base64.b64encode(credentials.encode()).decode()

    class Handler(BaseHTTPRequestHandler):
        def send_json(self, code, value):
            body = json.dumps(value, ensure_ascii=False).encode("utf-8")
            self.send_response(code)
            self.send_header("Content-Type", "application/json; charset=utf-8")
            self.send_header("Content-Length", str(len(body)))
            self.end_headers()
            self.wfile.write(body)

        def route(self):
            """The table and the id of a /records path, or None when the path is not one."""
            parts = self.path.split("?")[0].strip("/").split("/")
            if len(parts) < 2 or parts[0] != "records" or parts[1] not in store.tables:
                return None
            if len(parts) == 2:
                return parts[1], None
            if len(parts) == 3 and parts[2].isdigit():
                return parts[1], int(parts[2])
            return None

        def authorized(self):
            if self.headers.get("Authorization") == expected:
                return True
            self.send_response(401)
            self.send_header("WWW-Authenticate", 'Basic realm="jalmeto"')
            self.send_header("Content-Length", "0")
            self.end_headers()
            return False

        def read_body(self):
            length = int(self.headers.get("Content-Length") or 0)
            return json.loads(self.rfile.read(length) or b"{}")

        def do_GET(self):
            if self.path.startswith("/files/"):
                return self.send_file(self.path[len("/files/"):])
            target = self.route()
            if target is None or target[1] is not None:
                return self.send_json(404, {"code": 1001, "message": "not found"})
            if self.authorized():
                with store.lock:
                    self.send_json(200, {"records": list(store.tables[target[0]])})

        def do_POST(self):
            target = self.route()
            if target != ("users", None):
                return self.send_json(404, {"code": 1001, "message": "not found"})
            if self.authorized():
                self.send_json(200, store.add_user(self.read_body()))

        def do_PUT(self):
            target = self.route()
            if target is None or target[0] != "users" or target[1] is None:
                return self.send_json(404, {"code": 1001, "message": "not found"})
            if self.authorized():
                changed = store.update_user(target[1], self.read_body())
                self.send_json(200 if changed else 404, changed)

        def send_file(self, name):
            path = os.path.join(HERE, "files", os.path.basename(name))
            if not os.path.isfile(path):
                return self.send_json(404, {"code": 1001, "message": "not found"})
            with open(path, "rb") as f:
                data = f.read()
            self.send_response(200)
            self.send_header("Content-Type", FILE_TYPES.get(os.path.splitext(path)[1], "application/octet-stream"))
            self.send_header("Content-Length", str(len(data)))
            self.end_headers()
            self.wfile.write(data)

    return Handler


def main():
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--port", type=int, default=int(os.environ.get("JALMETO_PORT", 8080)))
    parser.add_argument("--user", default="admin")
    parser.add_argument("--password", default="YOUR_API_PASSWORD")
    args = parser.parse_args()
    server = ThreadingHTTPServer(("127.0.0.1", args.port), make_handler(Store(), args.user + ":" + args.password))
    print("backend stand-in on http://localhost:%d/" % args.port, flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
