package com.ixmenex.auto;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;

import com.ixmenex.auto.aportraitactivity.AimerSportActivity;
import com.ixmenex.auto.aportraitactivity.MyAimerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J51 my sports data from the partner sports app. */
@RunWith(RobolectricTestRunner.class)
public class SportsJobsTest extends ShopTestBase {

    /** The phone has the partner sports app installed. */
    @Before
    public void installPartnerApp() {
        PackageInfo partner = new PackageInfo();
        partner.packageName = "com.ixmenex.sport";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(partner);
    }

    /** The partner app's sign-in as it leaves it in shared storage. */
    static void signInToPartnerApp(String uid) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "smfsdk/sdkinfo.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"smf_uid\":\"" + uid + "\",\"smf_appId\":\"shop\"}").getBytes(StandardCharsets.UTF_8));
    }

    /** Taps the sports entry on 我的 and waits until the SDK's answer shows. */
    static void tapSports(Activity me, BooleanSupplier answered) {
        me.findViewById(R.id.rb_mysport).performClick();
        waitFor(answered);
        settle();
    }

    static boolean sportsOpened() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
    }

    /** J51: signed in to the partner app, the sports entry shows that user's figures. */
    @Test
    public void sportsEntryShowsThePartnerUsersData() throws Exception {
        logIn("13900000051", "abc123");
        Activity me = start(new Intent(RuntimeEnvironment.getApplication(), MyAimerActivity.class).putExtra("currentpage", 11));
        signInToPartnerApp("sm1001");
        tapSports(me, SportsJobsTest::sportsOpened);
        Activity sport = next();
        assertEquals(AimerSportActivity.class, sport.getClass());
        List<String> shown = texts(sport.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("我的运动", "晨跑的小林", "16.6", "3", "5700", "990.5")));
    }

    /** Not signed in to the partner app, or signed in as a user its service doesn't know: the app says so and stays on 我的. */
    @Test
    public void sportsEntryWithoutAKnownPartnerUserSaysSo() throws Exception {
        logIn("13900000052", "abc123");
        Activity me = start(new Intent(RuntimeEnvironment.getApplication(), MyAimerActivity.class).putExtra("currentpage", 11));
        tapSports(me, () -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您未登录/注册示例运动APP登录后即可看到数据！"));
        signInToPartnerApp("sm9999");
        tapSports(me, () -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(next());
    }
}
