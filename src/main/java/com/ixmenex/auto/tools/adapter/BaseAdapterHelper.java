/*
 * Wraps one list row. QuickAdapter calls get for each position, which either inflates a new row or
 * reuses the helper stored in a recycled row's tag; convert then binds data through the set
 * methods. Child views that have been found are cached per id in a SparseArray, so repeated binds
 * skip findViewById. Every setter returns the helper, so calls can be chained.
 */
package com.ixmenex.auto.tools.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * QuickAdapter 的行帮手：缓存行内按 id 找到的控件，提供常用的绑定方法。
 */
public class BaseAdapterHelper {

    private final SparseArray<View> views;

    private final View convertView;

    private final ViewGroup parent;

    private int position;

    private BaseAdapterHelper(Context context, ViewGroup parent, int layoutId, int position) {
        this.views = new SparseArray<View>();
        this.parent = parent;
        this.position = position;
        // With attachToRoot false, the parent supplies the layout params while the adapter view
        // itself adds the row.
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get recognises this row when the list recycles it.
        convertView.setTag(this);
    }

    static BaseAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A missing row, or one tagged by something else, gets a fresh helper. layoutId is used
        // only here, so a recycled row keeps the layout it was first inflated with.
        if (convertView == null || !(convertView.getTag() instanceof BaseAdapterHelper)) {
            return new BaseAdapterHelper(context, parent, layoutId, position);
        }
        BaseAdapterHelper existingHelper = (BaseAdapterHelper) convertView.getTag();
        // The same row now shows another item, so the stored position must follow it.
        existingHelper.position = position;
        return existingHelper;
    }

    /** 行所在的列表（网格）控件 */
    public ViewGroup getParentView() {
        return parent;
    }

    /** 整行的控件 */
    public View getView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            // An id not found in the row is stored as null and looked up again on the next call.
            views.put(viewId, view);
        }
        return (T) view;
    }

    public int getPosition() {
        return position;
    }

    public BaseAdapterHelper setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseAdapterHelper setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public BaseAdapterHelper setBackgroundColor(int viewId, int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    public BaseAdapterHelper setBackgroundRes(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseAdapterHelper setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    /** true 显示，false 隐藏（GONE） */
    public BaseAdapterHelper setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseAdapterHelper setTag(int viewId, Object tag) {
        View view = getView(viewId);
        view.setTag(tag);
        return this;
    }

    public BaseAdapterHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }
}
