/*
 * Lists YhjEnterprise entries one row each, and each row is a LinearLayout that is emptied and
 * refilled on every bind. It holds a header with the enterprise title, then one entry per coupon
 * in its data list showing amount, count text and dates. Only the outer row view is recycled; the
 * header and coupon views are inflated anew each time. Tapping a coupon entry opens SYMDActivity
 * with that coupon's cId as the "couponId" extra.
 */
package com.welratec.yourong.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welratec.yourong.R;
import com.welratec.yourong.bean.YhjEnterprise;
import com.welratec.yourong.bean.YouHuiJDetail;
import com.welratec.yourong.ui.home.SYMDActivity;

import java.util.List;

public class YhjAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<YhjEnterprise> list;
    private Context context;

    public YhjAdapter(Context context, List<YhjEnterprise> enterprises) {
        mInflater = LayoutInflater.from(context);
        list = enterprises;
        this.context = context;
    }

    @Override public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override public Object getItem(int i) {
        return list.get(i);
    }

    @Override public long getItemId(int i) {
        return i;
    }

    @Override public View getView(final int position, View view, ViewGroup viewGroup) {
        final YhjEnterprise topic = list.get(position);
        if (view == null) {
            view = mInflater.inflate(R.layout.tuanlist_poi_item_layout, viewGroup, false);
            ViewHolder vh = new ViewHolder(view);
            view.setTag(vh);
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        // Clearing first is needed because a recycled row still holds the header and coupons of
        // the item it showed before; without it, entries would pile up on each bind.
        holder.mPoiLayout.removeAllViews();


        // With a null root, the layout's own root width and height attributes are not applied, and
        // addView then gives the view the LinearLayout's default parameters.
        View headView = mInflater.inflate(R.layout.yhj_head, null, false);
        HeaderViewHolder hvh = new HeaderViewHolder(headView);
        headView.setTag(hvh);
        hvh.mTuanlistPoiStoreName.setText(topic.getTitle()); //商户名称
        holder.mPoiLayout.addView(headView);

        // getDataList() must be non-null, and an empty list leaves the row with only the header.
        // For three coupons the row ends with four children: the header, then three entries in
        // list order.
        for (int i = 0; i < topic.getDataList().size(); i++) {


            YouHuiJDetail yhj = topic.getDataList().get(i);
            View yhjView = mInflater.inflate(R.layout.yhj_tab_item, null, false);
            YhjViewHolder cvh = new YhjViewHolder(yhjView);
            yhjView.setTag(cvh);
            cvh.yhjMoney.setText(yhj.getMoney()+"元");
            cvh.yhjInfo.setText(yhj.getFactNum());
            cvh.yhjUseTime.setText(yhj.getDates());

            // Each listener captures its own yhj, so every entry opens the store list for its own
            // coupon.
            cvh.yhjRelative.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    // the stores where the coupon applies
                    Intent intent = new Intent(context, SYMDActivity.class);
                    intent.putExtra("couponId", yhj.getcId());
                    context.startActivity(intent);
                }
            });

            holder.mPoiLayout.addView(yhjView);
        }

        return view;
    }

    static class ViewHolder {
        @InjectView(R.id.poiLayout) LinearLayout mPoiLayout;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    static class HeaderViewHolder {
        @InjectView(R.id.tuanlist_poi_store_name) TextView mTuanlistPoiStoreName;

        HeaderViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    static class YhjViewHolder {
        @InjectView(R.id.yhj_money) TextView yhjMoney;
        @InjectView(R.id.yhj_information) TextView yhjInfo;
        @InjectView(R.id.yhj_user_time) TextView yhjUseTime;
        @InjectView(R.id.yhj_item_rl) RelativeLayout yhjRelative;

        YhjViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    static class BottomViewHolder {
        @InjectView(R.id.tuanlist_poi_total_num) TextView mTuanlistPoiTotalNum;
        @InjectView(R.id.poiLayout_bottom) RelativeLayout mPoiLayoutBottom;

        BottomViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
