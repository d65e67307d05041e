/*
 * Supplies one square ImageView per HomePage for a grid. Each view loads from Constants.IMAGE_URL
 * plus the entry's image path, unless AppHolder's wifi-only flag is set.
 */
package com.welratec.yourong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welratec.arad.Arad;
import com.welratec.yourong.AppHolder;
import com.welratec.yourong.bean.HomePage;
import com.welratec.yourong.utils.Constants;

import java.util.List;

/**
 * The photos of a comment, as square thumbnails in a grid.
 */
public class CategoryAdapter extends BaseAdapter {

	private Context context;
	private List<HomePage> list;

	public CategoryAdapter(Context context, List<HomePage> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list yields an empty grid; getItem still expects a valid index.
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
		ImageView image = (ImageView) view;
		if (image == null) {
			image = new ImageView(context);
			// 72 dp converted to pixels, so at a density of 2.0 each side is 144 px.
			int size = (int) (72 * context.getResources().getDisplayMetrics().density);
			image.setLayoutParams(new AbsListView.LayoutParams(size, size));
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		// A reused view may still have a load pending for an earlier position; cancelling it and
		// clearing the drawable keeps that picture off this cell.
		Arad.imageLoader.cancelRequest(image);
		image.setImageDrawable(null);
		if (!AppHolder.getInstance().isOnlyShowInWifi) {
			Arad.imageLoader.load(Constants.IMAGE_URL + list.get(i).getImage()).into(image);
		}
		return image;
	}
}
