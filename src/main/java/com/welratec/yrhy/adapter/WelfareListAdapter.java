/*
 * Shows one list row per merchant map, each built inside a recycled container. getView clears the
 * container, adds a header with the merchant name and distance, then adds one item view per entry
 * of the merchant's welfare list. Only the container holder is kept on the recycled row; the
 * header and item holders are made fresh on every call. Tapping an item starts the welfare detail
 * screen with the welfare and merchant ids.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welratec.arad.Arad;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.AppHolder;
import com.welratec.yourong.R;
import com.welratec.yrhy.ui.WelfareInfoActivity;
import com.welratec.yrhy.utils.Constants;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class WelfareListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * The caller's list is kept by reference, not copied, so the adapter shows whatever the caller
	 * later puts in it.
	 */
	private List<Map> list;

	/**
	 * Also cast to Activity for the slide animation after a tap, so it must be an Activity.
	 */
	private Context context;

    public WelfareListAdapter(Context context, List<Map> merchantWelfareList) {
        mInflater = LayoutInflater.from(context);
        list = merchantWelfareList;
        this.context = context;
    }

    @Override
	public int getCount() {
		// A null list counts as empty; getItem and getView assume i lies within the list.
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
	public View getView(int i, View convertView, final ViewGroup parent) {
		final Map topic = list.get(i);
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.yrhy_merchant_welfare_item_layout,
                    parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 初始化类别
        holder.mPoiLayout.removeAllViews();

        // The container is emptied just above because a recycled row still holds the previous
        // merchant's header and items; without that, old entries would pile up in the row.
        View headView = mInflater.inflate(R.layout.yrhy_merchant_welfare_head, null, false);
        HeaderViewHolder headerHolder = new HeaderViewHolder(headView);
        headView.setTag(headerHolder);

        String merchantname = (String) topic.get("merchantname");
        if (merchantname != null) {
            headerHolder.mMerchantName.setText(merchantname);
        }

        // Distance must be present as a Double. It is divided by 1000 and kept to two decimals
        // with half-even rounding: 1235 gives 1.235, a tie whose last kept digit 3 is odd, so
        // 1.24km; 1225 gives 1.22km.
        double distanceDB = (Double) topic.get("distance");
        BigDecimal distanceValue = new BigDecimal(distanceDB);
        BigDecimal metresPerKm = new BigDecimal("1000");
        String distanceStr = distanceValue.divide(metresPerKm, 2,
                BigDecimal.ROUND_HALF_EVEN).toString();
        headerHolder.mMerchantDistance.setText(distanceStr + "km");
        holder.mPoiLayout.addView(headView);

        // A null welfare list leaves the row with only the header.
        List welfareList = (List) topic.get("welfareList");
        if (welfareList != null) {
            for (int j = 0; j < welfareList.size(); j++) {
                final Map welfare = (Map) welfareList.get(j);
                View welfareView = mInflater.inflate(R.layout.yrhy_merchant_welfare_item,
                        null, false);
                WelfareViewHolder welfareViewHolder = new WelfareViewHolder(welfareView);
                welfareView.setTag(welfareViewHolder);
                welfareViewHolder.mMerchantWelfareItemInfo.setText((String)welfare.get("welfarename"));
                welfareViewHolder.mMerchantWelfareItemTitle.setText((String)welfare.get("welfarename"));
                // The three counts are joined into one line; a missing count prints as null
                // through string concatenation.
                String receiveQuantity = (String) welfare.get("receiveQuantity");
                String surplusQuantity = (String) welfare.get("surplusQuantity");
                String cyQuantity = (String) welfare.get("numberOfReply");
                welfareViewHolder.mMerchantWelfareItemNumber.setText("参与" + cyQuantity + "人,领取" + receiveQuantity + "份,剩余" + surplusQuantity + "份");
                // No image is loaded unless StringUtils.isNull rejects the image name and the
                // global wifi-only flag is off.
                if ( !StringUtils.isNull((String) welfare.get("welfareimage"))
                        && !AppHolder.getInstance().isOnlyShowInWifi) {
                    Arad.imageLoader.load(Constants.IMAGE_URL
                            + (String) welfare.get("welfareimage")).fit()
                            .into(welfareViewHolder.mMerchantWelfareItemImg);
                }
                // The listener captures this item's welfare map and the merchant map, so each tap
                // opens the detail for the item it belongs to.
                welfareViewHolder.mMerchantWelfareItemRL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, WelfareInfoActivity.class);
                        intent.putExtra("welfareId", (String)welfare.get("id"));
                        intent.putExtra("merchantId", (String) topic.get("merchantId"));
                        context.startActivity(intent);
                        AnimUtil.intentSlidIn((Activity) context);
                    }
                });
                // Only the first two items (j = 0 and 1) are visible. The third onward is hidden,
                // and its tag is replaced by the string gone, so that tag no longer yields the
                // WelfareViewHolder.
                if (j > 1) {
                    welfareView.setVisibility(View.GONE);
                    welfareView.setTag("gone");
                }
                holder.mPoiLayout.addView(welfareView);
            }
        }
        return convertView;
    }

    /**
     * Stored as the recycled row's tag, so the container lookup runs once per inflated row.
     */
    static class ViewHolder{

        @InjectView(R.id.poiLayout)
        LinearLayout mPoiLayout;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    static class HeaderViewHolder{
        @InjectView(R.id.merchant_name)
        TextView mMerchantName;
        @InjectView(R.id.merchant_distance)
        TextView mMerchantDistance;
        HeaderViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    static class WelfareViewHolder{
        @InjectView(R.id.merchant_welfare_item_img)
        ImageView mMerchantWelfareItemImg;
        @InjectView(R.id.merchant_welfare_item_info)
        TextView mMerchantWelfareItemInfo;
        @InjectView(R.id.merchant_welfare_item_title)
        TextView mMerchantWelfareItemTitle;
        @InjectView(R.id.merchant_welfare_item_rl)
        RelativeLayout mMerchantWelfareItemRL;
        @InjectView(R.id.merchant_welfare_item_number)
        TextView mMerchantWelfareItemNumber;
        WelfareViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Holds a TextView and a RelativeLayout, bound by id through injection.
     */
    static class BottomViewHolder{
        @InjectView(R.id.tuanlist_poi_total_num)
        TextView mTuanlistPoiTotalNum;
        @InjectView(R.id.poiLayout_bottom)
        RelativeLayout mPoiLayoutBottom;
        BottomViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
