/*
 * Stand-in for zhpan BannerViewPager's BaseBannerAdapter (com.zhpan.bannerview, not served): makes
 * each page from the layout getLayoutId names and lets bindData fill it.
 */
package com.zhpan.bannerview;

import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class BaseBannerAdapter<T> {

    public abstract int getLayoutId(int viewType);

    protected abstract void bindData(BaseViewHolder<T> holder, T data, int position, int pageSize);

    BaseViewHolder<T> createPage(ViewGroup parent, T data, int position, int pageSize) {
        BaseViewHolder<T> holder = new BaseViewHolder<T>(
                LayoutInflater.from(parent.getContext()).inflate(getLayoutId(0), parent, false));
        bindData(holder, data, position, pageSize);
        return holder;
    }
}
