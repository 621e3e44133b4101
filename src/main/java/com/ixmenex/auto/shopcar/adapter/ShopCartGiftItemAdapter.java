/*
 * Binds the gifts of one promotion group into rows, each with a select button, a spec text, a
 * pickup marker, an image and a name, and turns clicks on those rows into Handler messages whose
 * codes come from ShopCarNewActivity. gift_num and selected_num are fixed at construction. When
 * they are equal, the group's allowance is used up: unselected rows are drawn greyed, and clicks
 * on them send no add message. Each clickable view stores its row position as its tag, and the
 * shared click listener reads that tag back to find the GiftBean it sends as the message object.
 */
package com.ixmenex.auto.shopcar.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.shopcar.bean.ShopCartNew;
import com.ixmenex.auto.tools.Tools;
import com.ixmenex.auto.shopcar.ShopCarNewActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class ShopCartGiftItemAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    /**
     * How many gifts of this group may be picked; it is only ever compared for equality with
     * selected_num.
     */
    private final int gift_num;
    /**
     * How many gifts are picked, as given by the caller; it is final, so a changed selection needs
     * a new adapter to take effect here.
     */
    private final int selected_num;
    private List<ShopCartNew.GiftBean> gift_list;
    Handler handler;
    /**
     * The gift getView bound last; it is shared across rows, so the click listener looks its gift
     * up by tag instead of reading this field.
     */
    private ShopCartNew.GiftBean gift;
    ImageLoader imageLoader;
    DisplayImageOptions options;

    public ShopCartGiftItemAdapter(Context context, List<ShopCartNew.GiftBean> gift_list, int gift_num, int selected_num, Handler handler) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.gift_list = gift_list;
        this.gift_num = gift_num;
        this.selected_num = selected_num;
        this.handler = handler;

        imageLoader = ImageLoader.getInstance();
        // One option set serves every row: memory and disk caching, power-of-two downsampling,
        // RGB_565 bitmaps, and the default product picture while loading.
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.pic_default_product_list_03)
                .build();
    }


    public List<ShopCartNew.GiftBean> getgift_list() {
        return gift_list;
    }

    /**
     * Refills the list in place, creating one if it was null; a null argument leaves the current
     * gifts untouched.
     */
    public void notifyData(List<ShopCartNew.GiftBean> list) {
        if (list == null)
            return;
        if (gift_list != null)
            gift_list.clear();
        else
            gift_list = new ArrayList<>();
        gift_list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (null != gift_list) {
            return gift_list.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the GiftBean.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up once per inflated row and kept in a holder stored as the row's tag;
        // recycled rows reuse it.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_subgift_shopcar, null);
            holder.rbtn_GiftsSelect = (RadioButton) convertView.findViewById(R.id.rbtn_GiftsSelect);
            holder.ll_colorandsizegroup = (LinearLayout) convertView.findViewById(R.id.ll_colorandsizegroup);
            holder.tv_ColorAndSize = (TextView) convertView.findViewById(R.id.tv_ColorAndSize);
            holder.tv_giftlabel = (TextView) convertView.findViewById(R.id.tv_giftlabel);
            holder.tv_ziti = (TextView) convertView.findViewById(R.id.tv_ziti);
            holder.tvGoodname = (TextView) convertView.findViewById(R.id.tvGoodname);
            holder.ivCartPic = (ImageView) convertView.findViewById(R.id.ivCartPic);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // With a null list nothing is bound, and a recycled row keeps its old content and
        // listeners.
        if (gift_list != null) {
            gift = gift_list.get(position);

            // A selected gift shows its spec_info; an unselected one shows a prompt to choose
            // colour and size.
            if (gift.selected) {
                holder.rbtn_GiftsSelect.setBackgroundResource(R.drawable.v5_sp_gx_select);
                holder.tv_ColorAndSize.setText(gift.spec_info);
            } else {
                holder.tv_ColorAndSize.setText("请选择颜色、尺码");
                // all allowed gifts already chosen: show the option greyed out
                if (gift_num == selected_num) {
                    holder.rbtn_GiftsSelect.setBackgroundResource(R.drawable.v5_sp_gx_gray_unselected);
                } else {
                    holder.rbtn_GiftsSelect.setBackgroundResource(R.drawable.v5_sp_all_normal);
                }
            }

            // Visibility is set in both branches so a recycled row never keeps the pickup marker
            // of another gift.
            if (gift.is_pickup) {
                holder.tv_ziti.setVisibility(View.VISIBLE);
            } else {
                holder.tv_ziti.setVisibility(View.GONE);
            }

            // An empty or null URL skips loading and shows the placeholder, so a recycled ImageView
            // doesn't keep the previous row's picture.
            if (!(gift.image_url == null || "".equals(gift.image_url))) {
                // The raw URL goes through Tools.dealImageUrl with 116 and 148, and the result is
                // what gets loaded.
                imageLoader.displayImage(Tools.dealImageUrl(gift.image_url, 116, 148), holder.ivCartPic, options);
            } else {
                // Cancels any pending load bound to this ImageView, so a late result for the row's
                // previous gift cannot replace the placeholder.
                imageLoader.cancelDisplayTask(holder.ivCartPic);
                holder.ivCartPic.setImageResource(R.drawable.pic_default_product_list_03);
            }
            holder.tvGoodname.setText(gift.goods_name);

            // Position tags are rewritten on every bind, so a recycled view reports the row it now
            // shows.
            holder.ll_colorandsizegroup.setTag(position);
            holder.ll_colorandsizegroup.setOnClickListener(btnClickListener);

            holder.rbtn_GiftsSelect.setTag(position);
            holder.rbtn_GiftsSelect.setOnClickListener(btnClickListener);


        }

        return convertView;
    }

    /**
     * Shared by both clickable views of every row; the clicked view's id picks the action, and its
     * tag picks the gift.
     */
    View.OnClickListener btnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag();
            ShopCartNew.GiftBean gift = gift_list.get(position);
            if (handler != null) {
                Message msg;
                switch (v.getId()) {
                    // On a selected gift, the spec area asks to change colour and size. On an
                    // unselected gift it adds the gift, unless selected_num equals gift_num, in
                    // which case nothing is sent.
                    case R.id.ll_colorandsizegroup:
                        if (gift.selected) {
                            msg = handler.obtainMessage();
                            msg.what = ShopCarNewActivity.CHANGEGIFTCOLORANDSIZE;
                            msg.obj = gift;
                            handler.sendMessage(msg);
                        } else if (gift_num != selected_num) {
                            addGift(gift);
                        }
                        break;
                    case R.id.rbtn_GiftsSelect:
                        // The button toggles: a selected gift is sent with the cancel code, and an
                        // unselected one is added.
                        if (gift.selected) {
                            msg = handler.obtainMessage();
                            msg.what = ShopCarNewActivity.CANCELGIFT;
                            msg.obj = gift;
                            handler.sendMessage(msg);
                        } else {
                            // selection limit reached, ignore the click
                            if (gift_num == selected_num) {
                                // Tracks the click here because the return skips the tracking call
                                // at the end.
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            } else {
                                addGift(gift);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

            // Analytics tracking runs even when no handler was given, so every click is recorded.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        }
    };

    /**
     * The listener calls this only after its handler check. The GiftBean itself is the message
     * object, carrying whatever ids the parent adapter stamped on it.
     */
    public void addGift(ShopCartNew.GiftBean gift) {
        Message msg = handler.obtainMessage();
        msg.what = ShopCarNewActivity.ADDGIFTCOLORANDSIZE;
        msg.obj = gift;
        handler.sendMessage(msg);
    }

    class ViewHolder {
        public TextView tvGoodname;
        public ImageView ivCartPic;
        public TextView tv_ColorAndSize;
        public LinearLayout ll_colorandsizegroup;
        public RadioButton rbtn_GiftsSelect;
        public TextView tv_ziti;
        public TextView tv_giftlabel;


    }

}
