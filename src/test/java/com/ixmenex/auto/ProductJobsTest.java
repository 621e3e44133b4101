package com.ixmenex.auto;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;

import com.dordavik.ProductDetailShop2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J9 product detail, J10 share, J11 customer service, J13 in-store pickup. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp") // a phone's screen: the store pages' maps leave room for their lists
public class ProductJobsTest extends ShopTestBase {

    @org.junit.Before
    public void freshProcess() throws Exception {
        // TypeArguTools keeps the first page it is given for the process: this test's pages instead
        java.lang.reflect.Field one = com.ixmenex.auto.tools.TypeArguTools.class.getDeclaredField("typeArguTools");
        one.setAccessible(true);
        one.set(null, null);
    }

    static Activity detail(String id) {
        return start(new Intent(RuntimeEnvironment.getApplication(), ProductDetailShop2Activity.class).putExtra("productid", id));
    }

    @Test
    public void aProductShowsItsPicturesPriceSizesCommentsAndRecommendations() {
        Activity d = detail("p1");
        java.util.List<String> shown = texts(d.getWindow().getDecorView());
        assertTrue(shown.contains("云朵无钢圈文胸"));
        assertTrue(shown.contains("¥299"));
        assertTrue(shown.contains("1/3"));
        assertTrue(shown.contains("晨光"));
        AdapterView<?> gallery = d.findViewById(R.id.gallery);
        gallery.performItemClick(gallery.getChildAt(0), 1, 1);
        Intent pics = BrowseJobsTest.started();
        assertEquals(com.ixmenex.auto.aportraitactivity.BigPicsActivity.class.getName(), pics.getComponent().getClassName());
        assertEquals(3, ((java.util.List<?>) pics.getSerializableExtra("extras")).size());
        ShadowView.clickOn(d.findViewById(R.id.rl_brandgroup));
        settle();
        Activity brand = next();
        assertEquals(com.ixmenex.auto.aportraitactivity.ProductListShopActivity.class, brand.getClass());
        java.util.List<String> brandGoods = texts(brand.getWindow().getDecorView());
        assertTrue(brandGoods.contains("珊瑚绒长袖睡衣套装") && !brandGoods.contains("蕾丝聚拢文胸"));
        ShadowView.clickOn(d.findViewById(R.id.tv_lookcomment));
        settle();
        assertTrue(texts(d.findViewById(R.id.lv_productComments)).contains("很舒服，尺码标准。"));
        // the page opened again and scrolled down shows its tabs
        Activity again = detail("p1");
        ((com.handmark.pulltorefresh.library.PullToRefreshScrollView) again.findViewById(R.id.obscrollview_body)).getRefreshableView().scrollTo(0, 400);
        settle();
        ShadowView.clickOn(again.findViewById(R.id.rl_tuijiangroup));
        settle();
        assertTrue(texts(again.findViewById(R.id.gv_tuijian)).contains("蕾丝聚拢文胸"));
        ShadowView.clickOn(d.findViewById(R.id.btnbuy));
        settle();
        android.app.Dialog specs = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(texts(specs.findViewById(R.id.ll_cas_sizegroup)).containsAll(java.util.Arrays.asList("70B", "75B", "80B")));
        assertEquals(3, ((android.widget.GridView) specs.findViewById(R.id.mgv_caz_color)).getCount());
    }
    @Test
    public void sharingAProductHandsWeChatItsTitleLinkAndText() throws Exception {
        // WeChat as the share SDK hands it out, keeping what the app asks it to share
        final java.util.Map<String, Object>[] sent = new java.util.Map[1];
        java.lang.reflect.Field platforms = cn.sharesdk.framework.ShareSDK.class.getDeclaredField("platforms");
        platforms.setAccessible(true);
        java.util.Map<String, Object> byName = (java.util.Map<String, Object>) platforms.get(null);
        byName.put(cn.sharesdk.wechat.friends.Wechat.NAME, new cn.sharesdk.wechat.friends.Wechat() {
            @Override
            public void share(ShareParams params) {
                sent[0] = params;
                super.share(params);
            }
        });
        try {
            Activity d = detail("p2");
            d.findViewById(R.id.tv_share).performClick();
            settle();
            org.robolectric.Shadows.shadowOf((android.app.AlertDialog) BrowseJobsTest.shown("分享到")).clickOnItem(0);
            settle();
        } finally {
            byName.remove(cn.sharesdk.wechat.friends.Wechat.NAME);
        }
        // title, link and text come from the product's PRODUCTSIMPLE answer
        assertEquals("蕾丝聚拢文胸", sent[0].get("title"));
        assertEquals(server.url() + "goods/detail/p2", sent[0].get("url"));
        assertEquals(server.url() + "goods/detail/p2", sent[0].get("titleUrl"));
        assertEquals("蕾丝聚拢文胸：柔软亲肤，做工细致。", sent[0].get("text"));
        // to WeChat it goes as a mini program page of this product
        assertEquals(11, sent[0].get("shareType"));
        assertEquals("Index/pages/goodsDetail/goodsDetail?goods_id=p2", sent[0].get("wxPath"));
    }

