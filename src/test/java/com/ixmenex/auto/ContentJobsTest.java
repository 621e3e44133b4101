/*
 * Robolectric tests for Discover, the brand hall, coupon claiming, channel pages and
 * announcements, driven through the screens as a user would tap them. Most tests start from the
 * member page through me(), which logs in first. Likes, favourites and new posts are checked
 * against the fake server's state as well as the screen. Screens launched for a result (login, SMS
 * code, comment writer, reply, photo picker) are started from the recorded intent, and each result
 * is passed back with receiveResult in the order the real flow would deliver it. card() finds a
 * Discover card by scrolling the current tab's list.
 */
package com.ixmenex.auto;

import android.app.Activity;
import android.content.Intent;
import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dordavik.FaxianActivity;
import com.alibaba.fastjson.JSONObject;
import com.dordavik.HuatiDetailActivity;
import com.dordavik.MagazineDetailAActivity;
import com.dordavik.ShaiTuWriteCommentActivity;
import com.dordavik.ShequDetailActivity;
import com.dordavik.adapter.MagazineDetailViewPagerdapter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixmenex.auto.aportraitactivity.ChannelProductActivity;
import com.ixmenex.auto.bean.MagazineDetailBean;
import com.ixmenex.auto.aportraitactivity.GetCouponListActivity;
import com.ixmenex.auto.aportraitactivity.MyAimerActivity;
import com.ixmenex.auto.aportraitactivity.ProductListShopActivity;
import com.ixmenex.auto.login.LoginHomeActivity;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.seldetia.camera.util.dialog.PhotoDialogActivity;
import com.ixmenex.auto.aportraitactivity.NoticeDetailActivity;
import com.ixmenex.auto.aportraitactivity.NoticeListActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static com.ixmenex.auto.SalesJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15 Discover, J16 brand hall, J17 coupons, J18 announcements. */
@RunWith(RobolectricTestRunner.class)
public class ContentJobsTest extends ShopTestBase {

    static boolean shows(Activity a, String text) {
        return texts(a.getWindow().getDecorView()).contains(text);
    }

