/*
 * Shows name, phone and avatar from AppHolder's member map and sends seven taps to their screens.
 * onCreateView inflates the layout, injects the views against that root and fills them before
 * returning it. All taps arrive in clicks, which picks a branch by view id and starts an activity
 * with a slide-in animation, using one Intent created per tap. Most branches check
 * UIUtils.isLoginIn first and send the user to login when it is false; the settings and avatar
 * branches skip that check.
 */
package com.welratec.yrhy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.welratec.arad.Arad;
import com.welratec.arad.base.ToolBarFragment;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.R;
import com.welratec.yrhy.AppHolder;
import com.welratec.yrhy.utils.Constants;
import com.welratec.yrhy.utils.UIUtils;

public class UserFragment extends ToolBarFragment {
	/**
     * Use this factory method to create a new instance of this fragment.
     *
     * @return A new instance of fragment UserFragment.
     */
    public static UserFragment newInstance() {
        // Takes no arguments, so nothing is placed in the fragment's arguments.
        return new UserFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


	@InjectView(R.id.meber_image)
	ImageView memberImage;
	@InjectView(R.id.member_mobile)
	TextView memberMobile;
	@InjectView(R.id.memer_name)
	TextView memerName;




	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.yrhy_user_fragment, container, false);
		// The two-argument inject finds views under the freshly inflated root, which is returned
		// below.
		ButterKnife.inject(this, view);
		
		String memberName = AppHolder.getInstance().member.get("name");
		// A null or empty name shows the completion prompt instead.
		if(memberName==null||"".equals(memberName)){
			memberName = "暂无名称，请尽快完善资料";
		}
		memberMobile.setText("手机号：" + AppHolder.getInstance().member.get("username"));	
		memerName.setText(memberName);
		
		String memberImageUrl = AppHolder.getInstance().member.get("image");
		// No default image is set here, so the layout's own image stays when no path is stored;
		// unlike UserActivity, this uses the loader's normal load call.
		if(!StringUtils.isNull(memberImageUrl)){
				Arad.imageLoader.load(Constants.IMAGE_URL+memberImageUrl).fit().into(memberImage);
		}
		return view;
	}
	
	@Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


	
	@OnClick({R.id.user_info,R.id.mycard,R.id.my_welfare,R.id.my_wish,R.id.my_collection,R.id.user_setting,R.id.meber_image})
	public void clicks(View view) {
		int id = view.getId();
		// One Intent serves whichever branch runs; its target class is set only inside that
		// branch.
		Intent intent = new Intent();
		if(id == R.id.user_info){ //个人资料
			if(!UIUtils.isLoginIn()){
				UIUtils.gotoLogin(getActivity());
			}else{
				intent.setClass(getActivity(), PersonalInformationActivity.class);
		    	startActivity(intent);
		    	AnimUtil.intentSlidIn(getActivity());
			}
		}else if(id == R.id.my_welfare){ //我的福利
			if(!UIUtils.isLoginIn()){
				UIUtils.gotoLogin(getActivity());
			}else{
				intent.setClass(getActivity(), MyWelfareActivity.class);
				startActivity(intent);
				AnimUtil.intentSlidIn(getActivity());
			}
		}else if(id == R.id.my_wish){ //愿望购买
			if(!UIUtils.isLoginIn()){
				UIUtils.gotoLogin(getActivity());
			}else{
				intent.setClass(getActivity(), MyWishActivity.class);
		    	startActivity(intent);
		    	AnimUtil.intentSlidIn(getActivity());
			}
		}else if(id == R.id.mycard){ // 会员卡
			if(!UIUtils.isLoginIn()){
				UIUtils.gotoLogin(getActivity());
			}else{
				intent.setClass(getActivity(), CardActivity.class);
				startActivity(intent);
				AnimUtil.intentSlidIn(getActivity());
			}
		}else if(id == R.id.my_collection){ //我的收藏
			if(!UIUtils.isLoginIn()){
				UIUtils.gotoLogin(getActivity());
			}
			
		}else if(id == R.id.user_setting){ // 设置
			intent.setClass(getActivity(), SettingActivity.class);
			startActivity(intent);
			AnimUtil.intentSlidIn(getActivity());
			getActivity().finish();
		}else if(id == R.id.meber_image){//选择头像
			 intent.setClass(getActivity(), MemberLogoActivity.class);
			 startActivity(intent);
			 AnimUtil.intentSlidIn(getActivity());
		}
		
	}

	@Override
	public String setupToolBarTitle() {
		// An empty title leaves the toolbar title blank.
		return "";
	}

	@Override
	public boolean setupToolBarLeftButton(ImageView leftButton) {
		// The back button is hidden on this page.
		leftButton.setVisibility(View.GONE);
		return true;
	}

	@Override
	public boolean setupToolBarRightButton(ImageView rightButton) {
		return true;
	}
}
