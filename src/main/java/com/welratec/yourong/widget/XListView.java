package com.welratec.yourong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that reloads when pulled down at its top and loads more when pulled up at its end or
 * when its footer is tapped; the footer says when there is no more, until the next reload.
 */
public class XListView extends ListView {

	/** how far a pull must go, in pixels */
	private static final int PULL = 100;

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private final TextView header;
	private final TextView footer;
	private IXListViewListener listener;
	private boolean refreshEnable, loadEnable, refreshing, loading, noMore;
	private float downY;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new TextView(context);
		header.setPadding(0, 16, 0, 16);
		header.setGravity(android.view.Gravity.CENTER);
		header.setVisibility(View.GONE);
		footer = new TextView(context);
		footer.setPadding(0, 24, 0, 24);
		footer.setGravity(android.view.Gravity.CENTER);
		footer.setVisibility(View.GONE);
		footer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		addHeaderView(header, null, false);
		addFooterView(footer, null, false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		refreshEnable = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		loadEnable = enable;
		noMore = false;
		footer.setText("加载更多");
		footer.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setRefreshTime(String time) {
		header.setText("上次更新：" + time);
	}

	/** the list is loaded anew: until the screen says otherwise, it may have more pages again */
	public void stopRefresh() {
		refreshing = false;
		header.setVisibility(View.GONE);
		noMore = false;
		footer.setText("加载更多");
	}

	public void stopLoadMore() {
		loading = false;
		if (!noMore) {
			footer.setText("加载更多");
		}
	}

	/** the last page is loaded: the footer says so and pulls up no longer load */
	public void setNoMoreData() {
		noMore = true;
		footer.setText("没有更多了");
	}

	private void loadMore() {
		if (loadEnable && !noMore && !loading && listener != null) {
			loading = true;
			footer.setText("正在加载...");
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			float dy = ev.getY() - downY;
			if (dy > PULL && getFirstVisiblePosition() == 0 && refreshEnable && !refreshing && listener != null) {
				refreshing = true;
				header.setText("正在刷新...");
				header.setVisibility(View.VISIBLE);
				listener.onRefresh();
			} else if (dy < -PULL && getLastVisiblePosition() >= getCount() - 1) {
				loadMore();
			}
		}
		return super.onTouchEvent(ev);
	}
}
