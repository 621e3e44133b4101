/*
 * Opens the product detail page for seeded product ids and checks what it shows and what it hands
 * to other pages and libraries: the gallery, the brand list, tabs, the buy dialog, sharing,
 * customer service, store pickup and its web view's link handling. Several tests reach library
 * statics through reflection. A @Before clears TypeArguTools' static instance before every test.
 * The share test puts its own WeChat platform into ShareSDK's platform map and removes it in
 * finally. The service test reads Unicorn's static user info and a session's source.
 */
package com.ixmenex.auto;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import com.dordavik.ProductDetailShop2Activity;
import com.dordavik.StorePickMapActivity;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ixmenex.auto.aportraitactivity.BigPicsActivity;
import com.ixmenex.auto.aportraitactivity.ProductListShopActivity;
import com.ixmenex.auto.login.LoginHomeActivity;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.TypeArguTools;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.qiyukf.unicorn.api.pop.Session;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

import shop.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J9 product detail, J10 share, J11 customer service, J13 in-store pickup. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp") // a phone's screen: the store pages' maps leave room for their lists
public class ProductJobsTest extends ShopTestBase {

    /**
     * JUnit runs this before each test, so every test starts with the static cleared and the page
     * sets it anew from that test's own data.
     */
    @Before
    public void freshProcess() throws Exception {
        // TypeArguTools keeps the first page it is given for the process: this test's pages instead
        Field one = TypeArguTools.class.getDeclaredField("typeArguTools");
        one.setAccessible(true);
        // A static field is set with a null receiver; writing null makes TypeArguTools start empty
        // again.
        one.set(null, null);
    }

    static Activity detail(String id) {
        // Every page opened here takes the product id in the extra "productid".
        return start(new Intent(RuntimeEnvironment.getApplication(), ProductDetailShop2Activity.class).putExtra("productid", id));
    }

