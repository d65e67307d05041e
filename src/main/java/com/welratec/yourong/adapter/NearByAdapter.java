/*
 * Builds a nearby_item row for each Enterprise with title, address, distance, a picture and one
 * nearby_card_item line per card in its data list. Tapping the row opens EnterpriseActivity with
 * the merchant id; tapping a card line opens NewCardActivity with the card's id and the card
 * itself. The context must be an Activity, since it is cast to one for the slide-in animation.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welratec.arad.Arad;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.AppHolder;
import com.welratec.yourong.R;
import com.welratec.yourong.bean.Card;
import com.welratec.yourong.bean.Enterprise;
import com.welratec.yourong.ui.home.EnterpriseActivity;
import com.welratec.yourong.ui.home.NewCardActivity;
import com.welratec.yourong.utils.Constants;

import java.util.List;

/**
 * Merchants near the user, each with its distance and the cards it offers; a merchant opens its
 * page, a card its detail.
 */
public class NearByAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<Enterprise> list;
    /**
     * Used both to start activities and, cast to Activity, for the slide-in animation.
     */
    private Context context;

    public NearByAdapter(Context context, List<Enterprise> enterprises) {
        mInflater = LayoutInflater.from(context);
        list = enterprises;
        this.context = context;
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
        final Enterprise enterprise = list.get(i);
        if (view == null) {
            view = mInflater.inflate(R.layout.nearby_item, parent, false);
        }
        // the merchant's own page
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row listener is replaced on every bind, so a reused row opens the merchant
                // now bound to it.
                Intent intent = new Intent(context, EnterpriseActivity.class);
                intent.putExtra("id", enterprise.getId());
                context.startActivity(intent);
                AnimUtil.intentSlidIn((Activity) context);
            }
        });
        ((TextView) view.findViewById(R.id.nearby_item_title)).setText(enterprise.getTitle());
        ((TextView) view.findViewById(R.id.nearby_item_address)).setText(enterprise.getAddress());
        ((TextView) view.findViewById(R.id.nearby_item_distance))
                .setText(StringUtils.isNull(enterprise.getRange()) ? "" : Double.parseDouble(enterprise.getRange()) / 1000.0 + "千米");
        ImageView image = (ImageView) view.findViewById(R.id.nearby_item_img);
        // Cancels any load still pending from this row's previous merchant and clears the picture,
        // so a stale image never shows.
        Arad.imageLoader.cancelRequest(image);
        image.setImageDrawable(null);
        if (!StringUtils.isNull(enterprise.getImage()) && !AppHolder.getInstance().isOnlyShowInWifi) {
            Arad.imageLoader.load(Constants.IMAGE_URL + enterprise.getImage()).fit().into(image);
        }
        LinearLayout cards = (LinearLayout) view.findViewById(R.id.nearby_item_cards);
        // Card lines are rebuilt on each bind; removing the old ones first keeps a reused row from
        // piling up lines from earlier merchants.
        cards.removeAllViews();
        for (final Card card : enterprise.getDataList()) {
            // Inflated against cards with attachToRoot false, so it gets LinearLayout params, and
            // then added by addView.
            TextView row = (TextView) mInflater.inflate(R.layout.nearby_card_item, cards, false);
            // Title and summary are joined by two spaces; a null summary adds nothing, so title
            // "A" gives "A  ".
            row.setText(card.getTitle() + "  " + (card.getSummary() == null ? "" : card.getSummary()));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, NewCardActivity.class);
                    intent.putExtra("id", card.getId());
                    // The whole card travels as an extra beside its id, so Card must be
                    // Serializable or Parcelable.
                    intent.putExtra("card", card);
                    context.startActivity(intent);
                    AnimUtil.intentSlidIn((Activity) context);
                }
            });
            cards.addView(row);
        }
        return view;
    }
}
