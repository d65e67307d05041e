/*
 * Backs a swipe-capable list of merchants, each a Map of strings under "merchantId", "name",
 * "summary", "distance", "discount", "welfare" and "imageLogo". BaseSwipeAdapter calls
 * generateView to inflate a row tagged with a ViewHolder, and fillValues to bind an entry to it;
 * getSwipeLayoutResourceId names the swipe child. Depending on swipeEnable, fillValues either
 * locks the row or makes its trash view close the row and post a CancelEvent on Arad.bus. Tapping
 * a row opens MerchantInfoActivity with the merchant id the row displays.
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
import com.welratec.yourong.event.CancelEvent;
import com.welratec.yrhy.ui.MerchantInfoActivity;
import com.welratec.yrhy.utils.Constants;

import java.util.List;
import java.util.Map;

/*
* 领取点
* */
public class LingQvDianListAdapter extends BaseSwipeAdapter {

    private List<Map> list;
    private LayoutInflater mInflater;
    /**
     * Fixed at construction; fillValues uses it to choose between locking each row's swipe and
     * wiring the trash button.
     */
    boolean swipeEnable;
    boolean orderFood;

    public LingQvDianListAdapter(Context context, List<Map> merchantList, boolean swipeEnable) {
        super();
        this.mInflater = LayoutInflater.from(context);
        this.list = merchantList;
        this.swipeEnable = swipeEnable;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of throwing.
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
        // The position doubles as the id, so ids do not follow entries when the list changes.
        return position;
    }


    static class ViewHolder {

        @InjectView(R.id.merchant_list_item)
        RelativeLayout merchantListItem;

        @InjectView(R.id.merchant_list_item_img)
        ImageView merchantListItemImg;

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
        @InjectView(R.id.home_card_swipe)
        SwipeLayout mSwipeLayout;

        @InjectView(R.id.trash)
        TextView mTrash;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }


    @Override
    public int getSwipeLayoutResourceId(int i) {
        return R.id.home_card_swipe;
    }

    @Override
    public View generateView(int position, ViewGroup viewGroup) {
        // With a null parent, the root's layout_ attributes are not applied at inflation time.
        // fillValues later reads the holder back from the tag set below.
        View v = mInflater.inflate(R.layout.yrhy_lingqvdian_list_item, null);
        ViewHolder vh = new ViewHolder(v);
        v.setTag(vh);
        return v;
    }

    @Override
    public void fillValues(final int position, final View view) {

        final Map topic = list.get(position);
        final ViewHolder holder = (ViewHolder) view.getTag();
        // swipeEnable is the same for every row, so each row takes the same branch and a reused
        // row never needs swipe switched back on.
        if (!swipeEnable) {
            holder.mSwipeLayout.setSwipeEnabled(false);
        } else {
            holder.mTrash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the row before posting, then sends a CancelEvent with this entry's
                    // merchantId and the fixed value "1". The adapter's list is left unchanged
                    // here, for whatever handles CancelEvent on Arad.bus.
                    holder.mSwipeLayout.close();
                    Arad.bus.post(new CancelEvent((String) topic.get("merchantId"), "1"));
                }
            });
        }

        //设置显示的内容
        holder.merchantListItemInfo.setText((String) topic.get("summary"));
        // Each value is cast to String; a missing key shows as empty text and a non-String value
        // throws ClassCastException.
        holder.merchantListItemName.setText((String) topic.get("name"));
        holder.merchantListItemDistance.setText((String) topic.get("distance"));
        holder.merchantListItemDiscount.setText((String) topic.get("discount"));
        holder.merchantListItemWelfare.setText((String) topic.get("welfare"));
        // The row's click listener below reads the id back from this text.
        holder.merchantListItemId.setText((String) topic.get("merchantId"));

        // The logo loads only when "imageLogo" is non-empty and the wifi-only setting is off,
        // prefixed with Constants.IMAGE_URL. A recycled row first drops the previous merchant's
        // logo and any load still on its way into it.
        Arad.imageLoader.cancelRequest(holder.merchantListItemImg);
        holder.merchantListItemImg.setImageDrawable(null);
        if (!StringUtils.isNull((String) topic.get("imageLogo")) && !AppHolder.getInstance().isOnlyShowInWifi) {

            Arad.imageLoader.load(Constants.IMAGE_URL + (String) topic.get("imageLogo")).fit()
                    .into(holder.merchantListItemImg);
        }


        // Each bind replaces the listener, so a reused row opens the merchant it now shows.
        holder.merchantListItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id comes from the text fillValues set, not from the map, so it reflects the
                // row's current entry.
                String merchantId = (String) holder.merchantListItemId
                        .getText();
                Intent intent = new Intent(view.getContext(),
                        MerchantInfoActivity.class);
                intent.putExtra("merchantId", merchantId);
                view.getContext().startActivity(intent);
            }
        });
    }

}
