/*
 * Lists Activitys offers, each row showing a title, expiry text, like count and an optional
 * picture, with row views recycled through a ViewHolder in the tag. The join button starts
 * SpecialOffersActivity with the row's offer id, then runs AnimUtil.intentSlidIn on the Activity
 * given to the constructor. Pictures load through Arad.imageLoader, and a row's pending request is
 * cancelled whenever the row is bound again.
 */
package com.welratec.yourong.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welratec.arad.Arad;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.AppHolder;
import com.welratec.yourong.R;
import com.welratec.yourong.bean.Activitys;
import com.welratec.yourong.ui.home.SpecialOffersActivity;
import com.welratec.yourong.utils.Constants;

import java.util.List;

public class SpecialOffersAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<Activitys> list;
    private Activity context;

    public SpecialOffersAdapter(Activity context, List<Activitys> offers) {
        mInflater = LayoutInflater.from(context);
        list = offers;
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

        final Activitys topic = list.get(position);
        if (view == null) {
            // Inflating with the parent but attachToRoot false gives the row layout parameters
            // from the list without adding it; the list adds the returned view itself.
            view = mInflater.inflate(R.layout.special_offers_item, viewGroup, false);
            ViewHolder vh = new ViewHolder(view);
            view.setTag(vh);
        }
        // The tag is read after the null check on both paths, so a new row and a recycled one go
        // through the same binding code.
        ViewHolder holder = (ViewHolder) view.getTag();

        holder.mSoTitle.setText(topic.getTitle());
        holder.mSoDate.setText(topic.getExpire());
        // A fixed text suffix is appended to the like count; a null count shows as "null" through
        // string concatenation.
        holder.mSoLike.setText(topic.getLove() + "人喜欢");

        holder.mSoJoin.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {

                // The offer is read from the list at tap time by the position captured at bind
                // time, so the id sent belongs to whatever entry holds that position when tapped.
                Activitys activitys = list.get(position);

                Intent intent =
                        new Intent(SpecialOffersAdapter.this.context, SpecialOffersActivity.class);
                intent.putExtra("id", activitys.getId());

                SpecialOffersAdapter.this.context.startActivity(intent);
                AnimUtil.intentSlidIn(SpecialOffersAdapter.this.context);
            }
        });

        // An image loads only when the item has an image path and isOnlyShowInWifi is off. The URL
        // is Constants.IMAGE_URL followed by that path. A recycled row first drops the previous
        // item's picture and any load still on its way into it.
        Arad.imageLoader.cancelRequest(holder.mSoImage);
        holder.mSoImage.setImageDrawable(null);
        if (!StringUtils.isNull(topic.getImage())) {
            if (!AppHolder.getInstance().isOnlyShowInWifi) {
                //加载图片
                Arad.imageLoader.load(Constants.IMAGE_URL + topic.getImage())
                        .into(holder.mSoImage);
            }
        }

        return view;
    }

    static class ViewHolder {
        @InjectView(R.id.so_title) TextView mSoTitle;
        @InjectView(R.id.so_date) TextView mSoDate;
        @InjectView(R.id.so_like) TextView mSoLike;
        @InjectView(R.id.so_join) Button mSoJoin;
        @InjectView(R.id.so_image) ImageView mSoImage;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
