/*
 * Drives the app's start screens under Robolectric and checks where each path lands. A first run
 * of the welcome screen leads to the guide, and once the nofirststart preference is set it leads
 * to the home page. A start ad kept by the home page is shown on the next launch, and its image
 * opens the ad's link. Push clicks go through OpenClickActivity and the normal start, and received
 * pushes go to MyJpushReceiver. Tests that expect the home path set nofirststart before they
 * launch.
 */
package com.ixmenex.auto;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.ImageView;

import com.dordavik.AdActivity;
import com.ixmenex.auto.home.Home40Activity;
import com.ixmenex.auto.aportraitactivity.WebViewActivity;
import com.ixmenex.auto.jpush.OpenClickActivity;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.dordavik.utils.MyJpushReceiver;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1 the start chain, J3 a push click handed on through the start. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends ShopTestBase {

    /**
     * Starts WelcomeActivity by class name and returns what the test base reports as started next,
     * so callers check where the welcome screen leads rather than the welcome screen itself.
     */
    private Activity launch() {
        start(new Intent().setClassName(RuntimeEnvironment.getApplication(), WelcomeActivity.class.getName()));
        return next();
    }

    @Test
    public void firstRunShowsTheGuide() {
        assertEquals(GuidPageActivity.class, launch().getClass());
    }

    @Test
    public void laterRunsOpenHome() {
        // With nofirststart true the guide is skipped. The intent is expected to carry currentpage
        // 7, and 0 is the default read below, so a missing extra fails the check.
        SharedPreferencesTools.getInstance(RuntimeEnvironment.getApplication()).putBoolean("nofirststart", true);
        Activity home = launch();
        assertEquals(Home40Activity.class, home.getClass());
        assertEquals(7, home.getIntent().getIntExtra("currentpage", 0));
    }

    @Test
    public void theStartAdTheHomePageKeptOpensItsLink() {
        SharedPreferencesTools.getInstance(RuntimeEnvironment.getApplication()).putBoolean("nofirststart", true);
        // Set as mounted before the first launch, because the ad image waited for below lives in
        // the app's external files directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        launch(); // the home page keeps the next start ad
        File ad = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "ad.jpg");
        // Both conditions are needed: the image on disk and a non-empty url in the ad preferences.
        // Only then is there an ad for the second launch to show.
        waitFor(() -> ad.exists() && !SharedPreferencesTools.getInstance(RuntimeEnvironment.getApplication(), "ad").getString("url").isEmpty());
        // Clears the activities the first launch started, so the next started activity after the
        // second launch is the ad screen and not a leftover home page.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Activity shown = launch();
        assertEquals(AdActivity.class, shown.getClass());
        // The first ImageView in the ad screen's view tree is taken as the ad image. Touching it
        // must open the test server's page/notice/n1 path.
        touch(first(shown.getWindow().getDecorView(), ImageView.class));
        assertEquals(server.url() + "page/notice/n1", next().getIntent().getStringExtra("url"));
    }

    @Test
    public void aPushClickLandsOnItsPage() {
        SharedPreferencesTools.getInstance(RuntimeEnvironment.getApplication()).putBoolean("nofirststart", true);
        // The push arrives as a JSON string under JMessageExtra: msg_id 1, plus n_extras whose p
        // holds the test server's url, which must come out as WebViewActivity's url extra.
        Intent push = new Intent().setClassName(RuntimeEnvironment.getApplication(), OpenClickActivity.class.getName())
                .putExtra("JMessageExtra", "{\"msg_id\":\"1\",\"n_extras\":{\"t\":\"w\",\"p\":\"" + server.url() + "\",\"n\":\"t\"}}");
        start(push);
        // A push click runs the normal start, welcome and then home, and only after home comes the
        // page the push named.
        assertEquals(WelcomeActivity.class, next().getClass());
        assertEquals(Home40Activity.class, next().getClass());
        // Taken as the raw started intent from the shadow application, so only its component and
        // url extra are checked.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.url(), page.getStringExtra("url"));
    }

    /** J3: a push click that carries nothing still opens the app. */
    @Test
    public void aPushClickWithNothingInItOpensTheApp() {
        // With no JMessageExtra at all, OpenClickActivity is still expected to hand on to
        // WelcomeActivity and finish itself.
        Activity open = start(new Intent().setClassName(RuntimeEnvironment.getApplication(), OpenClickActivity.class.getName()));
        assertEquals(WelcomeActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(open.isFinishing());
    }

    /** J3: a push that arrives while the app runs is shown in the notification bar. */
    @Test
    public void aReceivedPushIsShown() {
        // Built as a push broadcast would look: the notification-received action, a message text
        // and a JSON extra. The receiver is called directly, with no registration involved.
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, "t").putExtra(JPushInterface.EXTRA_EXTRA, "{\"t\":\"w\"}");
        new MyJpushReceiver().onReceive(RuntimeEnvironment.getApplication(), push);
        NotificationManager bar = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // A single received push must leave exactly one notification in the shadow
        // NotificationManager.
        assertEquals(1, shadowOf(bar).size());
    }
}
