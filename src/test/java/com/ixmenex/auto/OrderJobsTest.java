/*
 * Drives the order pages under Robolectric against the shop's test server. Each test places its
 * order through server API calls, starts an activity, then clicks or touches its views and follows
 * each started intent into the next page. It asserts on visible text and on server state read back
 * through api. Tests that need a shipped order set the system property shop.shipAfterSeconds to 0
 * before ordering and clear it in a finally block, so other tests in the same JVM keep the
 * server's default. Every order-list test reads the order under test from child 1 of the inner
 * list.
 */
package com.ixmenex.auto;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordavik.LogisticsProductActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixmenex.auto.aportraitactivity.CancelOrderActivity;
import com.ixmenex.auto.aportraitactivity.CommentsMoreActivity;
import com.ixmenex.auto.aportraitactivity.LogisticsActivity;
import com.ixmenex.auto.aportraitactivity.MyAimerActivity;
import com.ixmenex.auto.aportraitactivity.OrderDetailActivity;
import com.ixmenex.auto.aportraitactivity.OrderListActivity;
import com.ixmenex.auto.aportraitactivity.OrderZhuanguiDetailActivity;
import com.ixmenex.auto.aportraitactivity.WriteOrderCommentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J34 my orders and details, J35 cancel an order, J36 track a shipment, J37 review bought items. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest extends ShopTestBase {

    /** Logs in and orders two pairs of pink S briefs to a Beijing address; with the gift card the order is paid. */
    String order(boolean payWithGiftCard) throws Exception {
        // Logging in comes first so that the address, the cart entry and the submitted order all
        // belong to this user.
        logIn("13900000001", "abc123");
        // The address is stored before the cart is submitted. Province, city and area go in as
        // numeric region codes, not names.
        api("ADDRESSADD", "name", "王芳", "province", "110000", "city", "110100", "area", "110105",
                "detail", "建国路1号", "mobilephone", "13900000001");
        // The variant id names product p3 in one colour and size; the review tests later read
        // reviews of goods p3.
        api("CAR_ADD", "product_id", "p3_pink_S", "num", "2");
        // Binding the card is only half of paying with it: the submit below must also name the
        // same code in gift_card_codes.
        if (payWithGiftCard) {
            api("BINDGIFTCARD", "code", "LK10002", "password", "654321");
        }
        JSONObject submit = api("SHOPCART_SUBMIT", "gift_card_codes", payWithGiftCard ? "LK10002" : "");
        // The new order's id comes from the submit answer's data object; tests compare it with the
        // extras the pages receive.
        return submit.getJSONObject("data").getString("order_id");
    }

    /**
     * Builds an explicit intent on the Robolectric application context, so no activity is needed
     * to start the first page.
     */
    static Intent intent(Class<?> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    /**
     * Joins every text of the window into one string, so contains here matches a substring,
     * whereas contains on texts(...) itself only matches a whole text.
     */
    static String screen(Activity a) {
        return texts(a.getWindow().getDecorView()).toString();
    }

    @Test
    public void myOrdersListAndOpenAnOrder() throws Exception {
        // order(false) leaves the order unpaid, which is why its row and detail are expected to
        // show the awaiting-payment status.
        String id = order(false);
        Activity me = start(intent(MyAimerActivity.class));
        me.findViewById(R.id.rb_myorder).performClick();
        Activity list = next();
        assertEquals(OrderListActivity.class, list.getClass());
        ListView rows = rows(list);
        View row = rows.getChildAt(1);
        // The row's texts double as the failure message, so a failing run shows what the row
        // really held.
        assertTrue(texts(row).toString(), texts(row).contains("等待付款"));
        touch(row);
        Activity detail = next();
        assertEquals(OrderDetailActivity.class, detail.getClass());
        // The detail page gets the order id under the extra "orderid"; the cancel page further
        // down uses "order" instead, so the two keys are not interchangeable.
        assertEquals(id, detail.getIntent().getStringExtra("orderid"));
        // The detail fills in only after its data arrives, so the test waits for the product name
        // before checking the status line.
        waitFor(() -> screen(detail).contains("纯棉中腰内裤"));
        assertTrue(screen(detail), screen(detail).contains("等待付款"));
    }

    ListView rows(Activity list) {
        // The pull-to-refresh widget wraps a plain ListView; getRefreshableView returns that inner
        // list, whose children are the rows the tests read.
        return ((PullToRefreshListView) list.findViewById(R.id.lvLists)).getRefreshableView();
    }

    @Test
    public void cancelAnUnpaidOrderFromItsDetailPage() throws Exception {
        String id = order(false);
        Activity list = start(intent(OrderListActivity.class));
        ListView rows = rows(list);
        // Position 1 and id 1 are handed to the item click. The list opens the detail with
        // startActivityForResult, so the intent is read with getNextStartedActivityForResult and
        // answered later through receiveResult.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        Intent toDetail = shadowOf(list).getNextStartedActivityForResult().intent;
        // Here the detail is started by hand from the captured intent, so list, detail and cancel
        // page are linked only by the receiveResult calls below.
        Activity detail = start(toDetail);
        // The cancel button can only be clicked once it is shown, which happens after the detail
        // has loaded the order.
        waitFor(() -> detail.findViewById(R.id.btn_cancelorder).isShown());
        detail.findViewById(R.id.btn_cancelorder).performClick();
        Intent toCancel = shadowOf(detail).getNextStartedActivityForResult().intent;
        Activity cancel = start(toCancel);
        assertEquals(CancelOrderActivity.class, cancel.getClass());
        // The cancel page must carry the same order id the list row stood for.
        assertEquals(id, cancel.getIntent().getStringExtra("order"));
        // Choosing this reason row before submitting is what the server check below reads back as
        // cancel_reason.
        cancel.findViewById(R.id.ll_nobuy).performClick();
        cancel.findViewById(R.id.btn_cancelorder).performClick();
        // The cancel page finishes itself once the server has taken the cancellation; asserting on
        // the server before that could see the old state.
        waitFor(cancel::isFinishing);
        assertEquals("不想买了", api("ORDERDETAIL", "orderid", id).getJSONObject("orderdetail_info").getString("cancel_reason"));
        // the cancelled order closes its detail page and the list shows it cancelled
        shadowOf(detail).receiveResult(toCancel, shadowOf(cancel).getResultCode(), null);
        // The result code is read from each shadow only after that page has reacted. So the detail
        // is checked as finishing before its own result code is passed on to the list.
        assertTrue(detail.isFinishing());
        shadowOf(list).receiveResult(toDetail, shadowOf(detail).getResultCode(), null);
        // The list reloads after the detail's result and row 1 turns to cancelled; the test waits
        // because the reload is not immediate.
        waitFor(() -> texts(rows.getChildAt(1)).contains("已取消"));
    }

    @Test
    public void aShippedOrderCannotBeCancelled() throws Exception {
        // With zero seconds the paid order counts as shipped as soon as it exists, so the cancel
        // attempt below meets a shipped order.
        System.setProperty("shop.shipAfterSeconds", "0");
        try {
            String id = order(true);
            // The cancel page is started directly with the extra "order", skipping the list and
            // detail pages.
            Activity cancel = start(intent(CancelOrderActivity.class).putExtra("order", id));
            cancel.findViewById(R.id.btn_cancelorder).performClick();
            // The refusal comes in a dialog. getLatestDialog stays null until one has shown, so
            // the null check must come first inside the wait.
            waitFor(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("订单已发货，不能取消"));
            // The server still reports the order as shipped, so the refused cancel changed
            // nothing.
            assertEquals("已发货", api("ORDERDETAIL", "orderid", id).getJSONObject("orderdetail_info").getString("status"));
        } finally {
            System.clearProperty("shop.shipAfterSeconds");
        }
    }

    @Test
    public void trackAShippedOrder() throws Exception {
        System.setProperty("shop.shipAfterSeconds", "0");
        try {
            String id = order(true);
            Activity list = start(intent(OrderListActivity.class));
            View row = rows(list).getChildAt(1);
            assertTrue(texts(row).toString(), texts(row).contains("已发货"));
            // Unlike performClick, Robolectric's clickOn fails when the view is not shown or not
            // enabled, so this also checks the button is usable.
            ShadowView.clickOn(row.findViewById(R.id.btn_right));
            Activity track = next();
            assertEquals(LogisticsActivity.class, track.getClass());
            // The waybill number is built from the order id with an "SF" prefix. For an order id
            // 42 the page must show "SF42".
            waitFor(() -> screen(track).contains("SF" + id));
            assertTrue(screen(track), screen(track).contains("顺丰速运已揽收，运单号SF" + id));
            // The head of the tracking page leads to the goods of the shipment.
            track.findViewById(R.id.rl_headlogistics).performClick();
            Activity goods = next();
            assertEquals(LogisticsProductActivity.class, goods.getClass());
            waitFor(() -> screen(goods).contains("纯棉中腰内裤"));
        } finally {
            System.clearProperty("shop.shipAfterSeconds");
        }
    }

    @Test
    public void reviewAReceivedOrderWithAPhoto() throws Exception {
        System.setProperty("shop.shipAfterSeconds", "0");
        String id;
        try {
            id = order(true);
        } finally {
            // The property is cleared right after ordering: only the order's shipping needs it,
            // and the receipt and review steps run with the default.
            System.clearProperty("shop.shipAfterSeconds");
        }
        // Camera permission is granted up front for the photo step on the review page further
        // down.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity list = start(intent(OrderListActivity.class));
        // On a shipped row btn_left asks to confirm receipt; the dialog's OK button sends it.
        ShadowView.clickOn(rows(list).getChildAt(1).findViewById(R.id.btn_left));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogOk).performClick();
        waitFor(() -> "确认收货成功".equals(ShadowToast.getTextOfLatestToast()));
        // Confirming receipt also opens the order's detail page, which the test only checks and
        // leaves.
        assertEquals(OrderDetailActivity.class, next().getClass());
        list.findViewById(R.id.rl_title1).performClick();
        // The child count is checked first because getChildAt(1) returns null while the reloaded
        // list has not laid out its rows.
        waitFor(() -> rows(list).getChildCount() > 1 && texts(rows(list).getChildAt(1)).contains("交易完成"));
        View row = rows(list).getChildAt(1);
        // On a completed order the same left button now opens the review form.
        ShadowView.clickOn(row.findViewById(R.id.btn_left));
        Activity write = opened();
        assertEquals(WriteOrderCommentActivity.class, write.getClass());
        write.findViewById(R.id.ll_addcommentpic).performClick();
        // The picture row starts a picker for result; the test never opens that picker and answers
        // the request itself.
        Intent pick = shadowOf(write).getNextStartedActivityForResult().intent;
        File photo = new File(write.getCacheDir(), "photo.png");
        // The file gets the bytes of the server's pink.png, so the review page receives a path to
        // a real image.
        Files.write(photo.toPath(), server.state().picture("pink.png"));
        // The reply carries the file path in the extra "file"; iv_pic1 turning visible shows the
        // page took the picture.
        shadowOf(write).receiveResult(pick, 0x22b, new Intent().putExtra("file", photo.getPath()));
        waitFor(() -> write.findViewById(R.id.iv_pic1).getVisibility() == View.VISIBLE);
        ((EditText) write.findViewById(R.id.etContent)).setText("很舒服，尺码正好");
        write.findViewById(R.id.btn_comment).performClick();
        waitFor(write::isFinishing);
        assertEquals("提交评论成功", ShadowToast.getTextOfLatestToast());
        // The assertions expect the new review to be the first entry of rate for goods p3, with
        // one picture url.
        JSONObject review = api("SHOWCOMMENT", "goodsid", "p3").getJSONArray("rate").getJSONObject(0);
        assertEquals("很舒服，尺码正好", review.getString("content"));
        assertEquals(1, review.getJSONArray("url").size());
    }

    /** J37: the page of all reviews (pages of 10, from the second on) pulls up to the last one. */
    @Test
    public void allReviewsPullUpToTheLastPage() throws Exception {
        // The 24 added reviews plus the one seeded review of p3 make 25 reviews in all.
        for (int i = 1; i <= 24; i++) { // with the seed's one review of p3: 25
            server.state().addReview(new JSONObject().fluentPut("id", "t" + i).fluentPut("productId", "p3")
                    .fluentPut("nickname", "买家" + i).fluentPut("userface", "").fluentPut("content", "评价" + i)
                    .fluentPut("created", "2026-12-01").fluentPut("color", "粉色").fluentPut("size", "S")
                    .fluentPut("score", 5).fluentPut("pics", new JSONArray()));
        }
        Activity more = start(intent(CommentsMoreActivity.class).putExtra("goodsid", "p3"));
        PullToRefreshListView list = first(more.getWindow().getDecorView(), PullToRefreshListView.class);
        ListView rows = list.getRefreshableView();
        // A ListView with header rows wraps its adapter, so getCount includes the headers; 10 rows
        // with one header reads as 11.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 10 + rows.getHeaderViewsCount());
        // Selecting the last item puts the list at its end, where a pull up can start loading.
        rows.setSelection(rows.getAdapter().getCount() - 1);
        settle();
        // a finger drags the list's end up by three times the height of the loading row
        float h = 48 * list.getResources().getDisplayMetrics().density;
        // All four events share this down time, which makes them one gesture rather than four
        // separate touches.
        long down = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {4 * h, 3 * h, 0, 0};
        for (int i = 0; i < actions.length; i++) {
            // Each event is aimed at the horizontal middle of the list. MotionEvent.obtain takes
            // events from a pool, so each one is recycled after it is dispatched.
            MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), actions[i], list.getWidth() / 2f, ys[i], 0);
            list.dispatchTouchEvent(e);
            e.recycle();
        }
        // One pull takes the list from 10 review rows to 15, headers counted on top.
        waitFor(() -> rows.getAdapter().getCount() == 15 + rows.getHeaderViewsCount());
    }

    @Test
    public void inStoreOrdersOpenTheirOwnDetail() throws Exception {
        logIn("13900000001", "abc123");
        Activity list = start(intent(OrderListActivity.class));
        // The head area opens a popup window, not a new activity, so its content is reached
        // through the application's latest popup.
        list.findViewById(R.id.ll_headarea).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_zhuangui).performClick();
        // Switching to in-store orders reloads the list; it is expected to hold exactly two seeded
        // orders, and no order is placed in this test.
        waitFor(() -> rows(list).getAdapter() != null && rows(list).getAdapter().getCount() == 2 + rows(list).getHeaderViewsCount());
        rows(list).performItemClick(rows(list).getChildAt(1), 1, 1);
        // An in-store order opens its own detail activity rather than the usual order detail.
        Activity detail = next();
        assertEquals(OrderZhuanguiDetailActivity.class, detail.getClass());
        waitFor(() -> screen(detail).contains("王府井店"));
        assertTrue(screen(detail), screen(detail).contains("莫代尔平角内裤"));
    }
}
