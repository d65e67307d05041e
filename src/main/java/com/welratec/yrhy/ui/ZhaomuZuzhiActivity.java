/*
 * Gathers name, phone and four optional contact fields and submits them through a ZhaomuDao with
 * type "2". ButterKnife binds the fields in onCreate. A save tap validates the first two fields,
 * fills the dao and requests the save. When onRequestSuccess gets code 0, it takes the dao's
 * message into the shared message field and shows it in a dialog, and confirming that dialog
 * finishes the activity.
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

public class ZhaomuZuzhiActivity extends ToolBarActivity {
	@InjectView(R.id.zhaomu_name) EditText zhaomu_name;
	@InjectView(R.id.zhaomu_dianhua) EditText zhaomu_dianhua;
	@InjectView(R.id.zhaomu_qq) EditText zhaomu_qq;
	@InjectView(R.id.zhaomu_weixin) EditText zhaomu_weixin;// 微信
	@InjectView(R.id.zhaomu_youxiang) EditText zhaomu_youxiang;
	@InjectView(R.id.zhaomu_dizhi) EditText zhaomu_dizhi;

	private Calendar c = null;
	private static final int TIME_DIALOG = 1;
	private static final int DATE_DIALOG = 0;
	private ZhaomuDao dao = new ZhaomuDao(this);
	@OnClick(R.id.save_btn)
	public void save_btn() {
		// Validation stops at the first failure: an empty name shows its toast and the phone is
		// never read. Whitespace-only input is not treated as empty.
		String zhaomu_nameStr = zhaomu_name.getText().toString();
		if ("".equals(zhaomu_nameStr)) {
			Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
		} else {
			String zhaomu_dianhuaStr = zhaomu_dianhua.getText().toString();
			if ("".equals(zhaomu_dianhuaStr)) {
				Toast.makeText(this, "电话不能为空", Toast.LENGTH_SHORT).show();
			} else {
				// Blank optional fields are passed on as empty strings rather than skipped.
				String zhaomu_qqStr = zhaomu_qq.getText().toString();
				String zhaomu_weixinStr = zhaomu_weixin.getText().toString();
				String zhaomu_youxiangStr = zhaomu_youxiang.getText().toString();
				String zhaomu_dizhiStr = zhaomu_dizhi.getText().toString();
				dao.setZhaomu_dianhua(zhaomu_dianhuaStr);
				dao.setZhaomu_name(zhaomu_nameStr);
				dao.setZhaomu_dizhi(zhaomu_dizhiStr);
				dao.setZhaomu_qq(zhaomu_qqStr);
				dao.setZhaomu_weixin(zhaomu_weixinStr);
				dao.setZhaomu_youxiang(zhaomu_youxiangStr);
				// This "2" is the only difference from ZhaomuQvdaoActivity's save, which sends
				// "3".
				dao.setZhaomu_type("2");
				dao.requestSaveZhaomuInfo();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yrhy_activity_zhaomuzuzhi);
		// Runs after setContentView so the views being injected already exist.
		ButterKnife.inject(this);
	}
	private void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(message);

        // Dismisses and then calls finish(), so acknowledging the message leaves this screen.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.create().show();
    }
	 String message;
	@Override
    public void onRequestSuccess(int requestCode) {
		// Only request code 0 is handled. The message must be stored before dialog() reads it.
		if(requestCode==0){
	        showProgress(false);
			 message = dao.getMessage();
	    	 dialog();
	       
		}
	}

    @Override
    public String setupToolBarTitle() {
        return "社会组织";
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        leftButton.setImageResource(R.drawable.yrhy_icon_back_2);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZhaomuZuzhiActivity.this.onBackPressed();
            }
        });
        return true;
    }
}
