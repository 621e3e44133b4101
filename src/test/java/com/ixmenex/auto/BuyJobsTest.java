/*
 * Robolectric tests that drive the shop's buying screens against a test server: a product page's
 * picker dialog puts lines in the cart or goes straight to checkout, the cart feeds checkout,
 * checkout submits an order, and payment answers "not paid". Each test first logs in, except where
 * the logged-out path is the point, then taps real views and follows each screen that `opened()`
 * hands back. The server's state is shared with the app, so tests set stock or addresses in it and
 * read counters from it through `counts()`. The private helpers find views by the text they show
 * and walk up or down the view tree from there, so most lookups rest on visible text, not on
 * positions.
 */
package com.ixmenex.auto;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dordavik.ProductDetailShop2Activity;
import com.ixmenex.auto.aportraitactivity.AddAddressActivity;
import com.ixmenex.auto.aportraitactivity.AddressListActivity;
import com.ixmenex.auto.aportraitactivity.CancelOrderActivity;
import com.ixmenex.auto.aportraitactivity.OrderDetailActivity;
import com.ixmenex.auto.aportraitactivity.OrderListActivity;
import com.ixmenex.auto.aportraitactivity.PayWayActivity;
import com.ixmenex.auto.aportraitactivity.SelectPaywayActivity;
import com.ixmenex.auto.aportraitactivity.WebViewActivity;
import com.ixmenex.auto.dealcenter.DealCenterNewActivity;
import com.ixmenex.auto.home.Home40Activity;
import com.ixmenex.auto.login.LoginHomeActivity;
import com.ixmenex.auto.dealcenter.MySubmitOrderSuccessActivity;
import com.ixmenex.auto.shopcar.ShopCarNewActivity;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import shop.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J19 add to cart, J20 buy now, J21 the cart, J22 checkout and submit, J23 pay (not paid). */
@RunWith(RobolectricTestRunner.class)
public class BuyJobsTest extends ShopTestBase {

    /** Each test starts as a fresh app: nothing kept from an earlier checkout or cart edit. */
    private Activity detail(String productId) {
        // Starts the product page with the id in the "productid" extra, as the other screens are
        // started in these tests.
        return start(new Intent().setClassName(RuntimeEnvironment.getApplication(), ProductDetailShop2Activity.class.getName())
                .putExtra("productid", productId));
    }

    /**
     * Taps the grid's item at that position; colour and size grids are both picked this way, by
     * index, not by label.
     */
    private static void pick(View root, int gridId, int position) {
        SalesJobsTest.tap((AdapterView<?>) root.findViewById(gridId), position);
    }

    /** Opens the colour/size/quantity picker with button (one the page shows), picks and confirms. */
    private static void choose(Activity page, int button, int color, int size, int count) {
        // `settle()` runs after the click so the picker dialog exists before it is looked up.
        ShadowView.clickOn(page.findViewById(button));
        settle();
        // The picker is found through its confirm button's root view, because the latest dialog's
        // own lookups stop at that dialog.
        View picker = ShadowDialog.getLatestDialog().findViewById(R.id.tv_cas_sure).getRootView();
        pick(picker, R.id.mgv_caz_color, color);
        pick(picker, R.id.mgv_caz_size, size);
        // The count starts at one in the picker, so + is pressed count − 1 times; a count of 2
        // presses it once, a count of 1 not at all.
        for (int i = 1; i < count; i++) {
            picker.findViewById(R.id.tv_jia).performClick();
        }
        picker.findViewById(R.id.tv_cas_sure).performClick();
        settle();
    }

