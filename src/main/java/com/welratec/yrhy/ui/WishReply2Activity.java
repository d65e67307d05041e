/*
 * Lists merchant replies to one wish. onCreate reads the wish id and the notification extras from
 * the intent, shows progress, asks WishReplyDao for the replies and binds an adapter over the
 * DAO's reply list. A success with request code 0 refreshes the adapter. Success, failure and lost
 * connection all end in onLoad, which hides progress and stops the list's refresh and load-more
 * indicators. Pull-to-refresh and load-more only reset those indicators and send no new request.
 */
package com.welratec.yrhy.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.R;
import com.welratec.yourong.widget.XListView;
import com.welratec.yrhy.adapter.WishReply2Adapter;
import com.welratec.yrhy.dao.WishReplyDao;

import java.util.Date;

public class WishReply2Activity extends ToolBarActivity implements View.OnClickListener, XListView.IXListViewListener{
	@InjectView(R.id.my_wish_listView)XListView mMyWishListView;
	@InjectView(R.id.my_wish_layout)FrameLayout layout;

	WishReply2Adapter myWishAdapter;
	int currentPage = 0;

	/**
	 * These notification fields are copied from the launching intent's extras; any extra that is
	 * missing leaves its field null.
	 */
	String notificationId;
	String apiKey;
	String title;
	String message;
	String uri;

	private WishReplyDao dao = new WishReplyDao(this);

	String wishId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yrhy_activity_wish_reply2);
		ButterKnife.inject(this);
		notificationId = getIntent().getStringExtra("NOTIFICATION_ID");
		apiKey = getIntent().getStringExtra("NOTIFICATION_API_KEY");
		title = getIntent().getStringExtra("NOTIFICATION_TITLE");
		message = getIntent().getStringExtra("NOTIFICATION_MESSAGE");
		uri = getIntent().getStringExtra("NOTIFICATION_URI");

		wishId = getIntent().getStringExtra("wishId");
		showProgress(true);
		// The wish id is given to the DAO before the request is sent, so the request that follows
		// refers to this wish.
		dao.setWishId(wishId);
		dao.requestMyWishReply();
		myWishAdapter = new WishReply2Adapter(this, dao.getMyWishList(), false, dao);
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
        if(requestCode == 0){
        	showProgress(false);
        	if (myWishAdapter != null) {
        		myWishAdapter.notifyDataSetChanged();
			}
        	mMyWishListView.setAdapter(myWishAdapter);
        	onLoad();
        }
    }

    @Override
    public void onNoConnect() {
        showProgress(false);
    	MessageUtils.showShortToast(this, "无网络连接");
    	onLoad();
    }

    @Override
    public void onRequestFaild(String errorNo,String errorMessage) {
        showProgress(false);
        onLoad();
    }

    /**
     * Overridden with an empty body, so this screen stores no cached replies.
     */
    @Override
    public void saveCache(String url, String json, int requestCode) {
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
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		return true;
	}

	@Override
	public boolean setupToolBarRightButton(ImageView rightButton) {
		rightButton.setImageResource(R.drawable.yrhy_icon_search_2);
		// The search button is set up but hidden, so its empty handler is never reached.
		rightButton.setVisibility(View.GONE);
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
		return true;
    }

	/**
	 * Cleanup shared by every request outcome and by both list gestures. The null check covers
	 * calls made after reset has cleared the view field, and the current time is stamped as the
	 * last refresh.
	 */
	private void onLoad() {
		showProgress(false);
			if (mMyWishListView != null) {
				mMyWishListView.stopLoadMore();
				mMyWishListView.stopRefresh();
				mMyWishListView.setRefreshTime(StringUtils.format(new Date()));
			}
	}

	@Override
	public void onRefresh() {
		// Progress is shown and then at once hidden again by onLoad, because no reload request is
		// made.
		showProgress(true);

		onLoad();
	}

	@Override
	public void onLoadMore() {

		onLoad();
	}
}
