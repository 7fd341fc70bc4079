package uni.UNI152C405;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import apphost.AppHost;
import shopapi.ShopApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app under Robolectric against a fresh API stand-in per test class, reached through the proxy settings. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {
    public static final String PHONE = "13800000000", PASSWORD = "123456", MEMID = "100001";
    protected static ShopApiServer api;

    @BeforeClass
    public static void startApi() {
        AppHost.startApi();
        api = AppHost.api;
    }

    @Before
    public void device() {
        AppHost.device();
    }

    private static HttpServer slow;
    private static CountDownLatch released;
    /** The requests the slow server has taken. */
    protected static final AtomicInteger taken = new AtomicInteger();

    /** Points the app at a slow server: it takes and counts each request, and answers it with reply only after release(). */
    public static void slowServer(String reply) throws Exception {
        CountDownLatch latch = released = new CountDownLatch(1);
        taken.set(0);
        slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        slow.setExecutor(Executors.newCachedThreadPool());
        slow.createContext("/", ex -> {
            taken.incrementAndGet();
            try {
                latch.await();
            } catch (InterruptedException e) {
                return;
            }
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        slow.start();
        System.setProperty("http.proxyPort", String.valueOf(slow.getAddress().getPort()));
    }

    /** Lets the slow server answer and points the app back at the API stand-in. */
    public static void release() {
        released.countDown();
        System.setProperty("http.proxyPort", String.valueOf(api.port()));
    }

    @After
    public void stopSlowServer() {
        if (slow == null) return;
        release();
        slow.stop(1);
        slow = null;
    }

    @AfterClass
    public static void stopApi() {
        AppHost.stopApi();
    }

    /** Calls the API stand-in directly (as the merchant's side or a second device would) and returns the reply. */
    public static String call(String path, String token, String... fields) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.example/api/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        if (token != null) c.setRequestProperty("usertoken", token);
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2)
            body.append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8")).append('&');
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Registers a member at the stand-in with the SMS code it sent. */
    public static void register(String invite, String phone, String password, String name) throws Exception {
        call("send_ems", null, "phone", phone, "type", "注册");
        call("register", null, "memid", invite, "phone", phone, "passkey", password, "memname", name,
                "code", api.lastSmsCode(phone));
    }

    /** Saves the member's token where LogonActivity saves it. */
    public static void signIn(String token) {
        RuntimeEnvironment.getApplication().getSharedPreferences("MyUserInfo", Context.MODE_PRIVATE)
                .edit().putString("userid", token).putString("readid", "1").commit();
    }

    /** Logs the first member in, saving the token and phone where LogonActivity saves them, and returns the token. */
    public static String loggedIn() throws Exception {
        String token = new org.json.JSONObject(call("login_in", null, "memphone", PHONE, "password", PASSWORD)).getString("data");
        signIn(token);
        RuntimeEnvironment.getApplication().getSharedPreferences("MyUserInfo", Context.MODE_PRIVATE).edit().putString("name", PHONE).commit();
        return token;
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    public static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent());
    }

    /** Opens the screen that the activity started last, as the system would. */
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void waitFor(BooleanSupplier condition) {
        assertTrue("timed out", AppHost.waitUntil(condition));
    }

    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static void settle() {
        AppHost.waitUntil(() -> false, 1500);
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static String screenText(Activity screen) {
        return AppHost.texts(screen.getWindow().getDecorView());
    }

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    public static void click(Activity screen, int id) {
        View v = screen.findViewById(id);
        assertTrue(v.performClick());
    }

    public static void assertToast(String expected) {
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }
}
