/*
 * First step of password recovery: it checks the phone number, asks RegisterDao to request a
 * verification code and, on success, hands the code and phone to the second step. The dao is built
 * with this activity, whose onRequestSuccess acts on request code 3 only.
 */
package com.welratec.yrhy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.R;
import com.welratec.yrhy.dao.RegisterDao;

public class FindPasswordStepOneActivity extends ToolBarActivity implements View.OnClickListener {
	/**
	 * Created with this activity, so it exists before onCreate. Its getRandomCode result is read
	 * only after request code 3 succeeds.
	 */
	RegisterDao dao = new RegisterDao(this);
	private EditText findPw1EditTxt;
	private Button findPw1Btn;
	private void assignViews() {
		findPw1EditTxt = (EditText) findViewById(R.id.find_pw1_edit_txt);
		findPw1Btn = (Button) findViewById(R.id.find_pw1_btn);
		findPw1Btn.setOnClickListener(this);
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yrhy_find_pww_step1_activity);
		assignViews();
    }

	@Override
	public boolean setupToolBarLeftButton(ImageView leftButton) {
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		return true;
	}

	@Override
	public String setupToolBarTitle() {
		return "找回密码";
	}
/**
	 * 联网成功后回调对应的方法
	 * */
	@Override
	public void onRequestSuccess(int requestCode) {
		 if (requestCode == 3) {
			showProgress(false);
			// The phone is read from the field again at this point, so an edit made while the
			// request runs changes what step two gets. finish() removes this screen from the back
			// stack.
			Intent intent = new Intent(this,FindPasswordStepTwoActivity.class);
			intent.putExtra("code", dao.getRandomCode());
			intent.putExtra("phone", findPw1EditTxt.getText().toString());
			startActivity(intent);
			AnimUtil.intentSlidIn(this);
			this.finish();
			}
	}
	@Override
	public void onClick(View v) {
		// An empty field gets one toast and a badly formed number another; only a non-empty,
		// well-formed number sends the request and shows progress.
		if(v == findPw1Btn){
			String phone = findPw1EditTxt.getText().toString();
			if(!StringUtils.isNull(phone)){
				if(StringUtils.isPhoneFormat(phone)){
				dao.requestRandomCodeRP(phone);
				showProgress(true);
			}else{
				MessageUtils.showShortToast(this, "手机号不正确");
			}
		}else{
			MessageUtils.showShortToast(this, "手机号不能为空");
		}
		}
	}

}
