/*
 * Collects an enterprise's details in six text fields and submits them through ZhaomuDao with type
 * "1". save_btn checks the name field and then the phone field, showing a toast and stopping at
 * the first empty one; the other four fields may be empty. The dao is created when the activity is
 * constructed, so it exists when a click reaches save_btn. When the dao reports success with code
 * 0, its message is stored and shown in a dialog whose confirm button closes the screen.
 */
package com.welratec.yrhy.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.welratec.arad.base.ToolBarActivity;
import com.welratec.yourong.R;
import com.welratec.yrhy.dao.ZhaomuDao;

import java.util.Calendar;

public class ZhaomuQiyeActivity extends ToolBarActivity {

	String message;
	@InjectView(R.id.zhaomu_name)
	EditText zhaomu_name;
	@InjectView(R.id.zhaomu_dianhua)
	EditText zhaomu_dianhua;
	@InjectView(R.id.zhaomu_qq)
	EditText zhaomu_qq;
	@InjectView(R.id.zhaomu_weixin)
	EditText zhaomu_weixin;
	@InjectView(R.id.zhaomu_youxiang)
	EditText zhaomu_youxiang;
	@InjectView(R.id.zhaomu_dizhi)
	EditText zhaomu_dizhi;
	/**
	 * Example: a name of "" shows only the name toast and never reads the phone field. Name "A"
	 * with phone "" shows the phone toast. Only an exact empty string is rejected, so a value made
	 * of spaces passes.
	 */
	@OnClick(R.id.save_btn)
	public void save_btn(){
		String zhaomu_nameStr=zhaomu_name.getText().toString();
		if("".equals(zhaomu_nameStr)){
			Toast.makeText(ZhaomuQiyeActivity.this, "姓名不能为空", Toast.LENGTH_SHORT).show();
		}else{
			String zhaomu_dianhuaStr=zhaomu_dianhua.getText().toString();
			if("".equals(zhaomu_dianhuaStr)){
				Toast.makeText(ZhaomuQiyeActivity.this, "电话不能为空", Toast.LENGTH_SHORT).show();
			}else{
				String zhaomu_qqStr=zhaomu_qq.getText().toString();
				String zhaomu_weixinStr=zhaomu_weixin.getText().toString();
				String zhaomu_youxiangStr=zhaomu_youxiang.getText().toString();
				String zhaomu_dizhiStr=zhaomu_dizhi.getText().toString();
				// All six values and the type are set on the dao before requestSaveZhaomuInfo is
				// called last.
				dao.setZhaomu_dianhua(zhaomu_dianhuaStr);
				dao.setZhaomu_name(zhaomu_nameStr);
				dao.setZhaomu_dizhi(zhaomu_dizhiStr);
				dao.setZhaomu_qq(zhaomu_qqStr);
				dao.setZhaomu_weixin(zhaomu_weixinStr);
				dao.setZhaomu_youxiang(zhaomu_youxiangStr);
				// Type "1" marks this form's submission. ZhaomuGerenActivity sends the same fields
				// with "0".
				dao.setZhaomu_type("1");
				dao.requestSaveZhaomuInfo();
			}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yrhy_activity_zhaomuqiye);
		ButterKnife.inject(this);
	}
	private Calendar c = null;
	private ZhaomuDao dao = new ZhaomuDao(this);
	private static final int DATE_DIALOG = 0;
	private static final int TIME_DIALOG = 1;
	@Override
	public String setupToolBarTitle() {

		return "企业信息";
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
	/**
	 * 创建一个弹出框提示用户提交结果，确定后关闭页面
	 */
	private void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		// Reads the message field, so onRequestSuccess must assign it before calling dialog.
		builder.setMessage(message);
		builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			// Confirming both dismisses the dialog and finishes the activity, returning the user
			// to the previous screen.
			finish();
		}
		});
		builder.create().show();
	}
	@Override
	public void onRequestSuccess(int requestCode) {
		// Only request code 0 hides the progress and shows the result. Other codes do nothing
		// here.
		if (requestCode == 0) {
			showProgress(false);
			message = dao.getMessage();
			dialog();
		}
	}
}
