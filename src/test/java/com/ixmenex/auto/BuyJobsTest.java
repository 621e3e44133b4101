package com.ixmenex.auto;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dordavik.ProductDetailShop2Activity;
import com.ixmenex.auto.aportraitactivity.AddAddressActivity;
import com.ixmenex.auto.aportraitactivity.AddressListActivity;
import com.ixmenex.auto.aportraitactivity.CancelOrderActivity;
import com.ixmenex.auto.aportraitactivity.OrderDetailActivity;
import com.ixmenex.auto.aportraitactivity.OrderListActivity;
import com.ixmenex.auto.dealcenter.DealCenterNewActivity;
import com.ixmenex.auto.dealcenter.MySubmitOrderSuccessActivity;
import com.ixmenex.auto.shopcar.ShopCarNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J19 add to cart, J20 buy now, J21 the cart, J22 checkout and submit, J23 pay (not paid). */
@RunWith(RobolectricTestRunner.class)
public class BuyJobsTest extends ShopTestBase {

    private Activity detail(String productId) {
        return start(new Intent().setClassName(RuntimeEnvironment.getApplication(), ProductDetailShop2Activity.class.getName())
                .putExtra("productid", productId));
    }

    private static void pick(View root, int gridId, int position) {
        AdapterView<?> grid = root.findViewById(gridId);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /** Opens the colour/size/quantity picker with button, picks and confirms. */
    private static void choose(Activity page, int button, int color, int size, int count) {
        page.findViewById(button).performClick();
        settle();
        View picker = ShadowDialog.getLatestDialog().findViewById(R.id.tv_cas_sure).getRootView();
        pick(picker, R.id.mgv_caz_color, color);
        pick(picker, R.id.mgv_caz_size, size);
        for (int i = 1; i < count; i++) {
            picker.findViewById(R.id.tv_jia).performClick();
        }
        picker.findViewById(R.id.tv_cas_sure).performClick();
        settle();
    }

    /** The list row (an adapter's view) that shows text. */
    private static View row(View root, String text) {
        for (View v = find(root, text); v != null; v = (View) v.getParent()) {
            if (v.getParent() instanceof AdapterView) {
                return v;
            }
        }
        throw new AssertionError("no row shows " + text + " in " + texts(root));
    }

    private static View up(View v, int id) {
        while (v.getId() != id) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text) && v.getVisibility() == View.VISIBLE) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static <T extends View> T first(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T f = first(((ViewGroup) v).getChildAt(i), type);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static void resume(Activity a) {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        settle();
    }

    private static View screen(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Hands a finished screen's result to the screen that started it for a result. */
    private static void back(Activity child, Activity parent) {
        ShadowActivity c = shadowOf(child);
        if (!child.isFinishing()) {
            child.finish();
        }
        shadowOf(parent).receiveResult(child.getIntent(), c.getResultCode(), c.getResultIntent());
        settle();
    }

    @Test
    public void newUserBuysTwoSizesPaysNotPaidAndCancels() throws Exception {
        logIn("13800000001", "abc123");
        choose(detail("p3"), R.id.btnAddCart, 0, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogOk).performClick();
        choose(detail("p1"), R.id.btnAddCart, 0, 0, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogCancel).performClick();
        Activity cart = next();
        assertEquals(ShopCarNewActivity.class, cart.getClass());
        assertTrue(texts(row(screen(cart), "云朵无钢圈文胸")).contains("颜色:粉色 尺码:70B "));
        row(screen(cart), "纯棉中腰内裤").findViewById(R.id.tv_jia).performClick();
        settle();
        View line = row(screen(cart), "纯棉中腰内裤");
        assertTrue(texts(line).contains("颜色:粉色 尺码:M "));
        assertEquals("2", ((TextView) line.findViewById(R.id.etCount)).getText().toString());
        assertEquals("¥397.00", ((TextView) cart.findViewById(R.id.tv_totalSelectMoney)).getText().toString());

        cart.findViewById(R.id.btnCheckBalance).performClick();
        settle();
        Activity deal = next();
        assertEquals(DealCenterNewActivity.class, deal.getClass());
        deal.findViewById(R.id.rlPeoInfo).performClick();
        Activity list = next();
        assertEquals(AddressListActivity.class, list.getClass());
        list.findViewById(R.id.btn_forgetpass).performClick();
        Activity add = next();
        ((EditText) add.findViewById(R.id.et_receiver)).setText("李梅");
        ((EditText) add.findViewById(R.id.et_shouji)).setText("13800000001");
        ((EditText) add.findViewById(R.id.et_xiangaddress)).setText("花园路8号");
        add.findViewById(R.id.ll_select).performClick();
        settle();
        for (int level = 0; level < 3; level++) {
            first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).performItemClick(null, 0, 0);
            settle();
        }
        add.findViewById(R.id.btn_saveanduse).performClick();
        settle();
        back(add, list);
        assertTrue(list.isFinishing());
        resume(deal);
        assertTrue(texts(screen(deal)).contains("地址：北京市 北京市 东城区 花园路8号"));
        deal.findViewById(R.id.btnSubmitOrder).performClick();
        settle();
        Activity done = next();
        assertEquals(MySubmitOrderSuccessActivity.class, done.getClass());
        assertTrue(texts(screen(done)).contains("订单提交成功！"));

        up(find(screen(done), "银联支付"), R.id.rl_payway).performClick();
        done.findViewById(R.id.btnPaynow).performClick();
        settle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("支付失败"));
        assertEquals(1, counts().getIntValue("nopay"));

        done.findViewById(R.id.btnCheckOrder).performClick();
        Activity order = next();
        assertEquals(OrderDetailActivity.class, order.getClass());
        back(order, done);
        Activity orders = next();
        assertEquals(OrderListActivity.class, orders.getClass());
        row(screen(orders), "等待付款").findViewById(R.id.btn_cancle).performClick();
        Activity cancel = next();
        assertEquals(CancelOrderActivity.class, cancel.getClass());
        cancel.findViewById(R.id.ll_payno).performClick();
        cancel.findViewById(R.id.btn_cancelorder).performClick();
        settle();
        back(cancel, orders);
        assertTrue(texts(row(screen(orders), "纯棉中腰内裤")).contains("已取消"));
        assertEquals(0, counts().getIntValue("nopay"));
        assertEquals(1, counts().getIntValue("ordcancel"));
    }

    private com.alibaba.fastjson.JSONObject counts() {
        return server.state().buyCounts(server.state().byLoginName("13800000001"));
    }
}
