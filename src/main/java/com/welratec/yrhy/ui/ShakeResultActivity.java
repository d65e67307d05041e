/*
 * Shows a welfare item described by the starting Intent's extras and lets the member keep it or
 * give it up. Both buttons fill the shared ShakeDao with a choose flag, welfare id, mobile and
 * name, then call requestChoose. When onRequestSuccess is called with request code 2, it shows a
 * centred toast and moves to ShakeActivity. The back key takes the same route to ShakeActivity
 * instead of returning to the previous screen. View fields are filled by ButterKnife.inject in
 * onCreate and are null before it.
 */
package com.welratec.yrhy.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welratec.arad.Arad;
import com.welratec.arad.http.INetResult;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.R;
import com.welratec.yrhy.AppHolder;
import com.welratec.yrhy.dao.ShakeDao;
import com.welratec.yrhy.dao.WelfareInfoDao;
import com.welratec.yrhy.utils.Constants;
import com.welratec.yrhy.utils.UIUtils;

public class ShakeResultActivity extends Activity implements INetResult {
	public RelativeLayout shakeResultl;
	// 结果
	public String success;
	public String message;
	public String welfareInfo;
	public String isWinning;
	@InjectView(R.id.member_mobile)
	EditText memberMobileET;
	@InjectView(R.id.zhaomu_name)
	EditText memberNameET;
	@InjectView(R.id.welfare_name)
	TextView welfareNameTV;
	@InjectView(R.id.welfare_info)
	TextView welfareInfoTV;
	@InjectView(R.id.welfare_id)
	TextView welfareIdTV;
	@InjectView(R.id.wefare_image) ImageView wefareImageIV;
	public Button saveBtn;
	public Button giveupBtn;
	/**
	 * Created with this activity when the instance is built. Both buttons reuse this one dao, so
	 * each click sets all four values again before requestChoose, overwriting whatever an earlier
	 * click left.
	 */
	private ShakeDao dao = new ShakeDao(this);
	private WelfareInfoDao welfareInfoDao = new WelfareInfoDao(this);
	/**
	 * Read from the Intent in onCreate and kept in a field because the click listeners run later
	 * and send it with every choose request.
	 */
	String welfareId;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android requires window features to be requested
		// before the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.yrhy_shake_result);
		// Runs after setContentView so the injector can find the layout's views; the annotated
		// fields are null until then.
		ButterKnife.inject(this);
		getIntent().getStringExtra("isWinning");
		// A logged-in member's mobile and name fields are hidden but still filled below, so both
		// buttons keep sending the stored values.
		if (UIUtils.isLoginIn()) {
			memberMobileET.setVisibility(View.GONE);
			memberNameET.setVisibility(View.GONE);
		}
		String username = AppHolder.getInstance().member.get("username");
		// A null or empty value leaves the field unchanged; for example, an empty username keeps
		// whatever the layout shows.
		if (username != null && !"".equals(username)) {
			memberMobileET.setText(username);
		}
		String name = AppHolder.getInstance().member.get("name");
		if(name != null && !"".equals(name)) {
			memberNameET.setText(name);
		}
		welfareId = getIntent().getStringExtra("welfareId");
		String welfareName = getIntent().getStringExtra("welfareName");
		String welfareContent = getIntent().getStringExtra("welfareContent");
		String welfareImage = getIntent().getStringExtra("welfareImage");
		// A missing extra gives null, which the TextView shows as empty text.
		welfareNameTV.setText(welfareName);
		welfareInfoTV.setText(welfareContent);
		welfareIdTV.setText(welfareId);
		// The image name is appended to Constants.IMAGE_URL, so the name "a.png" loads IMAGE_URL +
		// "a.png", scaled to fit the ImageView.
		if (!StringUtils.isNull(welfareImage)) {
			Arad.imageLoader.load(Constants.IMAGE_URL + welfareImage).fit().into(wefareImageIV);
		}
		giveupBtn = (Button) findViewById(R.id.welfare_giveup);
		giveupBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// "0" gives the welfare up
				dao.setChooseFlag("0");
				dao.setWelfareId(welfareId);
				// Give-up sends the current text without checking it, so an empty mobile or name
				// is passed on as an empty string.
				String memberMobile = memberMobileET.getText().toString();
				dao.setMemberMobile(memberMobile);
				String memberName = memberNameET.getText().toString();
				dao.setMemberName(memberName);
				dao.requestChoose();
			}
		});
		saveBtn = (Button) findViewById(R.id.welfare_save);
		saveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String memberMobile = memberMobileET.getText().toString();
				String name = memberNameET.getText().toString();
				// The mobile check comes first: with both fields empty only the mobile prompt is
				// shown, and no request is sent until both fields hold text.
				if("".equals(memberMobile)) {
					MessageUtils.showShortToast(ShakeResultActivity.this, "请输入您的手机号");
				}else if("".equals(name)) {
					MessageUtils.showShortToast(ShakeResultActivity.this, "请输入名称");
				}else {
					// "1" keeps the welfare
					dao.setChooseFlag("1");
					dao.setWelfareId(welfareId);
					dao.setMemberMobile(memberMobile);
					dao.setMemberName(name);
					dao.requestChoose();
				}
				
			}
		});
	}

	/**
	 * Builds a success dialog whose confirm button dismisses it and returns to ShakeActivity in
	 * the same way as a successful request.
	 */
	private void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("操作成功");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				arg0.dismiss();
				Intent intent = new Intent(ShakeResultActivity.this,
						ShakeActivity.class);
				startActivity(intent);
				AnimUtil.intentSlidIn(ShakeResultActivity.this);
				finish();
			}
		});
		builder.create().show();
	}

	@Override
	public void onRequestSuccess(int requestCode) {
		// Only request code 2 triggers the toast and the navigation; any other code is ignored.
		if (requestCode == 2) {
			Toast toast = Toast.makeText(getApplicationContext(), "操作成功！",
					Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			// Starting ShakeActivity and then finishing removes this screen from the back stack,
			// so leaving ShakeActivity does not show this result again.
			Intent intent = new Intent(ShakeResultActivity.this,
					ShakeActivity.class);
			startActivity(intent);
			AnimUtil.intentSlidIn(ShakeResultActivity.this);
			finish();
		}

	}

	@Override
	public void onRequestFaild(String errorNo, String errorMessage) {

	}

	@Override
	public void onNoConnect() {

	}

	@Override
	public String checkCache(String cacheKey) {
		return null;
	}

	@Override
	public void saveCache(String cacheKey, String content, int requestCode) {

	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called; back instead opens ShakeActivity with the slide
		// animation and closes this screen.
		Intent intent = new Intent(ShakeResultActivity.this,
				ShakeActivity.class);
		startActivity(intent);
		AnimUtil.intentSlidIn(ShakeResultActivity.this);
		finish();
	}

}