    @Test
    public void aProductShowsItsPicturesPriceSizesCommentsAndRecommendations() {
        Activity d = detail("p1");
        List<String> shown = texts(d.getWindow().getDecorView());
        // texts returns a list of whole texts, so each contains here must equal one view's full
        // text. "¥299" therefore has to be a text of its own, not part of a longer line.
        assertTrue(shown.contains("云朵无钢圈文胸"));
        assertTrue(shown.contains("¥299"));
        // The counter reads one of three, matching the three pictures the big-picture page
        // receives in its extras below.
        assertTrue(shown.contains("1/3"));
        assertTrue(shown.contains("晨光"));
        AdapterView<?> gallery = d.findViewById(R.id.gallery);
        gallery.performItemClick(gallery.getChildAt(0), 1, 1);
        Intent pics = BrowseJobsTest.started();
        assertEquals(BigPicsActivity.class.getName(), pics.getComponent().getClassName());
        // The extras hold the gallery's pictures as a serializable list, one entry per picture.
        assertEquals(3, ((List<?>) pics.getSerializableExtra("extras")).size());
        ShadowView.clickOn(d.findViewById(R.id.rl_brandgroup));
        settle();
        Activity brand = next();
        assertEquals(ProductListShopActivity.class, brand.getClass());
        List<String> brandGoods = texts(brand.getWindow().getDecorView());
        // One product of the brand is shown and a product of another brand is not, so the list is
        // filtered by brand.
        assertTrue(brandGoods.contains("珊瑚绒长袖睡衣套装") && !brandGoods.contains("蕾丝聚拢文胸"));
        ShadowView.clickOn(d.findViewById(R.id.tv_lookcomment));
        settle();
        // The comment text appears inside the comment list of the same detail page, with no new
        // activity.
        assertTrue(texts(d.findViewById(R.id.lv_productComments)).contains("很舒服，尺码标准。"));
        // the page opened again and scrolled down shows its tabs, touched as a finger does, and 返回
        Activity again = detail("p1");
        ((PullToRefreshScrollView) again.findViewById(R.id.obscrollview_body)).getRefreshableView().scrollTo(0, 400);
        settle();
        touch(again.findViewById(R.id.rl_detailgroup));
        // Each tab touch is checked by its section coming into view, not by the tab's own state.
        assertTrue(again.findViewById(R.id.tv_detailheadline).isShown());
        touch(again.findViewById(R.id.rl_productgroup));
        assertTrue(again.findViewById(R.id.rl_productinfogroup).isShown());
        touch(again.findViewById(R.id.rl_tuijiangroup));
        assertTrue(texts(again.findViewById(R.id.gv_tuijian)).contains("蕾丝聚拢文胸"));
        touch(again.findViewById(R.id.tv_back));
        // The back text finishes only this second copy; the first page d stays open for the buy
        // dialog below.
        assertTrue(again.isFinishing());
        ShadowView.clickOn(d.findViewById(R.id.btnbuy));
        settle();
        Dialog specs = ShadowDialog.getLatestDialog();
        // The size group lists three bra sizes, and the colour grid holds three colours.
        assertTrue(texts(specs.findViewById(R.id.ll_cas_sizegroup)).containsAll(Arrays.asList("70B", "75B", "80B")));
        assertEquals(3, ((GridView) specs.findViewById(R.id.mgv_caz_color)).getCount());
    }
    @Test
    public void sharingAProductHandsWeChatItsTitleLinkAndText() throws Exception {
        // WeChat as the share SDK hands it out, keeping what the app asks it to share
        final Map<String, Object>[] sent = new Map[1];
        Field platforms = ShareSDK.class.getDeclaredField("platforms");
        platforms.setAccessible(true);
        // The map is keyed by platform name; putting the subclass under Wechat.NAME means a lookup
        // of WeChat through this map gets it.
        Map<String, Object> byName = (Map<String, Object>) platforms.get(null);
        byName.put(Wechat.NAME, new Wechat() {
            @Override
            public void share(ShareParams params) {
                sent[0] = params;
                // The real share still runs after the params are kept, so the app's flow goes on
                // as usual.
                super.share(params);
            }
        });
        try {
            Activity d = detail("p2");
            d.findViewById(R.id.tv_share).performClick();
            settle();
            // The first item of the share dialog is expected to be WeChat, since the captured
            // params are asserted as WeChat's.
            Shadows.shadowOf((AlertDialog) BrowseJobsTest.shown("分享到")).clickOnItem(0);
            settle();
        } finally {
            // Removed in finally so that later tests no longer see this subclass in the shared
            // static map.
            byName.remove(Wechat.NAME);
        }
        // title, link and text come from the product's PRODUCTSIMPLE answer
        assertEquals("蕾丝聚拢文胸", sent[0].get("title"));
        // Links are built from the test server's base url, so the product link is that url plus
        // goods/detail/p2.
        assertEquals(server.url() + "goods/detail/p2", sent[0].get("url"));
        assertEquals(server.url() + "goods/detail/p2", sent[0].get("titleUrl"));
        assertEquals("蕾丝聚拢文胸：柔软亲肤，做工细致。", sent[0].get("text"));
        // to WeChat it goes as a mini program page of this product
        assertEquals(11, sent[0].get("shareType"));
        assertEquals("Index/pages/goodsDetail/goodsDetail?goods_id=p2", sent[0].get("wxPath"));
    }

    @Test
    public void customerServiceAsksToLogInThenOpensTheChatWithTheProduct() throws Exception {
        // Logging out of the customer-service library first makes the page treat the user as not
        // logged in and send them to log in.
        Unicorn.logout();
        Activity d = detail("p1");
        d.findViewById(R.id.rl_toolbar_kefu).performClick();
        Intent login = BrowseJobsTest.started();
        assertEquals(LoginHomeActivity.class.getName(), login.getComponent().getClassName());
        // the user logs in; the login page keeps the session and the user as it does
        logIn("13800000021", "abc12345");
        // The server's record of the user gives the session, name and id that the preferences are
        // filled with.
        User u = server.state().byLoginName("13800000021");
        SharedPreferencesTools.getInstance(RuntimeEnvironment.getApplication())
                .saveUser(u.session, u.name, u.id, false, "", "", "", "0", "");
        // and answers 999
        Shadows.shadowOf(d).receiveResult(login, 999, null);
        // settle lets the page react to the result before the library's state is read.
        settle();
        // what the app handed the customer service: the user, then the source with the product card
        Field user = Unicorn.class.getDeclaredField("userInfo");
        user.setAccessible(true);
        YSFUserInfo who = (YSFUserInfo) user.get(null);
        // The library is told the shop's user id.
        assertEquals(u.id, who.userId);
        // The user data carries the login name masked in the middle: the first three and last four
        // digits stay, so 13800000021 becomes 138****0021.
        assertTrue(who.data, who.data.contains("\"value\":\"138****0021\""));
        List<Session> chats = Unicorn.sessions();
        // Exactly one chat session has been opened, and its source holds the product card.
        assertEquals(1, chats.size());
        Field from = Session.class.getDeclaredField("source");
        from.setAccessible(true);
        ConsultSource source = (ConsultSource) from.get(chats.get(0));
        assertEquals("product", source.sourceUri);
        assertEquals("商品详情", source.sourceTitle);
        assertEquals("云朵无钢圈文胸", source.productDetail.getTitle());
        assertEquals("云朵无钢圈文胸：柔软亲肤，做工细致。", source.productDetail.getDesc());
        // The note holds the bare price 299, without the currency sign the page shows.
        assertEquals("299", source.productDetail.getNote());
        assertEquals(server.url() + "goods/detail/p1", source.productDetail.getUrl());
    }

