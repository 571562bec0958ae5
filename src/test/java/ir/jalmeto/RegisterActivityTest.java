package ir.jalmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private Backend backend;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        backend = new Backend().start();
        Host.prepare();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    private SharedPreferences prefs(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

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
        assertTrue(Host.idleUntil(activity::isFinishing));
        RecordedRequest request = backend.requests.get(0);
        assertEquals("POST /records/users", request.getMethod() + " " + request.getPath());
        assertEquals("{\"name\":\"علی\",\"phone\":\"09121234567\"}", request.getBody().readUtf8());
        assertEquals("09121234567", prefs("login_info").getString("phone_user", null));
        assertEquals(7, prefs("login_info").getInt("id", 0));
        assertFalse(prefs("login_info").getBoolean("guest", true));
        assertEquals("علی", prefs("Name_User").getString("name", null));
        assertEquals(StartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyFieldIsRefusedAndNothingIsSent() throws Exception {
        RegisterActivity activity = fill("علی", " ");
        assertEquals("لطفا نام و شماره تلفن را وارد کنید.", ShadowToast.getTextOfLatestToast());
        fill("", "0912");
        Host.settle();
        assertEquals(0, backend.server.getRequestCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void guestEntersWithoutAUser() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        activity.findViewById(R.id.btn_guest).performClick();
        assertTrue(prefs("login_info").getBoolean("guest", false));
        assertEquals(StartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, backend.server.getRequestCount());
    }
}
