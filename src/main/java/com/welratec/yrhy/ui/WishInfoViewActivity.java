/*
 * Read-only detail screen for one wish. onCreate takes the wish content, the initiator's name and
 * the creation time from the launching intent and shows each one after a label. When request code
 * 0 succeeds, the toolbar callbacks and onRequestSuccess show the DAO's message, open WishActivity
 * and close this screen.
 */
package com.welratec.yrhy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.yourong.R;
import com.welratec.yrhy.dao.WishInfoDao;

public class WishInfoViewActivity extends ToolBarActivity{

	private static final int DATE_DIALOG = 0;
	private static final int TIME_DIALOG = 1;
	private WishInfoDao dao = new WishInfoDao(this);

	private String merchantType;

	@InjectView(R.id.wish_member_name)TextView wishMemberName;
	@InjectView(R.id.wish_create_time)TextView wishCreatetime;
	@InjectView(R.id.wish_content)TextView wishContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yrhy_activity_wish_info_view);
		ButterKnife.inject(this);
		getIntent().getStringExtra("id");
		String content = getIntent().getStringExtra("content");
		String name = getIntent().getStringExtra("name");
		String createTime = getIntent().getStringExtra("createTime");
		// A missing extra returns null, and string concatenation then shows it as the text "null"
		// after the label.
		wishMemberName.setText("发起人：" + name);
		wishCreatetime.setText("创建时间：" + createTime);
		wishContent.setText("心愿内容：" + content);
	}

    @Override
    public void onRequestSuccess(int requestCode) {
        if(requestCode == 0){
        	showProgress(false);
			MessageUtils.showShortToast(WishInfoViewActivity.this, dao.getMessage());
			// After the toast, WishActivity is opened and this screen finishes so Back does not
			// lead here again.
			Intent wishIntent = new Intent(this, WishActivity.class);
			startActivity(wishIntent);
			AnimUtil.intentSlidIn(WishInfoViewActivity.this);
			finish();
        }
    }

	@Override
	public String setupToolBarTitle() {
		return "心愿详情";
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

}
