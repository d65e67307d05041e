/*
 * Shows a list of shake-welfare entries, each a Map of strings, with name, received and remaining
 * counts, content and an image. generateView inflates the row and tags it with its ViewHolder, and
 * fillValues binds one map into that holder. When the adapter was built with swipeEnable, the
 * trash button closes the row and posts a CancelEvent for the entry's id on Arad.bus. The list
 * itself is left unchanged.
 */
package com.welratec.yrhy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.welratec.arad.Arad;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.AppHolder;
import com.welratec.yourong.R;
import com.welratec.yourong.event.CancelEvent;
import com.welratec.yrhy.utils.Constants;

import java.util.List;
import java.util.Map;

public class ShakeWelfareListAdapter extends BaseSwipeAdapter{
	private List<Map> list;
	private LayoutInflater mInflater;
	boolean orderFood;
    boolean swipeEnable;
	public ShakeWelfareListAdapter(Context context, List<Map> welfareList, boolean swipeEnable) {
		mInflater = LayoutInflater.from(context);
		// The list is held by reference; swipeEnable, set here, decides whether rows can swipe.
		this.list = welfareList;
        this.swipeEnable = swipeEnable;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return list == null ? 0 : list.size();
	}

    public void setOrderFood(boolean orderFood) {
        this.orderFood = orderFood;
    }
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getSwipeLayoutResourceId(int i) {
		// Must match the SwipeLayout id in yrhy_shake_welfare_list_item, which is also bound to
		// mSwipeLayout.
		return R.id.shake_welfare_swipe;
	}

	@Override
	public View generateView(int position, ViewGroup parent) {
		View v = mInflater.inflate(R.layout.yrhy_shake_welfare_list_item, null);
		ViewHolder vh = new ViewHolder(v);
		v.setTag(vh);
		return v;
	}

	@Override
	public void fillValues(final int position, View view) {
        final Map topic = list.get(position);
        final ViewHolder holder = (ViewHolder) view.getTag();

        // With swiping off, the trash button cannot be revealed, so no listener is set on it.
        if (!swipeEnable) {
            holder.mSwipeLayout.setSwipeEnabled(false);
        }else {
            holder.mTrash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.mSwipeLayout.close();
                    // The id comes from the map captured for this bind; the second CancelEvent
                    // argument is the fixed string 1.
                    Arad.bus.post(new CancelEvent((String) topic.get("id"), "1"));
                }
            });
        }
        holder.shakeWelfareListItemName.setText((String)topic.get("name"));
        // Counts arrive as strings and are shown as given; a non-String value throws
        // ClassCastException.
        holder.numberOfGet.setText((String)topic.get("receivedQuantity"));
        holder.numberOfSurplus.setText((String)topic.get("surplusQuantity"));
		holder.shakeWelfareInfo.setText((String)topic.get("content"));
        // With no image, or with the wifi-only setting on, the ImageView stays empty: a recycled
        // row drops the picture it last showed and any load still on its way into it.
        Arad.imageLoader.cancelRequest(holder.shakeWelfareListItemImg);
        holder.shakeWelfareListItemImg.setImageDrawable(null);
        if(StringUtils.isNull((String) topic.get("image"))){
        }else{
            if (AppHolder.getInstance().isOnlyShowInWifi) {
            }else{
                // The image key is appended to Constants.IMAGE_URL to form the address loaded into
                // this row's ImageView.
                Arad.imageLoader.load(Constants.IMAGE_URL + (String) topic.get("image")).fit().into(holder.shakeWelfareListItemImg);
            }
        }
	}
	static class ViewHolder {
        @InjectView(R.id.shake_welfare_list_item_name)
        TextView shakeWelfareListItemName;
        @InjectView(R.id.shake_welfare_list_item_img)
        ImageView shakeWelfareListItemImg;
        @InjectView(R.id.yrhy_shake_welfare_info)
		TextView shakeWelfareInfo;
        @InjectView(R.id.trash)
        TextView mTrash;
        @InjectView(R.id.shake_welfare_swipe)
        SwipeLayout mSwipeLayout;
        @InjectView(R.id.number_of_get)
        TextView numberOfGet;
        @InjectView(R.id.number_of_surplus)
        TextView numberOfSurplus;
        ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

}
