/*
 * Shows a list of magazines parsed from local JSON. createLinearBody inflates the layout and keeps
 * the ListView, and requestNetData asks loadLocalJson to parse "maginelistb" with MagazineBParser.
 * The parsed result arrives in inflateContentViews, which binds it through a MagazineBAdapter.
 */
package com.dordavik;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.MagazineListGroup;
import com.ixmenex.auto.parse.MagazineBParser;
import com.dordavik.adapter.MagazineBAdapter;

public class MagazineBActivity extends BaseActivity {
	private RelativeLayout magazineb_body;
	private ListView lv_magazineb;

	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasNavigateBar = true;
		footerstyle = 2;
		mShowBody = true;
		this.isShowLoadingPage = false;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
	}

	@Override
	protected void requestNetData() {
		// The false argument is passed through to loadLocalJson as given.
		loadLocalJson(MagazineBParser.class, "maginelistb", false);
	}

	@Override
	public void inflateContentViews(Object object) {
		// Results of any other type are ignored, leaving the list empty.
		if(object instanceof MagazineListGroup){
			MagazineListGroup magazineListGroup = (MagazineListGroup) object;
			MagazineBAdapter adapter = new MagazineBAdapter(MagazineBActivity.this, magazineListGroup.magazinelist);
			lv_magazineb.setAdapter(adapter);
		}

	}

	@Override
	protected View createLinearBody() {
		magazineb_body = (RelativeLayout) getLayoutInflater()
				.inflate(R.layout.magazineb_body, null);
		// Kept in a field because inflateContentViews sets the adapter on it, so this lookup must
		// happen before a result arrives.
		lv_magazineb = (ListView) magazineb_body.findViewById(R.id.lv_magazineb);
		return magazineb_body;
	}

}
