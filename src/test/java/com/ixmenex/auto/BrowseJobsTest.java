/*
 * Robolectric tests that drive the shop app's pages on a phone-sized screen against the shared
 * test server, asserting which page each tap opens and with what extras. Each test opens a start
 * page with start or home, acts on its views through tap, find or performClick, then checks either
 * the activity that came up, read with next, or the intent the app asked to start, read with
 * started. shown and popup pick dialogs out of Robolectric's record of shown dialogs.
 * AimerApplication.isFirstOpen is static state, so freshProcess clears it before each test and the
 * version tests turn it back on.
 */
package com.ixmenex.auto;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dordavik.CategoryActivity;
import com.dordavik.ProductDetailShop2Activity;
import com.dordavik.SrycWomanTwoActivity;
import com.dordavik.StoreMap2Activity;
import com.dordavik.StoreMapDetail2Activity;
import com.ixmenex.auto.aportraitactivity.ProductListShopActivity;
import com.ixmenex.auto.aportraitactivity.WebViewActivity;
import com.ixmenex.auto.bean.WardrobeBean;
import com.ixmenex.auto.home.Home40Activity;
import com.ixmenex.auto.login.LoginHomeActivity;
import com.ixmenex.auto.service.UpdateService;
import com.ixmenex.auto.shopcar.ShopCarNewActivity;
import com.ixmenex.auto.tools.PopDialog;
import com.zbar.lib.CaptureActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2 version check, J4 in-app web page, J5 home page, J12 stores, J14 scan, the tab bar, and the private wardrobe's second step. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp") // a phone's screen: the store pages' maps leave room for their lists
public class BrowseJobsTest extends ShopTestBase {

    /**
     * Clearing the flag before every test keeps the version check and its dialogs out of each test
     * that does not set the flag to true itself.
     */
    @Before
    public void freshProcess() throws Exception {
        // the home page checks the version once per process
        AimerApplication.isFirstOpen = false;
    }

    /**
     * Shared with other tests as a static helper; the page always opens with currentpage set to 7.
     */
    static Activity home() {
        return start(new Intent(RuntimeEnvironment.getApplication(), Home40Activity.class).putExtra("currentpage", 7));
    }

    /** Taps the view that shows text: its first ancestor with a click listener, else its list row's item click. */
    static void tap(Activity page, String text) {
        // Searching from the decor view covers the activity's whole window, title bar included.
        tap(page.getWindow().getDecorView(), text);
    }

