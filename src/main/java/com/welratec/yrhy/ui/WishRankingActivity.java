/*
 * Shows the wish ranking list. onCreate starts the ranking request and at once attaches an adapter
 * built over the DAO's wish list, and a success with request code 0 later refreshes that adapter.
 * The toolbar offers a back button and a share button that sends an invitation text containing the
 * app's share URL.
 */
package com.welratec.yrhy.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.UIUtils;
import com.welratec.yourong.R;
import com.welratec.yourong.widget.XListView;
import com.welratec.yrhy.AppHolder;
import com.welratec.yrhy.adapter.WishRankingListAdapter;
import com.welratec.yrhy.dao.WishRankingDao;

public class WishRankingActivity extends ToolBarActivity {

	WishRankingListAdapter wishRankingListAdapter;

	@InjectView(R.id.wish_ranking_listView)XListView wishRankingListView;

	private WishRankingDao dao = new WishRankingDao(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yrhy_activity_wishranking_list);
		ButterKnife.inject(this);

		getActionBarToolbar();
		dao.requestWishRanking();
		wishRankingListAdapter = new WishRankingListAdapter(this, dao.getWishList(), false, dao);
		wishRankingListView.setAdapter(wishRankingListAdapter);
	}

	@Override
	public void onRequestSuccess(int requestCode) {
		showProgress(false);
		if(requestCode == 0){
			showProgress(false);
			// The request is started before the adapter is assigned in onCreate, so this check
			// covers a callback that arrives before that assignment.
			if (wishRankingListAdapter != null) {
				wishRankingListAdapter.notifyDataSetChanged();
			}
			wishRankingListView.setAdapter(wishRankingListAdapter);
        }
	}

	@Override
	public boolean setupToolBarLeftButton(ImageView leftButton) {
		leftButton.setImageResource(R.drawable.yrhy_icon_back_2);
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		return true;
	}

	@Override
	public String setupToolBarTitle() {
		return "心愿排行榜";
	}

	@Override
	public boolean setupToolBarRightButton(ImageView rightButton) {
		rightButton.setImageResource(R.drawable.yrhy_icon_share);
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The share text is built from the fixed app name plus the share URL that the
				// AppHolder singleton holds at the moment of the tap.
				UIUtils.showShareext(WishRankingActivity.this, "有容会员", "有容会员 下载地址:"+ AppHolder.getInstance().shareUrl);
			}
		});
		return true;
	}
}
