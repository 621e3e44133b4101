/*
 * Shifts data rows down by one when a header view is set. The item count, the view type and the
 * index passed to onBind all allow for that extra row 0, and in a GridLayoutManager the header
 * spans every column. The header is never bound, so subclasses only build and bind data rows.
 */
package com.ixmenex.auto.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 可带头部的 RecyclerView 适配器：头部占第 0 行（网格中占满一行），其后是数据行。
 * 子类在 onCreate 中建数据行的 Holder，在 onBind 中按数据下标绑定。
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public static final int TYPE_HEADER = 0;
	public static final int TYPE_NORMAL = 1;

	private List<T> mDatas = new ArrayList<T>();

	private View mHeaderView;

	public void setHeaderView(View headerView) {
		mHeaderView = headerView;
		notifyItemInserted(0);
	}

	/** 换成新的数据并刷新 */
	public void updateDatas(List<T> datas) {
		mDatas.clear();
		// Copies the rows into the adapter's own list, so later changes to the caller's list are
		// not shown until the next update.
		mDatas.addAll(datas);
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		if (mHeaderView != null && position == 0) {
			return TYPE_HEADER;
		}
		return TYPE_NORMAL;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The header holder wraps the single header view that was set.
		if (mHeaderView != null && viewType == TYPE_HEADER) {
			return new Holder(mHeaderView);
		}
		return onCreate(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		if (getItemViewType(position) == TYPE_HEADER) {
			return;
		}
		// For example, with a header, adapter position 3 is data index 2.
		int pos = mHeaderView == null ? position : position - 1;
		onBind(viewHolder, pos, mDatas.get(pos));
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
		// The span lookup is installed only if a grid manager is already set when the adapter is
		// attached.
		if (manager instanceof GridLayoutManager) {
			final GridLayoutManager gridManager = (GridLayoutManager) manager;
			gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int position) {
					// A header row takes every column; each data row takes one.
					return getItemViewType(position) == TYPE_HEADER ? gridManager.getSpanCount() : 1;
				}
			});
		}
	}

	@Override
	public int getItemCount() {
		return mHeaderView == null ? mDatas.size() : mDatas.size() + 1;
	}

	public abstract RecyclerView.ViewHolder onCreate(ViewGroup parent, final int viewType);

	public abstract void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, T data);

	public static class Holder extends RecyclerView.ViewHolder {
		public Holder(View itemView) {
			super(itemView);
		}
	}
}
