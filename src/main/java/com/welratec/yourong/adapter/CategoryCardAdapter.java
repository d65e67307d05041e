/*
 * Renders a list of Card objects as home_card_item rows, reusing each row's CardViewHolder through
 * the view tag. Each bind fills in the distance, summary, like and claim counts and title. It
 * reloads the image unless AppHolder's Wi-Fi-only flag is set, and attaches a click handler that
 * opens NewCardActivity for the bound card. The list is held by reference, not copied.
 */
package com.welratec.yourong.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welratec.arad.Arad;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.AppHolder;
import com.welratec.yourong.R;
import com.welratec.yourong.bean.Card;
import com.welratec.yourong.ui.home.NewCardActivity;
import com.welratec.yourong.utils.Constants;

import java.util.List;

public class CategoryCardAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<Card> list;
	private Context context;

	public CategoryCardAdapter(Context context, List<Card> cards) {
		mInflater = LayoutInflater.from(context);
		list = cards;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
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
		final Card topic = list.get(i);

		// Only a new row gets a holder; recycled rows keep theirs in the tag, so every field below
		// must be set again on each bind.
		if (view == null) {
			view = mInflater.inflate(R.layout.home_card_item, viewGroup, false);
			CardViewHolder vh = new CardViewHolder(view);
			view.setTag(vh);
		}
		CardViewHolder holder = (CardViewHolder) view.getTag();

		// getRange must be a numeric string, which is divided by 1000: for example, "2500" shows
		// "2.5千米". Null or non-numeric text throws.
		double distance = Double.parseDouble(topic.getRange()) / 1000.0;
		holder.mHomeCardItemDistance.setText(distance + "千米");
		holder.mHomeCardItemInfo.setText(topic.getSummary());

		int positive = topic.getPositive();
		// Zero or negative counts clear the text, so a recycled row does not keep the previous
		// card's count.
		if (positive > 0) {
			holder.mHomeCardItemPraise.setText(topic.getPositive() + "喜欢");
		} else {
			holder.mHomeCardItemPraise.setText("");
		}
		int receive = topic.getReceive();
		if (receive > 0) {
			holder.mHomeCardItemReceive.setText(topic.getReceive() + "人领取");
		} else {
			holder.mHomeCardItemReceive.setText("");
		}
		holder.mHomeCardItemTitle.setText(topic.getTitle());

		if (topic.getState() == null)
			;
		else if (topic.getState().equals("2")) {

		} else if (topic.getState().equals("3")) {

		}

		// Cancelling the pending load and clearing the drawable first keeps a recycled row from
		// showing, or later receiving, the previous card's image.
		Arad.imageLoader.cancelRequest(holder.mHomeCardItemImg);
		holder.mHomeCardItemImg.setImageDrawable(null);
		if (!StringUtils.isNull(topic.getImage())
				&& !AppHolder.getInstance().isOnlyShowInWifi) {
			Arad.imageLoader.load(Constants.IMAGE_URL + topic.getImage())
					.fit().into(holder.mHomeCardItemImg);
		}

		holder.mHomeCardItemRL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only states "0" to "3" open the detail screen, passing the card's id and the
				// card itself; null or any other state ignores the click. The context must be an
				// Activity for the slide-in animation cast.
				if (topic.getState() == null)
					;
				else if (topic.getState().equals("0")
						|| topic.getState().equals("1")
						|| topic.getState().equals("2")
						|| topic.getState().equals("3")) {
					Intent intent = new Intent(context, NewCardActivity.class);
					intent.putExtra("id", topic.getId());
					intent.putExtra("card", topic);
					context.startActivity(intent);
					AnimUtil.intentSlidIn((Activity) context);
				}

			}
		});

		return view;
	}

	static class CardViewHolder {
		@InjectView(R.id.home_card_item_img)
		ImageView mHomeCardItemImg;
		@InjectView(R.id.home_card_item_title)
		TextView mHomeCardItemTitle;
		@InjectView(R.id.home_card_item_info)
		TextView mHomeCardItemInfo;
		@InjectView(R.id.home_card_item_receive)
		TextView mHomeCardItemReceive;
		@InjectView(R.id.home_card_item_praise)
		TextView mHomeCardItemPraise;
		@InjectView(R.id.home_card_item_distance)
		TextView mHomeCardItemDistance;
		@InjectView(R.id.home_card_item_rl)
		RelativeLayout mHomeCardItemRL;

		CardViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
