/*
 * Shows one merchant and lets the member join or leave it. onCreate reads the "merchantId" extra
 * and requests the merchant's info; request code 0 fills the views, the join button and the
 * welfare list from the dao. Any other reply is the join or leave call: its message is shown and,
 * when it succeeded, the info is fetched again so the button and details show the new membership.
 */
package com.welratec.yrhy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welratec.arad.Arad;
import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.AndroidUtil;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.R;
import com.welratec.yourong.widget.LinearLayoutForListView;
import com.welratec.yrhy.AppHolder;
import com.welratec.yrhy.adapter.MerchantWelfareListAdapter;
import com.welratec.yrhy.dao.MerchantInfoDao;
import com.welratec.yrhy.utils.Constants;

import java.util.Map;

/**
 * A merchant ("merchantId" extra): its picture, name, address (its map), distance and phone, joining
 * or leaving its membership, and its welfares, each opening its page.
 */
public class MerchantInfoActivity extends ToolBarActivity implements View.OnClickListener {
	private ImageView merchantLogo;
	private TextView merchantName;
	private TextView merchantAddress;
	private TextView merchantDistance;
	private TextView merchantPhone;
	private Button merchantJoin;
	private LinearLayoutForListView merchantWelfares;
	private String merchantId;
	private MerchantInfoDao dao = new MerchantInfoDao(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yrhy_merchant_info_activity);
		merchantLogo = (ImageView) findViewById(R.id.merchant_info_logo);
		merchantName = (TextView) findViewById(R.id.merchant_info_name);
		merchantAddress = (TextView) findViewById(R.id.merchant_info_address);
		merchantDistance = (TextView) findViewById(R.id.merchant_info_distance);
		merchantPhone = (TextView) findViewById(R.id.merchant_info_phone);
		merchantJoin = (Button) findViewById(R.id.merchant_info_join);
		merchantWelfares = (LinearLayoutForListView) findViewById(R.id.merchant_info_welfares);
		// The welfare list reports its row clicks to onClick here, which tells them apart from the
		// other views by their parent.
		merchantWelfares.setOnclickLinstener(this);
		merchantAddress.setOnClickListener(this);
		merchantPhone.setOnClickListener(this);
		merchantJoin.setOnClickListener(this);
		merchantId = getIntent().getStringExtra("merchantId");
		showProgress(true);
		dao.requestMerchantInfo(merchantId);
	}

	@Override
	public void onClick(View v) {
		// A welfare row's view id is taken as its index in the dao's welfare list, so the row with
		// id 2 opens the third welfare.
		if (v.getParent() == merchantWelfares) {
			Intent intent = new Intent(this, WelfareInfoActivity.class);
			intent.putExtra("welfareId", (String) dao.getWelfareList().get(v.getId()).get("id"));
			intent.putExtra("merchantId", merchantId);
			startActivity(intent);
		} else if (v == merchantAddress) {
			Map info = dao.getMerchantInfo();
			Intent intent = new Intent(this, MerchantInfoMapActivity.class);
			intent.putExtra("merchantLongitude", (String) info.get("longitude"));
			intent.putExtra("merchantLatitude", (String) info.get("latitude"));
			// The user's position comes from AppHolder's location and is sent as strings, the same
			// form as the merchant's coordinates.
			intent.putExtra("userLongitude", String.valueOf(AppHolder.getInstance().location.getLongitude()));
			intent.putExtra("userLatitude", String.valueOf(AppHolder.getInstance().location.getLatitude()));
			intent.putExtra("address", (String) info.get("address"));
			intent.putExtra("name", (String) info.get("name"));
			startActivity(intent);
		} else if (v == merchantPhone) {
			// Dials whatever phone number the info reply put in the text view.
			AndroidUtil.dial(this, merchantPhone.getText().toString());
		} else if (v == merchantJoin) {
			showProgress(true);
			// "1" from the last info reply means already a member, so the same button leaves; any
			// other value joins.
			if ("1".equals(dao.getIsMemberOfMerchant())) {
				dao.requestMemberCancelMerchant(merchantId);
			} else {
				dao.requestMemberJoinMerchant(merchantId);
			}
		}
	}

	@Override
	public void onRequestSuccess(int requestCode) {
		showProgress(false);
		if (requestCode == 0) {
			Map info = dao.getMerchantInfo();
			merchantName.setText((String) info.get("name"));
			merchantAddress.setText((String) info.get("address"));
			merchantDistance.setText((String) info.get("distance"));
			merchantPhone.setText((String) info.get("phone"));
			String logo = (String) info.get("imageLogo");
			// The logo is loaded only when there is one and yourong's isOnlyShowInWifi setting is
			// off.
			if (!StringUtils.isNull(logo) && !com.welratec.yourong.AppHolder.getInstance().isOnlyShowInWifi) {
				Arad.imageLoader.load(Constants.IMAGE_URL + logo).fit().into(merchantLogo);
			}
			// The button text follows the same flag the click checks, so a reload after joining
			// flips it to 退出会员.
			merchantJoin.setText("1".equals(dao.getIsMemberOfMerchant()) ? "退出会员" : "加入会员");
			merchantWelfares.setAdapter(new MerchantWelfareListAdapter(this, dao.getWelfareList(), false));
		} else {
			MessageUtils.showShortToast(this, dao.getMessage());
			if ("1".equals(dao.getSuccess())) {
				// A successful join or leave reloads the info, whose reply then takes the code 0
				// branch above.
				dao.requestMerchantInfo(merchantId);
			}
		}
	}

	@Override
	public String setupToolBarTitle() {
		return "商家详情";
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
}
