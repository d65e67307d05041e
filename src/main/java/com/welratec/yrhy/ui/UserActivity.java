/*
 * Shows the signed-in member's name, phone number and avatar, and opens the profile, card,
 * settings or avatar screens from four taps. onCreate must set the layout before
 * ButterKnife.inject, because the injector finds the views in it. Every tap handler first checks
 * UIUtils.isLoginIn and sends the user to login when it is false. Otherwise the handler starts the
 * target activity with a slide-in animation.
 */
package com.welratec.yrhy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.welratec.arad.Arad;
import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.R;
import com.welratec.yrhy.AppHolder;
import com.welratec.yrhy.utils.UIUtils;

public class UserActivity extends ToolBarActivity {

	@InjectView(R.id.meber_image)
	ImageView memberImage;
	@InjectView(R.id.member_mobile)
	TextView memberMobile;
	@InjectView(R.id.memer_name)
	TextView memerName;
	
    
	@OnClick(R.id.user_info)
	public void user_info() {
		   if(!UIUtils.isLoginIn()){
			   UIUtils.gotoLogin(UserActivity.this);

				}else{
		
		Intent intent = new Intent();
		intent.setClass(UserActivity.this, PersonalInformationActivity.class);
		startActivity(intent);
		AnimUtil.intentSlidIn(UserActivity.this);
		// The profile and avatar handlers close this screen after starting the next one; the card
		// and settings handlers keep it open.
		finish();
	}
		
	}
	@OnClick(R.id.mycard)
	public void mycard() {
		if(!UIUtils.isLoginIn()){
		   UIUtils.gotoLogin(UserActivity.this);
		}else{
			Intent intent = new Intent();
			intent.setClass(UserActivity.this, CardActivity.class);
			startActivity(intent);
			AnimUtil.intentSlidIn(UserActivity.this);
		
				}
		
		
	}
	
	
	@OnClick(R.id.user_setting)
	public void user_setting() {
		   if(!UIUtils.isLoginIn()){
			   UIUtils.gotoLogin(UserActivity.this);
				}else{
					Intent intent = new Intent();
					intent.setClass(UserActivity.this, SettingActivity.class);
					startActivity(intent);
					AnimUtil.intentSlidIn(UserActivity.this);
					 
					
				}
	}
	@OnClick(R.id.meber_image)
	public void meber_image() {
		 if(!UIUtils.isLoginIn()){
			 UIUtils.gotoLogin(UserActivity.this);

				}else{
					Intent intent = new Intent();
					intent.setClass(UserActivity.this, MemberLogoActivity.class);
					startActivity(intent);
					AnimUtil.intentSlidIn(UserActivity.this);
					finish();
		 }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yrhy_user_activity);
		
		
		ButterKnife.inject(this);

		// Member data is read from the shared AppHolder member map by the keys name, username and
		// image.
		String memberName = AppHolder.getInstance().member.get("name");
		// A null or empty name is replaced with a prompt asking the user to complete the profile.
		if(memberName==null||"".equals(memberName)){
			memberName = "暂无名称，请尽快完善资料";
		}
		memberMobile.setText("手机号：" + AppHolder.getInstance().member.get("username"));	
		memerName.setText(memberName);
		
		String memberImageUrl = AppHolder.getInstance().member.get("image");
		// The default avatar is set first, so it stays when no image path is stored and shows
		// until the remote image arrives.
		memberImage.setImageResource(R.drawable.morentouxiang);
		if(!StringUtils.isNull(memberImageUrl)){
			// The stored image value is appended to Constants.IMAGE_URL to form the full address.
			String imgePath = com.welratec.yrhy.utils.Constants.IMAGE_URL+memberImageUrl;
			//加载不带缓存的图片
			Arad.imageLoader.loadWithoutCache(imgePath).fit().into(memberImage);
		}
	}

	@Override
	public void onRequestSuccess(int requestCtl) {
        // Only request code 0 hides the progress indicator; other codes are ignored.
        if (requestCtl == 0){
        	showProgress(false);
		}
	}

	@Override
	public String setupToolBarTitle() {
		return "个人中心";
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
	public void saveCache(String cacheKey, String cache, int requestCtl) {
		
	}
}
