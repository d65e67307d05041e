/*
 * Shows one welfare offer and its merchant. onCreate passes the welfare and merchant ids from the
 * intent to a WelfareInfoDao and requests the details; onRequestSuccess fills the views when it
 * receives id 2. The grab button sends another request, and its reply (id 3) opens a result
 * screen, a try-again screen or a toast. The call button dials the phone number saved from the
 * details, and tapping the address opens a map screen with the merchant's and the user's
 * coordinates. The DAO's map is the state shared by the details view, map() and the grab-result
 * branch.
 */
package com.welratec.yrhy.ui;

import android.content.Intent;
import android.net.Uri;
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
import com.welratec.arad.utils.MessageUtils;
import com.welratec.arad.utils.StringUtils;
import com.welratec.arad.utils.UIUtils;
import com.welratec.yourong.R;
import com.welratec.yrhy.AppHolder;
import com.welratec.yrhy.dao.WelfareInfoDao;
import com.welratec.yrhy.utils.Constants;

import java.util.Map;

import org.json.JSONObject;

public class WelfareInfoActivity extends ToolBarActivity {

	ImageView rightBtn;
	String welfareId;
	String merchantId;
	/**
	 * Stays empty until the details arrive, so dialling earlier opens the dialer with a bare
	 * "tel:" URI. If the reply has no phone key, the field becomes null and the URI reads
	 * "tel:null".
	 */
	String phonenumber = "";

