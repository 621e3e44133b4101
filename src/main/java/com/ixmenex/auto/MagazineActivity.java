/*
 * Shows a list of magazine entries over a background image. requestNetData posts a request with no
 * parameters and names MagazineParser as the parser. inflateContentViews takes the resulting
 * Magazine, loads its background into an image view that belongs to an outer container, and fills
 * the list. A row tap opens MagazineDetailActivity with the whole Magazine and the tapped index,
 * and the detail screen uses that index as its starting page.
 */
package com.ixmenex.auto;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ixmenex.auto.adapter.MagazineListAdapter;
import com.ixmenex.auto.bean.Magazine;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.MagazineParser;
import com.ixmenex.auto.tools.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

public class MagazineActivity extends BaseActivity {
    private RelativeLayout magazine_body;
    ListView lvMagazine;
    /**
     * Null until inflateContentViews receives a Magazine; the click handler checks it before
     * attaching extras.
     */
    Magazine magazine;
    MagazineListAdapter MagazineListAdapter;
    ImageView ivMainBg;
    DisplayImageOptions options;

    @Override
    protected void initialize() {
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = false;
        mHasNavigateBar = true;
        footerstyle = 1;
        mShowBody = true;
        isShowLoadingPage = false;
        mIsTop = false;
    }

    @Override
    protected void requestNetData() {
        // The request carries an empty parameter map; 4 and HttpType.MAGAZINE are passed through
        // to DataRequestTask with the POST type.
        Map<String, String> reqParams = new HashMap<String, String>();
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(
                4,
                AbstractNetworkWrapper.HTTP_TYPE_POST,
                MagazineParser.class,
                reqParams,
                HttpType.MAGAZINE);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        // Climbs exactly three parents from the inflated body to reach the container that holds
        // ivMainBg. Changing how deeply the body is nested breaks this lookup.
        ViewGroup tabhostgrop = (ViewGroup) magazine_body.getParent()
                .getParent().getParent();
        ivMainBg = (ImageView) tabhostgrop.findViewById(R.id.ivMainBg);
        doListener();
    }

    private void doListener() {
        lvMagazine.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(MagazineActivity.this,
                        MagazineDetailActivity.class);
                // The whole Magazine is passed along with the row index, so the detail screen
                // needs no second request.
                if (magazine != null) {
                    intent.putExtra("magazine", magazine);
                    intent.putExtra("position", position);
                }
                startActivity(intent);
              SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    protected View createLinearBody() {
        magazine_body = (RelativeLayout) getLayoutInflater().inflate(
                R.layout.magazine_body, null);
        lvMagazine = (ListView) magazine_body.findViewById(R.id.lvMagazine);
        return magazine_body;
    }

    @Override
    public void inflateContentViews(Object object) {
        // Objects of other types are ignored. Each accepted Magazine replaces the adapter, so a
        // repeated load redraws the list from scratch.
        if (object instanceof Magazine) {
            magazine = (Magazine) object;
            // The background is requested resized to 702 by 439.
            imageLoader.displayImage(Tools.dealImageUrl(magazine.background, 702, 439), ivMainBg, options);
            MagazineListAdapter = new MagazineListAdapter(this, magazine.magazineinfoList);
            lvMagazine.setAdapter(MagazineListAdapter);
        }
    }
}