    @Test
    public void customerServiceAsksToLogInThenOpensTheChatWithTheProduct() throws Exception {
        com.qiyukf.unicorn.api.Unicorn.logout();
        Activity d = detail("p1");
        d.findViewById(R.id.rl_toolbar_kefu).performClick();
        Intent login = BrowseJobsTest.started();
        assertEquals(com.ixmenex.auto.login.LoginHomeActivity.class.getName(), login.getComponent().getClassName());
        // the user logs in; the login page keeps the session and the user as it does
        logIn("13800000021", "abc12345");
        shop.User u = server.state().byLoginName("13800000021");
        com.ixmenex.auto.tools.SharedPreferencesTools.getInstance(RuntimeEnvironment.getApplication())
                .saveUser(u.session, u.name, u.id, false, "", "", "", "0", "");
        // and answers 999
        org.robolectric.Shadows.shadowOf(d).receiveResult(login, 999, null);
        settle();
        // what the app handed the customer service: the user, then the source with the product card
        java.lang.reflect.Field user = com.qiyukf.unicorn.api.Unicorn.class.getDeclaredField("userInfo");
        user.setAccessible(true);
        com.qiyukf.unicorn.api.YSFUserInfo who = (com.qiyukf.unicorn.api.YSFUserInfo) user.get(null);
        assertEquals(u.id, who.userId);
        assertTrue(who.data, who.data.contains("\"value\":\"138****0021\""));
        java.util.List<com.qiyukf.unicorn.api.pop.Session> chats = com.qiyukf.unicorn.api.Unicorn.sessions();
        assertEquals(1, chats.size());
        java.lang.reflect.Field from = com.qiyukf.unicorn.api.pop.Session.class.getDeclaredField("source");
        from.setAccessible(true);
        com.qiyukf.unicorn.api.ConsultSource source = (com.qiyukf.unicorn.api.ConsultSource) from.get(chats.get(0));
        assertEquals("product", source.sourceUri);
        assertEquals("商品详情", source.sourceTitle);
        assertEquals("云朵无钢圈文胸", source.productDetail.getTitle());
        assertEquals("云朵无钢圈文胸：柔软亲肤，做工细致。", source.productDetail.getDesc());
        assertEquals("299", source.productDetail.getNote());
        assertEquals(server.url() + "goods/detail/p1", source.productDetail.getUrl());
    }

    @Test
    public void inStorePickupListsTheStoresOfTheChosenProvinceThatCarryTheProduct() {
        Activity d = detail("p1");
        d.findViewById(R.id.tv_storepick).performClick();
        Activity pick = next();
        assertEquals(com.dordavik.StorePickMapActivity.class, pick.getClass());
        waitFor(() -> texts(pick.getWindow().getDecorView()).contains("王府井店"));
        java.util.List<String> shown = texts(pick.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("北京市") && shown.contains("库存 23 件"));
        pick.findViewById(R.id.rl_selectprovince).performClick();
        settle();
        android.app.Dialog provinces = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        BrowseJobsTest.tap(provinces.getWindow().getDecorView(), "上海市");
        provinces.findViewById(R.id.tv_finish).performClick();
        settle();
        shown = texts(pick.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("南京东路店") && !shown.contains("王府井店"));
        // the Shenzhen store does not carry this product's brand
        pick.findViewById(R.id.rl_selectprovince).performClick();
        settle();
        provinces = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        BrowseJobsTest.tap(provinces.getWindow().getDecorView(), "广东省");
        provinces.findViewById(R.id.tv_finish).performClick();
        settle();
        assertEquals(0, ((android.widget.ListView) pick.findViewById(R.id.lv_storepick)).getCount());
    }
}
