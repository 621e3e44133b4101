/*
 * Lists the items of a suit, each with picture and name, plus either a tappable color/size row
 * (when the item has products) or a sold-out label. Tapping the row opens a dialog with a color
 * grid and a size grid. Choices are stored on the SuitList object itself in currentColor,
 * currentSize and currentProduct. Each tap asks the SuitDetailActivity (getSizeList/getColorList)
 * to recompute the other list, then reloads that grid. Confirming builds a text label, saves it in
 * confirmedLabels keyed by the item and writes it to the row, so getView can restore it after the
 * row view is recycled.
 */
package com.ixmenex.auto.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.aportraitactivity.SuitDetailActivity;
import com.ixmenex.auto.bean.SuitinfoBean;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.adapter.BaseAdapterHelper;
import com.ixmenex.auto.tools.adapter.QuickAdapter;
import com.ixmenex.auto.view.MyGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuitDetailAdapter extends BaseAdapter {
    LayoutInflater inflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    List<SuitinfoBean.SuitList> suitlist;
    SuitDetailActivity suitDetailActivity ;
    private int colorlistposition ;
    private int sizelistposition;
    /**
     * Confirmed color/size text per suit item; getView shows the stored text, or the layout's
     * default label text when an item has none yet.
     */
    private final Map<SuitinfoBean.SuitList, String> confirmedLabels = new HashMap<SuitinfoBean.SuitList, String>();
    public SuitDetailAdapter(Context context, List<SuitinfoBean.SuitList> goodslist ) {
        super();
        // The cast throws ClassCastException unless the context is a SuitDetailActivity, which the
        // dialog and list-refresh calls below depend on.
        this.suitDetailActivity = (SuitDetailActivity) context;
        this.suitlist = goodslist;
        inflater= LayoutInflater.from(context);
        imageLoader=ImageLoader.getInstance();
        // Used for product pictures, with a placeholder while loading; options1 below is used for
        // color swatches and also shows the placeholder when loading fails.
        options=new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.pic_default_product_list_03)
                .build();
        options1=new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.pic_default_product_list)
                .showImageOnFail(R.drawable.pic_default_product_list)
                .build();

    }

    @Override
    public int getCount() {
        // Needs a non-null list; getView's null check does not cover this call.
        return suitlist.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the bean; callers read items from suitlist
        // directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Swatch image options, assigned in the constructor.
     */
    private final DisplayImageOptions options1;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        suitDetailActivity.getResources().getDisplayMetrics();
        if(convertView==null)
        {
            holder=new ViewHolder();
            convertView=inflater.inflate(R.layout.suitdetail_item, null);
            holder.ivGiftPic=(ImageView) convertView.findViewById(R.id.ivGiftPic);
            holder.tvGoodname=(TextView) convertView.findViewById(R.id.tvGoodname);
            holder.tvSoldOut=(TextView) convertView.findViewById(R.id.tvSoldOut);
            holder.llChoice=(LinearLayout) convertView.findViewById(R.id.llChoice);
            holder.ll_colorandsize= (RelativeLayout) convertView.findViewById(R.id.ll_colorandsize);
            holder.tv_colorandsizelabel= (TextView) convertView.findViewById(R.id.tv_colorandsizelabel);
            // Keeps the label's default text from the layout so a recycled row with no confirmed
            // choice can be reset to it.
            holder.tv_colorandsizelabel.setTag(holder.tv_colorandsizelabel.getText());
            convertView.setTag(holder);
        }
        else
        {
            holder=(ViewHolder) convertView.getTag();
        }
        if (suitlist != null) {
            SuitinfoBean.SuitList suit=suitlist.get(position);
            // A null pic is not equal to "" and so goes to the load branch; an empty pic cancels
            // any pending load so an earlier request for a recycled view cannot overwrite the
            // default image.
            if(!"".equals(suit.pic))
            {
                holder.ivGiftPic.setTag(suit.pic);
                imageLoader.displayImage(suit.pic, holder.ivGiftPic, options);
            }
            else
            {
                imageLoader.cancelDisplayTask(holder.ivGiftPic);
                holder.ivGiftPic.setImageResource(R.drawable.pic_default_product_list_03);
            }
            if(!"".equals(suit.name))
            {
                holder.tvGoodname.setText(suit.name);
            }
            else
            {
                holder.tvGoodname.setText("");
            }
            // suit.products must be non-null; an empty list marks the item as sold out and hides
            // the choice row.
            if(suit.products.size()!=0)
            {
                holder.llChoice.setVisibility(View.VISIBLE);
                holder.tvSoldOut.setVisibility(View.GONE);
                // The position tag lets the one shared listener find which item was tapped.
                holder.ll_colorandsize.setTag(position);
                holder.ll_colorandsize.setOnClickListener(buttonListener);
                String label = confirmedLabels.get(suit);
                // Example: an item confirmed as "Red/XL" shows that text; any other item falls
                // back to the default text saved at view creation.
                holder.tv_colorandsizelabel.setText(label != null ? label : (CharSequence) holder.tv_colorandsizelabel.getTag());
            }
            else
            {
                holder.llChoice.setVisibility(View.GONE);
                holder.tvSoldOut.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    public class ViewHolder
    {
        ImageView ivGiftPic;
        TextView tvGoodname;
        TextView tvSoldOut;
        LinearLayout llChoice;
        public TextView tv_colorandsizelabel ;
        public RelativeLayout ll_colorandsize ;
    }
    /**
     * Single listener shared by every row; its suit field is overwritten on each click.
     */
    View.OnClickListener buttonListener = new View.OnClickListener(){
        SuitinfoBean.SuitList suit;

        @Override
        public void onClick(View v) {
            // Unboxes the Integer position set on the row in getView.
            int position = (int) v.getTag();
            suit = suitlist.get(position);
            switch (v.getId()) {
                case R.id.ll_colorandsize:
                    TextView textView = (TextView) v.findViewById(R.id.tv_colorandsizelabel);
                    popColorSizeAndNumPicker(textView,suit);
                    break;
            }
        }
    };
    /**
     * Builds and shows the picker dialog for one item. Its order is: name and picture, placeholder
     * selections, one color row, the size grid, then the button listeners. The color grid is given
     * the size grid so it can reload it, and the size grid finds the color grid through the view
     * tree. Both grids write their choices into the same suit object that the confirm button
     * checks.
     */
    private void popColorSizeAndNumPicker(final TextView tv_colorandsizelabel,final SuitinfoBean.SuitList suit) {
        // 初始化弹窗的view
        View dialog_view = suitDetailActivity.getLayoutInflater().inflate(
                R.layout.dialog_colorsizeandnum_suit_layout, null);
        ImageView iv_cas_close = (ImageView) dialog_view.findViewById(R.id.iv_cas_close);
        ImageView iv_cas_productimg = (ImageView) dialog_view.findViewById(R.id.iv_cas_productimg);
        TextView iv_cas_productname = (TextView) dialog_view.findViewById(R.id.iv_cas_productname);
        LinearLayout ll_cas_colorgroup = (LinearLayout) dialog_view.findViewById(R.id.ll_cas_colorgroup);
        LinearLayout ll_cas_sizegroup = (LinearLayout) dialog_view.findViewById(R.id.ll_cas_sizegroup);
        MyGridView mgv_caz_size = (MyGridView) dialog_view.findViewById(R.id.mgv_caz_size);
        TextView tv_cas_sure = (TextView) dialog_view.findViewById(R.id.tv_cas_sure);

        iv_cas_productname.setText(suit.name);
        imageLoader.displayImage(suit.pic, iv_cas_productimg, options);

        // Placeholders mean later checks test product_id on these objects rather than null.
        if(suit.currentProduct == null)
            suit.currentProduct = new SuitinfoBean.Spec_values();

        if(suit.currentColor == null)
            suit.currentColor = new SuitinfoBean.Spec_values();

        if(suit.colorValues != null && suit.colorValues.size() >0) {//动态加载颜色布局
            ll_cas_colorgroup.setVisibility(View.VISIBLE);
            // The loop runs once, so the color group holds exactly one row; showSizeGroup relies
            // on that single child to find the color grid.
            for (int i = 0; i < 1; i++) {
                LinearLayout linearLayout = (LinearLayout) suitDetailActivity.getLayoutInflater().inflate(R.layout.color_select_item, null);
                LinearLayout ll_colornumlabel = (LinearLayout) linearLayout.findViewById(R.id.ll_colornumlabel);
                MyGridView mgv_caz_color = (MyGridView) linearLayout.findViewById(R.id.mgv_caz_color);
                mgv_caz_color.setTag(i);
                ll_colornumlabel.setVisibility(View.GONE);
                // The size grid's adapter is not set yet, but it is set before the dialog is
                // shown, so a color tap can reach it; a color tap only uses it when sizeValues is
                // non-empty.
                showColorGroup(suit,mgv_caz_color,mgv_caz_size,iv_cas_productimg);
                ll_cas_colorgroup.addView(linearLayout);
            }
        }else{
            ll_cas_colorgroup.setVisibility(View.GONE);
        }

        if (suit.sizeValues != null && suit.sizeValues.size() > 0) {
            ll_cas_sizegroup.setVisibility(View.VISIBLE);
            showSizeGroup(suit,mgv_caz_size,ll_cas_colorgroup);
        }else {
            ll_cas_sizegroup.setVisibility(View.GONE);
        }


        final Dialog dialog = suitDetailActivity.getNomalDialog(dialog_view);
        dialog.show();

        tv_cas_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation before accepting; each failed check shows a toast asking the user to
                // choose a color or size first and leaves the dialog open.
                if (suit.currentProduct == null) {
                    Toast.makeText(suitDetailActivity, "请先选择颜色或尺码", Toast.LENGTH_SHORT).show();
                    return;
                }

                // A color is required only when the item has color values; the placeholder color
                // from above passes only once its product_id is set.
                if (suit.colorValues != null && suit.colorValues.size() > 0) {
                    if (suit.currentColor != null && suit.currentColor.product_id != null) {
                    } else {
                        Toast.makeText(suitDetailActivity, "请先选择颜色或尺码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                if (suit.sizeValues != null && suit.sizeValues.size() > 0) {
                    if (suit.currentSize != null && suit.currentSize.product_id != null) {
                    } else {
                        Toast.makeText(suitDetailActivity, "请先选择颜色或尺码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // Label rules: color alias plus "/" plus the size alias, or the size value when
                // the alias is empty; color alone; or size alone. Example: color alias "Red",
                // empty size alias, size value "XL" gives "Red/XL".
                String curName = "";
                if(suit.currentColor != null && suit.currentColor.product_id != null){
                    if(suit.currentSize != null){
                        if(!TextUtils.isEmpty(suit.currentSize.spec_alias)){
                            curName = suit.currentColor.spec_alias+"/"+suit.currentSize.spec_alias ;
                        }else{
                            curName = suit.currentColor.spec_alias+"/"+suit.currentSize.spec_value ;
                        }
                    }else{
                        curName = suit.currentColor.spec_alias ;
                    }
                }else if(suit.currentSize != null){
                    curName = !TextUtils.isEmpty(suit.currentSize.spec_alias) ? suit.currentSize.spec_alias : suit.currentSize.spec_value ;
                }
                // Stored before updating the row, so the label survives when the list redraws or
                // recycles this row.
                confirmedLabels.put(suit, curName);
                tv_colorandsizelabel.setText(curName);
                dialog.cancel();
            }
        });
        iv_cas_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

    }

    /**
     * The swatch adapter marks the chosen color by object identity with suit.currentColor. A tap
     * shows that color's rela_imgurl as the main picture and redraws the swatches. If the item has
     * sizes, the activity recomputes suit.sizeValues for the color and the size grid reloads.
     * currentProduct moves to the color only when a size is already chosen, or when the item has
     * no sizes at all.
     */
    private void showColorGroup(final SuitinfoBean.SuitList suit, MyGridView mgv_caz_color,final MyGridView mgv_caz_size,final ImageView iv_cas_productimg) {
        mgv_caz_color.setAdapter(new QuickAdapter<SuitinfoBean.Spec_values>(suitDetailActivity, R.layout.product_color_itemview, suit.colorValues) {
            @Override
            protected void convert(BaseAdapterHelper holder, SuitinfoBean.Spec_values item) {

                // Identity comparison, so the mark shows only when currentColor is the same
                // instance that is in the adapter's list.
                if(item == suit.currentColor){
                    holder.setVisible(R.id.iv_colorlabel_select,true);
                }else{
                    holder.setVisible(R.id.iv_colorlabel_select,false);
                }
                ImageView imageView = holder.getView(R.id.iv_colorlabel);
                imageLoader.displayImage(item.imgurl, imageView, options1);
            }
        });
        mgv_caz_color.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                suit.currentColor = suit.colorValues.get(position);
                imageLoader.displayImage(suit.currentColor.rela_imgurl, iv_cas_productimg, options);//展示商品图片
                ((QuickAdapter) parent.getAdapter()).notifyDataSetChanged();
                if (suit.sizeValues != null && suit.sizeValues.size() > 0) {
                    if(suit.currentSize != null){
                        // With a size already chosen, the color tap becomes the current product;
                        // without one, currentProduct keeps its earlier value.
                        suit.currentProduct = suit.currentColor;
                    }
                    suitDetailActivity.getSizeList(suit, suit.currentColor);
                    ((QuickAdapter) mgv_caz_size.getAdapter()).replaceAll(suit.sizeValues);
                    ((QuickAdapter) mgv_caz_size.getAdapter()).notifyDataSetChanged();

                } else {
                    suit.currentProduct = suit.currentColor;
                }
            }
        });
    }

    /**
     * Mirrors showColorGroup for sizes: a tap records currentSize, redraws the grid, asks the
     * activity to recompute suit.colorValues for that size and reloads the color grid. When the
     * item has no colors, the size alone becomes the product.
     */
    private void showSizeGroup(final SuitinfoBean.SuitList suit,final MyGridView mgv_caz_size,final LinearLayout ll_cas_colorgroup) {
        mgv_caz_size.setAdapter(new QuickAdapter<SuitinfoBean.Spec_values>(suitDetailActivity, R.layout.product_size_itemview, suit.sizeValues) {
            @Override
            protected void convert(BaseAdapterHelper holder, SuitinfoBean.Spec_values item) {

                // Chosen size gets the selected drawable; the others get a flat light background,
                // which must be reset because rows are reused.
                if(item == suit.currentSize){
                    holder.setBackgroundRes(R.id.tv_sizelabel,R.drawable.size_select);
                }else{
                    holder.setBackgroundColor(R.id.tv_sizelabel, Color.parseColor("#f9f9f9"));
                }
                holder.setText(R.id.tv_sizelabel,item.spec_value);
            }
        });
        mgv_caz_size.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Taps are ignored while no current product object exists.
                if (suit.currentProduct == null) {
                    return;
                }

                suit.currentSize =suit.sizeValues.get(position);
                ((QuickAdapter) parent.getAdapter()).notifyDataSetChanged();
                if (suit.colorValues != null && suit.colorValues.size() > 0) {
                    suitDetailActivity.getColorList(suit, suit.currentSize);
                    if(suit.currentColor != null){
                        // currentColor is non-null after the dialog's placeholder step, so here
                        // the size normally becomes the current product.
                        suit.currentProduct = suit.currentSize;
                    }
                    // Walks two levels up from the size grid to a view that contains
                    // ll_cas_colorgroup, so this depends on how the dialog layout nests these
                    // views.
                    View view1 = (View) parent.getParent().getParent(); ;
                    final LinearLayout first_ll_cas_colorgroup = (LinearLayout) view1.findViewById(R.id.ll_cas_colorgroup);
                    // Refreshes only when the group holds the single row added in
                    // popColorSizeAndNumPicker.
                    if(first_ll_cas_colorgroup.getChildCount() == 1){
                        LinearLayout linearLayout = (LinearLayout) first_ll_cas_colorgroup.getChildAt(0) ;
                        MyGridView mgv_caz_color = (MyGridView) linearLayout.findViewById(R.id.mgv_caz_color);
                        ((QuickAdapter) mgv_caz_color.getAdapter()).replaceAll(suit.colorValues);
                        ((QuickAdapter) mgv_caz_color.getAdapter()).notifyDataSetChanged();
                    }

                } else {
                    suit.currentProduct = suit.currentSize;
                }
            }
        });
    }

}