    @Test
    public void inStorePickupListsTheStoresOfTheChosenProvinceThatCarryTheProduct() {
        Activity d = detail("p1");
        // Store pickup opens its own map page, which loads the stores after it starts.
        d.findViewById(R.id.tv_storepick).performClick();
        Activity pick = next();
        assertEquals(StorePickMapActivity.class, pick.getClass());
        waitFor(() -> texts(pick.getWindow().getDecorView()).contains("王府井店"));
        List<String> shown = texts(pick.getWindow().getDecorView());
        // The default province is Beijing, and a store row shows its stock of this product.
        assertTrue(shown.toString(), shown.contains("北京市") && shown.contains("库存 23 件"));
        // the province row reads its label with its value in it, and a touch on the value picks
        assertEquals(Arrays.asList("省份", "北京市"), texts(pick.findViewById(R.id.rl_selectprovince)));
        // The value text, not the whole province row, is touched to open the picker here.
        touch(pick.findViewById(R.id.tv_selectprovince));
        settle();
        Dialog provinces = ShadowDialog.getLatestDialog();
        BrowseJobsTest.tap(provinces.getWindow().getDecorView(), "上海市");
        // The picked province only takes effect when the dialog's finish button is pressed.
        provinces.findViewById(R.id.tv_finish).performClick();
        settle();
        shown = texts(pick.getWindow().getDecorView());
        // After switching to Shanghai only that province's store is listed.
        assertTrue(shown.toString(), shown.contains("南京东路店") && !shown.contains("王府井店"));
        // the Shenzhen store does not carry this product's brand
        pick.findViewById(R.id.rl_selectprovince).performClick();
        settle();
        provinces = ShadowDialog.getLatestDialog();
        BrowseJobsTest.tap(provinces.getWindow().getDecorView(), "广东省");
        provinces.findViewById(R.id.tv_finish).performClick();
        settle();
        // The list's count of zero shows the province picker ran and found nothing to list.
        assertEquals(0, ((ListView) pick.findViewById(R.id.lv_storepick)).getCount());
    }

    /** J13: a province tapped and then cancelled leaves the city picker's confirm on 全部. */
    @Test
    public void aCancelledProvinceTapLeavesTheCityPickerOnAll() {
        Activity d = detail("p1");
        d.findViewById(R.id.tv_storepick).performClick();
        Activity pick = next();
        waitFor(() -> texts(pick.getWindow().getDecorView()).contains("王府井店"));
        // Opens the province picker on the same page state that the first pickup test starts from.
        touch(pick.findViewById(R.id.tv_selectprovince));
        settle();
        Dialog provinces = ShadowDialog.getLatestDialog();
        BrowseJobsTest.tap(provinces.getWindow().getDecorView(), "广东省");
        // Cancelling the dialog must drop the province tapped in it.
        provinces.findViewById(R.id.tv_cancle).performClick();
        pick.findViewById(R.id.rl_selectcity).performClick();
        settle();
        // Confirming the city picker without choosing leaves it on all cities of the province
        // still in force.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        settle();
        List<String> shown = texts(pick.getWindow().getDecorView());
        // The Beijing store still shows, so the cancelled tap did not change the province.
        assertTrue(shown.toString(), shown.contains("全部") && shown.contains("王府井店"));
    }

    /** J9: a link in the detail page that carries type=3 but no channel id loads as a page. */
    @Test
    public void aDetailLinkWithTypeThreeAndNoChannelLoadsAsAPage() {
        Activity d = detail("p1");
        // Opening the detail tab gives the web view its client before the test asks it about a
        // link.
        d.findViewById(R.id.rl_detailgroup).performClick();
        settle();
        WebView web = d.findViewById(R.id.wv_detailinfogroup);
        WebViewClient client = Shadows.shadowOf(web).getWebViewClient();
        // Returning false means the web view loads the url itself instead of the app taking it
        // over.
        assertTrue(!client.shouldOverrideUrlLoading(web, server.url() + "page/notice/n2?type=3"));
    }
}
