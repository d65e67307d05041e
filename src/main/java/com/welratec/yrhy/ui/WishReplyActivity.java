/*
 * Shows the replies to one wish. onCreate reads the wish id from the launching intent, hands it to
 * the dao, starts the reply request and builds the adapter over the dao's list. When the dao
 * reports success with code 0, the adapter is notified and the list's loading state is reset
 * through onLoad. The no-connection and failure paths also end in onLoad. Pull-to-refresh and
 * load-more make no dao call and only reset the indicators.
 */
package com.welratec.yrhy.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.R;
import com.welratec.yourong.widget.XListView;
import com.welratec.yrhy.adapter.WishReplyAdapter;
import com.welratec.yrhy.dao.WishReplyDao;

import java.util.Date;

public class WishReplyActivity extends ToolBarActivity implements View.OnClickListener, XListView.IXListViewListener {
	@InjectView(R.id.my_wish_listView)
	XListView mMyWishListView;

	@InjectView(R.id.my_wish_layout)
	FrameLayout layout;

	WishReplyAdapter myWishAdapter;
	
	int currentPage = 0 ;
	String wishId ;

	/**
	 * Created when the activity is constructed, with the activity itself passed in, so the dao
	 * already exists when onCreate uses it.
	 */
	private WishReplyDao dao = new WishReplyDao(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yrhy_activity_wish_reply);
		ButterKnife.inject(this);
		wishId = getIntent().getStringExtra("wishId");
		showProgress(true);
		// The id goes to the dao before the request is started. If the intent has no "wishId"
		// extra, getStringExtra returns null and that null is passed on.
		dao.setWishId(wishId);
		dao.requestMyWishReply();
		// The adapter gets whatever getMyWishList returns at this moment. onRequestSuccess later
		// only notifies the adapter and does not pass it a new list.
		myWishAdapter = new WishReplyAdapter(this, dao.getMyWishList(), false, dao);

		mMyWishListView.setAdapter(myWishAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

	@Override
	public void onRequestSuccess(int requestCode) {
		// Only request code 0 is handled. Any other code leaves the progress indicator and the
		// list's pull state as they are.
		if (requestCode == 0) {
			showProgress(false);
			if (myWishAdapter != null)
				myWishAdapter.notifyDataSetChanged();
			mMyWishListView.setAdapter(myWishAdapter);
			onLoad();
		}
	}

	/**
	 * Does nothing, so reply responses are not cached by this screen.
	 */
	@Override
	public void saveCache(String url, String json, int requestCode) {
		return;
	}

	@OnClick(R.id.yrhy_return_back)
	public void returnBack() {
		onBackPressed();
	}

	@Override
	public String setupToolBarTitle() {
		return "商家回复";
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

		rightButton.setImageResource(R.drawable.yrhy_icon_search_2);
		// The right button gets an icon and a listener but is hidden with GONE, so its empty
		// handler has no visible effect.
		rightButton.setVisibility(View.GONE);

		rightButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}

		});
		return true;
	}

	@Override
	public void onNoConnect() {
		// With no network, the progress is hidden, a short toast reports the lack of connection,
		// and onLoad stops the list animations.
		this.showProgress(false);
		MessageUtils.showShortToast(this, "无网络连接");
		onLoad();
	}

	@Override
	public void onRequestFaild(String error, String message) {
		showProgress(false);
		onLoad();
	}

	/**
	 * Common end point for every request outcome and for the pull actions. It hides progress,
	 * stops both the load-more and refresh animations, and stamps the refresh time with the
	 * current date formatted by StringUtils.format. The null check skips the list calls if the
	 * view has not been bound.
	 */
	private void onLoad() {
		this.showProgress(false);
		if (mMyWishListView != null) {
			mMyWishListView.stopLoadMore();
			mMyWishListView.stopRefresh();
			mMyWishListView.setRefreshTime(StringUtils.format(new Date()));
		}
	}

	@Override
	public void onRefresh() {
		this.showProgress(true);
		onLoad();
	}

	@Override
	public void onLoadMore() {
		onLoad();
	}

}
