/*
 * Fills a home_card_item row from each Card: title, summary, distance, likes count, claim count
 * and a picture loaded through Arad.imageLoader. Missing or zero values leave a text blank rather
 * than hiding its view.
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
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.AppHolder;
import com.welratec.yourong.R;
import com.welratec.yourong.bean.Card;
import com.welratec.yourong.utils.Constants;

import java.util.List;

/**
 * The home "you may like" cards; the list that shows them handles the taps.
 */
public class HomeCardAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<Card> list;
    boolean orderFood;

    public HomeCardAdapter(Context context, List<Card> cards, boolean orderFood) {
        mInflater = LayoutInflater.from(context);
        list = cards;
    }

    public void setOrderFood(boolean orderFood) {
        this.orderFood = orderFood;
    }

    @Override
    public int getCount() {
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
    public View getView(int i, View view, ViewGroup parent) {
        Card card = list.get(i);
        if (view == null) {
            // Every text is set on each call, so a reused row never keeps an earlier card's
            // values. The range string is divided by 1000.0 before its unit suffix, so "1500"
            // shows as 1.5, and a zero likes or claim count shows nothing.
            view = mInflater.inflate(R.layout.home_card_item, parent, false);
        }
        ((TextView) view.findViewById(R.id.home_card_item_title)).setText(card.getTitle());
        ((TextView) view.findViewById(R.id.home_card_item_info)).setText(card.getSummary());
        ((TextView) view.findViewById(R.id.home_card_item_distance))
                .setText(StringUtils.isNull(card.getRange()) ? "" : Double.parseDouble(card.getRange()) / 1000.0 + "千米");
        ((TextView) view.findViewById(R.id.home_card_item_praise)).setText(card.getPositive() > 0 ? card.getPositive() + "喜欢" : "");
        ((TextView) view.findViewById(R.id.home_card_item_receive)).setText(card.getReceive() > 0 ? card.getReceive() + "人领取" : "");
        ImageView image = (ImageView) view.findViewById(R.id.home_card_item_img);
        // Cancels any load still pending from this row's previous card and clears its picture
        // before a new one is requested.
        Arad.imageLoader.cancelRequest(image);
        image.setImageDrawable(null);
        // Without an image path, or with AppHolder's wifi-only flag set, the row keeps the cleared
        // picture.
        if (!StringUtils.isNull(card.getImage()) && !AppHolder.getInstance().isOnlyShowInWifi) {
            Arad.imageLoader.load(Constants.IMAGE_URL + card.getImage()).fit().into(image);
        }
        return view;
    }
}