    /** The list row (an adapter's view) that shows text. */
    private static View row(View root, String text) {
        // A missing text fails here with every text under root listed, which says more than a null
        // reaching `rowOf`.
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no row shows " + text + " in " + texts(root));
        }
        return rowOf(v);
    }

    /**
     * Climbs until the parent is a list, so the result is the list's row even when the text sits
     * deep inside it; a view in no list climbs past the top and fails with an exception instead of
     * returning null.
     */
    private static View rowOf(View v) {
        while (!(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The cart's product lines (the trade-up offer below them shows products too). */
    private static View lines(Activity cart) {
        // Search is confined to this group so a product named in the trade-up offer is not
        // mistaken for a cart line.
        return cart.findViewById(R.id.ll_share_groups);
    }

    private static View line(Activity cart, String text) {
        return row(lines(cart), text);
    }

    /** The view with id in a list row itself, not in a list inside the row. */
    private static View own(View v, int id) {
        // Depth-first search that stops at nested lists: a cart row holding its own goods list
        // yields the row's own view with that id, not one from an inner item.
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = own(((ViewGroup) v).getChildAt(i), id);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The view with id nearest to the one that shows text. */
    private static View near(View root, String text, int id) {
        // Walks up from the view showing text until an ancestor holds id; text must be on screen
        // and an id must exist above it, or this throws rather than ending.
        for (View v = find(root, text); ; v = (View) v.getParent()) {
            if (v.findViewById(id) != null) {
                return v.findViewById(id);
            }
        }
    }

    /**
     * Returns v itself when it already has id, otherwise the nearest ancestor that does; used to
     * reach the tappable pay-way row around its label.
     */
    private static View up(View v, int id) {
        while (v.getId() != id) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static View find(View v, String text) {
        // Matches on containment, so a text like "等待付款" also finds a longer label that includes
        // it; null when nothing under v matches.
        return find(v, f -> f instanceof TextView && ((TextView) f).getText().toString().contains(text));
    }

    private static View screen(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Hands a finished screen's result to the screen that started it for a result. */
    private static void back(Activity child, Activity parent) {
        // The shadow is taken before finishing so the result code and intent the child set are
        // still read from it.
        ShadowActivity c = shadowOf(child);
        if (!child.isFinishing()) {
            child.finish();
        }
        // The child's starting intent is passed back so Robolectric can match it to the parent's
        // start-for-result call and deliver the child's result code and data to the parent.
        shadowOf(parent).receiveResult(child.getIntent(), c.getResultCode(), c.getResultIntent());
        settle();
    }

    @Test
    public void newUserBuysTwoSizesPaysNotPaidAndCancels() throws Exception {
        // One user runs the whole path: two sizes into the cart, checkout with a new address, a
        // "not paid" payment, then cancelling the order.
        logIn("13800000001", "abc123");
        choose(detail("p3"), R.id.btnAddCart2, 0, 1, 1);
        // The first add stays on shopping with Ok; the second add takes Cancel, which is what
        // leads to the cart below.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogOk).performClick();
        choose(detail("p1"), R.id.btnAddCart2, 0, 0, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogCancel).performClick();
        Activity cart = opened();
        assertEquals(ShopCarNewActivity.class, cart.getClass());
        assertTrue(texts(line(cart, "云朵无钢圈文胸")).contains("颜色:粉色 尺码:70B "));
        // The + on the cotton briefs line raises it from 1 to 2, which the count and total below
        // check after the cart reloads.
        line(cart, "纯棉中腰内裤").findViewById(R.id.tv_jia).performClick();
        settle();
        View line = line(cart, "纯棉中腰内裤");
        assertTrue(texts(line).contains("颜色:粉色 尺码:M "));
        assertEquals("2", ((TextView) line.findViewById(R.id.etCount)).getText().toString());
        assertEquals("¥397.00", ((TextView) cart.findViewById(R.id.tv_totalSelectMoney)).getText().toString());

        cart.findViewById(R.id.btnCheckBalance).performClick();
        settle();
        Activity deal = opened();
        assertEquals(DealCenterNewActivity.class, deal.getClass());
        // With no address yet the checkout sends the user to the address list and from there to
        // the add-address form.
        deal.findViewById(R.id.rlPeoInfo).performClick();
        Activity list = opened();
        assertEquals(AddressListActivity.class, list.getClass());
        list.findViewById(R.id.btn_forgetpass).performClick();
        Activity add = opened();
        ((EditText) add.findViewById(R.id.et_receiver)).setText("李梅");
        ((EditText) add.findViewById(R.id.et_shouji)).setText("13800000001");
        ((EditText) add.findViewById(R.id.et_xiangaddress)).setText("花园路8号");
        add.findViewById(R.id.ll_select).performClick();
        settle();
        // Three nested lists appear one after another for the region; taking the first row at each
        // of the three gives "北京市 北京市 东城区" as asserted below.
        for (int level = 0; level < 3; level++) {
            SalesJobsTest.tap(first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class), 0);
        }
        add.findViewById(R.id.btn_saveanduse).performClick();
        settle();
        // Saving from the form also closes the address list, so the checkout is resumed directly
        // to show the new address.
        back(add, list);
        assertTrue(list.isFinishing());
        resume(deal);
        assertTrue(texts(screen(deal)).contains("地址：北京市 北京市 东城区 花园路8号"));
        deal.findViewById(R.id.btnSubmitOrder).performClick();
        settle();
        Activity done = opened();
        assertEquals(MySubmitOrderSuccessActivity.class, done.getClass());
        assertTrue(texts(screen(done)).contains("订单提交成功！"));

        up(find(screen(done), "银联支付"), R.id.rl_payway).performClick();
        done.findViewById(R.id.btnPaynow).performClick();
        settle();
        // The payment result comes back as "not paid": the order waits, a failure toast shows, and
        // the "nopay" counter is 1.
        returnResult(done);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("支付失败"));
        assertEquals(1, counts().getIntValue("nopay"));
        // Two pink M briefs are held by the unpaid order, so stock reads 8; after the cancel below
        // it is back to 10, i.e. 10 − 2 + 2.
        assertEquals(8, server.state().product("p3").stock("pink", "M"));

        done.findViewById(R.id.btnCheckOrder).performClick();
        Activity order = opened();
        assertEquals(OrderDetailActivity.class, order.getClass());
        // Coming back from the order detail makes the success screen open the order list.
        back(order, done);
        Activity orders = opened();
        assertEquals(OrderListActivity.class, orders.getClass());
        row(screen(orders), "等待付款").findViewById(R.id.btn_cancle).performClick();
        Activity cancel = opened();
        assertEquals(CancelOrderActivity.class, cancel.getClass());
        cancel.findViewById(R.id.ll_payno).performClick();
        cancel.findViewById(R.id.btn_cancelorder).performClick();
        settle();
        back(cancel, orders);
        // The cancelled order's row now shows "已取消", "nopay" drops from 1 to 0 and "ordcancel"
        // rises to 1.
        assertTrue(texts(row(screen(orders), "纯棉中腰内裤")).contains("已取消"));
        assertEquals(0, counts().getIntValue("nopay"));
        assertEquals(1, counts().getIntValue("ordcancel"));
        assertEquals(10, server.state().product("p3").stock("pink", "M"));
    }

    @Test
    public void buyNowWithAGiftGoesToTheCartToAddIt() throws Exception {
        logIn("13800000001", "abc123");
        // A gift promotion is chosen on the bra's cart line first, so buying it now meets a
        // product that has a gift.
        giftPromotion(cartWith("p1", 0, 1), "云朵无钢圈文胸");
        choose(detail("p1"), R.id.btnbuy, 0, 0, 1);
        Dialog gift = ShadowDialog.getLatestDialog();
        // Buy-now cannot carry the gift, so a dialog sends the user to the cart, which opens on
        // Ok.
        assertTrue(texts(gift.getWindow().getDecorView()).contains("该商品有赠品相送哦，请在购物车中添加"));
        gift.findViewById(R.id.btnDialogOk).performClick();
        assertEquals(ShopCarNewActivity.class, opened().getClass());
    }

    /** J19: with the quantity field emptied, + steps up from the last count. */
    @Test
    public void plusOnAnEmptiedQuantityStepsUpFromTheLastCount() throws Exception {
        logIn("13800000001", "abc123");
        // Unlike `choose`, this stops before confirming so the count field can be emptied and +
        // tried on it.
        ShadowView.clickOn(detail("p1").findViewById(R.id.btnAddCart2));
        settle();
        View picker = ShadowDialog.getLatestDialog().findViewById(R.id.tv_cas_sure).getRootView();
        pick(picker, R.id.mgv_caz_color, 0);
        pick(picker, R.id.mgv_caz_size, 0);
        TextView count = (TextView) picker.findViewById(R.id.etCount);
        count.setText("");
        picker.findViewById(R.id.tv_jia).performClick();
        // Emptied after count 1 was shown, + gives 2: it counts on from the last value rather than
        // from the empty field.
        assertEquals("2", count.getText().toString());
    }

    @Test
    public void addingToTheCartLoggedOutOpensTheLogin() {
        // No `logIn` here: after the picker is confirmed the app asks for a login instead of
        // adding to the cart.
        choose(detail("p3"), R.id.btnAddCart2, 0, 1, 1);
        assertEquals(LoginHomeActivity.class, opened().getClass());
    }

    @Test
    public void buyNowGoesStraightToCheckout() throws Exception {
        logIn("13800000001", "abc123");
        // Blue in size index 1 and two units, via + once, go straight to checkout without passing
        // the cart.
        choose(detail("p5"), R.id.btnbuy, 0, 1, 2);
        Activity deal = opened();
        assertEquals(DealCenterNewActivity.class, deal.getClass());
        View item = row(screen(deal), "莫代尔平角内裤");
        assertTrue(texts(item).containsAll(Arrays.asList("颜色:蓝色 尺码:L ", "数量：2")));
    }

    /** Adds a product in its first colour and the given size, then opens the cart. */
    private Activity cartWith(String product, int size, int count) {
        // Cancel on the added-to-cart dialog is the button that leads to the cart, so the returned
        // screen is the cart.
        choose(detail(product), R.id.btnAddCart2, 0, size, count);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogCancel).performClick();
        return opened();
    }

    @Test
    public void cartChangesSizeSelectsAndDeletes() throws Exception {
        logIn("13800000001", "abc123");
        // One modal briefs line (¥99) goes in first and the cart is then opened with two cotton
        // briefs (2 × ¥69).
        choose(detail("p5"), R.id.btnAddCart2, 0, 0, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogOk).performClick();
        Activity cart = cartWith("p3", 0, 2);
        line(cart, "纯棉中腰内裤").findViewById(R.id.ll_colorandsizegroup).performClick();
        settle();
        View picker = ShadowDialog.getLatestDialog().findViewById(R.id.tv_cas_sure).getRootView();
        // Colour and size index 2 in the line's picker change the line in place to grey L.
        pick(picker, R.id.mgv_caz_color, 2);
        pick(picker, R.id.mgv_caz_size, 2);
        picker.findViewById(R.id.tv_cas_sure).performClick();
        settle();
        assertTrue(texts(line(cart, "纯棉中腰内裤")).contains("颜色:灰色 尺码:L "));
        // Unticking the modal briefs leaves only the cotton briefs selected: 2 × ¥69 = ¥138.00;
        // ticking all adds ¥99 for ¥237.00.
        near(lines(cart), "莫代尔平角内裤", R.id.rbtn_GoodsSelect).performClick();
        settle();
        assertEquals("¥138.00", ((TextView) cart.findViewById(R.id.tv_totalSelectMoney)).getText().toString());
        cart.findViewById(R.id.rbtn_allSelect).performClick();
        settle();
        assertEquals("¥237.00", ((TextView) cart.findViewById(R.id.tv_totalSelectMoney)).getText().toString());
        // In edit mode the checkout button deletes the ticked lines, so ticking the cotton briefs
        // and pressing it removes them, leaving 1 item in the cart count.
        cart.findViewById(R.id.tv_edit).performClick();
        near(lines(cart), "纯棉中腰内裤", R.id.rbtn_GoodsSelect).performClick();
        settle();
        cart.findViewById(R.id.btnCheckBalance).performClick();
        settle();
        assertEquals(null, find(cart.findViewById(R.id.ll_share_groups), "纯棉中腰内裤"));
        assertEquals(1, counts().getIntValue("shopcartcount"));
        // Edit mode is left before the next add, then a product with no store pickup is added to
        // see the checkout ask about delivery.
        cart.findViewById(R.id.tv_edit).performClick();
        Activity page = detail("p10"); // sells normally, not picked up in stores
        assertEquals(null, find(screen(page), "门店自提"));
        // `touch` is used from here on for the picker and dialogs instead of `performClick`.
        touch(page.findViewById(R.id.btnAddCart2));
        picker = ShadowDialog.getLatestDialog().findViewById(R.id.tv_cas_sure).getRootView();
        touch(((AdapterView<?>) picker.findViewById(R.id.mgv_caz_color)).getChildAt(0));
        touch(((AdapterView<?>) picker.findViewById(R.id.mgv_caz_size)).getChildAt(0));
        touch(picker.findViewById(R.id.tv_cas_sure));
        touch(ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogCancel));
        cart = opened();
        touch(cart.findViewById(R.id.btnCheckBalance));
        View choice = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // A cart holding a product without store pickup asks how to deliver before checkout;
        // choosing courier delivery opens the checkout.
        assertTrue(texts(choice).contains("部分商品不支持门店自提，选择门店自提将不结算这些商品"));
        touch(find(choice, "快递配送"));
        assertEquals(DealCenterNewActivity.class, opened().getClass());
    }

    /** J21: a reload clears the delete marks, so an earlier 全选 in 管理 deletes nothing unmarked. */
    @Test
    public void cartDeletesNothingUnmarkedAfterAReload() throws Exception {
        logIn("13800000001", "abc123");
        choose(detail("p5"), R.id.btnAddCart2, 0, 0, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogOk).performClick();
        Activity cart = cartWith("p3", 0, 1);
        // Ticking all in edit mode, leaving it and changing a count reloads the cart, which must
        // drop those delete marks.
        cart.findViewById(R.id.tv_edit).performClick();
        cart.findViewById(R.id.rbtn_allSelect).performClick();
        cart.findViewById(R.id.tv_edit).performClick();
        line(cart, "纯棉中腰内裤").findViewById(R.id.tv_jia).performClick();
        settle();
        cart.findViewById(R.id.tv_edit).performClick();
        // Deleting now removes nothing: one modal briefs plus two cotton briefs keep the cart
        // count at 3.
        cart.findViewById(R.id.btnCheckBalance).performClick();
        settle();
        assertEquals(3, counts().getIntValue("shopcartcount"));
    }

    /** J21: a plus member who taps the member price, already ticked, keeps it. */
    @Test
    public void cartKeepsTheMemberPriceTickedAgain() throws Exception {
        logIn("13800000001", "abc123");
        // These two calls set the user up so the member price is offered in the cart line's price
        // popup.
        api("PRECARDBUY", "type", "exp");
        api("PRECARDPAYMENT", "amount", "0");
        Activity cart = cartWith("p3", 0, 1);
        touch(line(cart, "纯棉中腰内裤").findViewById(R.id.ll_priceGroup));
        // The member price option is tapped although it is already the chosen one; the line must
        // keep showing ¥65.55, not fall back.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_yxgroup).performClick();
        settle();
        assertTrue(texts(line(cart, "纯棉中腰内裤")).contains("¥65.55"));
    }

    /** Picks the gift promotion (the second one offered) for a cart line. */
    private static void giftPromotion(Activity cart, String name) {
        // The goods list of the line showing name leads to its outer row, whose own promotion
        // label is tapped; nested goods rows are skipped by `own`.
        own(rowOf(near(lines(cart), name, R.id.lvGoods)), R.id.ll_promotionlabel).performClick();
        settle();
        View promotions = ShadowDialog.getLatestDialog().findViewById(R.id.listPromotion).getRootView();
        // Position 1 is the second promotion in the list, the gift one.
        SalesJobsTest.tap((ListView) promotions.findViewById(R.id.listPromotion), 1);
        promotions.findViewById(R.id.tv_cas_sure).performClick();
        settle();
    }

    @Test
    public void cartPromotionGiftAndTradeUp() throws Exception {
        logIn("13800000001", "abc123");
        // Two bras at ¥299 reach the trade-up offer used later in this test.
        Activity cart = cartWith("p1", 0, 2);
        giftPromotion(cart, "云朵无钢圈文胸");
        View singles = cart.findViewById(R.id.ll_single_group_items);
        assertTrue(texts(singles).contains("以下赠品2选1"));
        // Picking one of the two offered gifts opens a picker for its colour and size, which the
        // gift row then shows.
        near(singles, "无痕冰丝内裤", R.id.rbtn_GiftsSelect).performClick();
        settle();
        View picker = ShadowDialog.getLatestDialog().findViewById(R.id.tv_cas_sure).getRootView();
        pick(picker, R.id.mgv_caz_color, 0);
        pick(picker, R.id.mgv_caz_size, 1);
        picker.findViewById(R.id.tv_cas_sure).performClick();
        settle();
        assertTrue(texts(rowOf(find(singles, "无痕冰丝内裤"))).contains("颜色:肤色 尺码:M"));
        touch(find(cart.findViewById(R.id.layout_tradeup_view), "去换购"));
        Activity tradeUp = opened();
        near(screen(tradeUp), "男士棉质背心", R.id.txtChoice).performClick();
        settle();
        picker = ShadowDialog.getLatestDialog().findViewById(R.id.tv_cas_sure).getRootView();
        pick(picker, R.id.mgv_caz_color, 0);
        pick(picker, R.id.mgv_caz_size, 1);
        picker.findViewById(R.id.tv_cas_sure).performClick();
        settle();
        assertTrue(texts(screen(tradeUp)).contains("已换购1 /"));
        tradeUp.findViewById(R.id.txtConfirm).performClick();
        back(tradeUp, cart);
        assertTrue(texts(cart.findViewById(R.id.ll_promotion_groups)).contains("颜色:白色 尺码:L "));
        // Two bras and the ¥29 trade-up vest give ¥627.00, i.e. 2 × ¥299 + ¥29.
        assertEquals("¥627.00", ((TextView) cart.findViewById(R.id.tv_totalSelectMoney)).getText().toString());
        touch(row(singles, "云朵无钢圈文胸").findViewById(R.id.tv_jian)); // ¥299, below the trade-up's ¥399
        // With one bra the cart no longer qualifies for the trade-up, so the vest moves to the
        // invalid list marked "失效" and keeps its size and price.
        View lapsed = row(cart.findViewById(R.id.nlv_invalid_productlist), "男士棉质背心");
        assertTrue(texts(lapsed).containsAll(Arrays.asList("失效", "颜色:白色 尺码:L ", "¥29.00")));
        // Back to two bras, the vest counts again and reaches checkout marked as a trade-up at
        // ¥29.00.
        touch(row(singles, "云朵无钢圈文胸").findViewById(R.id.tv_jia));
        touch(cart.findViewById(R.id.btnCheckBalance));
        View deal = screen(opened());
        assertTrue(texts(deal).contains("【加价购】男士棉质背心"));
        assertTrue(texts(rowOf(find(deal, "男士棉质背心"))).contains("单价：¥29.00"));
    }

    @Test
    public void cartAsksToLogInAndAnEmptyCartLeadsHome() throws Exception {
        // The cart opened as a tab, with "currentpage" 10; the same intent is reused after logging
        // in.
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), ShopCarNewActivity.class).putExtra("currentpage", 10);
        start(tab);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("请先登录"));
        ask.findViewById(R.id.btnDialogOk).performClick();
        assertEquals(LoginHomeActivity.class, opened().getClass());
        logIn("13800000001", "abc123");
        Activity cart = start(tab);
        // A logged-in user with nothing in the cart sees the empty-cart view, whose home button
        // opens the home screen.
        assertEquals(View.VISIBLE, cart.findViewById(R.id.rlCartNull).getVisibility());
        cart.findViewById(R.id.btnHome).performClick();
        assertEquals(Home40Activity.class, opened().getClass());
    }

    @Test
    public void cartKeepsToStockAndClearsWhatSoldOut() throws Exception {
        logIn("13800000001", "abc123");
        choose(detail("p3"), R.id.btnAddCart2, 0, 0, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogOk).performClick();
        // Pink S stock for the briefs already in the cart is set to 0, so that line becomes
        // invalid on the next load.
        server.state().product("p3").setStock("pink", "S", 0);
        Activity cart = cartWith("p1", 0, 3);
        // Three bras are in the cart and only three are in stock, so + is refused with a "剩余3件"
        // message and the count stays 3.
        line(cart, "云朵无钢圈文胸").findViewById(R.id.tv_jia).performClick();
        settle();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("云朵无钢圈文胸 库存不足（剩余3件）"));
        assertEquals("3", ((TextView) line(cart, "云朵无钢圈文胸").findViewById(R.id.etCount)).getText().toString());
        assertTrue(texts(cart.findViewById(R.id.rl_invalidgroup)).contains("颜色:粉色 尺码:S "));
        // Clearing invalid products removes the sold-out pink S line from the cart screen.
        cart.findViewById(R.id.tv_clearinvalidproducts).performClick();
        settle();
        assertEquals(null, find(screen(cart), "颜色:粉色 尺码:S "));
    }

    /** J21: the trade-up page, left and come back to, still takes a choice. */
    @Test
    public void tradeUpTakesAChoiceAfterComingBack() throws Exception {
        logIn("13800000001", "abc123");
        touch(find(cartWith("p1", 0, 2).findViewById(R.id.layout_tradeup_view), "去换购"));
        Activity tradeUp = opened();
        // The trade-up screen is resumed, as after leaving and coming back, before the choice is
        // made.
        resume(tradeUp);
        near(screen(tradeUp), "男士棉质背心", R.id.txtChoice).performClick();
        settle();
        View picker = ShadowDialog.getLatestDialog().findViewById(R.id.tv_cas_sure).getRootView();
        pick(picker, R.id.mgv_caz_color, 0);
        pick(picker, R.id.mgv_caz_size, 1);
        picker.findViewById(R.id.tv_cas_sure).performClick();
        settle();
        // The vest's row shows "取消选择" once chosen, proving the choice took after the resume.
        assertTrue(texts(rowOf(find(screen(tradeUp), "男士棉质背心"))).contains("取消选择"));
    }

    /** Buys a product now to an address the user already has; the screen after submitting. */
    private Activity submitted() throws Exception {
        // One modal briefs bought now, to the address `checkout` puts on the server.
        checkout("p5", 1).findViewById(R.id.btnSubmitOrder).performClick();
        settle();
        return opened();
    }

    /** A logged-in user with an address buys count of a product now: the checkout screen. */
    private Activity checkout(String product, int count) throws Exception {
        logIn("13800000001", "abc123");
        // The address is written straight into the server's user record, so the checkout starts
        // with a default address and needs no form.
        User.Address home = new User.Address();
        home.id = "a1";
        home.userName = "李梅";
        home.provinceId = "110000";
        home.cityId = "110100";
        home.countyId = "110101";
        home.address = "花园路8号";
        home.mobile = "13800000001";
        home.isDefault = true;
        server.state().byLoginName("13800000001").addresses.add(home);
        // Buy-now with the first colour and size; for counts above 1 the picker's + is pressed as
        // in `choose`.
        choose(detail(product), R.id.btnbuy, 0, 0, count);
        return opened();
    }

    @Test
    public void checkoutWithACouponAndAMessage() throws Exception {
        // Two modal briefs at ¥99 plus ¥10 freight come to ¥208 before discounts.
        Activity deal = checkout("p5", 2);
        deal.findViewById(R.id.rlPeoInfo).performClick();
        Activity addresses = opened();
        // Tapping the address row picks it and closes the list.
        touch(row(screen(addresses), "李梅"));
        assertTrue(addresses.isFinishing());
        deal.findViewById(R.id.rlCoupon).performClick();
        Activity coupons = opened();
        near(screen(coupons), "无门槛", R.id.btn_usage).performClick();
        assertTrue(coupons.isFinishing());
        deal.findViewById(R.id.rlMessage).performClick();
        Activity message = opened();
        ((EditText) message.findViewById(R.id.etMsg)).setText("请周末送货");
        message.findViewById(R.id.btn_forgetpass).performClick();
        assertTrue(message.isFinishing());
        resume(deal);
        assertTrue(texts(screen(deal)).contains("请周末送货"));
        deal.findViewById(R.id.btnSubmitOrder).performClick();
        Activity done = opened();
        // The ¥10 no-threshold coupon makes ¥208 − ¥10 = ¥198.00.
        assertEquals("¥198.00", ((TextView) done.findViewById(R.id.tvPrice)).getText().toString());
        done.findViewById(R.id.btnCheckOrder).performClick();
        List<String> order = texts(screen(opened()));
        assertTrue(order.containsAll(Arrays.asList("优惠券10.00元", "请周末送货")));
    }

    @Test
    public void checkoutPaysPartWithPoints() throws Exception {
        Activity deal = checkout("p5", 2);
        drawFrames(screen(deal)); // the checkout scrolls to its top as it shows
        touch(deal.findViewById(R.id.rl_dianzi));
        Activity points = opened();
        settle();
        // The points screen must show exactly the points the server holds for this user.
        String held = server.state().buyCounts(server.state().byLoginName("13800000001")).getString("valid_score");
        assertEquals(held, ((TextView) points.findViewById(R.id.tv_jifen)).getText().toString());
        points.findViewById(R.id.tv_getcode).performClick();
        settle();
        ((EditText) points.findViewById(R.id.et_mobileyanzhengma)).setText(server.state().smsCode("13800000001"));
        points.findViewById(R.id.btn_usepoint).performClick();
        settle();
        assertTrue(points.isFinishing());
        resume(deal);
        // 190 points are taken for ¥19.00 off, so ¥208 − ¥19 = ¥189.00 is left to pay.
        assertTrue(texts(screen(deal)).containsAll(Arrays.asList("已使用190 抵扣19.00元", "¥189.00")));
    }

    @Test
    public void checkoutWithABoundGiftCard() throws Exception {
        Activity deal = checkout("p5", 2);
        deal.findViewById(R.id.ll_likagroup).performClick();
        Activity cards = opened();
        // The card is bound from the checkout's own card list, then chosen there.
        cards.findViewById(R.id.btn_forgetpass).performClick();
        View bind = ShadowDialog.getLatestDialog().findViewById(R.id.tv_bindlika).getRootView();
        ((EditText) bind.findViewById(R.id.et_putnumber)).setText("LK10001");
        ((EditText) bind.findViewById(R.id.et_putpassword)).setText("123456");
        bind.findViewById(R.id.tv_bindlika).performClick();
        settle();
        touch(row(screen(cards), "悦衣礼卡"));
        assertTrue(texts(screen(cards)).contains("元（本次抵扣200.00元）"));
        cards.findViewById(R.id.tv_uselika).performClick();
        assertTrue(cards.isFinishing());
        resume(deal);
        // The card covers ¥200.00 of the ¥208 order and ¥8.00 remains.
        assertTrue(texts(screen(deal)).containsAll(Arrays.asList("¥200.00", "¥8.00")));
    }

    @Test
    public void checkoutForPickupAtAStore() throws Exception {
        Activity deal = checkout("p5", 1);
        deal.findViewById(R.id.ll_ziti).performClick();
        settle();
        deal.findViewById(R.id.ll_selectziti).performClick();
        Activity stores = opened();
        ListView nearby = stores.findViewById(R.id.lv_storepick);
        // The store list loads in the background; at least two rows are needed since row 1 is
        // tapped below.
        waitFor(() -> nearby.getAdapter().getCount() > 1);
        // each row reads what it picks beside its value, and a touch on the value picks too
        assertTrue(texts(stores.findViewById(R.id.rl_selectprovince)).containsAll(Arrays.asList("省份", "北京市")));
        assertTrue(texts(stores.findViewById(R.id.rl_selectcity)).containsAll(Arrays.asList("城市", "全部")));
        assertTrue(texts(stores.findViewById(R.id.rl_selectcountry)).contains("区县"));
        touch(stores.findViewById(R.id.tv_selectprovince));
        Dialog provinces = ShadowDialog.getLatestDialog();
        assertTrue(provinces.isShowing() && texts(provinces.getWindow().getDecorView()).contains("上海市"));
        touch(provinces.findViewById(R.id.tv_cancle));
        SalesJobsTest.tap(nearby, 1);
        // the 须知 starts agreed; unticked, 提交 asks for it
        ImageView tick = stores.findViewById(R.id.iv_check);
        // The agreement tick starts in its ticked state.
        assertEquals(R.drawable.select_fx, shadowOf(tick.getDrawable()).getCreatedFromResId());
        assertTrue(texts(screen(stores)).contains("我已阅读并同意《门店自提须知》"));
        // Unticking makes submit show a toast and keep the store screen open.
        touch(tick);
        touch(stores.findViewById(R.id.tv_sureSubmit));
        assertEquals("请同意门店自提须知", ShadowToast.getTextOfLatestToast());
        assertTrue(!stores.isFinishing());
        touch(tick);
        touch(stores.findViewById(R.id.tv_xieyi));
        Intent tip = BrowseJobsTest.started();
        assertEquals(WebViewActivity.class.getName(), tip.getComponent().getClassName());
        String terms = tip.getStringExtra("url");
        assertEquals(server.url() + "page/pickup", terms);
        // The terms URL is fetched from the test server to prove the page it names exists.
        try (InputStream in = new URL(terms).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("<h1>门店自提须知</h1>"));
        }
        touch(stores.findViewById(R.id.tv_sureSubmit));
        assertTrue(stores.isFinishing());
        resume(deal);
        // The checkout now shows the chosen store's pickup address.
        assertTrue(texts(screen(deal)).toString().contains("提货地址:  北京市东城区王府井大街200号"));
        drawFrames(screen(deal)); // the checkout scrolls back to its top when it shows again
        touch(deal.findViewById(R.id.iv_ziti_info)); // 须知
        assertEquals(terms, BrowseJobsTest.started().getStringExtra("url"));
        deal.findViewById(R.id.btnSubmitOrder).performClick();
        Activity done = opened();
        done.findViewById(R.id.btnCheckOrder).performClick();
        // The order for one modal briefs shows the store and ¥99.00 with no freight added.
        assertTrue(texts(screen(opened())).containsAll(Arrays.asList("王府井店", "¥99.00")));
    }

    @Test
    public void wechatNowAndAlipayLaterAnswerNotPaid() throws Exception {
        Activity done = submitted();
        // WeChat pay here only leaves a toast naming it, and the success screen stays.
        up(find(screen(done), "微信支付"), R.id.rl_payway).performClick();
        done.findViewById(R.id.btnPaynow).performClick();
        settle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("微信"));
        assertTrue(texts(screen(done)).contains("订单提交成功！"));

        Activity orders = start(new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class));
        // The waiting order's left button opens the pay-way screen again.
        near(screen(orders), "等待付款", R.id.btn_left).performClick();
        Activity payWay = opened();
        assertEquals(PayWayActivity.class, payWay.getClass());
        up(find(screen(payWay), "支付宝支付"), R.id.rl_payway).performClick();
        // Choosing Alipay and returning to the order list ends with a "支付失败" toast, which comes
        // later, hence the wait.
        back(payWay, orders);
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The order is still unpaid, so "nopay" stays 1.
        assertEquals(1, counts().getIntValue("nopay"));
    }

    /** J23: the pay-way picker with no screen to tell (as after the app was restarted) just closes on a tap. */
    @Test
    public void payWayPickerWithNoListenerCloses() {
        // No listener is set, as when nothing opened the picker for a result.
        SelectPaywayActivity.SetListener(null);
        Activity picker = start(new Intent(RuntimeEnvironment.getApplication(), SelectPaywayActivity.class));
        picker.findViewById(R.id.tv_apply).performClick();
        assertTrue(picker.isFinishing());
    }

    /**
     * Counters the server keeps for this user, such as "nopay", "ordcancel", "shopcartcount" and
     * "valid_score".
     */
    private JSONObject counts() {
        return server.state().buyCounts(server.state().byLoginName("13800000001"));
    }
}
