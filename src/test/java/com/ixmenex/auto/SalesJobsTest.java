/*
 * Walks each special sale from its entry point to a submitted order: home tiles, member banners or
 * direct intents lead through a colour/size picker and a checkout page. The result is checked on
 * the server with api calls such as ORDERS and ORDERDETAIL. buyer logs in and stores an address;
 * fromHome and fromMemberBanner reach a sale's first page. tap scrolls a list to a row before
 * clicking it, picker waits for the colour/size dialog, and pickFirst fills and confirms it.
 * groupOrder takes a group-buy product page through the group cart and group checkout. Each test
 * reads entry 0 of the ORDERS list as the order it has just placed.
 */
package com.ixmenex.auto;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.dordavik.ChoiceGiftPackageActivity;
import com.group.GroupDealCenterActivity;
import com.telbetra.CrowdFundingDetailActivity;
import com.telbetra.CrowdFundingListActivity;
import com.telbetra.CrowdfundingDealCenterActivity;
import com.group.GroupHomePageAvtivity;
import com.group.MyGroupActivity;
import com.group.MyGroupSubmitOrderSuccessActivity;
import com.dordavik.KillListActivity;
import com.dordavik.MiaoshaCouponActivity;
import com.dordavik.RemindDialogActivity;
import com.dordavik.YouXiangActivity;
import com.dordavik.YouXiangBuyActivity;
import com.dordavik.YouXiangInfoActivity;
import com.dordavik.ProductDetailShop2Activity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.group.JoinGroupAvtivity;
import com.group.view.GroupTeamView;
import com.ixmenex.auto.aportraitactivity.DealCenterActivity;
import com.ixmenex.auto.aportraitactivity.MyAimerActivity;
import com.ixmenex.auto.bean.MyAimerBean;
import com.ixmenex.auto.aportraitactivity.PreDealCenterActivity;
import com.ixmenex.auto.aportraitactivity.SubmitOrderSuccessNewActivity;
import com.ixmenex.auto.aportraitactivity.SuitDetailActivity;
import com.ixmenex.auto.aportraitactivity.SuitListActivity;
import com.ixmenex.auto.dealcenter.DealCenterNewActivity;
import com.ixmenex.auto.dealcenter.MySubmitOrderSuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The special sales: J24 suits, J25 gift packages, J26 seckill, J27 seckill coupons, J28 presale, J29 customising,
 *  J30 annual box, J31 group buy, J32 crowdfunding, J33 member card. */
@RunWith(RobolectricTestRunner.class)
public class SalesJobsTest extends ShopTestBase {

    /** Logs in a user with a Beijing address. */
    void buyer() throws Exception {
        // Each sale test calls this first, so the checkouts have a logged-in user with an address
        // to ship to.
        logIn("13900000002", "abc123");
        // Region fields take numeric codes; the address makes the checkout's delivery part
        // complete.
        api("ADDRESSADD", "name", "李娜", "province", "110000", "city", "110100", "area", "110105",
                "detail", "建国路2号", "mobilephone", "13900000002");
    }

