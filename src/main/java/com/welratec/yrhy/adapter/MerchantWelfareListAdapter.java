/*
 * Shows a merchant's welfare offers, each a Map, as swipeable rows of the
 * yrhy_merchant_welfare_list_item layout. generateView builds a ViewHolder and keeps it in the
 * row's tag. fillValues reads the holder back to write the name, the claimed and remaining counts,
 * and the picture. When swipeEnable is set, a row's trash view closes the row and posts a
 * CancelEvent on Arad.bus for its listeners to act on.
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

public class MerchantWelfareListAdapter extends BaseSwipeAdapter {

    private LayoutInflater mInflater;
    private List<Map> list;
    boolean swipeEnable;
    boolean orderFood;

    public MerchantWelfareListAdapter(Context context, List<Map> welfareList, boolean swipeEnable) {
        mInflater = LayoutInflater.from(context);
        list = welfareList;
        this.swipeEnable = swipeEnable;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return list == null ? 0 : list.size();
    }

    public void setOrderFood(boolean orderFood) {
        this.orderFood = orderFood;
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
    public int getSwipeLayoutResourceId(int i) {
        return R.id.home_card_swipe;
    }

    @Override
    public View generateView(int i, ViewGroup viewGroup) {
        View view = mInflater.inflate(R.layout.yrhy_merchant_welfare_list_item, null);
        ViewHolder vh = new ViewHolder(view);
        view.setTag(vh);
        return view;
    }

    @Override
    public void fillValues(int i, View view) {
        final Map topic = list.get(i);
        final ViewHolder holder = (ViewHolder) view.getTag();
        // swipeEnable is fixed at construction, so either every row can swipe or none can. Rows
        // that cannot swipe get no trash listener.
        if (!swipeEnable) {
            holder.mSwipeLayout.setSwipeEnabled(false);
        } else {
            // Set on each bind so it captures this row's current map. Without this, a recycled row
            // would cancel the item it showed before.
            holder.mTrash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.mSwipeLayout.close();
                    // The event carries the item's "id" and the literal "1". The adapter does not
                    // remove the row itself.
                    Arad.bus.post(new CancelEvent((String) topic.get("id"), "1"));
                }
            });
        }
        holder.merchantWelfareListItemName.setText((String) topic.get("name"));
        String receiveQuantity = (String)topic.get("receiveQuantity");
        String surplusQuantity = (String)topic.get("surplusQuantity");
        // Both counts must be Strings. With "3" and "7" the text reads 已领取：3份,剩余：7份, and a missing
        // key prints "null".
        holder.merchantWelfareNum.setText("已领取："+receiveQuantity+"份,剩余："+surplusQuantity+"份");
        // The image loads only when the key is non-empty and the wifi-only setting is off. A
        // recycled row first drops the previous item's picture and any load still on its way.
        Arad.imageLoader.cancelRequest(holder.merchantWelfareListItemImg);
        holder.merchantWelfareListItemImg.setImageDrawable(null);
        if (!StringUtils.isNull((String) topic.get("image")) && !AppHolder.getInstance().isOnlyShowInWifi) {
            Arad.imageLoader.load(Constants.IMAGE_URL + (String) topic.get("image")).fit().
                    into(holder.merchantWelfareListItemImg);
        }
    }

    /**
     * Holds one row's views for fillValues. ButterKnife binds them through
     * MerchantWelfareListAdapter$ViewHolder$$ViewInjector when the holder is built.
     */
    static class ViewHolder {
        @InjectView(R.id.merchant_welfare_list_item_img)
        ImageView merchantWelfareListItemImg;
        @InjectView(R.id.yrhy_merchant_welfare_num)
        TextView merchantWelfareNum;
        @InjectView(R.id.merchant_welfare_list_item_name)
        TextView merchantWelfareListItemName;
        @InjectView(R.id.home_card_swipe)
        SwipeLayout mSwipeLayout;
        @InjectView(R.id.trash)
        TextView mTrash;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }


}