    /**
     * Walks up from the view that shows the text and stops at the first view that has a click
     * listener or sits directly in an AdapterView. For example, a TextView in a ListView row with
     * no listener anywhere gets its row's item click, at that row's position and id. The listener
     * test comes first, so a row child with its own listener gets that click instead of the item
     * click.
     */
    static void tap(View root, String text) {
        View v = find(root, text);
        assertTrue("no view shows " + text, v != null);
        // The loop ends at the decor view, whose parent is not a View, so the decor view itself is
        // never tried.
        for (View c = v; c.getParent() instanceof View; c = (View) c.getParent()) {
            if (c.hasOnClickListeners()) {
                c.performClick();
                settle();
                return;
            }
            if (c.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) c.getParent();
                // The row view is mapped back to its adapter position, so the item click reports
                // the same position and id that a real tap on that row would.
                int pos = list.getPositionForView(c);
                list.performItemClick(c, pos, list.getItemIdAtPosition(pos));
                settle();
                return;
            }
        }
        // Reached when neither a listener nor a list row turns up on the way to the top of the
        // window.
        throw new AssertionError(text + " is not clickable");
    }

    static View find(View v, String text) {
        // Matches a TextView's whole text exactly, so "新品" does not match a longer label that
        // starts with it; tap treats a null result as no such view.
        return find(v, f -> f instanceof TextView && text.equals(((TextView) f).getText().toString()));
    }

    /** The showing dialog with this title (an alert), or the version ad when title is null. */
    static Dialog shown(String title) {
        // The record keeps dialogs after they close, so isShowing filters them out; String.valueOf
        // lets an alert with no title be compared without throwing.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && (title == null ? d instanceof PopDialog
                    : title.equals(String.valueOf(shadowOf(d).getTitle())))) {
                return d;
            }
        }
        throw new AssertionError("no dialog " + title);
    }

    static Intent started() {
        // Each call takes one intent off Robolectric's queue of started activities and returns
        // null once it is empty, so earlier intents must be read off before later ones.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void tabBarOpensItsPages() {
        Activity home = home();
        home.findViewById(R.id.rb_category).performClick();
        Activity category = next();
        assertEquals(CategoryActivity.class, category.getClass());
        category.findViewById(R.id.rb_magazine).performClick();
        Activity web = next();
        assertEquals(WebViewActivity.class, web.getClass());
        assertTrue(texts(web.getWindow().getDecorView()).contains("博主同款"));
        web.findViewById(R.id.rb_shopcar).performClick();
        assertEquals(ShopCarNewActivity.class, next().getClass());
        // The me tab is tapped on the home page, and with no session set up it lands on the login
        // page carrying flag myaimer.
        home.findViewById(R.id.rb_me).performClick();
        Activity login = next();
        assertEquals(LoginHomeActivity.class, login.getClass());
        assertEquals("myaimer", login.getIntent().getStringExtra("flag"));
    }

    @Test
    public void homeShowsItsWidgetsAndTheirTapsOpenPages() {
        Activity home = home();
        List<String> shown = texts(home.getWindow().getDecorView());
        assertTrue(shown.contains("双十二活动公告：12月12日全场满299减30"));
        assertTrue(shown.contains("云朵无钢圈文胸"));
        assertTrue(shown.contains("王府井店"));
        tap(home, "男士内衣");
        Activity list = next();
        assertEquals(ProductListShopActivity.class, list.getClass());
        assertEquals("t,2", list.getIntent().getStringExtra("params"));
        assertTrue(texts(list.getWindow().getDecorView()).contains("莫代尔平角内裤"));
        tap(home, "新品");
        // Switching to the 新品 tab replaces the goods list, so an item from the previous tab is no
        // longer shown.
        assertTrue(!texts(home.getWindow().getDecorView()).contains("纯棉中腰内裤"));
        // only the tapped goods tab shows selected
        int pink = home.getResources().getColor(R.color.pink);
        // getCurrentTextColor gives the colour the TextView actually draws, so this checks the
        // selected state rather than a colour list.
        assertEquals(pink, ((TextView) find(home.getWindow().getDecorView(), "新品")).getCurrentTextColor());
        assertTrue(pink != ((TextView) find(home.getWindow().getDecorView(), "热卖")).getCurrentTextColor());
        tap(home, "真丝睡袍");
        Activity detail = next();
        assertEquals(ProductDetailShop2Activity.class, detail.getClass());
        assertTrue(texts(detail.getWindow().getDecorView()).contains("真丝睡袍"));
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloaded() {
        // A newer version on the server and the flag set back on make the home page check the
        // version and offer the update.
        server.state().version().put("ver", "4.1.0");
        AimerApplication.isFirstOpen = true;
        Activity home = home();
        AlertDialog offer = (AlertDialog) shown("发现新版本");
        assertEquals("新版本：修复若干问题，提升稳定性。", shadowOf(offer).getMessage().toString());
        // a fresh install may not install packages yet: the app asks for it first
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(false);
        // Without permission to install packages, the positive button sends the user to the
        // unknown-sources settings screen instead of downloading.
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        Intent allow = started();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, allow.getAction());
        // Handing RESULT_OK back to the home page stands for the user allowing installs; the home
        // page then starts the download service with the APK's address.
        shadowOf(home).receiveResult(allow, Activity.RESULT_OK, null);
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(server.url() + "download/app.apk", download.getStringExtra("strURL"));
        // Robolectric only records started services, so the service is built and its intent
        // handled here directly.
        Robolectric.buildIntentService(UpdateService.class, download).create().handleIntent();
        waitFor(() -> {
            // Each poll consumes a started intent, and the wait ends only on one whose type is the
            // APK type, which is what the installer needs.
            Intent install = started();
            return install != null && "application/vnd.android.package-archive".equals(install.getType());
        });
    }

    @Test
    public void theSameVersionShowsTheVersionAdOnce() {
        AimerApplication.isFirstOpen = true;
        Activity home = home();
        Dialog ad = shown(null);
        ad.findViewById(R.id.iv_img_pop).performClick();
        Activity page = next();
        assertEquals(WebViewActivity.class, page.getClass());
        assertEquals(server.url() + "page/notice/n1", page.getIntent().getStringExtra("url"));
        assertTrue(texts(page.getWindow().getDecorView()).contains("新人礼"));
        // The second start runs the version check again; the loop below covers every recorded
        // dialog, including the first ad, so that ad must have closed on its tap and no new one
        // may show.
        AimerApplication.isFirstOpen = true;
        home();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertTrue(!(d.isShowing() && d instanceof PopDialog));
        }
    }

    @Test
    public void aWebPageLoadsAndItsProductLinkOpensTheDetailPage() {
        String url = server.url() + "page/notice/n1";
        Activity page = start(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", url).putExtra("title", "活动公告"));
        assertTrue(texts(page.getWindow().getDecorView()).contains("活动公告"));
        WebView web = page.findViewById(R.id.webViewInfo);
        // The page loads the given address with source=app appended as a query parameter.
        assertEquals(url + "?source=app", shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A goods detail link is taken over by the app, which opens the detail page for p2, while
        // a notice link returns false so the WebView loads it itself.
        assertTrue(client.shouldOverrideUrlLoading(web, server.url() + "goods/detail/p2"));
        Activity detail = next();
        assertEquals(ProductDetailShop2Activity.class, detail.getClass());
        assertTrue(texts(detail.getWindow().getDecorView()).contains("蕾丝聚拢文胸"));
        assertTrue(!client.shouldOverrideUrlLoading(web, server.url() + "page/notice/n2"));
    }

    @Test
    public void backFromTheStartAdPageGoesHome() {
        // With type ad the back button opens the home page, since this page was shown at start
        // with nothing beneath it.
        Activity ad = start(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", server.url() + "page/notice/n1").putExtra("type", "ad"));
        ad.findViewById(R.id.btn_back).performClick();
        assertEquals(Home40Activity.class, next().getClass());
    }

    @Test
    public void aPageForMembersAsksToLogInFirst() {
        // The nlogin=1 query marks the page as members-only, so the page opens login and finishes
        // itself.
        Activity page = start(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", server.url() + "page/notice/n1?nlogin=1"));
        assertEquals(LoginHomeActivity.class, next().getClass());
        assertTrue(page.isFinishing());
    }

    @Test
    public void theNearestStoreIsFoundAndNavigatedTo() throws Exception {
        // Granted before the home page opens, so the location button goes straight to the map with
        // no permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity home = home();
        home.findViewById(R.id.btn_location).performClick();
        Activity map = next();
        assertEquals(StoreMap2Activity.class, map.getClass());
        waitFor(() -> texts(map.getWindow().getDecorView()).contains("王府井店"));
        // Only the nearest store is listed, not every store the server knows.
        assertTrue(!texts(map.getWindow().getDecorView()).contains("南京东路店"));
        tap(map, "王府井店");
        Activity store = next();
        assertEquals(StoreMapDetail2Activity.class, store.getClass());
        assertTrue(texts(store.getWindow().getDecorView()).contains("北京市东城区王府井大街200号"));
        // the store page's favourite button stays hidden; its title bar button shows the way there
        store.findViewById(R.id.btn_forgetpass).performClick();
        Uri way = started().getData();
        // The route intent's URI carries the store's location and name as query parameters.
        assertEquals("39.914,116.411", way.getQueryParameter("location"));
        assertEquals("王府井店", way.getQueryParameter("title"));
    }

    @Test
    public void theWardrobesSecondStepHandsOnTheFirstStepsChoicesAndOnlyTheStylePickedNow() {
        WardrobeBean.Style casual = new WardrobeBean.Style(), smart = new WardrobeBean.Style();
        casual.value = "c1";
        casual.wardrobe_name = "休闲";
        smart.value = "c2";
        smart.wardrobe_name = "商务";
        // The first step's choices come in as selectdata, and the styles to pick from as a
        // serializable list in chuanyizhidao.
        Activity step = start(new Intent(RuntimeEnvironment.getApplication(), SrycWomanTwoActivity.class).putExtra("style", 1)
                .putExtra("selectdata", "s1,s2").putExtra("chuanyizhidao", new ArrayList<>(Arrays.asList(casual, smart))));
        tap(step, "休闲");
        tap(step, "下一步");
        // The picked style's value is appended to the first step's choices, for example s1,s2 plus
        // c1 gives s1,s2,c1.
        assertEquals("s1,s2,c1", started().getStringExtra("selectdata"));
        // back from the next step, the user picks the other style and goes on again
        tap(step, "商务");
        tap(step, "下一步");
        // The earlier pick is not carried over, so the result is s1,s2,c2 rather than s1,s2,c1,c2.
        assertEquals("s1,s2,c2", started().getStringExtra("selectdata"));
    }

    /** Scans a code from home's 扫一扫 (the camera stand-in decodes its extra) and returns the scan screen it hands the code to. */
    static Activity scan(Activity home, String code) {
        ShadowView.clickOn(home.findViewById(R.id.iv_scan));
        // The intent the app asked to start is started here by hand, with the code added as the
        // scan result, so the capture screen returns that code at once.
        start(started().putExtra(CaptureActivity.EXTRA_SCAN_RESULT, code));
        return next();
    }

    @Test
    public void aScannedCodeOpensItsProductOrLinkAndAnUnknownOneShowsTheServersError() {
        Activity home = home();
        ShadowView.clickOn(home.findViewById(R.id.iv_scan));
        // The first tap without camera permission only asks for it; Robolectric records that
        // request as a started REQUEST_PERMISSIONS intent, which started consumes so the later
        // reads see the scan intents.
        assertEquals(Manifest.permission.CAMERA, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A known barcode opens its product, p7, and the scan screen finishes.
        Activity scanner = scan(home, "6901234500079");
        Activity product = opened();
        assertEquals(ProductDetailShop2Activity.class, product.getClass());
        assertEquals("p7", product.getIntent().getStringExtra("productid"));
        assertTrue(scanner.isFinishing());
        // A scanned web address opens in PublicWebActivity, passed as goodsUrl.
        scan(home, server.url() + "page/notice/n1");
        Intent web = started();
        assertEquals(PublicWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.url() + "page/notice/n1", web.getStringExtra("goodsUrl"));
        // An unknown code shows the server's not-found message in a dialog, keeps the scan screen
        // open and starts nothing.
        scanner = scan(home, "0000000000000");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("未查到该款商品"));
        assertTrue(!scanner.isFinishing());
        assertEquals(null, started());
    }

    @Test
    public void theHomePopupAndWidgetsLeadToTheirPages() {
        Activity home = home();
        // The popup shows only once its picture has loaded, so the test waits before tapping it.
        waitFor(() -> popup() != null);
        popup().findViewById(R.id.iv_adpic).performClick();
        Intent page = started();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.url() + "page/notice/n1", page.getStringExtra("url"));
        ((ViewGroup) home.findViewById(R.id.fl_btnlist)).getChildAt(0).performClick();
        assertEquals("p7", started().getStringExtra("productid"));
        ViewGroup waterfall = home.findViewById(R.id.id_recyclerview);
        // The first card of the waterfall list opens its product, p8, through its picture.
        waterfall.getChildAt(0).findViewById(R.id.newsPic).performClick();
        assertEquals("p8", started().getStringExtra("productid"));
        ((ViewGroup) home.findViewById(R.id.rlv_mutiimage)).getChildAt(1).performClick();
        assertEquals("b,b3", started().getStringExtra("params"));
        assertTrue(texts(home.getWindow().getDecorView()).contains("新款运动文胸众筹"));
        tap(home, "王府井店");
        Intent store = started();
        assertEquals(StoreMapDetail2Activity.class.getName(), store.getComponent().getClassName());
        assertEquals("s1", store.getStringExtra("store_id"));
        // coupons are for members: without a session the tile asks to log in
        tap(home, "领券");
        assertEquals(LoginHomeActivity.class.getName(), started().getComponent().getClassName());
        // back on the home, which reloads, the service tiles keep within the screen's width
        resume(home);
        View screen = home.getWindow().getDecorView();
        // find returns null when no tile's container reaches past the screen's right edge.
        assertEquals("a service tile stands past the screen's edge", null, find(screen, v -> v.getId() == R.id.rl_hometags && ((View) v.getParent()).getRight() > screen.getWidth()));
        // and each shows its icon above its word, both centred in the tile (within 2 pixels)
        assertEquals("a service tile's icon stands off its word's head or the tile's middle", null, find(screen, v -> {
            if (v.getId() != R.id.rl_hometags) {
                return false;
            }
            View tile = (View) v.getParent(), icon = tile.findViewById(R.id.iv_icon), word = tile.findViewById(R.id.tv_tagtitle);
            // Left plus right is twice a view's centre, so comparing it with the tile width allows
            // 4 there for 2 pixels; an icon at 40 to 62 in a 100-wide tile sums to 102, which
            // passes.
            return icon.getBottom() > word.getTop() || word.getBottom() > tile.getHeight()
                    || Math.abs(icon.getLeft() + icon.getRight() - tile.getWidth()) > 4 || Math.abs(word.getLeft() + word.getRight() - tile.getWidth()) > 4;
        }));
    }

    /** The home page's daily popup, once its picture is in. */
    static Dialog popup() {
        // Only the popup's layout contains iv_adpic, which tells it apart from the other dialogs;
        // null means it has not shown yet, so waitFor keeps polling.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.iv_adpic) != null) {
                return d;
            }
        }
        return null;
    }
}
