/*
 * Shows four web pages in a swipeable ViewPager, each page a WebViewFragment given its address
 * under the "url" argument. createLinearBody supplies the pager view, and process builds the
 * fragments and adapter after super.process. The activity also implements CordovaInterface and
 * hands out a cached thread pool; the other methods of that interface have empty bodies or return
 * null.
 */
package com.dordavik;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.SrycProductBean;
import com.dordavik.adapter.SrycProductListAdapter;
import com.dordavik.fragment.WebViewFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;

public class SrycPreShowActivity extends BaseActivity implements CordovaInterface {

    private View srycpreshow_body;
    private ViewPager viewpager;
    private SrycProductBean srycProductBean;
    public SrycProductListAdapter productListAdapter;
    DisplayImageOptions options;
    private ArrayList<Fragment> fragmentsList;
    private WebViewFragment fragment1;
    private WebViewFragment fragment2;
    private WebViewFragment fragment3;
    private WebViewFragment fragment4;

    @Override
    protected void initialize() {
        this.mHideInfoBar = true;
        this.mHideTitleBar = true;
        this.mHasTitle = true;
        this.mHasNavigateBar = true;
        this.footerstyle = 2;
        this.mShowBody = true;
        this.isShowLoadingPage = false;
        mIsTop = false;

    }

    @Override
    protected void requestNetData() {

    }

    @Override
    public void inflateContentViews(Object data) {

    }


    @Override
    protected void process(Bundle bundle) {
        super.process(bundle);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("私人衣橱");
        // InitViewPager uses viewpager, which createLinearBody assigns, so it must run after the
        // body is created.
        InitViewPager();

    }

    private void InitViewPager() {
        fragmentsList = new ArrayList<Fragment>();

        fragment1 = new WebViewFragment();
        fragment2 = new WebViewFragment();
        fragment3 = new WebViewFragment();
        fragment4 = new WebViewFragment();

        fragmentsList.add(fragment1);
        fragmentsList.add(fragment2);
        fragmentsList.add(fragment3);
        fragmentsList.add(fragment4);

        // Each fragment gets its page address as an argument before the adapter hands it to the
        // pager.
        Bundle url1 = new Bundle();
        url1.putString("url", "https://shop.example/wap/201532401.shtml");
        fragment1.setArguments(url1);

        Bundle url2 = new Bundle();
        url2.putString("url", "https://shop.example/wap/201532402.shtml");
        fragment2.setArguments(url2);

        Bundle url3 = new Bundle();
        url3.putString("url", "https://shop.example/wap/201532403.shtml");
        fragment3.setArguments(url3);

        Bundle url4 = new Bundle();
        url4.putString("url", "https://shop.example/wap/201532404.shtml");
        fragment4.setArguments(url4);

        // A limit of 5 with only four pages means every page stays attached once it has been
        // created, so the web views are not rebuilt while swiping.
        viewpager.setOffscreenPageLimit(5);
        viewpager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), fragmentsList));

        // Opens on the first of the four pages.
        viewpager.setCurrentItem(0);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected View createLinearBody() {
        srycpreshow_body = getLayoutInflater().inflate(R.layout.srycpreshow_body, null);
        viewpager = (ViewPager) srycpreshow_body.findViewById(R.id.viewpager);

        return srycpreshow_body;
    }

    /**
     * The cached pool creates threads on demand and reuses idle ones; the same instance is
     * returned on every getThreadPool call.
     */
    private final ExecutorService threadPool = Executors.newCachedThreadPool();

    @Override
    public ExecutorService getThreadPool() {
        return threadPool;
    }

    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {

    }

    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {

    }

    @Override
    public Object onMessage(String id, Object data) {
        return null;
    }

    @Override
    public Activity getActivity() {
        return null;
    }

    /**
     * Serves the fragments from the list by position; the count equals the list size, so positions
     * run from 0 to 3 here.
     */
    public class MyViewPagerAdapter extends FragmentPagerAdapter {

        private ArrayList<Fragment> fragments;

        public MyViewPagerAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragments) {
            super(fragmentManager);
            this.fragments = fragments;

        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance, which FragmentPagerAdapter requests only when that
            // page's fragment is not already held by the fragment manager.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

}
