/*
 * Feeds a list view with favorite magazine rows: each row shows a cover image sized from the
 * screen width, an optional title block and, in edit mode, a clear button that posts a delete
 * request for that magazine. getView reuses row views through a ViewHolder stored as the view's
 * tag, and requestdelFavorite hands the request to a DataRequestTask bound to the owning activity.
 * isEdit is read only while a row is bound, so a setEdit change shows only after rows are rebound.
 */
package com.dordavik.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.MyFavoriteMagazineBean;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.DeleteFavoriteParser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

public class FavoriteMagazineAdapter extends BaseAdapter{
	
	/**
	 * Shared across getView calls and only meaningful for the row currently being bound.
	 */
	private ViewHolder holder;
	private LayoutInflater inflater;
	private List<MyFavoriteMagazineBean.Favorite_Magazine> magazinelist;
	private BaseActivity mActivity;
	private int width,height;
	private android.view.ViewGroup.LayoutParams layoutParams;	
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private DataRequestTask mRequestTask;//accept data
	private boolean isEdit=false;

	public boolean isEdit() {
		return isEdit;
	}

	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

	public FavoriteMagazineAdapter(BaseActivity context,List<MyFavoriteMagazineBean.Favorite_Magazine> magazinelist){
		mActivity = context;
		this.magazinelist = magazinelist;
		inflater = LayoutInflater.from(context);
		width = Constant.screenWidth;
		// Integer math keeps a 320:326 aspect, e.g. width 720 gives 234720 / 320 = 733 after
		// truncation.
		height = width*326/320;
		options = new DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .cacheOnDisc(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .showImageOnLoading(R.drawable.pic_default_mall_banner)
        .build();
	}
	@Override
	public int getCount() {
		return magazinelist.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the bean from magazinelist.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			
			convertView = inflater.inflate(R.layout.favoritemagazine_item, null);
			holder = new ViewHolder();
			holder.btn_clear = (Button) convertView.findViewById(R.id.btn_clear);
			holder.iv_magazineB = (ImageView) convertView.findViewById(R.id.iv_magazineB);
			// Size is set once when the row is inflated; recycled rows keep it.
			holder.iv_magazineB.getLayoutParams().width = width;//求宽度
			holder.iv_magazineB.getLayoutParams().height = height;
			holder.tv_magazinetitle = (TextView) convertView.findViewById(R.id.tv_magazinetitle);
			holder.tv_magazinesubtitle = (TextView) convertView.findViewById(R.id.tv_magazinesubtitle);
			holder.ll_showbottom = (LinearLayout) convertView.findViewById(R.id.ll_showbottom);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		MyFavoriteMagazineBean.Favorite_Magazine magazine = magazinelist.get(position);
		
		if(isEdit){
			holder.btn_clear.setVisibility(View.VISIBLE);
			// The click listener reads this tag to find the entry, since the row view may be
			// reused for another position.
			holder.btn_clear.setTag(position);
		}else{
			holder.btn_clear.setVisibility(View.GONE);
		}
		// A new listener replaces the old one on every bind and looks up the bean only at click
		// time.
		holder.btn_clear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Integer myposition = (Integer)v.getTag();
				MyFavoriteMagazineBean.Favorite_Magazine magazine = magazinelist.get(myposition);
				requestdelFavorite(magazine.magazine_id);
			}
		});
		
		imageLoader.displayImage(magazine.pic,holder.iv_magazineB, options);
		// A null or empty title hides the whole bottom block, subtitle included.
		if(magazine.title==null||"".equals(magazine.title)){
			holder.ll_showbottom.setVisibility(View.GONE);
		}else{
			holder.ll_showbottom.setVisibility(View.VISIBLE);
			holder.tv_magazinetitle.setText(magazine.title);
			holder.tv_magazinesubtitle.setText(magazine.subtitle);
		}
		return convertView;
	}
	
	//del Favorite
	private void requestdelFavorite(String magazineid){	
		HashMap<String, String> params = new HashMap<String, String>();	
		// The magazine id travels under the productid key, with type fixed to magazine.
		params.put("productid", magazineid);
		params.put("type", "magazine");
		mRequestTask = new DataRequestTask(mActivity);
		// A new task is created per delete, and its response is parsed by DeleteFavoriteParser;
		// nothing here removes the entry from magazinelist.
		mRequestTask.execute(4,
				AbstractNetworkWrapper.HTTP_TYPE_POST,
				DeleteFavoriteParser.class, params, HttpType.FAVORITEDEL);
	}
	
	/**
	 * Holds a row's child views so getView avoids repeated findViewById calls.
	 */
	static class ViewHolder {
		public Button btn_clear;
		public ImageView iv_magazineB;
		public TextView tv_magazinetitle,tv_magazinesubtitle;
		public LinearLayout ll_showbottom;
	}

}
