/*
 * Second step of password recovery: it takes the code the user typed, hashes it with MD5 and
 * passes it with the phone to the reset screen. code and phone arrive as extras from step one; the
 * phone goes on unchanged, while the code sent on is the hash of the typed input.
 */
package com.welratec.yrhy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.hilon.MD5;
import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.yourong.R;

public class FindPasswordStepTwoActivity extends ToolBarActivity implements View.OnClickListener {
	String code,phone;
	private EditText findPw2EditTxt;
	private Button findPw2Btn;
	private void assignViews() {
		findPw2EditTxt = (EditText) findViewById(R.id.find_pw2_edit_txt);
		findPw2Btn = (Button) findViewById(R.id.find_pw2_btn);
		findPw2Btn.setOnClickListener(this);
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yrhy_find_password_step2_activity);
		assignViews();
		code = getIntent().getStringExtra("code");
		phone = getIntent().getStringExtra("phone");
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

	@Override
	public void onClick(View v) {
		if(v == findPw2Btn){
			String codes = findPw2EditTxt.getText().toString();
			// Only empty input is rejected here. A non-empty code is hashed and sent on, and this
			// screen closes after starting step three.
			if(!"".equals(codes)){
				codes = MD5.GetMD5Code(codes);
								Intent intent = new Intent(this,FindPasswordStepThreeActivity.class);
								intent.putExtra("phone", phone);
								intent.putExtra("code", codes);
								startActivity(intent);
								AnimUtil.intentSlidIn(this);
								this.finish();
			}else{
				MessageUtils.showShortToast(this, "验证码错误");
			}
		}
	}

}
