/*
 * Feeds a grid with one tile per HomePage entry. getView reuses a recycled tile when the grid
 * passes one, then sets the title. It loads the picture from Constants.IMAGE_URL plus the entry's
 * image path only when AppHolder's isOnlyShowInWifi flag is off.
 */
package com.welratec.yourong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welratec.arad.Arad;
import com.welratec.yourong.AppHolder;
import com.welratec.yourong.R;
import com.welratec.yourong.bean.HomePage;
import com.welratec.yourong.utils.Constants;

import java.util.List;

/**
 * A merchant's products as grid tiles: picture and name.
 */
public class ProductAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<HomePage> list;

	public ProductAdapter(Context context, List<HomePage> list) {
		mInflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list gives a count of 0, so the grid asks for no positions.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		if (view == null) {
			view = mInflater.inflate(R.layout.product_item, viewGroup, false);
		}
		HomePage product = list.get(i);
		((TextView) view.findViewById(R.id.product_item_title)).setText(product.getTitle());
		ImageView image = (ImageView) view.findViewById(R.id.product_item_img);
		// A recycled tile may still have a load pending for an earlier entry. Cancelling it and
		// clearing the drawable keeps the old picture off this entry, and leaves the tile blank
		// when loading is skipped.
		Arad.imageLoader.cancelRequest(image);
		image.setImageDrawable(null);
		if (!AppHolder.getInstance().isOnlyShowInWifi) {
			Arad.imageLoader.load(Constants.IMAGE_URL + product.getImage()).into(image);
		}
		return view;
	}
}
