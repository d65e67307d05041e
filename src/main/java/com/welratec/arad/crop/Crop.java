package com.welratec.arad.crop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;

/**
 * A picture for an image view: taken with the camera or picked from the gallery, then cut to
 * the aspect ratio and scaled to the size given.
 */
public class Crop {

	private static final int REQUEST_CAMERA = 0xC0;
	private static final int REQUEST_PICK = 0xC1;

	private final Activity activity;
	private final int width, height, aspectX, aspectY;
	private final File photo;
	private ImageView imageView;

	public Crop(Activity activity, int width, int height, int aspectX, int aspectY) {
		this.activity = activity;
		this.width = width;
		this.height = height;
		this.aspectX = aspectX;
		this.aspectY = aspectY;
		this.photo = new File(activity.getExternalCacheDir(), "crop-" + System.identityHashCode(this) + ".jpg");
	}

	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}

	/** asks where the picture comes from */
	public void showDialog() {
		new AlertDialog.Builder(activity).setItems(new String[] { "拍照", "从相册选择" }, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
					activity.startActivityForResult(intent, REQUEST_CAMERA);
				} else {
					activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_PICK);
				}
			}
		}).show();
	}

	/** puts the taken or picked picture, cut and scaled, into the image view */
	public void onActivityResult(int requestCode, int resultCode, Intent result) {
		if (resultCode != Activity.RESULT_OK || (requestCode != REQUEST_CAMERA && requestCode != REQUEST_PICK)) {
			return;
		}
		Uri uri = requestCode == REQUEST_CAMERA ? Uri.fromFile(photo) : result.getData();
		try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
			Bitmap picture = BitmapFactory.decodeStream(in);
			if (picture == null) {
				return;
			}
			int w = picture.getWidth(), h = picture.getHeight();
			int cutW = Math.min(w, h * aspectX / aspectY), cutH = Math.min(h, w * aspectY / aspectX);
			Bitmap cut = Bitmap.createBitmap(picture, (w - cutW) / 2, (h - cutH) / 2, cutW, cutH);
			imageView.setImageBitmap(Bitmap.createScaledBitmap(cut, width, height, true));
		} catch (Exception e) {
			// no picture: the image view keeps what it had
		}
	}
}
