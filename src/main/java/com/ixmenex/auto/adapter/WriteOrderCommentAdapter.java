/*
 * Binds each CheckCommentBean.Detail in detailList to one review row (product name, color, size,
 * picture, up to four radio groups and a text box) and writes user input straight back into those
 * same Detail objects, so the caller reads the finished review from the list it passed in. getView
 * inflates a row or reuses a recycled one through ViewHolder, fills it from the Detail at that
 * position, and installs listeners. The listeners find their row by the Integer tag on each widget
 * rather than by a captured position. On every bind, each widget's tag must be set to the current
 * position before any check(), clearCheck() or setText() call, because those calls fire listeners
 * still attached from the row's previous use. showRadioGroup chooses which optional groups are
 * visible from the detail's typename.
 */
package com.ixmenex.auto.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.CheckCommentBean;
import com.ixmenex.auto.bean.ProductBrand;
import com.ixmenex.auto.tools.LogPrinter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class WriteOrderCommentAdapter extends BaseAdapter {
    Context con;
    /**
     * Shared with the caller: the listeners below change score3, score4, score5 and content on its
     * elements in place.
     */
    ArrayList<CheckCommentBean.Detail> detailList;
    ProductBrand.ProductlistPictext product;
    LayoutInflater inflater;
    /**
     * Holds only the holder of the row bound most recently; each getView call overwrites it.
     */
    public ViewHolder holder;
    DisplayImageOptions options;
    ImageLoader imageLoader;

    /**
     * con must be an Activity, since the inflater is taken from it by a cast; the image options
     * are built once here and reused for every row's image load.
     */
    public WriteOrderCommentAdapter(Context con, ArrayList<CheckCommentBean.Detail> detailList) {
        this.con = con;
        inflater = LayoutInflater.from(con);
        this.detailList = detailList;
        inflater = ((Activity) con).getLayoutInflater();
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder().cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
                .showImageOnLoading(R.drawable.pic_default_product_list) // 在ImageView加载过程中显示图片
                .build();
    }

    @Override
    public int getCount() {
        // The row count follows detailList's current size, so an empty list shows no rows.
        return detailList.size();
    }

    @Override
    public Object getItem(int position) {
        // The item returned is the boxed position, not a Detail; row data is read from detailList
        // directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A null convertView means there is no recycled row. The views are looked up once and
        // cached in a ViewHolder stored as the row's tag, and the text watcher is added only here,
        // so each EditText carries exactly one watcher.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.writeordercomment_item, null);
            holder = new ViewHolder();
            holder.ll_layout = (LinearLayout) convertView.findViewById(R.id.ll_layout);
            holder.iv_shoppicture = (ImageView) convertView.findViewById(R.id.iv_shoppicture);
            holder.tv_shopname = (TextView) convertView.findViewById(R.id.tv_shopname);
            holder.tv_color = (TextView) convertView.findViewById(R.id.tv_color);
            holder.tv_shopsize = (TextView) convertView.findViewById(R.id.tv_shopsize);
            holder.rgSize = (RadioGroup) convertView.findViewById(R.id.rgSize);
            holder.rgCotton = (RadioGroup) convertView.findViewById(R.id.rgCotton);
            holder.rgCup = (RadioGroup) convertView.findViewById(R.id.rgCup);
            holder.rgGathered = (RadioGroup) convertView.findViewById(R.id.rgGathered);
            holder.etContent = (EditText) convertView.findViewById(R.id.etContent);
            // The watcher reads this EditText's tag when the text changes, and the tag is reset on
            // every bind, so the watcher follows whichever row the view shows now.
            final EditText etContent = holder.etContent;
            etContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs for every change, including the setText in the bind step below; by then
                    // the tag holds the new position, so binding row 3 copies row 3's own content
                    // back into row 3.
                    detailList.get((Integer) etContent.getTag()).content = s.toString();
                }
            });
            holder.ll_size = (LinearLayout) convertView.findViewById(R.id.ll_size);
            holder.ll_Cotton = (LinearLayout) convertView.findViewById(R.id.ll_Cotton);
            holder.ll_cup = (LinearLayout) convertView.findViewById(R.id.ll_cup);
            holder.ll_Gathered = (LinearLayout) convertView.findViewById(R.id.ll_Gathered);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // This bind step runs for new and recycled rows alike.
        final CheckCommentBean.Detail detail = detailList.get(position);
        holder.tv_shopname.setText(detail.product_name);
        holder.tv_color.setText(detail.product_color);
        holder.tv_shopsize.setText(detail.product_size);
        imageLoader.displayImage(detail.imgfile_path, holder.iv_shoppicture, options);
        // Must run on every bind, because a recycled row may have had other groups visible.
        showRadioGroup(detail, holder.ll_cup, holder.ll_Cotton, holder.ll_Gathered);
        LogPrinter.debugInfo("comment1", position + "=detail.score3=" + detail.score3);
        // tag first, so a recycled view's listener writes to this row
        holder.rgSize.setTag(position);
        // Only "1", "2" or "3" selects a button. Any other value, null included, clears the
        // group's selection.
        if ("1".equals(detail.score3)) {

            holder.rgSize.check(R.id.rbSmallSize);
        } else if ("2".equals(detail.score3)) {

            holder.rgSize.check(R.id.rbConfitSize);
        } else if ("3".equals(detail.score3)) {
            holder.rgSize.check(R.id.rbBigSize);
        } else {
            holder.rgSize.clearCheck();
        }
        // Replaces the listener left by the row's previous use. A cleared group reports checkedId
        // -1, which matches no branch, so clearing leaves the stored score as it was.
        holder.rgSize.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Integer myposition = (Integer) group.getTag();
                if (checkedId == R.id.rbSmallSize) {
                    detailList.get(myposition).score3 = "1";
                    LogPrinter.debugInfo("comment1", myposition + "=onCheckedChanged detail.score3=1");
                }
                if (checkedId == R.id.rbConfitSize) {
                    detailList.get(myposition).score3 = "2";
                    LogPrinter.debugInfo("comment1", myposition + "=onCheckedChanged detail.score3=2");
                }
                if (checkedId == R.id.rbBigSize) {
                    detailList.get(myposition).score3 = "3";
                    LogPrinter.debugInfo("comment1", myposition + "=onCheckedChanged detail.score3=3");
                }

            }
        });

        // Same pattern as rgSize, on score4: "1", "2" and "3" select the small, middle and big
        // buttons, and any other value clears the group.
        holder.rgCotton.setTag(position);
        if ("1".equals(detail.score4)) {

            holder.rgCotton.check(R.id.rbSmallCotton);
        } else if ("2".equals(detail.score4)) {

            holder.rgCotton.check(R.id.rbConfitCotton);
        } else if ("3".equals(detail.score4)) {
            holder.rgCotton.check(R.id.rbBigCotton);
        } else {
            holder.rgCotton.clearCheck();
        }
        holder.rgCotton.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Integer myposition = (Integer) group.getTag();
                if (checkedId == R.id.rbSmallCotton) {
                    detailList.get(myposition).score4 = "1";
                }
                if (checkedId == R.id.rbConfitCotton) {
                    detailList.get(myposition).score4 = "2";
                }
                if (checkedId == R.id.rbBigCotton) {
                    detailList.get(myposition).score4 = "3";
                }
            }
        });

        // Reads and writes score4, the same field rgCotton uses; showRadioGroup never makes ll_cup
        // and ll_Cotton visible together.
        holder.rgCup.setTag(position);
        if ("1".equals(detail.score4)) {

            holder.rgCup.check(R.id.rbSmallCup);
        } else if ("2".equals(detail.score4)) {

            holder.rgCup.check(R.id.rbconfitCup);
        } else if ("3".equals(detail.score4)) {
            holder.rgCup.check(R.id.rbBigCup);
        } else {
            holder.rgCup.clearCheck();
        }
        holder.rgCup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Integer myposition = (Integer) group.getTag();
                if (checkedId == R.id.rbSmallCup) {
                    detailList.get(myposition).score4 = "1";
                }
                if (checkedId == R.id.rbconfitCup) {
                    detailList.get(myposition).score4 = "2";
                }
                if (checkedId == R.id.rbBigCup) {
                    detailList.get(myposition).score4 = "3";
                }
            }
        });

        // Same pattern again, on score5.
        holder.rgGathered.setTag(position);
        if ("1".equals(detail.score5)) {

            holder.rgGathered.check(R.id.rbSmallGathered);
        } else if ("2".equals(detail.score5)) {

            holder.rgGathered.check(R.id.rbConfigGathered);
        } else if ("3".equals(detail.score5)) {
            holder.rgGathered.check(R.id.rbBigGathered);
        } else {
            holder.rgGathered.clearCheck();
        }
        holder.rgGathered.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Integer myposition = (Integer) group.getTag();
                if (checkedId == R.id.rbSmallGathered) {
                    detailList.get(myposition).score5 = "1";
                }
                if (checkedId == R.id.rbConfigGathered) {
                    detailList.get(myposition).score5 = "2";
                }
                if (checkedId == R.id.rbBigGathered) {
                    detailList.get(myposition).score5 = "3";
                }
            }
        });

        holder.etContent.setTag(position);
        // A null content and an empty content both show an empty box.
        if (detail.content == null || "".equals(detail.content)) {
            holder.etContent.setText("");
            LogPrinter.debugInfo("comment", position + "== null");
        } else {
            holder.etContent.setText(detail.content);
            LogPrinter.debugInfo("comment", position + "==" + detail.content);
        }
        // Reads back what setText stored, so a Detail that arrives with content null leaves this
        // bind with content "".
        detail.content = holder.etContent.getText().toString();

        LogPrinter.debugInfo("comment", position + "=allitem=" + detail.content);
        // Typed text reaches detailList as it changes, and again when the field loses focus.
        holder.etContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The tag set on this bind identifies the row; the listener saves the text only
                // when focus leaves the field.
                Integer myposition = (Integer) v.getTag();
                if (!hasFocus) {
                    detailList.get(myposition).content = ((EditText) v).getText().toString();
                }
            }
        });

        return convertView;
    }

    /**
     * 内衣，睡眠服，文胸，保暖内衣，家居服 根据类别显示radioGroup
     */
    private void showRadioGroup(CheckCommentBean.Detail detail, LinearLayout ll_cup, LinearLayout ll_Cotton, LinearLayout ll_Gathered) {
        // typename must not be null, since equals is called on it. The first two names show the
        // cup and gathered rows, the next four show only the cotton row, and any other name hides
        // all three. ll_size is never changed here.
        if (detail.typename.equals("文胸大类") || detail.typename.equals("文胸")) {
            ll_Cotton.setVisibility(View.GONE);
            ll_cup.setVisibility(View.VISIBLE);
            ll_Gathered.setVisibility(View.VISIBLE);
        } else if (detail.typename.equals("保暖大类") || detail.typename.equals("睡衣大类") || detail.typename.equals("保暖") || detail.typename.equals("家居服")) {
            ll_Cotton.setVisibility(View.VISIBLE);
            ll_cup.setVisibility(View.GONE);
            ll_Gathered.setVisibility(View.GONE);
        } else {
            ll_Cotton.setVisibility(View.GONE);
            ll_cup.setVisibility(View.GONE);
            ll_Gathered.setVisibility(View.GONE);
        }
    }

    /**
     * Caches a row's child views so that findViewById runs only when the row is first inflated.
     */
    static class ViewHolder {

        public LinearLayout ll_layout;
        public LinearLayout ll_size;
        public LinearLayout ll_cup;
        public LinearLayout ll_Cotton;
        public LinearLayout ll_Gathered;
        public ImageView iv_shoppicture;
        public TextView tv_shopname;
        public TextView tv_color;
        public TextView tv_shopsize;
        public RadioGroup rgSize;
        public RadioGroup rgCotton;
        public RadioGroup rgCup;
        public RadioGroup rgGathered;
        public EditText etContent;

    }
}
