/*
 * Shows merchants, each a Map keyed by strings, as rows of the yrhy_merchant_list_item layout in a
 * swipe-capable list. BaseSwipeAdapter asks generateView for each new row, which builds a
 * ViewHolder and parks it in the row's tag. fillValues reads the holder back and writes one
 * merchant's name, summary, distance, discount, welfare and logo into the row. The merchant id,
 * type and url also go into TextViews, where the row's click handler reads them back to pick
 * between the merchant detail screen and a web page.
 */
package com.welratec.yrhy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.welratec.arad.Arad;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.AppHolder;
import com.welratec.yourong.R;
import com.welratec.yrhy.dao.MerchantInfoDao;
import com.welratec.yrhy.ui.CardFragment;
import com.welratec.yrhy.ui.MerchantInfoActivity;
import com.welratec.yrhy.ui.WebActivity;
import com.welratec.yrhy.utils.Constants;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class MerchantListAdapter extends BaseSwipeAdapter {

    private LayoutInflater mInflater;
    /**
     * Kept as the caller's own list, not a copy, so fillValues reads whatever the caller has put
     * in it by then.
     */
    private List<Map> list;
    boolean swipeEnable;
    boolean orderFood;
    private MerchantInfoDao dao;
    private Context context;
    private CardFragment fragment;

    public MerchantListAdapter(Context context, List<Map> merchantList, boolean swipeEnable) {
        mInflater = LayoutInflater.from(context);
        list = merchantList;
        this.swipeEnable = swipeEnable;
        this.context = context;
    }

    public MerchantListAdapter(Context context, List<Map> merchantList, boolean swipeEnable, MerchantInfoDao dao, CardFragment fragment) {
        mInflater = LayoutInflater.from(context);
        list = merchantList;
        this.dao = dao;
        this.swipeEnable = swipeEnable;
        this.context = context;
        this.fragment = fragment;
    }

    public MerchantListAdapter(Context context, List<Map> merchantList, boolean swipeEnable, MerchantInfoDao dao) {
        mInflater = LayoutInflater.from(context);
        list = merchantList;
        this.dao = dao;
        this.swipeEnable = swipeEnable;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown instead of failing.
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
        // The position doubles as the id, so an id only stays with a merchant while the list order
        // is unchanged.
        return i;
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        // One SwipeLayout id serves every position. It must match the swipe container in the row
        // layout, which ViewHolder also binds as mSwipeLayout.
        return R.id.home_card_swipe;
    }

    @Override
    public View generateView(int i, ViewGroup viewGroup) {
        // Inflated with no parent, so the row is not attached here. The holder stored in the tag
        // lets fillValues reach the views without looking them up again.
        View view = mInflater.inflate(R.layout.yrhy_merchant_list_item, null);
        ViewHolder vh = new ViewHolder(view);
        view.setTag(vh);
        return view;
    }

    @Override
    public void fillValues(int i, View view) {
        final Map topic = list.get(i);
        final ViewHolder holder = (ViewHolder) view.getTag();
        holder.mSwipeLayout.setSwipeEnabled(false);
        holder.merchantListItemInfo.setText((String) topic.get("summary"));
        holder.merchantListItemName.setText((String) topic.get("name"));
        // The map must hold a Double under "distance". A missing value or another boxed type
        // throws here.
        double distanceDB = (double) topic.get("distance");
        BigDecimal distanceValue = new BigDecimal(distanceDB);
        BigDecimal metresPerKm = new BigDecimal("1000");
        // Divides by 1000 and keeps two decimals with half-even rounding. For example, 1234.0
        // gives "1.23". 1235.0 gives exactly 1.235, a tie that rounds to "1.24" because 3 is odd.
        String distanceStr = distanceValue.divide(metresPerKm,2, BigDecimal.ROUND_HALF_EVEN).toString();
        holder.merchantListItemDistance.setText(distanceStr + "km");

        holder.merchantListItemDiscount.setText((String) topic.get("discount"));
        String welfareInfo = (String) topic.get("welfare");
        // A null or empty welfare text blanks the field and hides merchantListItemQiangImg; any
        // other text shows both. Setting both branches explicitly resets recycled rows.
        if (welfareInfo == null || "".equals(welfareInfo)) {
            holder.merchantListItemWelfare.setText("");
            holder.merchantListItemQiangImg.setVisibility(View.GONE);
        } else {
            holder.merchantListItemWelfare.setText(welfareInfo);
            holder.merchantListItemQiangImg.setVisibility(View.VISIBLE);
        }
        // Id, type and url are stored in the row's TextViews because the click handler reads them
        // from there rather than from the map. A null value becomes an empty string in the view.
        holder.merchantListItemId.setText((String) topic.get("merchantId"));
        holder.merchantListItemType.setText((String) topic.get("type"));
        holder.merchantListItemUrl.setText((String) topic.get("url"));
        // The logo loads only when the key is non-empty and the wifi-only setting is off. A
        // recycled row first drops the previous merchant's logo and any load still on its way.
        Arad.imageLoader.cancelRequest(holder.merchantListItemImg);
        holder.merchantListItemImg.setImageDrawable(null);
        if (!StringUtils.isNull((String) topic.get("imageLogo")) && !AppHolder.getInstance().isOnlyShowInWifi) {
            String url = (String) topic.get("imageLogo");
            Arad.imageLoader.load(Constants.IMAGE_URL + url).fit().
                    into(holder.merchantListItemImg);
        }
        // A new listener is set on every bind, replacing the one left from the row's previous
        // merchant.
        holder.merchantListItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String merchantType = (String) holder.merchantListItemType.getText();
                String merchantUrl = (String) holder.merchantListItemUrl.getText();
                String merchantName = (String) holder.merchantListItemName.getText();
                // Only type "2" with a non-empty url opens WebActivity, using the name as its
                // title. Every other case, including type "2" without a url, opens
                // MerchantInfoActivity with the merchant id.
                if (!"2".equals(merchantType) || "".equals(merchantUrl)) {
                    String merchantId = (String) holder.merchantListItemId.getText();
                    Intent intent = new Intent(view.getContext(), MerchantInfoActivity.class);
                    intent.putExtra("merchantId", merchantId);
                    view.getContext().startActivity(intent);
                } else {
                    Intent intent = new Intent(view.getContext(), WebActivity.class);
                    intent.putExtra("title", merchantName);
                    intent.putExtra("url", merchantUrl);
                    view.getContext().startActivity(intent);
                }
            }
        });
    }

    /**
     * Holds one row's views so fillValues can reach them directly. ButterKnife fills the annotated
     * fields from the matching ids when the holder is built.
     */
    static class ViewHolder {
        @InjectView(R.id.merchant_list_item)
        RelativeLayout merchantListItem;
        @InjectView(R.id.merchant_list_item_img)
        ImageView merchantListItemImg;
        @InjectView(R.id.merchant_list_item_qiang)
        ImageView merchantListItemQiangImg;
        @InjectView(R.id.merchant_list_item_name)
        TextView merchantListItemName;
        @InjectView(R.id.merchant_list_item_info)
        TextView merchantListItemInfo;
        @InjectView(R.id.merchant_list_item_distance)
        TextView merchantListItemDistance;
        @InjectView(R.id.merchant_list_item_discount)
        TextView merchantListItemDiscount;
        @InjectView(R.id.merchant_list_item_welfare)
        TextView merchantListItemWelfare;
        @InjectView(R.id.merchant_list_item_id)
        TextView merchantListItemId;
        @InjectView(R.id.merchant_list_item_type)
        TextView merchantListItemType;
        @InjectView(R.id.merchant_list_item_url)
        TextView merchantListItemUrl;
        @InjectView(R.id.home_card_swipe)
        SwipeLayout mSwipeLayout;
        @InjectView(R.id.trash)
        TextView mTrash;

        ViewHolder(View view) {
            // Binding runs through MerchantListAdapter$ViewHolder$$ViewInjector.inject, so it
            // throws if the row lacks any annotated id.
            ButterKnife.inject(this, view);
        }
    }


}
