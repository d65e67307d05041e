/*
 * Lets the member pick an avatar and upload it. Tapping the image opens the Crop dialog; the
 * picked result comes back through onActivityResult into Crop, which puts it in the image view.
 * Upload compresses that image to JPEG and hands it to MemberLogoDao, and a successful reply saves
 * the member to preferences, posts a LoginInEvent and closes.
 */
package com.welratec.yrhy.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.welratec.arad.Arad;
import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.crop.Crop;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.R;
import com.welratec.yrhy.AppHolder;
import com.welratec.yrhy.dao.MemberLogoDao;
import com.welratec.yrhy.event.LoginInEvent;
import com.welratec.yrhy.utils.Constants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

/**
 * 头像: the member picks a picture, square and cropped, and uploads it as the avatar.
 */
public class MemberLogoActivity extends ToolBarActivity implements View.OnClickListener {
	private ImageView logoImage;
	private Button logoUpload;
	private Crop crop;
	private Drawable placeholder; // the layout's picture until one is chosen
	private MemberLogoDao dao = new MemberLogoDao(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yrhy_member_logo_activity);
		logoImage = (ImageView) findViewById(R.id.logo_image);
		logoUpload = (Button) findViewById(R.id.logo_upload);
		// The layout's own drawable is kept so the upload can tell a picked picture from it by
		// identity.
		placeholder = logoImage.getDrawable();
		logoImage.setOnClickListener(this);
		logoUpload.setOnClickListener(this);
		crop = new Crop(this, 200, 200, 1, 1);
		crop.setImageView(logoImage);
		String image = AppHolder.getInstance().member.get("image");
		if (!StringUtils.isNull(image)) {
			Arad.imageLoader.load(Constants.IMAGE_URL + image).fit().into(logoImage);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == logoImage) {
			crop.showDialog();
		} else if (v == logoUpload) {
			// Upload needs a bitmap other than the placeholder; anything else gets a toast and no
			// request.
			if (logoImage.getDrawable() == placeholder || !(logoImage.getDrawable() instanceof BitmapDrawable)) {
				MessageUtils.showShortToast(this, "请先选择头像");
				return;
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			((BitmapDrawable) logoImage.getDrawable()).getBitmap().compress(Bitmap.CompressFormat.JPEG, 90, out);
			showProgress(true);
			dao.uploadLogo(new ByteArrayInputStream(out.toByteArray()));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
		// Crop must see every result, since the picked picture reaches the image view through it.
		crop.onActivityResult(requestCode, resultCode, result);
	}

	@Override
	public void onRequestSuccess(int requestCode) {
		showProgress(false);
		MessageUtils.showShortToast(this, "上传成功");
		// The in-memory member is written back as JSON under LOGIN_MEMBER before the LoginInEvent
		// goes out and the screen closes.
		Arad.preferences.putString(Constants.LOGIN_MEMBER, new JSONObject(AppHolder.getInstance().member).toString());
		Arad.preferences.flush();
		Arad.bus.post(new LoginInEvent(true, true));
		finish();
	}

	@Override
	public String setupToolBarTitle() {
		return "头像";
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