    /** The text of a view in row i of a list ("" while the row is not laid out). */
    static String text(ViewGroup list, int i, int id) {
        // getChildAt counts laid-out rows, not adapter positions, so i counts from the first
        // visible row. The empty result lets waitFor conditions poll before the row exists without
        // a null failure.
        View row = list.getChildAt(i);
        return row == null ? "" : ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The member page (tab 11) of a logged-in user. */
    private Activity me() throws Exception {
        // Logs in as a user the fake server knows before opening the member page.
        logIn("13800000001", "abc123");
        Activity me = start(new Intent(RuntimeEnvironment.getApplication(), MyAimerActivity.class).putExtra("currentpage", 11));
        return me;
    }

    @Test
    public void announcementsOpenTheirText() throws Exception {
        me().findViewById(R.id.iv_gonggao).performClick();
        Activity notices = next();
        assertEquals(NoticeListActivity.class, notices.getClass());
        ListView lv = (ListView) notices.findViewById(R.id.lvLists);
        waitFor(() -> shows(notices, "春节发货安排"));
        // Taps the second announcement row, which opens its detail text.
        tap(lv, 1);
        Activity notice = next();
        assertEquals(NoticeDetailActivity.class, notice.getClass());
        waitFor(() -> shows(notice, "春节期间仓库暂停发货，节后按下单顺序依次发出。"));
    }

    @Test
    public void aBrandInTheHallOpensItsProducts() throws Exception {
        me().findViewById(R.id.ll_brand).performClick();
        Activity hall = next();
        assertEquals(BrandPageActivity.class, hall.getClass());
        ListView brands = (ListView) hall.findViewById(R.id.brandgridview);
        // The hall holds four brands; index 2 opens the third brand, whose list shows two products
        // but not a third.
        waitFor(() -> brands.getAdapter().getCount() == 4);
        tap(brands, 2);
        Activity list = next();
        assertEquals(ProductListShopActivity.class, list.getClass());
        waitFor(() -> shows(list, "蕾丝聚拢文胸"));
        assertTrue(shows(list, "无痕冰丝内裤"));
        assertFalse(shows(list, "云朵无钢圈文胸"));
    }

    /** The claim page as a home tile or link of type 5 opens it. */
    private Activity couponPage() {
        return start(new Intent(RuntimeEnvironment.getApplication(), GetCouponListActivity.class).putExtra("couponid", "").putExtra("title", "领券中心"));
    }

    @Test
    public void aCouponIsClaimed() throws Exception {
        logIn("13800000001", "abc123");
        Activity page = couponPage();
        ListView lv = (ListView) page.findViewById(R.id.lvList);
        waitFor(() -> shows(page, "满200减20元券") && shows(page, "满500减80元券"));
        // The second coupon's button reads 领取 before the tap and 已领取 after it, with a toast naming
        // that coupon.
        assertEquals("领取", ((TextView) lv.getChildAt(1).findViewById(R.id.btn_get)).getText().toString());
        lv.getChildAt(1).findViewById(R.id.btn_get).performClick();
        waitFor(() -> "已领取".equals(text(lv, 1, R.id.btn_get)));
        assertEquals("领取成功，满500减80元券已放入您的账户", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void claimingNeedsALogin() {
        Activity page = couponPage();
        ListView lv = (ListView) page.findViewById(R.id.lvList);
        waitFor(() -> lv.getChildCount() > 0);
        lv.getChildAt(0).findViewById(R.id.btn_get).performClick();
        // When logged out, the tap starts the login home for a result; only the target class is
        // checked.
        assertEquals(LoginHomeActivity.class.getName(), shadowOf(page).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** The coupon tapped before logging in is the one claimed when the login (an SMS code for the remembered mobile) returns. */
    @Test
    public void theCouponTappedLoggedOutIsClaimedAfterTheLogin() throws Exception {
        // Registers a second user and stores its number under loginmobile, so the login flow uses
        // this mobile and its server-issued SMS code.
        server.state().register("13800000002", "abc123");
        SharedPreferencesTools.getInstance(RuntimeEnvironment.getApplication()).putString("loginmobile", "13800000002");
        Activity page = couponPage();
        ListView lv = (ListView) page.findViewById(R.id.lvList);
        waitFor(() -> shows(page, "满500减80元券"));
        lv.getChildAt(1).findViewById(R.id.btn_get).performClick();
        Intent toLogin = shadowOf(page).getNextStartedActivityForResult().intent;
        Activity home = start(toLogin);
        touch(home.findViewById(R.id.iv_check));
        touch(home.findViewById(R.id.tv_mobilelogin));
        // Mobile login starts the SMS code screen for a result from the login home.
        Intent toCode = shadowOf(home).getNextStartedActivityForResult().intent;
        Activity send = start(toCode);
        ((EditText) send.findViewById(R.id.splitEditText)).setText(server.state().smsCode("13800000002"));
        waitFor(send::isFinishing);
        // Results pass back up the chain: code screen to login home, and only after the home
        // finishes, home to the coupon page, which then claims row 1 tapped before login.
        shadowOf(home).receiveResult(toCode, shadowOf(send).getResultCode(), shadowOf(send).getResultIntent());
        settle();
        assertTrue(home.isFinishing());
        shadowOf(page).receiveResult(toLogin, shadowOf(home).getResultCode(), shadowOf(home).getResultIntent());
        waitFor(() -> "已领取".equals(text(lv, 1, R.id.btn_get)));
        assertEquals("领取成功，满500减80元券已放入您的账户", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aChannelPageGivesCouponsAndCategories() throws Exception {
        logIn("13800000001", "abc123");
        Activity channel = start(new Intent(RuntimeEnvironment.getApplication(), ChannelProductActivity.class).putExtra("channelid", "ch1").putExtra("title", "女士内衣频道"));
        AdapterView<?> coupons = (AdapterView<?>) channel.findViewById(R.id.hlv_coupon);
        waitFor(() -> coupons.getAdapter() != null && shows(channel, "满500元可用"));
        // Tapping the second coupon in the horizontal list claims it; the first category row then
        // opens a list limited to that category.
        tap(coupons, 1);
        waitFor(() -> "领取成功，满500减80元券已放入您的账户".equals(ShadowToast.getTextOfLatestToast()));
        tap((ListView) channel.findViewById(R.id.lvLists), 0);
        Activity list = next();
        waitFor(() -> shows(list, "云朵无钢圈文胸"));
        assertFalse(shows(list, "纯棉中腰内裤"));
    }

    /** Discover from the member page. */
    private Activity discover() throws Exception {
        me().findViewById(R.id.ll_wei).performClick();
        Activity faxian = next();
        assertEquals(FaxianActivity.class, faxian.getClass());
        return faxian;
    }

    /** The card titled title (null: the first) on the Discover page shown, scrolled to as a finger would. */
    private static View card(Activity faxian, String title) {
        // The card is searched on the tab that is shown, scrolling row by row. An AssertionError
        // carrying the title is thrown if it is never found.
        ViewPager pages = (ViewPager) faxian.findViewById(R.id.vp_faxianlist);
        waitFor(() -> pages.getChildCount() > 0);
        for (int p = 0; p < pages.getChildCount(); p++) {
            // Fragments are fetched by index p, up to the pager's child count.
            Fragment f = ((FragmentActivity) faxian).getSupportFragmentManager().getFragments().get(p);
            ListView lv = ((PullToRefreshListView) f.getView().findViewById(R.id.lvList)).getRefreshableView();
            // Only the fragment whose "type" argument matches the current item is searched, using
            // the table {"3","1","2"}: item 0 needs "3", item 1 needs "1".
            if (!f.getArguments().getString("type").equals(new String[] {"3", "1", "2"}[pages.getCurrentItem()])) {
                continue;
            }
            waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
            for (int i = 0; i < lv.getAdapter().getCount(); i++) {
                // Each position is selected and settled, so rows off screen get laid out before
                // their texts are read.
                lv.setSelection(i);
                settle();
                for (int c = 0; c < lv.getChildCount(); c++) {
                    // With no title, the first row past the headers wins: first visible 0 and one
                    // header gives c=0 → 0 ≥ 1 false, then c=1 → true.
                    if (title == null ? lv.getFirstVisiblePosition() + c >= lv.getHeaderViewsCount() : texts(lv.getChildAt(c)).contains(title)) {
                        // Returns the row's first child, the card view that takes the click.
                        return ((ViewGroup) lv.getChildAt(c)).getChildAt(0);
                    }
                }
            }
        }
        throw new AssertionError(title);
    }

    @Test
    public void aTopicIsLikedAndCommented() throws Exception {
        Activity faxian = discover();
        card(faxian, "你最喜欢哪种面料？").performClick();
        Activity topic = next();
        assertEquals(HuatiDetailActivity.class, topic.getClass());
        waitFor(() -> shows(topic, "我选纯棉，最透气。"));
        // the topic's title heads the page, above its picture
        int[] title = new int[2];
        int[] picture = new int[2];
        topic.findViewById(R.id.tv_huatitital).getLocationOnScreen(title);
        topic.findViewById(R.id.iv_huatitopimg).getLocationOnScreen(picture);
        assertTrue(title[1] < picture[1]);
        // Touching btn_forgetpass on this page records like m3 for the user on the server.
        touch(topic.findViewById(R.id.btn_forgetpass));
        waitFor(() -> server.state().byLoginName("13800000001").likes.contains("m3"));
        ViewGroup comments = (ViewGroup) topic.findViewById(R.id.lv_commentgroup);
        comments.getChildAt(0).findViewById(R.id.ll_likegroup).performClick();
        waitFor(() -> server.state().byLoginName("13800000001").commentLikes.contains("zc1"));
        // Liking the first comment raises its shown count to 3 and records zc1 on the server.
        waitFor(() -> "3".equals(text(comments, 0, R.id.tv_likenum)));

        // Camera permission is granted before the comment writer is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        touch(topic.findViewById(R.id.tv_fabiao));
        ShadowActivity.IntentForResult asked = shadowOf(topic).getNextStartedActivityForResult();
        Activity write = start(asked.intent);
        ((EditText) write.findViewById(R.id.etContent)).setText("莫代尔更顺滑");
        touch(write.findViewById(R.id.tv_fabiao));
        waitFor(() -> write.isFinishing());
        shadowOf(topic).receiveResult(asked.intent, shadowOf(write).getResultCode(), shadowOf(write).getResultIntent());
        waitFor(() -> shows(topic, "莫代尔更顺滑"));
    }

    @Test
    public void aPhotoReviewIsPosted() throws Exception {
        Activity faxian = discover();
        AdapterView<?> pics = (AdapterView<?>) card(faxian, "晒晒我的新睡衣").findViewById(R.id.mag_shequpic);
        // The card's last picture cell opens the photo review writer.
        tap(pics, pics.getAdapter().getCount() - 1);
        Activity shai = next();
        assertEquals(ShaiTuWriteCommentActivity.class, shai.getClass());
        File photo = new File(shai.getCacheDir(), "photo.png");
        // A test image is copied into the cache so the picker result can point to a real file.
        Files.copy(getClass().getResourceAsStream("/shop/img/pink.png"), photo.toPath());
        GridView grid = (GridView) shai.findViewById(R.id.gv_tu);
        // Each pass taps the grid's last cell, expects the photo picker, and returns code 555 with
        // the file path. The grid grows to 2, 3, then 4 cells, while the posted review carries 3
        // pictures.
        for (int i = 2; i <= 4; i++) {
            tap(grid, grid.getAdapter().getCount() - 1);
            ShadowActivity.IntentForResult pick = shadowOf(shai).getNextStartedActivityForResult();
            assertEquals(PhotoDialogActivity.class.getName(), pick.intent.getComponent().getClassName());
            shadowOf(shai).receiveResult(pick.intent, 555, new Intent().putExtra("file", photo.getPath()));
            // Copied to an effectively final local so the lambda can use it.
            int n = i;
            waitFor(() -> grid.getAdapter().getCount() == n);
        }
        ((EditText) shai.findViewById(R.id.ettitle)).setText("我的新文胸");
        ((EditText) shai.findViewById(R.id.etContent)).setText("很舒服");
        shai.findViewById(R.id.tv_fabiao).performClick();
        waitFor(() -> shai.isFinishing());
        // The newest post is the last entry in the server's Discover list.
        JSONObject post = (JSONObject) server.state().discover().get(server.state().discover().size() - 1);
        assertEquals("我的新文胸", post.getString("title"));
        assertEquals(3, post.getJSONArray("pics").size());
    }

    @Test
    public void aMagazineLeadsToItsBrand() throws Exception {
        Activity faxian = discover();
        faxian.findViewById(R.id.tv_jingxuan).performClick();
        // After switching to the jingxuan tab, card(null) picks its first card past the headers.
        card(faxian, null).performClick();
        Activity magazine = next();
        assertEquals(MagazineDetailAActivity.class, magazine.getClass());
        waitFor(() -> shows(magazine, "　　天气转冷，挑选一件柔软贴身的内衣。"));
        ListView page = (ListView) magazine.findViewById(R.id.lv_magazinedetaila);
        // Scrolling to the last row lays out the brand link so findViewById can reach it.
        page.setSelection(page.getCount() - 1);
        settle();
        assertTrue(shows(magazine, "进入品牌"));
        page.findViewById(R.id.tv_gobrand).performClick();
        Activity list = opened();
        assertEquals(ProductListShopActivity.class, list.getClass());
        waitFor(() -> shows(list, "云朵无钢圈文胸"));
        assertFalse(shows(list, "蕾丝聚拢文胸"));
    }

    /** The magazine pager's content pages: each is added to the pager with its entry's text. */
    @Test
    public void aMagazinePagerPageShowsItsEntry() throws Exception {
        BaseActivity faxian = (BaseActivity) discover();
        MagazineDetailBean.Info_content entry = new MagazineDetailBean.Info_content();
        entry.content = "第一页的字";
        ViewPager pager = new ViewPager(faxian);
        // A one-entry list is instantiated at position 1. The page must be added as the pager's
        // first child and show the entry's text.
        View page = (View) new MagazineDetailViewPagerdapter(faxian, null, Arrays.asList(entry), null).instantiateItem(pager, 1);
        assertEquals(page, pager.getChildAt(0));
        assertTrue(texts(page).contains("第一页的字"));
    }

    @Test
    public void aMagazineIsFavourited() throws Exception {
        Activity faxian = discover();
        faxian.findViewById(R.id.tv_jingxuan).performClick();
        card(faxian, null).performClick();
        Activity magazine = next();
        waitFor(() -> shows(magazine, "　　天气转冷，挑选一件柔软贴身的内衣。"));
        touch(magazine.findViewById(R.id.btn_forgetpass));
        // The magazine id comes from the zj_id extra the card passed, and the favourite is
        // expected under that id.
        String id = magazine.getIntent().getStringExtra("zj_id");
        waitFor(() -> server.state().byLoginName("13800000001").favoriteMagazines.contains(id));
    }

    @Test
    public void aCommunityPostShowsItsComments() throws Exception {
        Activity faxian = discover();
        card(faxian, "晒晒我的新睡衣").performClick();
        Activity post = next();
        assertEquals(ShequDetailActivity.class, post.getClass());
        waitFor(() -> shows(post, "颜色好温柔！"));
        assertTrue(shows(post, "珊瑚绒的睡衣真的很暖和。"));
    }

    @Test
    public void aCommentIsAnswered() throws Exception {
        card(discover(), "你最喜欢哪种面料？").performClick();
        Activity topic = next();
        waitFor(() -> shows(topic, "我选纯棉，最透气。"));
        ((ViewGroup) topic.findViewById(R.id.lv_commentgroup)).getChildAt(0).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(topic).getNextStartedActivityForResult();
        Activity reply = start(asked.intent);
        ((EditText) reply.findViewById(R.id.et_replyContent)).setText("同意");
        reply.findViewById(R.id.tv_reply).performClick();
        shadowOf(topic).receiveResult(asked.intent, shadowOf(reply).getResultCode(), shadowOf(reply).getResultIntent());
        // Matches on the ending, since the reply line carries text before the "回复：@木木：同意" part.
        waitFor(() -> texts(topic.getWindow().getDecorView()).stream().anyMatch(t -> t.endsWith("回复：@木木：同意")));
    }
}
