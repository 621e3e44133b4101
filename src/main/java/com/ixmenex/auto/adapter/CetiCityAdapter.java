/*
 * Shows store names as a single-choice list, with one row marked selected by its indicator image.
 * The selected index is kept in myposition, set through setSelect and compared with each position
 * when the row is bound. Rows are reused, but their child views are looked up again on every bind.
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
import com.ixmenex.auto.bean.GetStoreBean;

import java.io.File;
import java.util.ArrayList;

public class CetiCityAdapter extends ArrayAdapter<GetStoreBean.Store> {

    Activity context;
    public ArrayList<GetStoreBean.Store> items;
    ImageView picIcon;
    TextView content;
    GetStoreBean.Store item;
    File fileDir;
    /**
     * Defaults to 0, so the first row shows as selected until setSelect is called.
     */
    private int myposition;
    private ImageView iv_selectbtn;

    public CetiCityAdapter(Context context,
                           ArrayList<GetStoreBean.Store> items) {
        super(context, R.layout.selectitems, items);
        // The context must be an Activity, or this cast throws ClassCastException.
        this.context = (Activity) context;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.i("position", position + "        " + items.size());
        View rowView = convertView;
        if (rowView == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            // Inflates aimer_dialog_selectitems against the parent without attaching it, which
            // lets the parent's layout params apply; the layout given to super is not used here.
            rowView = inflater.inflate(R.layout.aimer_dialog_selectitems,parent, false);
        }
        // These fields are overwritten on every bind and so always refer to the last row drawn.
        item = items.get(position);
        content = (TextView) rowView.findViewById(R.id.colorContent);
        iv_selectbtn = (ImageView) rowView.findViewById(R.id.iv_selectbtn);
        // Only the row whose index equals myposition gets the selected background; every other row
        // is reset, which also clears a reused row.
        if (myposition == position) {
            iv_selectbtn.setBackgroundResource(R.drawable.dialog_select_yes);
        } else {
            iv_selectbtn.setBackgroundResource(R.drawable.dialog_select_no);
        }
        content.setText(item.name);
        return rowView;
    }

    /**
     * Only records the index; the caller must call notifyDataSetChanged for rows already on screen
     * to change.
     */
    public void setSelect(int position) {
        myposition = position;
    }

}
