package com.ixmenex.auto;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.tools.SharedPreferencesTools;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import shop.ShopServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the shop server stand-in on a free port for each test and points the app at it; helpers
 * to start screens as Android would and to wait for their requests.
 */
public abstract class ShopTestBase {

    protected ShopServer server;

    @Before
    public void startServer() {
        server = ShopServer.start(0);
        HttpType.SERVER_URL = server.url();
        // The app keeps one SharedPreferencesTools for its process; each test has a new
        // Application, so switching files once makes the next one use it.
        SharedPreferencesTools.getInstance(RuntimeEnvironment.getApplication(), "ad");
        SharedPreferencesTools.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until cond holds (requests run on background threads). */
    public static void waitFor(java.util.function.BooleanSupplier cond) {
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

    /** Runs the screen the caller started for a result and hands its result back, as Android would. */
    public static void returnResult(Activity caller) {
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        Activity callee = start(started);
        shadowOf(caller).receiveResult(started, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        settle();
    }

    /** Logs a user in the way the login page stores it. */
    protected void logIn(String mobile, String password) throws Exception {
        server.state().register(mobile, password);
        String session = server.state().login(mobile, password).session;
        SharedPreferencesTools.getInstance(RuntimeEnvironment.getApplication()).setUsersession(session);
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
