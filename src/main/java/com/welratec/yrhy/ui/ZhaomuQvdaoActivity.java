/*
 * Collects contact details in six text fields and submits them through a ZhaomuDao with type "3".
 * onCreate binds the fields, and a tap on save runs save_btn, which checks the name and phone,
 * copies every value into the dao and starts the save request. When onRequestSuccess gets code 0,
 * it stores the dao's message, and dialog shows it. The message field carries that text between
 * the two steps.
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

public class ZhaomuQvdaoActivity extends ToolBarActivity {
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
		// Only an exact empty string is rejected, so a name made of spaces passes. The phone is
		// checked only after the name passes, so a tap shows at most one toast.
		String zhaomu_nameStr = zhaomu_name.getText().toString();
		if ("".equals(zhaomu_nameStr)) {
			Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
		} else {
			String zhaomu_dianhuaStr = zhaomu_dianhua.getText().toString();
			if ("".equals(zhaomu_dianhuaStr)) {
				Toast.makeText(this, "电话不能为空", Toast.LENGTH_SHORT).show();
			} else {
				// These four fields are optional and are sent as empty strings when left blank.
				String zhaomu_qqStr = zhaomu_qq.getText().toString();
				String zhaomu_weixinStr = zhaomu_weixin.getText().toString();
				String zhaomu_youxiangStr = zhaomu_youxiang.getText().toString();
				String zhaomu_dizhiStr = zhaomu_dizhi.getText().toString();
				dao.setZhaomu_dianhua(zhaomu_dianhuaStr);
				dao.setZhaomu_name(zhaomu_nameStr );
				dao.setZhaomu_dizhi(zhaomu_dizhiStr );
				dao.setZhaomu_qq(zhaomu_qqStr);
				dao.setZhaomu_weixin(zhaomu_weixinStr);
				dao.setZhaomu_youxiang(zhaomu_youxiangStr);
				// "3" is the only value that differs from ZhaomuZuzhiActivity's submission, which
				// sends "2" with the same fields.
				dao.setZhaomu_type("3");
				dao.requestSaveZhaomuInfo();
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yrhy_activity_zhaomuqvdao);
		// Must follow setContentView, because injection looks the views up in the layout just set.
		ButterKnife.inject(this);
	}

	private void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(message);

        // Confirming dismisses the dialog and then finishes the activity, so the screen closes
        // only after the user acknowledges the message.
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
		if(requestCode==0){
	        showProgress(false);
			 message = dao.getMessage();
	    	 dialog();
	       
		}
	}

    @Override
    public String setupToolBarTitle() {
        return "渠道";
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        leftButton.setImageResource(R.drawable.yrhy_icon_back_2);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZhaomuQvdaoActivity.this.onBackPressed();
            }
        });
        return true;
    }
}
