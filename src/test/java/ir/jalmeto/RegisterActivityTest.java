/*
 * Robolectric tests for the registration screen, run against the server that the Backend rule
 * provides. fill types a name and phone and taps register. Each test then checks what reached the
 * server, what was stored in preferences and which activity opened next. Empty input and the guest
 * button must send no request at all.
 */
package ir.jalmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    @Rule
    public final Backend backend = new Backend();

    /**
     * Builds and sets up a new activity on each call; the activity it returns has already had the
     * register button tapped.
     */
    private static RegisterActivity fill(String name, String phone) {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_name)).setText(name);
        ((EditText) activity.findViewById(R.id.edt_phone)).setText(phone);
        activity.findViewById(R.id.btn_register).performClick();
        return activity;
    }

    @Test
    public void registerCreatesTheUserKeepsItAndOpensStart() throws Exception {
        RegisterActivity activity = fill("علی", "09121234567");
        // Waits until the activity finishes, which follows the server's reply; every assertion
        // after this relies on that ordering.
        assertTrue(Host.idleUntil(activity::isFinishing));
        RecordedRequest request = backend.requests.get(0);
        assertEquals("POST /records/users", request.getMethod() + " " + request.getPath());
        // The body must be exactly this JSON, with the Persian name sent as UTF-8.
        assertEquals("{\"name\":\"علی\",\"phone\":\"09121234567\"}", request.getBody().readUtf8());
        assertEquals("09121234567", Host.prefs("login_info").getString("phone_user", null));
        assertEquals(7, Host.prefs("login_info").getInt("id", 0));
        // The default here is true, so the assertion fails unless guest was actually written as
        // false.
        assertFalse(Host.prefs("login_info").getBoolean("guest", true));
        assertEquals("علی", Host.prefs("Name_User").getString("name", null));
        assertEquals(StartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyFieldIsRefusedAndNothingIsSent() throws Exception {
        // A phone made of one space is refused like an empty one. The toast is checked before the
        // second fill, whose toast would replace it.
        RegisterActivity activity = fill("علی", " ");
        assertEquals("لطفا نام و شماره تلفن را وارد کنید.", ShadowToast.getTextOfLatestToast());
        // Second case, with an empty name. Settling lets any request that was started reach the
        // server before the count is taken.
        fill("", "0912");
        Host.settle();
        assertEquals(0, backend.server.getRequestCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void guestEntersWithoutAUser() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The guest button stores guest=true and opens the start screen without contacting the
        // server.
        activity.findViewById(R.id.btn_guest).performClick();
        assertTrue(Host.prefs("login_info").getBoolean("guest", false));
        assertEquals(StartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, backend.server.getRequestCount());
    }
}
