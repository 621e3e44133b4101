/*
 * Robolectric tests for the user's coupons, free-shipping cards, gift coupons and gift cards,
 * driven through the screens reached from the me page and against the shared test server. Most
 * tests enter through `mePageEntry`, which logs in one user and opens the tapped entry, then act
 * in dialogs found with `ShadowDialog`. Results are checked both on screen and through direct
 * server calls with `api`, such as order details and card lists. Push handling is tested by
 * calling the push receiver directly with a built intent.
 */
package com.ixmenex.auto;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dordavik.ChoiceGiftCodeActivity;
import com.dordavik.CouponListActivity;
import com.dordavik.LikaDetailActivity;
import com.dordavik.LikaUseDetailActivity;
import com.dordavik.ProductDetailShop2Activity;
import com.dordavik.utils.MyJpushReceiver;
import cn.jpush.android.api.JPushInterface;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ixmenex.auto.aportraitactivity.CouponDetailActivity;
import com.ixmenex.auto.aportraitactivity.LikaActivity;
import com.ixmenex.auto.aportraitactivity.MyAimerActivity;
import com.ixmenex.auto.aportraitactivity.Show2DcodeActivity;
import com.ixmenex.auto.aportraitactivity.SubmitGiftCodeSuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J46 coupons, free-shipping cards and gift codes; J47 gift cards. */
@RunWith(RobolectricTestRunner.class)
public class CardJobsTest extends ShopTestBase {

