package com.ixmenex.auto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordavik.pageutil.FaxianUtil;
import com.ixmenex.auto.constants.ConfigData;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.TypeArguTools;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import shop.ShopServer;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the shop server stand-in on a free port for each test and points the app at it; helpers
 * to start screens as Android would and to wait for their requests.
 */
public abstract class ShopTestBase {

    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = ShopServer.start(0);
        HttpType.SERVER_URL = server.url();
        // The app keeps one SharedPreferencesTools for its process; each test has a new
        // Application, so switching files once makes the next one use it.
        SharedPreferencesTools.getInstance(RuntimeEnvironment.getApplication(), "ad");
        SharedPreferencesTools.getInstance(RuntimeEnvironment.getApplication());
        // so do the tools that keep the first page they are given, and the checkout choices
        for (Class<?> c : new Class<?>[] {TypeArguTools.class, FaxianUtil.class}) {
            Field one = c.getDeclaredField(c == FaxianUtil.class ? "faxianUtil" : "typeArguTools");
            one.setAccessible(true);
            one.set(null, null);
        }
        ConfigData.clearCheckoutData();
        ConfigData.isEditing = false;
    }

    @After
    public void stopServer() {
        // Requests still running hand their results to the screens now, not into the next test.
        ThreadPoolExecutor requests = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        waitFor(() -> requests.getActiveCount() == 0 && requests.getQueue().isEmpty());
        server.stop();
    }

    /** Runs the main looper until cond holds (requests run on background threads). */
    public static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** Lets the running requests finish and their results reach the screens. */
    public static void settle() {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity an intent names, as Android would. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(c, intent).setup();
            settle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** The next activity the app started, started in turn; null when none. */
    public static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    /** The screen the app opens next, once its request has answered. */
    public static Activity opened() {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next();
    }

    /** Pauses and resumes a screen, as Android does when the screen it opened closes. */
    public static void resume(Activity a) {
        getInstrumentation().callActivityOnPause(a);
        getInstrumentation().callActivityOnResume(a);
        settle();
    }

    /** Runs the screen the caller started for a result and hands its result back, as Android would. */
    public static void returnResult(Activity caller) {
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        Activity callee = start(started);
        shadowOf(caller).receiveResult(started, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        settle();
    }

    /** Sends a request to the server as the logged-in user and returns its reply. */
    protected JSONObject api(String type, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "api/" + type).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("userssion", SharedPreferencesTools.getInstance(RuntimeEnvironment.getApplication()).getUsersession());
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            in.transferTo(buf);
        }
        return JSON.parseObject(buf.toString("UTF-8"));
    }

    /** Logs a user in the way the login page stores it. */
    protected void logIn(String mobile, String password) throws Exception {
        server.state().register(mobile, password);
        String session = server.state().login(mobile, password).session;
        SharedPreferencesTools.getInstance(RuntimeEnvironment.getApplication()).setUsersession(session);
    }

    /**
     * Touches a view at its place on the screen, as a finger does: it is scrolled into sight first,
     * and the touch goes to the window, so a view that is not shown or has no size is not hit.
     */
    public static void touch(View v) {
        if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0) {
            throw new AssertionError("cannot touch " + v + ": not shown or no size");
        }
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        settle();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        View window = v.getRootView();
        long down = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
            window.dispatchTouchEvent(e);
            e.recycle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a list answers once its row has shown pressed
        settle();
    }

    /**
     * Draws v's window for a second of frames, as a phone does; a pager or scroll view that scrolls
     * smoothly moves only as it is drawn, and a touch while it still moves is taken as a stop to it.
     */
    public static void drawFrames(View v) {
        View window = v.getRootView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            window.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        settle();
    }

    /** The first visible view under v that matches, depth first. */
    public static View find(View v, Predicate<View> match) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (match.test(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), match);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The first visible view of this type under v. */
    public static <T extends View> T first(View v, Class<T> type) {
        return type.cast(find(v, type::isInstance));
    }

    /** Every visible text on a screen. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
