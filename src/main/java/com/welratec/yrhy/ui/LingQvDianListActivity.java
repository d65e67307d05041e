/*
 * Hosts LingQvDianListFragment under a toolbar with a back button and a search button. The
 * "category" and "welfareId" extras from the launching intent go straight to the fragment, and a
 * missing extra arrives as null.
 */
package com.welratec.yrhy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.yourong.R;

public class LingQvDianListActivity extends ToolBarActivity {

	String title = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yrhy_activity_lingqvdian_list);
		String category= getIntent().getStringExtra("category");
		String welfareId = getIntent().getStringExtra("welfareId");
		// The fragment is added to the R.id.fragment container in onCreate. Any exception while
		// creating or committing it is only printed, which leaves the container empty.
		try {
			Fragment mFragment = LingQvDianListFragment.newInstance(1,null, category, welfareId);
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(R.id.fragment, mFragment);
			ft.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String setupToolBarTitle() {
		return "领取点";
	}
	@Override
	public boolean setupToolBarLeftButton(ImageView leftButton) {
		leftButton.setImageResource(R.drawable.yrhy_icon_back_2);
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		return true;
	}

	@Override
	public boolean setupToolBarRightButton(ImageView rightButton) {
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setImageResource(R.drawable.yrhy_icon_search_2);
		// The right button is made visible here and opens SearchActivity with the slide-in
		// transition.
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LingQvDianListActivity.this, SearchActivity.class);
				startActivity(intent);
				AnimUtil.intentSlidIn(LingQvDianListActivity.this);
			}
		});


		return true;
	}

}