    /**
     * Unlike BuyJobsTest's `screen`, this gives every text on the activity as one string, handy as
     * a failure message and for `contains`.
     */
    static String screen(Activity a) {
        return texts(a.getWindow().getDecorView()).toString();
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * Logs in, opens the me page with "currentpage" 11 and taps the entry with id; the screen it
     * leads to is returned.
     */
    Activity mePageEntry(int id) throws Exception {
        logIn("13900000011", "abc123");
        Activity me = start(new Intent(RuntimeEnvironment.getApplication(), MyAimerActivity.class).putExtra("currentpage", 11));
        me.findViewById(id).performClick();
        return next();
    }

    /** Opens the bind dialog on the gift card page and binds a card with its password. */
    static View bindGiftCard(Activity lika, String code, String password) {
        // The returned dialog root lets callers read the server's message after a refused bind.
        lika.findViewById(R.id.tv_bangding).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        type(dialog, R.id.et_putnumber, code);
        type(dialog, R.id.et_putpassword, password);
        dialog.findViewById(R.id.tv_bindlika).performClick();
        settle();
        return dialog;
    }

    /** The row of a list that shows text, scrolled to on screen as a user does. */
    static View row(ListView list, String text) {
        // Each adapter row is built off-screen only to read its texts; the match is then scrolled
        // into view so a real, clickable child is returned.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                list.setSelection(i);
                settle();
                // Children are indexed from the first visible row, so position i sits at child i −
                // first visible position.
                return list.getChildAt(i - list.getFirstVisiblePosition());
            }
        }
        throw new AssertionError(text + " not in the list");
    }

    static ListView list(Activity a, int id) {
        // The pull-to-refresh widget wraps the real list, which holds the adapter and rows.
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    /** J46: a store coupon's code bound on the coupon page joins the unused coupons; its detail shows the code as a QR code. */
    @Test
    public void bindAStoreCouponAndShowItsQrCode() throws Exception {
        Activity coupons = mePageEntry(R.id.ll_coupon);
        assertEquals(CouponListActivity.class, coupons.getClass());
        View row = row(list(coupons, R.id.lv_youhui), "10元无门槛券");
        // The first text of the coupon row is its validity range, two dates as yyyy.mm.dd joined
        // by a dash.
        assertTrue(texts(row).toString(), texts(row).get(0).matches("\\d{4}\\.\\d\\d\\.\\d\\d-\\d{4}\\.\\d\\d\\.\\d\\d"));
        addCode(coupons, "md50");
        assertEquals("绑定优惠劵成功", ShadowToast.getTextOfLatestToast());
        // The bound code appears among the unused coupons, upper-cased as "MD50" on the detail
        // screen below.
        row = row(list(coupons, R.id.lv_youhui), "门店50元券");
        assertTrue(texts(row).toString(), texts(row).contains("O2O优惠券"));

        ShadowView.clickOn(row.findViewById(R.id.ll_label));
        Activity detail = next();
        assertEquals(CouponDetailActivity.class, detail.getClass());
        assertTrue(screen(detail), screen(detail).contains("卡号：MD50"));
        detail.findViewById(R.id.code_ll).performClick();
        Activity qr = next();
        assertEquals(Show2DcodeActivity.class, qr.getClass());
        Bitmap image = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_2dshow)).getDrawable()).getBitmap();
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        // Transparent pixels (ARGB 0) become opaque white so the QR reader sees a light background
        // around the dark modules.
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = pixels[i] == 0 ? 0xffffffff : pixels[i];
        }
        LuminanceSource source = new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels);
        // The decoded QR text must be the coupon's code.
        assertEquals("MD50", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
    }

    /** Types a code into the coupon page's add-code dialog and sends it. */
    static void addCode(Activity coupons, String code) {
        coupons.findViewById(R.id.ll_addcard).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        type(dialog, R.id.et_content, code);
        dialog.findViewById(R.id.tv_active).performClick();
        settle();
    }

    /** J46: a free-shipping card's code is refused on the coupon tab with the server's message and bound on its own tab. */
    @Test
    public void aFreeShippingCardIsBoundOnItsOwnTab() throws Exception {
        Activity coupons = mePageEntry(R.id.ll_coupon);
        addCode(coupons, "BY2026");
        // The coupon tab answers the free-shipping code with the server's message telling the user
        // to bind it under free-shipping cards.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("该券号是包邮卡，请在包邮卡中绑定"));
        coupons.findViewById(R.id.tv_baoyou).performClick();
        settle();
        ListView cards = list(coupons, R.id.lv_baoyou);
        // The list size before binding, to check the same code adds exactly one card on its own
        // tab.
        int before = cards.getAdapter().getCount();
        addCode(coupons, "BY2026");
        assertEquals("绑定包邮卡成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, cards.getAdapter().getCount());
        assertTrue(texts(cards.getAdapter().getView(1, null, cards)).contains("包邮卡"));
    }

    /** J46: a gift coupon redeemed for a chosen colour and size makes an order that owes only the freight. */
    @Test
    public void redeemAGiftCoupon() throws Exception {
        Activity coupons = mePageEntry(R.id.ll_coupon);
        // An address is added first so the gift coupon page can show where the gift goes.
        api("ADDRESSADD", "name", "王芳", "province", "110000", "city", "110100", "area", "110105",
                "detail", "建国路1号", "mobilephone", "13900000011");
        coupons.findViewById(R.id.tv_lipin).performClick();
        settle();
        ShadowView.clickOn(row(list(coupons, R.id.lv_lipin), "内裤礼品券").findViewById(R.id.btn_usage));
        Activity choose = next();
        assertEquals(ChoiceGiftCodeActivity.class, choose.getClass());
        ListView gifts = choose.findViewById(R.id.lv_giftcode);
        // The last adapter item is the footer that carries the address and the submit button.
        View footer = gifts.getAdapter().getView(gifts.getAdapter().getCount() - 1, null, gifts);
        assertTrue(texts(footer).toString(), texts(footer).contains("地址：北京市 北京市 朝阳区 建国路1号"));
        View gift = row(gifts, "纯棉中腰内裤");
        gift.findViewById(R.id.rbtn_Select).performClick();
        settle();
        View picker = ShadowDialog.getLatestDialog().findViewById(R.id.tv_cas_sure).getRootView();
        pick(picker, R.id.mgv_caz_color, 0);
        pick(picker, R.id.mgv_caz_size, 0);
        picker.findViewById(R.id.tv_cas_sure).performClick();
        settle();
        // The row shows the chosen colour and size as "粉色/S".
        assertTrue(texts(gift).toString(), texts(gift).contains("粉色/S"));
        // the submit button is at the foot of the list
        gifts.setSelection(gifts.getCount() - 1);
        settle();
        ShadowView.clickOn(footer.findViewById(R.id.tv_submitgift));
        settle();
        Activity done = next();
        assertEquals(SubmitGiftCodeSuccessActivity.class, done.getClass());
        assertTrue(screen(done), screen(done).contains("兑换成功，您还需支付运费10.00元"));
        String order = done.getIntent().getStringExtra("orderid");
        JSONObject detail = api("ORDERDETAIL", "orderid", order);
        assertTrue(detail.toString(), detail.toString().contains("纯棉中腰内裤"));
        // Once redeemed the gift coupon no longer shows in the list fetched with type "gift" and
        // cstatus "1".
        assertEquals(0, api("COUPONLIST30", "type", "gift", "cstatus", "1").getJSONArray("coupons").size());

        // the freight is paid by a payment service that answers "not paid": the order still waits
        ViewGroup ways = done.findViewById(R.id.ll_payview);
        // Pay-way rows are found by label, and only the row showing "银联支付" is tapped.
        for (int i = 0; i < ways.getChildCount(); i++) {
            if (texts(ways.getChildAt(i)).contains("银联支付")) {
                ways.getChildAt(i).findViewById(R.id.rl_payway).performClick();
            }
        }
        done.findViewById(R.id.btngohome).performClick();
        settle();
        returnResult(done);
        // After the "not paid" answer the order's status is still "等待付款".
        assertEquals("等待付款", api("ORDERDETAIL", "orderid", order).getJSONObject("orderdetail_info").getString("status"));
    }

    /** J46: a tapped "giftl" push opens the gift coupons. */
    @Test
    public void aGiftCouponPushOpensTheGiftCoupons() throws Exception {
        logIn("13900000011", "abc123");
        // An opened-notification intent whose extras say "giftl", handed straight to the receiver.
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, "{\"t\":\"giftl\"}");
        new MyJpushReceiver().onReceive(RuntimeEnvironment.getApplication(), push);
        Activity coupons = next();
        assertEquals(CouponListActivity.class, coupons.getClass());
        // The gift coupon list is the one shown, and the coupon is in it.
        assertEquals(View.VISIBLE, coupons.findViewById(R.id.lv_lipin).getVisibility());
        row(list(coupons, R.id.lv_lipin), "内裤礼品券");
    }

    /** J46: a gift coupon push that arrives is shown with its own title and body. */
    @Test
    public void aReceivedGiftCouponPushShowsItsWords() {
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, "礼品券已到账").putExtra(JPushInterface.EXTRA_EXTRA, "{\"t\":\"giftl\"}");
        new MyJpushReceiver().onReceive(RuntimeEnvironment.getApplication(), push);
        // Notification id 1 is read from the shadow manager; the message becomes the title and the
        // raw extras JSON the body.
        Notification shown = shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("礼品券已到账", shadowOf(shown).getContentTitle());
        assertEquals("{\"t\":\"giftl\"}", shadowOf(shown).getContentText());
    }

    /**
     * Same tap-by-position helper as BuyJobsTest's `pick`.
     */
    private static void pick(View root, int gridId, int position) {
        SalesJobsTest.tap((AdapterView<?>) root.findViewById(gridId), position);
    }

    /** J47: bind a gift card from the me page, pay an order with it at checkout, then read its balance and usage. */
    @Test
    public void bindAGiftCardAndReadItsUsage() throws Exception {
        Activity lika = mePageEntry(R.id.ll_lika);
        assertEquals(LikaActivity.class, lika.getClass());
        bindGiftCard(lika, "LK10001", "123456");
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        ListView cards = lika.findViewById(R.id.lv_Lika);
        // A newly bound card is the only row, showing its 200.00 value.
        assertEquals(1, cards.getAdapter().getCount());
        // This row is kept and clicked again after the order to open the card's detail.
        View row = cards.getChildAt(0);
        assertTrue(texts(row).toString(), texts(row).contains("200.00"));

        api("ADDRESSADD", "name", "王芳", "province", "110000", "city", "110100", "area", "110105",
                "detail", "建国路1号", "mobilephone", "13900000011");

        // buy two pairs of briefs now and pay with the card at checkout
        Activity product = start(new Intent(RuntimeEnvironment.getApplication(), ProductDetailShop2Activity.class).putExtra("productid", "p3"));
        ShadowView.clickOn(product.findViewById(R.id.btnbuy));
        settle();
        View picker = ShadowDialog.getLatestDialog().findViewById(R.id.tv_cas_sure).getRootView();
        pick(picker, R.id.mgv_caz_color, 0);
        pick(picker, R.id.mgv_caz_size, 0);
        // One + press makes two pairs of briefs.
        ShadowView.clickOn(picker.findViewById(R.id.tv_jia));
        ShadowView.clickOn(picker.findViewById(R.id.tv_cas_sure));
        Activity deal = opened();
        ShadowView.clickOn(deal.findViewById(R.id.ll_likagroup));
        Activity useCards = next();
        ListView usable = useCards.findViewById(R.id.lv_Lika);
        // The card list fills asynchronously; row 1 is the card to use, so it must exist before it
        // is clicked.
        waitFor(() -> usable.getChildCount() > 1);
        usable.performItemClick(usable.getChildAt(1), 1, 1);
        ShadowView.clickOn(useCards.findViewById(R.id.tv_uselika));
        assertTrue(useCards.isFinishing());
        resume(deal);
        ShadowView.clickOn(deal.findViewById(R.id.btnSubmitOrder));
        Activity done = opened();
        String order = done.getIntent().getStringExtra("oid");

        // The row fetched before the order is reused to open the card detail.
        cards.performItemClick(row, 0, 0);
        Activity detail = next();
        assertEquals(LikaDetailActivity.class, detail.getClass());
        // 138.00 for the briefs and 10.00 freight came off the card
        assertEquals("卡号：LK10001", ((TextView) detail.findViewById(R.id.tv_likanum)).getText().toString());
        // 200.00 − 148.00 (2 × 69.00 for the briefs plus 10.00 freight) leaves 52.00.
        assertEquals("52.00", ((TextView) detail.findViewById(R.id.tv_balance)).getText().toString());
        ShadowView.clickOn(detail.findViewById(R.id.ll_lookrecord));
        Activity usage = next();
        assertEquals(LikaUseDetailActivity.class, usage.getClass());
        ListView records = usage.findViewById(R.id.lv_usedrecords);
        waitFor(() -> records.getChildCount() > 0);
        List<String> record = texts(records.getChildAt(0));
        // After its first text, the usage row holds the order id and the amount taken, −148.00.
        assertEquals(Arrays.asList(order, "-148.00"), record.subList(1, record.size()));
    }

    /** J47: a wrong password is refused with the server's message and the card stays unbound. */
    @Test
    public void aWrongGiftCardPasswordIsRefused() throws Exception {
        Activity lika = mePageEntry(R.id.ll_lika);
        bindGiftCard(lika, "LK10001", "000000");
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("礼卡密码错误"));
        // The refused bind leaves the server's list of normal gift cards empty.
        assertEquals(0, api("GIFTCARDLIST").getJSONArray("normal_gift_cards").size());
    }
}
