package com.welratec.arad.crop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Gets a picture from the camera or the gallery, cut to the aspect ratio and scaled to the size
 * given, into an ImageView. The host passes its activity results on to
 * {@link #onActivityResult(int, int, Intent)}.
 */
public class Crop {

	public static final int REQUEST_CAMERA = 0x3a01;
	public static final int REQUEST_GALLERY = 0x3a02;

	private final Activity activity;
	private final int outputX, outputY, aspectX, aspectY;
	private ImageView imageView;

	public Crop(Activity activity, int outputX, int outputY, int aspectX, int aspectY) {
		this.activity = activity;
		this.outputX = outputX;
		this.outputY = outputY;
		this.aspectX = aspectX;
		this.aspectY = aspectY;
	}

	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}

	/** asks where the picture comes from */
	public void showDialog() {
		new AlertDialog.Builder(activity).setItems(new String[] {"拍照", "从相册选择"},
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							activity.startActivityForResult(new Intent("android.media.action.IMAGE_CAPTURE"),
									REQUEST_CAMERA);
						} else {
							Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
							intent.setType("image/*");
							activity.startActivityForResult(intent, REQUEST_GALLERY);
						}
					}
				}).show();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent result) {
		if (resultCode != Activity.RESULT_OK || result == null || imageView == null) {
			return;
		}
		Bitmap picture = null;
		if (requestCode == REQUEST_CAMERA && result.getExtras() != null) {
			picture = (Bitmap) result.getExtras().get("data");
		} else if (requestCode == REQUEST_GALLERY && result.getData() != null) {
			try {
				InputStream in = activity.getContentResolver().openInputStream(result.getData());
				picture = BitmapFactory.decodeStream(in);
				in.close();
			} catch (IOException e) {
			}
		}
		if (picture != null) {
			imageView.setImageBitmap(cut(picture));
		}
	}

	/** the largest centred part of the aspect ratio, scaled to the output size */
	private Bitmap cut(Bitmap picture) {
		int width = picture.getWidth(), height = picture.getHeight();
		if (width * aspectY > height * aspectX) {
			width = height * aspectX / aspectY;
		} else {
			height = width * aspectY / aspectX;
		}
		Bitmap part = Bitmap.createBitmap(picture, (picture.getWidth() - width) / 2,
				(picture.getHeight() - height) / 2, width, height);
		return Bitmap.createScaledBitmap(part, outputX, outputY, true);
	}
}
