/*
 * Feeds a list of dialog entries, each a Map with "words" and "url" strings, into rows that sit
 * inside a swipe layout. BaseSwipeAdapter asks generateView for a fresh row, which gets a
 * ViewHolder as its tag, and then asks fillValues to put an entry into it.
 * getSwipeLayoutResourceId names the swipe child inside each row. Tapping a row's summary opens
 * WebActivity on the URL that row shows.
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
import com.welratec.yourong.R;
import com.welratec.yrhy.ui.CardFragment;
import com.welratec.yrhy.ui.WebActivity;

import java.util.List;
import java.util.Map;

public class DialogAdapter extends BaseSwipeAdapter {

    private List<Map> list;
    private LayoutInflater mInflater;
    boolean swipeEnable;
    boolean orderFood;
    private CardFragment fragment;

    private Context context;


    public DialogAdapter(Context context, List<Map> dialogList, boolean swipeEnable) {
        super();
        this.mInflater = LayoutInflater.from(context);
        this.list = dialogList;
        this.swipeEnable = swipeEnable;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows instead of throwing.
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
        // The id is just the position, so it does not stay with an entry when the list changes.
        return position;
    }


    static class ViewHolder {

        @InjectView(R.id.dialog_list_item)
        RelativeLayout dialog_list_item;

        @InjectView(R.id.logo)
        ImageView logo;

        @InjectView(R.id.summary)
        TextView summary;
        @InjectView(R.id.url)
        TextView url;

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
        View v = mInflater.inflate(R.layout.yyzs_dialog_list_item, null);
        ViewHolder vh = new ViewHolder(v);
        // fillValues reads the holder back from this tag, so it relies on getting a row made here.
        v.setTag(vh);
        return v;
    }

    @Override
    public void fillValues(final int position, final View view) {

        final Map topic = list.get(position);
        final ViewHolder holder = (ViewHolder) view.getTag();

        //设置显示的内容
        holder.summary.setText((String) topic.get("words"));
        // A missing key gives null, which TextView shows as empty text; a value that is not a
        // String throws ClassCastException.
        holder.url.setText((String) topic.get("url"));


        // Every row has swipe switched off here, so dragging does not slide it open to the trash
        // view.
        holder.mSwipeLayout.setSwipeEnabled(false);

        holder.summary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the URL from the row's own url text, which fillValues just set from this
                // entry, so a reused row opens the current entry's page.
                String url = holder.url.getText().toString();
                Intent intent = new Intent(view.getContext(),
                        WebActivity.class);
                intent.putExtra("title", "示例品牌");
                intent.putExtra("url",url);
                view.getContext().startActivity(intent);
            }
        });
    }

}