	@OnClick(R.id.welfare_call)
	public void call() {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phonenumber));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	@OnClick(R.id.welfare_merchant_address)
	public void map(){
		// Reads the values stored by the details request. The user's position comes from the
		// location held by AppHolder.
		Map<String, String> map=welfareInfoDao.getWelfareInfo();
		String address=map.get("address");
		String merchantName=map.get("merchantName");
		String merchantLongitude = map.get("longitude");
		String merchantLatitude = map.get("latitude");
		// Coordinates are passed as strings, in the same form as the merchant values taken from
		// the DAO map.
		String userLongitude = String.valueOf(AppHolder.getInstance().location.getLongitude());
		String userLatitude = String.valueOf(AppHolder.getInstance().location.getLatitude());
		Intent it=new Intent();
		it.setClass(this, MerchantInfoMapActivity.class);
		it.putExtra("merchantLongitude", merchantLongitude);
		it.putExtra("merchantLatitude", merchantLatitude);
		it.putExtra("userLongitude", userLongitude);
		it.putExtra("userLatitude", userLatitude);
		it.putExtra("address", address);
		it.putExtra("name", merchantName);
		startActivity(it);
		AnimUtil.intentSlidIn(this);
	}


	@InjectView(R.id.welfare_call)
	ImageView callBtn;
	@InjectView(R.id.welfare_image)
	ImageView welfareImage;
	@InjectView(R.id.welfare_name)
	TextView welfareName;
	@InjectView(R.id.welfare_number)
	TextView welfareNumber;
	@InjectView(R.id.welfare_content)
	TextView welfareContent;
	@InjectView(R.id.welfare_merchant_name)
	TextView merchantName;
	@InjectView(R.id.welfare_merchant_address)
	TextView merchantAddress;
	@InjectView(R.id.welfare_merchant_distance)TextView merchantDistance;
	@InjectView(R.id.welfare_userule)
	TextView userule;
	@InjectView(R.id.yrhy_welfare_qiang)
	ImageView qiangBtn;

	/**
	 * The field initializer hands this activity to the DAO before onCreate runs.
	 */
	private WelfareInfoDao welfareInfoDao=new WelfareInfoDao(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yrhy_welfare_activity);
		ButterKnife.inject(this);
		welfareId = getIntent().getStringExtra("welfareId");
		merchantId = getIntent().getStringExtra("merchantId");

		// Both ids are set before the request is issued.
		welfareInfoDao.setWelfareId(welfareId);
        welfareInfoDao.setMerchantId(merchantId);
		welfareInfoDao.requestWelfareInfo();

		// The second toolbar right button is looked up by id and hidden; the id 4 branch later
		// changes its image.
		rightBtn = (ImageView) findViewById(R.id.toolbar_rightbtn2);
		rightBtn.setVisibility(View.GONE);
		// 福利详情-抢按钮的点击事件
		qiangBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Setting both ids again before each grab request makes it use this screen's
					// ids, whatever the DAO currently holds.
					welfareInfoDao.setMerchantId(merchantId);
					welfareInfoDao.setWelfareId(welfareId);
					welfareInfoDao.requestQiangResult();
				}
		});
		// The progress indicator stays up until onRequestSuccess hides it at the start of any
		// reply.
		showProgress(true);
	}

	@Override
	public void onRequestSuccess(int id) {
		showProgress(false);
		// Id 2 fills the details, id 3 handles the grab result and id 4 confirms a favourite; any
		// other id only hides the progress.
		if (id == 2) {

			Map<String, String> map = welfareInfoDao.getWelfareInfo();
			String url=map.get("url");
			// The image is loaded only when StringUtils.isNull rejects the URL. It is prefixed
			// with Constants.IMAGE_URL and fitted to the view.
			if(!StringUtils.isNull(url)){
				Arad.imageLoader.load(Constants.IMAGE_URL+url).fit().into(welfareImage);
			}
			welfareName.setText(map.get("welfareName"));
			// For example, numberOfReply 12, receiveQuantity 5 and surplusQuantity 3 give
			// "参与12人,领取5份,剩余3份".
			welfareNumber.setText("参与" + map.get("numberOfReply") + "人," + "领取"
					+ map.get("receiveQuantity") + "份," + "剩余"
					+ map.get("surplusQuantity") + "份");
			
			welfareContent.setText(map.get("content"));
			merchantName.setText(map.get("merchantName"));
			merchantAddress.setText(map.get("address"));
			merchantDistance.setText(map.get("distance"));
			userule.setText(map.get("useRule"));
			// Saved for call(), which builds the dial URI from it.
			phonenumber=map.get("phone");
		} else if (id == 3) {
			Map<String, String> map = welfareInfoDao.getWelfareInfo();
			String isWinning=welfareInfoDao.getIsWinning();
			String success=welfareInfoDao.getSuccess();
			String message=welfareInfoDao.getMessage();

			// Only success "1" navigates. With isWinning "1" it opens QiangResultActivity with
			// both ids and the whole details map as JSON text; any other isWinning opens
			// TryAgainActivity. Success "0" toasts the DAO message, and any other value does
			// nothing.
			if("1".equals(success)){
				if("1".equals(isWinning)){
					Intent intent=new Intent(WelfareInfoActivity.this,QiangResultActivity.class);
					intent.putExtra("isWinning", isWinning);
					intent.putExtra("welfareId", welfareId);
					intent.putExtra("merchantId", merchantId);
					intent.putExtra("welfareInfo", new JSONObject(map).toString());
					startActivity(intent);
					AnimUtil.intentSlidIn(this);
				}else{
					Intent intent=new Intent(WelfareInfoActivity.this,TryAgainActivity.class);
					startActivity(intent);
					AnimUtil.intentSlidIn(this);
				}
			}else if("0".equals(success)){
				MessageUtils.showShortToast(WelfareInfoActivity.this,message);
			}

		} else if (id == 4) {
			// Closes the dialog, confirms with a toast and switches the hidden right button to the
			// favourited icon.
			UIUtils.hideDialog(getSupportFragmentManager());
			MessageUtils.showShortToast(this, "收藏成功");
			rightBtn.setImageResource(R.drawable.ic_fav_p);
		}
	}
	
	@Override
	public boolean setupToolBarLeftButton(ImageView leftButton) {
		leftButton.setImageResource(R.drawable.yrhy_icon_back_2);
		leftButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				WelfareInfoActivity.this.onBackPressed();
			}
		});
		return true;
	}

	@Override
	public String setupToolBarTitle() {
		return "福利详情";
	}

	@Override
	public boolean setupToolBarRightButton(ImageView rightButton) {
		// The share text appends the download URL held by AppHolder.
		rightButton.setImageResource(R.drawable.yrhy_icon_share);
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIUtils.showShareext(WelfareInfoActivity.this, "有容会员",
									 "有容会员 下载地址:" + AppHolder.getInstance().shareUrl);
			}
		});
		return true;
	}
}
