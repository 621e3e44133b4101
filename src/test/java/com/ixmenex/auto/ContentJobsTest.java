package com.ixmenex.auto;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixmenex.auto.aportraitactivity.MyAimerActivity;
import com.ixmenex.auto.aportraitactivity.ProductListShopActivity;
import com.ixmenex.auto.aportraitactivity.NoticeDetailActivity;
import com.ixmenex.auto.aportraitactivity.NoticeListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J15 Discover, J16 brand hall, J17 coupons, J18 announcements. */
@RunWith(RobolectricTestRunner.class)
public class ContentJobsTest extends ShopTestBase {

    static boolean shows(Activity a, String text) {
        return texts(a.getWindow().getDecorView()).contains(text);
    }

    static void tap(AdapterView<?> list, int i) {
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        settle();
    }

    /** The member page (tab 11) of a logged-in user. */
    private Activity me() throws Exception {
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
        waitFor(() -> brands.getAdapter().getCount() == 4);
        tap(brands, 2);
        Activity list = next();
        assertEquals(ProductListShopActivity.class, list.getClass());
        waitFor(() -> shows(list, "蕾丝聚拢文胸"));
        assertTrue(shows(list, "无痕冰丝内裤"));
        assertFalse(shows(list, "云朵无钢圈文胸"));
    }
}
