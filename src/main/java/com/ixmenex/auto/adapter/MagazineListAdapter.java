/*
 * Fills a list view with magazine entries, one Magazineinfo per row, each showing a preview image,
 * a title and a synopsis. getView reuses rows through the ViewHolder kept in each view's tag and
 * loads the preview through the shared ImageLoader. The row count comes straight from the list's
 * size.
 */
package com.ixmenex.auto.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.Magazine.Magazineinfo;
import com.ixmenex.auto.tools.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MagazineListAdapter extends BaseAdapter {

	public Context context;

	public List<Magazineinfo> magazineinfoList;

	Magazineinfo magazineInfo;

	LayoutInflater inflater;
	protected ImageLoader imageLoader;
	DisplayImageOptions options;

	public MagazineListAdapter(Context context,
			List<Magazineinfo> magazineinfoList) {
		this.context = context;
		this.magazineinfoList = magazineinfoList;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
		// Images are cached in memory and on disc and decoded as RGB_565; no loading picture is
		// set, so a row shows nothing until its image arrives.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return magazineinfoList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the Magazineinfo at it.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	ViewHolder holder;

	static class ViewHolder {
		ImageView ivMagazinePre;
		TextView tvTitleText;
		TextView tvSynopsisText;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.magazine_item, null);
			holder = new ViewHolder();
			holder.ivMagazinePre = (ImageView) view
					.findViewById(R.id.ivMagazinePre);
			holder.tvTitleText = (TextView) view
					.findViewById(R.id.tvTitleText);
			holder.tvSynopsisText = (TextView) view
					.findViewById(R.id.tvSynopsisText);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		if (magazineinfoList != null && magazineinfoList.size() > 0) {
			magazineInfo = magazineinfoList.get(position);
			if (magazineInfo.title_text != null) {
				holder.tvTitleText.setText(magazineInfo.title_text);
			}
			if (magazineInfo.synopsis_text != null) {
				holder.tvSynopsisText.setText(magazineInfo.synopsis_text);
			}
			// A null or empty simg_path cancels any load still pending for this recycled ImageView
			// and clears it. An earlier row's image therefore neither stays on screen nor arrives
			// late.
			if (magazineInfo.simg_path != null && !"".equals(magazineInfo.simg_path)) {
				imageLoader.displayImage(Tools.dealImageUrl(magazineInfo.simg_path, 62, 62),
						holder.ivMagazinePre, options);
			} else {
				imageLoader.cancelDisplayTask(holder.ivMagazinePre);
				holder.ivMagazinePre.setImageDrawable(null);
			}

		}
		return view;
	}

}
