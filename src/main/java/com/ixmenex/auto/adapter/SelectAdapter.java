/*
 * Backs a single-choice list of plain strings. Rows use the same select-item layout as the
 * spec-value picker, with a marker on the row whose index was last given to setSelect. It extends
 * ArrayAdapter for count and item lookup. Rows are inflated through the Activity passed as
 * context.
 */
package com.ixmenex.auto.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmenex.auto.R;

import java.io.File;
import java.util.List;

public class SelectAdapter extends ArrayAdapter<String> {
    Activity context;
    String item;
    public List<String> items;
    TextView content;
    File fileDir;
    ImageView picIcon;
    private ImageView iv_selectbtn;// 显示样式的那个图片

    /**
     * Starts at 0, so the first row is marked until setSelect is called. setSelect only stores the
     * value, so the list must redraw for the marker to move.
     */
    private int myposition;

    public SelectAdapter(Context context, List<String> items) {
        super(context, R.layout.selectitems, items);
        this.context = (Activity) context;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Logs the position and list size on every row bind.
        Log.i("position", position + "        " + items.size());
        // No holder is kept; the text and marker views are looked up again on each call, and the
        // fields keep only the last row's views.
        if (convertView == null) {
            LayoutInflater inflator = context
                    .getLayoutInflater();
            convertView = inflator.inflate(R.layout.aimer_dialog_selectitems,
                    parent, false);
        }
        item = items.get(position);
        content = (TextView) convertView.findViewById(R.id.colorContent);
        iv_selectbtn = (ImageView) convertView.findViewById(R.id.iv_selectbtn);
        if (myposition == position) {
            iv_selectbtn.setBackgroundResource(R.drawable.dialog_select_yes);
        } else {
            iv_selectbtn.setBackgroundResource(R.drawable.dialog_select_no);
        }
        content.setText(item);
        return convertView;
    }

    public void setSelect(int position) {
        myposition = position;
    }
}