    static Intent intent(Class<?> c) {
        // Builds an explicit intent on the Robolectric application context, so the first page
        // needs no activity to start it.
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    static String screen(Activity a) {
        // Joins all window texts into one string, so contains here matches substrings, unlike
        // contains on the texts list.
        return texts(a.getWindow().getDecorView()).toString();
    }

    /** The home page as the launcher leaves it, and the page its tile with this title opens. */
    static Activity fromHome(String tile) {
        // The static flag is set false before the home page is opened, so the home is built as the
        // launcher leaves it.
        AimerApplication.isFirstOpen = false;
        BrowseJobsTest.tap(BrowseJobsTest.home(), tile);
        return next();
    }

    /** The member page (the 我的 tab), and the page its banner with this title opens. */
    static Activity fromMemberBanner(String title) {
        // The member page is started with currentpage 11, the value this test gives for the member
        // tab.
        Activity me = start(intent(MyAimerActivity.class).putExtra("currentpage", 11));
        AdapterView<?> banners = (AdapterView<?>) me.findViewById(R.id.bottom_gallery);
        for (int i = 0; i < banners.getAdapter().getCount(); i++) {
            // Each adapter item is a MyAimerBean.Banner; the match is on its exact title.
            if (title.equals(((MyAimerBean.Banner) banners.getAdapter().getItem(i)).title)) {
                tap(banners, i);
                return next();
            }
        }
        // A missing banner fails the test with its title, rather than going on with no page.
        throw new AssertionError("no banner " + title);
    }

    /** Taps item i of a list or grid, on the row it shows once scrolled to as a user does. */
    static void tap(AdapterView<?> list, int i) {
        // setSelection scrolls so that row i is laid out; a list only has child views for its
        // visible rows.
        list.setSelection(i);
        settle();
        // Children are indexed from the first visible position. If position 5 is first shown, item
        // 7 is child 2.
        View row = list.getChildAt(i - list.getFirstVisiblePosition());
        // Clicking a row that is not shown would prove nothing about what a user could reach.
        assertTrue("row " + i + " not shown", row != null && row.isShown());
        // The item id is taken from the adapter, so the page's click handler gets the same id a
        // real tap would give.
        list.performItemClick(row, i, list.getItemIdAtPosition(i));
        settle();
    }

    @Test
    public void buyASuitNow() throws Exception {
        buyer();
        Activity list = fromHome("套装");
        assertEquals(SuitListActivity.class, list.getClass());
        GridView grid = (GridView) list.findViewById(R.id.gvSuitList);
        // The suit list holds two suits, and the first one is opened.
        assertEquals(2, grid.getAdapter().getCount());
        tap(grid, 0);
        Activity suit = next();
        assertEquals(SuitDetailActivity.class, suit.getClass());
        waitFor(() -> screen(suit).contains("云朵文胸内裤套装"));
        ListView rows = (ListView) suit.findViewById(R.id.lv_Suits);
        // Each product in the suit needs its own colour and size before the buy button goes to
        // checkout.
        for (String product : new String[] {"云朵无钢圈文胸", "纯棉中腰内裤"}) {
            ShadowView.clickOn(CardJobsTest.row(rows, product).findViewById(R.id.ll_colorandsize));
            pickFirst(picker());
        }
        ShadowView.clickOn(suit.findViewById(R.id.btnBuy));
        Activity checkout = opened();
        assertEquals(DealCenterNewActivity.class, checkout.getClass());
        waitFor(() -> screen(checkout).contains("云朵文胸内裤套装"));
        // The checkout shows the suit's single price of 329.00, not the separate products' prices.
        assertTrue(screen(checkout), screen(checkout).contains("¥329.00"));
    }

    /** The colour/size dialog once it shows. */
    static Dialog picker() {
        // Only the colour/size dialog has tv_cas_sure, so the check tells it apart from any other
        // dialog that may show.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_cas_sure) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Picks the first colour and the first size in a colour/size dialog and confirms it. */
    static void pickFirst(Dialog pick) {
        // Colour is picked before size, each through tap so the grid cells are laid out before
        // they are clicked.
        tap((GridView) pick.findViewById(R.id.mgv_caz_color), 0);
        tap((GridView) pick.findViewById(R.id.mgv_caz_size), 0);
        pick.findViewById(R.id.tv_cas_sure).performClick();
        settle();
    }

    @Test
    public void fillAGiftPackageAndPutItInTheCart() throws Exception {
        buyer();
        Activity page = fromHome("礼包");
        assertEquals(ChoiceGiftPackageActivity.class, page.getClass());
        waitFor(() -> screen(page).contains("内裤任选3件"));
        ExpandableListView groups = (ExpandableListView) page.findViewById(R.id.el_Lists);
        String[][] picks = {{"纯棉中腰内裤", "无痕冰丝内裤"}, {"莫代尔平角内裤"}};
        for (int g = 0; g < picks.length; g++) {
            // the group opens when its head is tapped
            tap(groups, groups.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)));
            for (String product : picks[g]) {
                // Each product in the package has its own add button, and each add asks for a
                // colour and size.
                ShadowView.clickOn(CardJobsTest.row(groups, product).findViewById(R.id.btn_add));
                pickFirst(picker());
            }
        }
        // Two picks in the first group and one in the second make the total of 3.
        assertEquals("3", ((TextView) page.findViewById(R.id.tv_totalgift)).getText().toString());
        page.findViewById(R.id.btn_goshopcar).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("成功加入购物车"));
        // The package goes into the cart under its own name, as the cart's JSON answer shows.
        assertTrue(api("CAR").toString().contains("内裤任选3件"));
    }

    ListView rows(Activity a, int id) {
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    @Test
    public void seckillAProductAndSubmitTheOrder() throws Exception {
        buyer();
        Activity list = fromHome("秒杀");
        assertEquals(KillListActivity.class, list.getClass());
        ListView rows = rows(list, R.id.lv_killlist);
        // getView builds row 1 from the adapter without needing it laid out on screen.
        assertTrue(texts(rows.getAdapter().getView(1, null, rows)).contains("蕾丝聚拢文胸"));
        tap(rows, 1);
        Activity product = next();
        assertEquals(ProductDetailShop2Activity.class, product.getClass());
        // The grab button text shows the seckill is running, which the next click relies on.
        waitFor(() -> screen(product).contains("马上抢"));
        // The same button buys here and sets a reminder when the seckill has not started, as the
        // reminder test below shows.
        product.findViewById(R.id.rl_rigtremind).performClick();
        pickFirst(picker());
        Activity checkout = opened();
        assertEquals(DealCenterActivity.class, checkout.getClass());
        // The checkout shows 199.00, while the order below is recorded at 209.00; the test pins
        // both values.
        waitFor(() -> screen(checkout).contains("¥199.00"));
        checkout.findViewById(R.id.btnSubmitOrder).performClick();
        Activity done = opened();
        assertEquals(MySubmitOrderSuccessActivity.class, done.getClass());
        JSONObject order = api("ORDERS").getJSONArray("orders_list").getJSONObject(0);
        assertEquals("蕾丝聚拢文胸", order.getString("name"));
        assertEquals("209.00", order.getString("price"));
    }

    /** J27 from the member banner: two coupons at ¥10.00, a checkout with no coupon, free-shipping, points or pickup rows. */
    @Test
    public void seckillTwoCouponsFromTheMemberBanner() throws Exception {
        buyer();
        Activity coupon = fromMemberBanner("秒杀券");
        assertEquals(MiaoshaCouponActivity.class, coupon.getClass());
        waitFor(() -> screen(coupon).contains("马上抢"));
        // The plus button takes the count to two before buying: 2 × 10.00 is the 20.00 on the
        // checkout, and the order name ends in x2.
        ShadowView.clickOn(coupon.findViewById(R.id.tv_jia));
        ShadowView.clickOn(coupon.findViewById(R.id.tv_buy));
        Activity checkout = opened();
        assertEquals(DealCenterActivity.class, checkout.getClass());
        waitFor(() -> screen(checkout).contains("¥20.00"));
        // Each row's resource name is the failure message, so a failure names the row that was
        // shown.
        for (int row : new int[] {R.id.rlCoupon, R.id.rl_baoyou, R.id.rl_dianzi, R.id.ll_selectziti}) {
            assertFalse(checkout.getResources().getResourceEntryName(row), checkout.findViewById(row).isShown());
        }
        ShadowView.clickOn(checkout.findViewById(R.id.btnSubmitOrder));
        assertEquals(MySubmitOrderSuccessActivity.class, opened().getClass());
        JSONObject order = api("ORDERS").getJSONArray("orders_list").getJSONObject(0);
        assertEquals("10元抢50元券 x2", order.getString("name"));
        assertEquals("20.00", order.getString("price"));
    }

    @Test
    public void aSeckillNotStartedYetSendsAReminder() throws Exception {
        buyer();
        // This seckill id is one that has not started, so the row offers a reminder instead of a
        // purchase.
        Activity list = start(intent(KillListActivity.class).putExtra("mid", "ms2"));
        ListView rows = rows(list, R.id.lv_killlist);
        assertTrue(texts(rows.getAdapter().getView(1, null, rows)).contains("提醒我"));
        tap(rows, 1);
        Activity product = next();
        waitFor(() -> screen(product).contains("高强度运动文胸"));
        product.findViewById(R.id.rl_rigtremind).performClick();
        // The reminder opens as its own dialog-style activity, asking for a phone number.
        Activity remind = next();
        assertEquals(RemindDialogActivity.class, remind.getClass());
        ((EditText) remind.findViewById(R.id.et_phone)).setText("13900000002");
        remind.findViewById(R.id.tv_sure).performClick();
        waitFor(remind::isFinishing);
        assertEquals("设置提醒成功", ShadowToast.getTextOfLatestToast());
        // The server marks the first goods of this seckill as reminded.
        assertEquals("reminded", api("KILLLIST", "miaoshaid", "ms2").getJSONArray("goods_list").getJSONObject(0).getString("ms_status"));
    }

    @Test
    public void preOrderAndPayTheDeposit() throws Exception {
        buyer();
        Activity product = start(intent(ProductDetailShop2Activity.class).putExtra("productid", "p8"));
        waitFor(() -> screen(product).contains("支付定金"));
        // On a presale product this button leads to the deposit checkout, as the deposit label
        // waited for above shows.
        product.findViewById(R.id.btnAddCart).performClick();
        pickFirst(picker());
        Activity checkout = opened();
        assertEquals(PreDealCenterActivity.class, checkout.getClass());
        waitFor(() -> screen(checkout).contains("真丝睡袍"));
        checkout.findViewById(R.id.btnSubmitOrder).performClick();
        // Submitting without ticking the presale rules only gives a toast and opens no page.
        assertEquals("请阅读预售规则", ShadowToast.getTextOfLatestToast());
        checkout.findViewById(R.id.pre_select).performClick();
        checkout.findViewById(R.id.btnSubmitOrder).performClick();
        Activity done = opened();
        assertEquals(MySubmitOrderSuccessActivity.class, done.getClass());
        JSONObject order = api("ORDERS").getJSONArray("orders_list").getJSONObject(0);
        assertEquals("y", order.getString("web_presale"));
        // The order is flagged as presale, and its first payment is the 100.00 deposit.
        assertEquals("100.00", order.getJSONObject("presale_info").getString("first_payment"));
    }

    @Test
    public void customiseABraWithLetters() throws Exception {
        buyer();
        Activity product = start(intent(ProductDetailShop2Activity.class).putExtra("productid", "p1"));
        // The customise button only shows once the product page has loaded.
        waitFor(() -> product.findViewById(R.id.tv_dingzhibtn).isShown());
        product.findViewById(R.id.tv_dingzhibtn).performClick();
        Activity custom = next();
        waitFor(() -> custom.findViewById(R.id.et_tzmessage).isShown());
        ((EditText) custom.findViewById(R.id.et_tzmessage)).setText("LOVE");
        // The first press asks for colour and size; the summary line then reads colour/size/count,
        // and a second press goes on to checkout.
        custom.findViewById(R.id.btndzBuy).performClick();
        pickFirst(picker());
        assertTrue(screen(custom).contains("粉色/70B/1件"));
        custom.findViewById(R.id.btndzBuy).performClick();
        Activity checkout = opened();
        assertEquals(DealCenterActivity.class, checkout.getClass());
        waitFor(() -> screen(checkout).contains("云朵无钢圈文胸"));
        checkout.findViewById(R.id.btnSubmitOrder).performClick();
        assertEquals(MySubmitOrderSuccessActivity.class, opened().getClass());
        JSONObject order = api("ORDERS").getJSONArray("orders_list").getJSONObject(0);
        assertEquals("y", order.getString("is_custom"));
        // The customised bra is recorded as custom at 329.00.
        assertEquals("329.00", order.getString("price"));
    }

    /** J29 with an uploaded pattern: the picture picked in the album reaches the server and the order. */
    @Test
    public void customiseWithAnUploadedPattern() throws Exception {
        buyer();
        Activity product = start(intent(ProductDetailShop2Activity.class).putExtra("productid", "p5"));
        waitFor(() -> product.findViewById(R.id.tv_dingzhibtn).isShown());
        product.findViewById(R.id.tv_dingzhibtn).performClick();
        Activity custom = next();
        waitFor(() -> custom.findViewById(R.id.iv_bdt_upload).isShown());
        // Camera permission is granted before the upload button, which leads to a photo page.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        custom.findViewById(R.id.iv_bdt_upload).performClick();
        // The customise page asks a photo page for a result; the test starts that page itself from
        // the captured intent.
        ShadowActivity.IntentForResult asked = shadowOf(custom).getNextStartedActivityForResult();
        Activity photos = start(asked.intent);
        photos.findViewById(R.id.btn_pick_photo).performClick();
        ShadowActivity.IntentForResult album = shadowOf(photos).getNextStartedActivityForResult();
        File picked = new File(photos.getCacheDir(), "pattern.png");
        // A real 600 by 600 RGB PNG is written so the pages get a decodable image file.
        ImageIO.write(new BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB), "png", picked);
        // The album's answer is a file Uri of the written image, with RESULT_OK.
        shadowOf(photos).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent result = shadowOf(photos).getResultIntent();
        // The photo page's result code and intent are passed back to the customise page; the
        // intent's extra "file" is read again below.
        shadowOf(custom).receiveResult(asked.intent, shadowOf(photos).getResultCode(), result);
        // The delete button shows once the page holds the uploaded picture.
        waitFor(() -> custom.findViewById(R.id.btn_deletepic).isShown());
        custom.findViewById(R.id.btndzBuy).performClick();
        pickFirst(picker());
        custom.findViewById(R.id.btndzBuy).performClick();
        Activity checkout = opened();
        assertEquals(DealCenterActivity.class, checkout.getClass());
        waitFor(() -> screen(checkout).contains("莫代尔平角内裤"));
        checkout.findViewById(R.id.btnSubmitOrder).performClick();
        assertEquals(MySubmitOrderSuccessActivity.class, opened().getClass());
        String orderid = api("ORDERS").getJSONArray("orders_list").getJSONObject(0).getString("orderid");
        // The order detail's product list is keyed by the string "0", and dz_imgurl is where the
        // server keeps the pattern.
        String pattern = api("ORDERDETAIL", "orderid", orderid).getJSONObject("orderdetail_productlist").getJSONObject("0").getString("dz_imgurl");
        try (InputStream in = new URL(pattern).openStream()) {
            // Comparing every byte shows the file the photo page returned reached the server
            // unchanged; try-with-resources closes the download stream.
            assertTrue(Arrays.equals(Files.readAllBytes(new File(result.getStringExtra("file")).toPath()), in.readAllBytes()));
        }
    }

    @Test
    public void customiseWithAStarSign() throws Exception {
        buyer();
        Activity product = fromHome("星座定制");
        waitFor(() -> product.findViewById(R.id.btndzBuy).isShown());
        product.findViewById(R.id.btndzBuy).performClick();
        Dialog pick = picker();
        GridView signs = (GridView) pick.findViewById(R.id.mgv_xingzuo);
        // The picker offers twelve star signs; the fifth one, index 4, is picked before colour and
        // size in the same dialog.
        assertEquals(12, signs.getAdapter().getCount());
        tap(signs, 4);
        pickFirst(pick);
        Activity checkout = opened();
        assertEquals(DealCenterActivity.class, checkout.getClass());
        waitFor(() -> screen(checkout).contains("速干运动长裤"));
        checkout.findViewById(R.id.btnSubmitOrder).performClick();
        assertEquals(MySubmitOrderSuccessActivity.class, opened().getClass());
        JSONObject order = api("ORDERS").getJSONArray("orders_list").getJSONObject(0);
        assertEquals("y", order.getString("is_custom"));
        // The star-sign product is recorded as custom at 229.00.
        assertEquals("229.00", order.getString("price"));
    }

    @Test
    public void buyAHalfYearGiftBox() throws Exception {
        buyer();
        Activity product = fromHome("年礼盒");
        waitFor(() -> product.findViewById(R.id.btnAnnualBuy).isShown());
        product.findViewById(R.id.btnAnnualBuy).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog pick = ShadowDialog.getLatestDialog();
        // The time span is picked first and then the size, each from its own grid in the annual
        // dialog.
        tap((GridView) pick.findViewById(R.id.mgv_caz_limittime), 0);
        tap((GridView) pick.findViewById(R.id.mgv_caz_size), 0);
        ViewGroup boxes = (ViewGroup) pick.findViewById(R.id.ll_cas_colorgroup);
        // The dialog holds three box rows, each with its own colour grid.
        assertEquals(3, boxes.getChildCount());
        for (int i = 0; i < boxes.getChildCount(); i++) {
            // Box i takes colour cell i, so the three boxes get different colours: 0, 1 and 2.
            tap((GridView) boxes.getChildAt(i).findViewById(R.id.mgv_caz_color), i);
        }
        pick.findViewById(R.id.tv_cas_sure).performClick();
        Activity checkout = opened();
        assertEquals(DealCenterActivity.class, checkout.getClass());
        waitFor(() -> screen(checkout).contains("纯棉中腰内裤"));
        checkout.findViewById(R.id.btnSubmitOrder).performClick();
        assertEquals(MySubmitOrderSuccessActivity.class, opened().getClass());
        JSONObject order = api("ORDERS").getJSONArray("orders_list").getJSONObject(0);
        assertEquals("y", order.getString("is_annual"));
        assertEquals("内裤年礼盒（半年）", order.getString("annual_name"));
        // The half-year box is recorded as annual with six goods.
        assertEquals("6", order.getString("goodscount"));
    }

    /** From the group buy's product page (opening a team, or joining one) through the group cart to the submitted order. */
    static Activity groupOrder(Activity product, String button) {
        assertEquals(ProductDetailShop2Activity.class, product.getClass());
        waitFor(() -> product.findViewById(R.id.btnbuggroup).isShown());
        // settle lets the page's pending work run, so the button label read next is its final one.
        settle();
        // The label tells the two cases apart: opening a new team or joining a forming one.
        assertEquals(button, ((TextView) product.findViewById(R.id.btnbuggroup)).getText().toString());
        product.findViewById(R.id.btnbuggroup).performClick();
        pickFirst(picker());
        Activity cart = opened();
        assertEquals(MyGroupActivity.class, cart.getClass());
        // The group cart must list the picked product before its checkout button is pressed.
        waitFor(() -> texts(cart.findViewById(R.id.lvList)).contains("无痕冰丝内裤"));
        cart.findViewById(R.id.btnGoGroupBalance).performClick();
        Activity checkout = opened();
        assertEquals(GroupDealCenterActivity.class, checkout.getClass());
        waitFor(() -> screen(checkout).contains("无痕冰丝内裤"));
        checkout.findViewById(R.id.btnSubmitOrder).performClick();
        Activity done = opened();
        assertEquals(MyGroupSubmitOrderSuccessActivity.class, done.getClass());
        // The success page is returned for the caller's payment or further steps.
        return done;
    }

    @Test
    public void aGroupBuyTeamOneBuyerOpensAnotherJoinsAndFills() throws Exception {
        buyer();
        Activity home = fromHome("拼团");
        assertEquals(GroupHomePageAvtivity.class, home.getClass());
        ListView rows = rows(home, R.id.lvList);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount());
        // The first row after the header rows is the first group-buy product.
        tap(rows, rows.getHeaderViewsCount());
        Activity done = groupOrder(next(), "立即开团");
        // the order is paid by its team member id: the payment service (a stand-in) answers not paid
        BrowseJobsTest.tap(done, "支付宝支付");
        // The payment answer is a failure toast. The order stays unpaid, and the team keeps
        // forming, as the status ing below shows.
        done.findViewById(R.id.btnPaynow).performClick();
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject order = api("ORDERS").getJSONArray("orders_list").getJSONObject(0);
        assertEquals("y", order.getString("tuan_flag"));
        assertEquals("ing", order.getString("tuan_co_status"));

        // a second buyer finds the forming team on the group-buy page and joins it from the product's 去参团
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue;
        }
        logIn("13900000003", "abc123");
        api("ADDRESSADD", "name", "王芳", "province", "110000", "city", "110100", "area", "110105",
                "detail", "建国路3号", "mobilephone", "13900000003");
        Activity other = fromHome("拼团");
        ListView teams = rows(other, R.id.lvList);
        // Child 1 turning into a GroupTeamView shows the first buyer's forming team is listed at
        // the top.
        waitFor(() -> teams.getChildCount() > 1 && teams.getChildAt(1) instanceof GroupTeamView);
        // The team card names its opener by a masked user label.
        assertTrue(texts(teams.getChildAt(1)).contains("用户0002"));
        tap(teams, teams.getHeaderViewsCount());
        Activity product = next();
        waitFor(() -> BrowseJobsTest.find(product.getWindow().getDecorView(), "去参团") != null);
        touch(BrowseJobsTest.find(product.getWindow().getDecorView(), "去参团"));
        Activity join = next();
        assertEquals(JoinGroupAvtivity.class, join.getClass());
        waitFor(() -> screen(join).contains("用户0002"));
        ListView goods = rows(join, R.id.lvList);
        waitFor(() -> goods.getAdapter() != null && goods.getAdapter().getCount() > goods.getHeaderViewsCount());
        tap(goods, goods.getHeaderViewsCount());
        // The second buyer joins through the product's join button, not through the team card,
        // which the next test covers.
        groupOrder(next(), "立即参团");
        order = api("ORDERS").getJSONArray("orders_list").getJSONObject(0);
        // With the second member the team's status changes from ing to success.
        assertEquals("success", order.getString("tuan_co_status"));
        // with the team full no team is forming: 我的拼团 on the group-buy page still opens the group orders
        Activity mine = myGroupOrders(fromHome("拼团"));
        waitFor(() -> screen(mine).contains("待支付"));
    }

    @Test
    public void myGroupBuysOpenBeforeAnyTeamForms() throws Exception {
        buyer();
        Activity mine = myGroupOrders(fromHome("拼团"));
        // A new buyer has no group orders, so the orders tab shows its empty message.
        waitFor(() -> screen(mine).contains("您还没有拼团订单"));
        touch(mine.findViewById(R.id.tv_group_shoopingcar));
        // The cart tab text takes the pager back to page 0, away from the orders page that
        // myGroupOrders left it on.
        assertEquals(0, ((ViewPager) mine.findViewById(R.id.vp_faxianlist)).getCurrentItem());
    }

    @Test
    public void aProductRecommendedBesideNoGroupOrdersOpens() throws Exception {
        buyer();
        Activity mine = myGroupOrders(fromHome("拼团"));
        waitFor(() -> screen(mine).contains("您还没有拼团订单"));
        // The recommended grid is found by id anywhere in the window, since it sits inside the
        // empty orders page.
        GridView recommended = (GridView) find(mine.getWindow().getDecorView(), v -> v.getId() == R.id.gvRecommends);
        tap(recommended, 0);
        Activity product = next();
        assertEquals(ProductDetailShop2Activity.class, product.getClass());
    }

    @Test
    public void joinAFormingTeamFromItsCardOnTheGroupBuyPage() throws Exception {
        buyer();
        Activity home = fromHome("拼团");
        ListView rows = rows(home, R.id.lvList);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount());
        // The first buyer opens a team exactly as in the test above, so the card has a team to
        // show.
        tap(rows, rows.getHeaderViewsCount());
        groupOrder(next(), "立即开团");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue;
        }
        // a second buyer touches the forming team's card on the group-buy page
        logIn("13900000003", "abc123");
        Activity other = fromHome("拼团");
        ListView teams = rows(other, R.id.lvList);
        waitFor(() -> teams.getChildCount() > 1 && teams.getChildAt(1) instanceof GroupTeamView);
        // This time the team card itself is touched, which opens the join page directly.
        touch(teams.getChildAt(1));
        Activity join = next();
        assertEquals(JoinGroupAvtivity.class, join.getClass());
        waitFor(() -> screen(join).contains("用户0002"));
    }

    /** 我的拼团 on the group-buy page, touched as a finger does, and then its orders tab. */
    Activity myGroupOrders(Activity home) {
        assertEquals(GroupHomePageAvtivity.class, home.getClass());
        ListView rows = rows(home, R.id.lvList);
        // The page's list must have loaded past its headers before the cart icon is touched.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount());
        touch(home.findViewById(R.id.iv_goTuanCart));
        Activity mine = next();
        assertEquals(MyGroupActivity.class, mine.getClass());
        touch(mine.findViewById(R.id.tv_my_group_order));
        // The orders tab is page 1 of the pager.
        assertEquals(1, ((ViewPager) mine.findViewById(R.id.vp_faxianlist)).getCurrentItem());
        return mine;
    }

    @Test
    public void backACrowdfundingProject() throws Exception {
        buyer();
        // The list is started with currentpage 9, the value this test gives it.
        Activity list = start(intent(CrowdFundingListActivity.class).putExtra("currentpage", 9));
        RecyclerView funding = (RecyclerView) list.findViewById(R.id.rcyFunding);
        waitFor(() -> funding.getAdapter() != null && funding.getAdapter().getItemCount() > 0);
        settle();
        // findViewHolderForAdapterPosition returns null until the row is laid out, hence the
        // settle before it.
        View row = funding.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(texts(row).contains("新款运动文胸众筹"));
        touch(row.findViewById(R.id.layoutCrowdItem));
        assertEquals(CrowdFundingDetailActivity.class, next().getClass());
        // the home page's 众筹 card opens it as well, touched as a finger does
        AimerApplication.isFirstOpen = false;
        Activity home = BrowseJobsTest.home();
        resume(home); // back on the home, which reloads, the card keeps its lines and its designer
        View card = home.findViewById(R.id.vp_crowdfunding);
        // After the reload the home card still shows the project's designer line.
        assertTrue(texts(card).contains("设计师：林岚"));
        touch(BrowseJobsTest.find(card, "新款运动文胸众筹"));
        Activity detail = next();
        assertEquals(CrowdFundingDetailActivity.class, detail.getClass());
        waitFor(() -> screen(detail).contains("新款运动文胸众筹"));
        settle();
        detail.findViewById(R.id.scroll_detail).scrollTo(0, 300); // the tabs show once the page is scrolled
        settle();
        touch(detail.findViewById(R.id.rl_designergroup));
        assertTrue(detail.findViewById(R.id.tv_designerheadline).isShown());
        touch(detail.findViewById(R.id.txtSiseChoose));
        // The crowdfunding size text opens the same kind of colour/size dialog as the other sales.
        Dialog pick = picker();
        touch(pick.findViewById(R.id.tv_jia)); // two pieces
        pickFirst(pick);
        Activity checkout = opened();
        assertEquals(CrowdfundingDealCenterActivity.class, checkout.getClass());
        waitFor(() -> screen(checkout).contains("新款运动文胸众筹"));
        checkout.findViewById(R.id.btnSubmitOrder).performClick();
        assertEquals(MySubmitOrderSuccessActivity.class, opened().getClass());
        // The server records the order's type as crowdfunding.
        assertEquals("crowdfunding", api("ORDERS").getJSONArray("orders_list").getJSONObject(0).getString("order_type"));
        // opened again, the project counts the two pieces (已筹) and the one buyer (人支持)
        touch(BrowseJobsTest.find(card, "新款运动文胸众筹"));
        Activity again = next();
        waitFor(() -> screen(again).contains("1人支持"));
        // The funded count reads 2 from the two pieces ordered, and the supporter count is one
        // buyer.
        assertEquals("2", ((TextView) again.findViewById(R.id.txtNumHaveFunded)).getText().toString());
    }

    @Test
    public void openTheMemberCard() throws Exception {
        buyer();
        Activity card = start(intent(YouXiangActivity.class));
        // The open-card row shows only once the page has loaded.
        waitFor(() -> card.findViewById(R.id.rl_gokaika2).isShown());
        touch(card.findViewById(R.id.rl_gokaika2));
        Activity info = next();
        assertEquals(YouXiangInfoActivity.class, info.getClass());
        ((EditText) info.findViewById(R.id.tv_buyname)).setText("李娜");
        touch(info.findViewById(R.id.ll_birthday));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        info.findViewById(R.id.tv_surebtn).performClick();
        Activity buy = opened();
        assertEquals(YouXiangBuyActivity.class, buy.getClass());
        waitFor(() -> screen(buy).contains("99.00"));
        buy.findViewById(R.id.tv_paybtn).performClick();
        // Paying without the agreement ticked only gives a toast.
        assertEquals("请阅读爱慕优享会员正式期-用户协议", ShadowToast.getTextOfLatestToast());
        touch(buy.findViewById(R.id.iv_check));
        buy.findViewById(R.id.tv_paybtn).performClick();
        // The card purchase ends on a different success page from the other sales.
        assertEquals(SubmitOrderSuccessNewActivity.class, opened().getClass());
        JSONObject order = api("ORDERS").getJSONArray("orders_list").getJSONObject(0);
        assertEquals("优享卡", order.getString("name"));
        assertEquals("99.00", order.getString("price"));
    }

    @Test
    public void aSecondSeckillOfTheSameProductAnswersTheLimit() throws Exception {
        buyer();
        // The first seckill of this variant goes through the API, so the page's attempt below is a
        // second purchase by the same buyer.
        api("MIAOSHA", "mid", "ms1", "product_id", "p2_red_70B", "number", "1");
        api("MIAOSHASUBMITORDER", "product_id", "p2_red_70B");
        Activity product = start(intent(ProductDetailShop2Activity.class).putExtra("productid", "p2"));
        waitFor(() -> screen(product).contains("马上抢"));
        product.findViewById(R.id.rl_rigtremind).performClick();
        // The picker's first colour and size are expected to be the same variant as the one bought
        // above.
        pickFirst(picker());
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("该商品每人限购1件"));
        // The limit dialog leaves the product page where it is; no checkout is started.
        assertEquals(null, shadowOf(product).peekNextStartedActivity());
    }

    /** J32: the picker's count as typed: emptied it asks for the minimum, typed it steps on from there. */
    @Test
    public void theCrowdfundingPickerReadsTheTypedCount() throws Exception {
        buyer();
        Activity detail = start(intent(CrowdFundingDetailActivity.class).putExtra("crowdfunding_id", "cf1"));
        waitFor(() -> screen(detail).contains("新款运动文胸众筹"));
        detail.findViewById(R.id.txtSiseChoose).performClick();
        Dialog pick = picker();
        EditText count = (EditText) pick.findViewById(R.id.etCount);
        // An empty count is confirmed as it is, so the picker reports the minimum of one piece and
        // starts nothing.
        count.setText("");
        pickFirst(pick);
        assertEquals("最小购买数量为1件", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        count.setText("3");
        // The plus button steps from the typed value, so 3 becomes 4.
        pick.findViewById(R.id.tv_jia).performClick();
        assertEquals("4", count.getText().toString());
    }
}
