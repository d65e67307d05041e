package com.welratec.arad.base;

import android.app.Activity;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welratec.arad.R;
import com.welratec.arad.http.INetResult;
import com.welratec.arad.support.adapter.OnListItemViewClick;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.arad.utils.UIUtils;

/**
 * A screen under the framework's toolbar: its layout goes below the toolbar, whose title and
 * buttons the screen sets up through the setupToolBar... hooks. It answers its requests'
 * failures with a toast.
 */
public abstract class ToolBarActivity extends ActionBarActivity implements INetResult, ToolBarHooks, OnListItemViewClick {

	private Toolbar mActionBarToolbar;
	private boolean mToolBarShown;

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(R.layout.toolbar_activity);
		getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.toolbar_content), true);
		getActionBarToolbar();
	}

	protected Toolbar getActionBarToolbar() {
		if (mActionBarToolbar == null) {
			mActionBarToolbar = (Toolbar) findViewById(R.id.toolbar);
			if (mActionBarToolbar != null) {
				setSupportActionBar(mActionBarToolbar);
				getSupportActionBar().setDisplayShowTitleEnabled(false);
				setupToolBar(this, this);
			}
		}
		return mActionBarToolbar;
	}

	/**
	 * Puts the hooks on the toolbar again once onCreate has set up what they return; the first
	 * start only, before the tabs put their own there.
	 */
	@Override
	protected void onStart() {
		if (!mToolBarShown && mActionBarToolbar != null) {
			setupToolBar(this, this);
		}
		mToolBarShown = true;
		super.onStart();
	}

	/** puts the hooks' title and buttons on the toolbar of the host */
	static void setupToolBar(Activity host, ToolBarHooks hooks) {
		TextView title = (TextView) host.findViewById(R.id.toolbar_title);
		ImageView left = (ImageView) host.findViewById(R.id.toolbar_leftbtn);
		ImageView right = (ImageView) host.findViewById(R.id.toolbar_rightbtn);
		String text = hooks.setupToolBarTitle();
		if (text != null) {
			title.setText(text);
		}
		left.setOnClickListener(null);
		right.setOnClickListener(null);
		left.setVisibility(hooks.setupToolBarLeftButton(left) ? View.VISIBLE : View.GONE);
		right.setVisibility(hooks.setupToolBarRightButton(right) ? View.VISIBLE : View.GONE);
	}

	/** the title shows on the toolbar too */
	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		TextView view = (TextView) findViewById(R.id.toolbar_title);
		if (view != null) {
			view.setText(title);
		}
	}

	public String setupToolBarTitle() {
		return getTitle() == null ? null : getTitle().toString();
	}

	public boolean setupToolBarLeftButton(ImageView leftButton) {
		return false;
	}

	public boolean setupToolBarRightButton(ImageView rightButton) {
		return false;
	}

	public void showProgress(boolean show) {
		showProgress(show, "加载中...");
	}

	public void showProgress(boolean show, String message) {
		if (show) {
			UIUtils.showProgressDialog(getSupportFragmentManager(), message);
		} else {
			UIUtils.hideDialog(getSupportFragmentManager());
		}
	}

	@Override
	public void onRequestSuccess(int requestCode) {
	}

	@Override
	public void onListItemViewClick(View v, int position) {
	}

	@Override
	public void onRequestFaild(String errorNo, String errorMessage) {
		showProgress(false);
		MessageUtils.showShortToast(this, errorMessage);
	}

	@Override
	public void onNoConnect() {
		showProgress(false);
		MessageUtils.showShortToast(this, "无网络连接");
	}

	@Override
	public String checkCache(String url) {
		return null;
	}

	@Override
	public void saveCache(String url, String json, int requestCode) {
	}
}
