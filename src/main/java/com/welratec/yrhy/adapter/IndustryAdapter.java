/*
 * Shows a list of Card objects as home_card_item rows using the usual BaseAdapter recycling.
 * getView inflates a row and tags it with a CardViewHolder only when the list has no row to reuse,
 * then rewrites every shown field from the card at that position. Text, counts and image are reset
 * on each call, so nothing of an earlier card stays in a reused row. Tapping a row opens
 * NewCardActivity for cards in states "0" to "3".
 */
package com.welratec.yrhy.adapter;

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

/*
* 主页card
* */
public class IndustryAdapter extends BaseAdapter {

    /**
     * Keeps the caller's list itself, not a copy, so changes to it appear once the adapter is told
     * the data changed.
     */
    private List<Card> list;
    private LayoutInflater mInflater;

    /**
     * Used to start the detail screen and cast to Activity for the slide-in call, so it must be an
     * Activity.
     */
    private Context context;

    public IndustryAdapter(Context context, List<Card> cards) {
        super();
        this.mInflater = LayoutInflater.from(context);
        this.list = cards;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }


    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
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

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        final Card topic = list.get(position);

        if (view == null) {
            // Passing the parent with false applies the layout's own size attributes without
            // attaching the row, which the list does itself.
            view = mInflater.inflate(R.layout.home_card_item, viewGroup, false);
            CardViewHolder cvh = new CardViewHolder(view);
            view.setTag(cvh);
        }

        final CardViewHolder cvh = (CardViewHolder) view.getTag();
        
        //设置显示的内容
        double distance = Double.parseDouble(topic.getRange()) / 1000;
        // distance is getRange() divided by 1000 and printed with default double formatting: a
        // range of "1500" shows "1.5千米" and "2000" shows "2.0千米". A null or non-numeric range
        // makes the parse above throw.
        cvh.mHomeCardItemDistance.setText(distance + "千米");
        cvh.mHomeCardItemInfo.setText(topic.getSummary());

        int positive = topic.getPositive();
        // A count of zero or less clears the text, so a reused row does not keep the previous
        // card's number.
        if (positive > 0) {
            cvh.mHomeCardItemPraise.setText(topic.getPositive() + "喜欢");
        } else {
            cvh.mHomeCardItemPraise.setText("");
        }

        int receive = topic.getReceive();
        if (receive> 0) {
            cvh.mHomeCardItemReceive.setText(topic.getReceive() + "人领取");
        } else {
            cvh.mHomeCardItemReceive.setText("");
        }
        cvh.mHomeCardItemTitle.setText(topic.getTitle());
        // The image loads only for a non-empty name while the wifi-only setting is off, with the
        // name appended to Constants.IMAGE_URL. A recycled row first drops the previous card's
        // picture and any load still on its way into it.
        Arad.imageLoader.cancelRequest(cvh.mHomeCardItemImg);
        cvh.mHomeCardItemImg.setImageDrawable(null);
        if (!StringUtils.isNull(topic.getImage()) && !AppHolder.getInstance().isOnlyShowInWifi) {
            Arad.imageLoader.load(Constants.IMAGE_URL + topic.getImage()).fit().into(cvh.mHomeCardItemImg);
        }

        // Each bind sets a new listener holding this position's card, replacing the one from the
        // row's last use.
        cvh.mHomeCardItemRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A null state, or any state other than "0" to "3", makes the tap do nothing.
                if(topic.getState() != null && (topic.getState().equals("0") || topic.getState().equals("1") || topic.getState().equals("2") || topic.getState().equals("3") )){
                    //进入卡券详情界面
                    Intent intent = new Intent(context, NewCardActivity.class);
                    intent.putExtra("id", topic.getId());
                    intent.putExtra("card", topic);
                    context.startActivity(intent);
                    // The cast throws ClassCastException unless the adapter was built with an
                    // Activity context.
                    AnimUtil.intentSlidIn((Activity) context);
                }

            }
        });
        return view;
    }

}
