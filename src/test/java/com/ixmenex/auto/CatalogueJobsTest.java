/*
 * Robolectric tests that drive the catalogue screens from end to end: a category leading to a
 * product list, the search page with its hot and recent terms, price sorting and the filter
 * screen, and the dialog shown when a search finds nothing. Each test starts a screen from an
 * intent, acts on its views, then takes the screen it launched with next() and checks the strings
 * it shows. The filter screen is launched for a result, so the test starts its recorded intent and
 * passes the result back with receiveResult. All checks compare visible strings through texts,
 * names and shows, so changes to shown text or view ids break them.
 */
package com.ixmenex.auto;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dordavik.CategoryActivity;
import com.ixmenex.auto.aportraitactivity.ProductListShopActivity;
import com.ixmenex.auto.aportraitactivity.SearchPageActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.ixmenex.auto.SalesJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J6 categories to a product list, J7 search, J8 sort and filter. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueJobsTest extends ShopTestBase {

    /**
     * Builds an explicit intent on the Robolectric application, so a test can open any screen
     * directly.
     */
    private static Intent intent(Class<?> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    /** Whether a screen shows a text. */
    static boolean shows(Activity a, String text) {
        // Matching uses the collection's contains, so it compares whole strings; a partial title
        // does not count.
        return texts(a.getWindow().getDecorView()).contains(text);
    }

    @Test
    public void aCategoryOpensItsProducts() {
        Activity cat = start(intent(CategoryActivity.class).putExtra("currentpage", 8));
        ListView left = (ListView) cat.findViewById(R.id.lv_leftcategory);
        // The left list holds four categories; tapping index 1 (the second) fills the filter body
        // with two groups, by kind and by brand.
        assertEquals(4, left.getAdapter().getCount());
        tap(left, 1);
        LinearLayout filters = (LinearLayout) cat.findViewById(R.id.ll_categoryfilter_body);
        assertEquals("[按品类, 按品牌]", texts(filters).toString());
        // The first group's grid is the kinds; tapping its first cell opens the product list.
        GridView kinds = (GridView) filters.getChildAt(0).findViewById(R.id.gv_filterparams);
        tap(kinds, 0);
        Activity list = next();
        assertEquals(ProductListShopActivity.class, list.getClass());
        waitFor(() -> shows(list, "莫代尔平角内裤"));
        ((EditText) list.findViewById(R.id.etSearch)).setText("背心");
        list.findViewById(R.id.iv_searchproduct).performClick();
        waitFor(() -> names(list).equals(Arrays.asList("男士棉质背心")));
    }

    @Test
    public void aSearchFindsProductsAndIsRemembered() {
        Activity cat = start(intent(CategoryActivity.class).putExtra("currentpage", 8));
        cat.findViewById(R.id.etSearch).performClick();
        Activity search = next();
        ViewGroup hot = (ViewGroup) search.findViewById(R.id.yh_hotsearchview);
        assertEquals("[文胸, 睡衣, 内裤, 运动]", texts(hot).toString());
        // No recent group shows before any search has been made in this test.
        assertFalse(search.findViewById(R.id.rl_recentgroup).isShown());
        ((EditText) search.findViewById(R.id.etSearch)).setText("睡");
        search.findViewById(R.id.iv_searchproduct).performClick();
        Activity list = next();
        waitFor(() -> shows(list, "珊瑚绒长袖睡衣套装"));
        assertTrue(shows(list, "真丝睡袍"));
        assertFalse(shows(list, "云朵无钢圈文胸"));

        // A fresh search page lists "睡" as recent, so the term outlived the earlier screen;
        // clearing it hides the group again.
        Activity again = start(intent(SearchPageActivity.class));
        assertEquals("[睡]", texts(again.findViewById(R.id.yh_recentlyview)).toString());
        again.findViewById(R.id.iv_deleterecent).performClick();
        assertFalse(again.findViewById(R.id.rl_recentgroup).isShown());

        hot = (ViewGroup) again.findViewById(R.id.yh_hotsearchview);
        // Tapping the first hot term searches for it: bras appear and the robe found earlier does
        // not.
        hot.getChildAt(0).performClick();
        Activity bras = next();
        waitFor(() -> shows(bras, "蕾丝聚拢文胸"));
        assertFalse(shows(bras, "真丝睡袍"));
    }

    /** The product names a list screen shows, in order. */
    static List<String> names(Activity list) {
        List<String> out = new ArrayList<String>();
        // Keeps the grid's texts in order but drops any that start with ¥, so price lines fall out
        // while other text stays; ["蕾丝聚拢文胸", "¥99"] gives ["蕾丝聚拢文胸"].
        for (String t : texts(list.findViewById(R.id.gvLists))) {
            if (!t.startsWith("¥")) {
                out.add(t);
            }
        }
        return out;
    }

    @Test
    public void aListIsSortedByPriceAndFiltered() {
        // Opens the list directly with the extras this screen reads.
        Activity list = start(intent(ProductListShopActivity.class).putExtra("params", "t,1").putExtra("title", "女士内衣"));
        waitFor(() -> names(list).size() > 0);
        // Price sorting toggles: the first tap puts 蕾丝聚拢文胸 first and the second tap reverses the
        // order so 纯棉中腰内裤 leads.
        list.findViewById(R.id.rlPrice).performClick();
        waitFor(() -> names(list).indexOf("蕾丝聚拢文胸") == 0);
        list.findViewById(R.id.rlPrice).performClick();
        waitFor(() -> names(list).indexOf("纯棉中腰内裤") == 0);

        list.findViewById(R.id.btn_filter).performClick();
        // The filter screen is started for a result; the test starts that intent itself and later
        // passes the result back.
        ShadowActivity.IntentForResult asked = shadowOf(list).getNextStartedActivityForResult();
        Activity filter = start(asked.intent);
        ViewGroup groups = (ViewGroup) filter.findViewById(R.id.ll_filter_body);
        assertEquals("品牌", ((TextView) groups.getChildAt(0).findViewById(R.id.tv_namelabel)).getText().toString());
        // Picks the first brand and confirms the group, which adds a "晨光 ×" chip to the selected
        // row.
        tap((GridView) groups.getChildAt(0).findViewById(R.id.gv_params), 0);
        groups.getChildAt(0).findViewById(R.id.iv_filter_itemsure).performClick();
        waitFor(() -> texts(filter.findViewById(R.id.gv_filterselected)).contains("晨光 ×"));
        filter.findViewById(R.id.iv_filter_sure).performClick();
        shadowOf(list).receiveResult(asked.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        // The filtered list keeps the reversed price order: two names, cotton briefs first.
        waitFor(() -> names(list).equals(Arrays.asList("纯棉中腰内裤", "云朵无钢圈文胸")));
        assertTrue(shows(list, "筛选结果"));
    }

    @Test
    public void aSearchWithoutHitsSaysSoAndCloses() {
        Activity search = start(intent(SearchPageActivity.class));
        ((EditText) search.findViewById(R.id.etSearch)).setText("羽绒服");
        search.findViewById(R.id.iv_searchproduct).performClick();
        Activity list = next();
        // A search with no hits puts a dialog over the list screen, and its OK button closes that
        // list.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog none = ShadowDialog.getLatestDialog();
        assertEquals("暂无产品， 敬请期待", ((TextView) none.findViewById(R.id.tv_hintcontent)).getText().toString());
        none.findViewById(R.id.btnDialogOk).performClick();
        assertTrue(list.isFinishing());
    }
}
