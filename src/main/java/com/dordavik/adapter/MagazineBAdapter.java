/*
 * Shows magazine entries, each a full-width picture with an optional title strip and arrow,
 * inflated from magazineb_item. getView builds and sizes a cell only when no recycled view is
 * supplied, keeping its child views in a ViewHolder set as the tag. On every call it loads
 * img_file_path through the shared Universal Image Loader and toggles the title strip. The
 * inflater is created in the constructor and must exist before the first getView.
 */
package com.dordavik.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.MagazineListGroup;
import com.ixmenex.auto.constants.Constant;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MagazineBAdapter extends BaseAdapter {
	private BaseActivity mActivity;
	private List<MagazineListGroup.Magazine> magazinelist;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private int width;
	private int height;

	public MagazineBAdapter(BaseActivity mActivity, List<MagazineListGroup.Magazine> magazinelist) {
		this.mActivity = mActivity;
		this.magazinelist = magazinelist;
		inflater = LayoutInflater.from(mActivity);

		width = Constant.screenWidth;
		// With screenWidth 1080 this is 1080 * 326 / 320, truncated to 1100; these values are
		// written into the picture's params only when a cell is created.
		height = width * 326 / 320;

		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.pic_default_mall_banner).build();
	}

	@Override
	public int getCount() {
		return magazinelist.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.magazineb_item, null);

			holder = new ViewHolder();

			holder.iv_magazineB = (ImageView) convertView
					.findViewById(R.id.iv_magazineB);

			holder.iv_magazineB.getLayoutParams().width = width;
			holder.iv_magazineB.getLayoutParams().height = height;

			holder.tv_magazinetitle = (TextView) convertView
					.findViewById(R.id.tv_magazinetitle);
			holder.tv_magazinesubtitle = (TextView) convertView
					.findViewById(R.id.tv_magazinesubtitle);
			holder.ll_showbottom = (LinearLayout) convertView
					.findViewById(R.id.ll_showbottom);
			holder.iv_goarrow = (ImageView) convertView
					.findViewById(R.id.iv_goarrow);
			
			// The cast requires the picture's parent in magazineb_item to be a RelativeLayout. lp
			// is the same params object set just above, so these values replace that width and
			// height. At 1080 wide the height becomes 1080 * 569 / 558, truncated to 1101.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.iv_magazineB.getLayoutParams();
			
			lp.width = Constant.screenWidth;
			lp.height = Constant.screenWidth*569/558;
			

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MagazineListGroup.Magazine magazine = magazinelist.get(position);
		imageLoader.displayImage(magazine.img_file_path, holder.iv_magazineB,
				options);
		// A null or empty title hides both the bottom strip and the arrow. Otherwise both are set
		// back to VISIBLE, since a recycled cell may have them hidden.
		if (magazine.title != null && !"".equals(magazine.title)) {
			holder.iv_goarrow.setVisibility(View.VISIBLE);
			holder.ll_showbottom.setVisibility(View.VISIBLE);
			holder.tv_magazinetitle.setText(magazine.title);
			holder.tv_magazinesubtitle.setText(magazine.subtitle);
		} else {
			holder.ll_showbottom.setVisibility(View.GONE);
			holder.iv_goarrow.setVisibility(View.GONE);
		}

		return convertView;
	}

	private ViewHolder holder;
	private LayoutInflater inflater;

	static class ViewHolder {
		public ImageView iv_magazineB;
		public TextView tv_magazinetitle;
		public TextView tv_magazinesubtitle;
		public LinearLayout ll_showbottom;
		public ImageView iv_goarrow;
	}
}
