package com.welratec.arad.support.picasso;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Loads images from the server through Picasso.
 */
public class ImageLoader {

	private final Picasso picasso;

	public ImageLoader(Context context) {
		picasso = Picasso.with(context);
	}

	public RequestCreator load(String path) {
		return picasso.load(path);
	}

	/** the image as the server has it now, past Picasso's memory cache */
	public RequestCreator loadWithoutCache(String path) {
		return picasso.load(path).skipMemoryCache();
	}

	/** drops a load still on its way into the view, so that it does not land there later */
	public void cancelRequest(ImageView view) {
		picasso.cancelRequest(view);
	}
}
