/*
 * Shows one notice. onCreate reads the notice id from the intent and requests the notice through
 * NoticeDao. The code 0 response fills the title and loads the content as HTML into the web view.
 * That same response posts a NoticeEvent carrying the notice's count on the app bus.
 */
package com.welratec.yourong.ui.home;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welratec.arad.Arad;
import com.welratec.arad.base.ToolBarActivity;
import com.welratec.yourong.R;
import com.welratec.yourong.event.NoticeEvent;
import com.welratec.yourong.model.NoticeDao;

public class NoticeDetailActivity extends ToolBarActivity {

	@InjectView(R.id.notice_title)
	TextView mNoticeTitle;

	@InjectView(R.id.notice_info)
	WebView mNoticeInfo;

	NoticeDao noticeDao = new NoticeDao(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_detail);
		ButterKnife.inject(this);

		String id = getIntent().getStringExtra("id");
		noticeDao.requestDetail(id);
		showProgress(true);
	}

	@Override
	public void onRequestSuccess(int requestCode) {
		// Progress is hidden for every request code, before the code 0 check.
		showProgress(false);
		if (requestCode == 0) {
			mNoticeTitle.setText(noticeDao.getNotice().getTitle());
			// The charset is given in the MIME type, so non-ASCII text in the content is decoded
			// as UTF-8.
			mNoticeInfo.loadData(noticeDao.getNotice().getContent(), "text/html; charset=UTF-8", null);
			Arad.bus.post(new NoticeEvent(noticeDao.getNotice().getCount()));
		}

	}

	@Override
	public String setupToolBarTitle() {
		return "通知详情";
	}

	@Override
	public boolean setupToolBarLeftButton(ImageView leftButton) {
		leftButton.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		return true;
	}
	

}
