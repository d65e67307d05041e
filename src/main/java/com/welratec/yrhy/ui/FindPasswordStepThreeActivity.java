/*
 * Last step of password recovery: it takes the phone and code from step two, checks the two
 * password fields and asks RegisterDao to reset the password. The message returned for request
 * code 2 is shown in an alert, and the dao's success value decides whether the screen closes after
 * OK.
 */
package com.welratec.yrhy.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.welratec.arad.base.ToolBarActivity;
import com.welratec.yourong.R;
import com.welratec.yrhy.dao.RegisterDao;

public class FindPasswordStepThreeActivity extends ToolBarActivity {
	RegisterDao dao = new RegisterDao(this);
	/**
	 * Both come from intent extras in onCreate and go unchanged into requestResetPassword.
	 */
	String phone,code;
	private EditText findPw3EditTxt;
	private EditText findPw3Newpw;
	private Button findPw3Btn;
	/**
	 * Written by onRequestSuccess just before dialog() reads it for the alert body.
	 */
	String message;
	private void assignViews() {
		findPw3EditTxt = (EditText) findViewById(R.id.find_pw3_edit_txt);
		findPw3Newpw = (EditText) findViewById(R.id.find_pw3_newpw);
		findPw3Btn = (Button) findViewById(R.id.find_pw3_btn);
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yrhy_find_password_step3_activity);
		assignViews();
		phone = getIntent().getStringExtra("phone");
		code = getIntent().getStringExtra("code");
		findPw3Btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String pass = findPw3EditTxt.getText().toString();
				String new_pass = findPw3Newpw.getText().toString();
				// Checks run in order: first field empty, then second field empty, then mismatch.
				// Only two equal, non-empty values reach the request.
				if("".equals(pass)){
					Toast.makeText(FindPasswordStepThreeActivity.this,"新密码不能为空",Toast.LENGTH_SHORT).show();
				}
				else if("".equals(new_pass)){
					Toast.makeText(FindPasswordStepThreeActivity.this,"重复密码不能为空",Toast.LENGTH_SHORT).show();
				}else{
					if(pass != null && pass.equals(new_pass)){
						dao.requestResetPassword(phone, code, pass);
						showProgress(true);
					}else{
						Toast.makeText(FindPasswordStepThreeActivity.this,"两次输入不一致",Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
    }
	/**
	 * The screen finishes after OK unless dao.getSuccess() equals "0". With "0" the user stays on
	 * this screen and the form remains filled.
	 */
	private void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage(message);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (!"0".equals(dao.getSuccess())) {
					FindPasswordStepThreeActivity.this.finish();
				}
			}
		});
		builder.create().show();
	}
/**
	 * 联网成功后回调对应的方法
	 * */
	@Override
	public void onRequestSuccess(int requestCode) {
		 // Only request code 2 is handled. message must be set before dialog() is called, because
		 // the builder reads the field.
		 if (requestCode == 2) {
			showProgress(false);
			dao.getSuccess();
			message = dao.getMessage();
			dialog();
		}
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

}
