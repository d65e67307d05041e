/*
 * A pull list of the city's offers. onRefresh requests the first page and onLoadMore requests the
 * next one, both for the located city. Every answer redraws the list, scrolls to the offer with
 * the given id, and calls onLoad to close the refresh and load indicators. Failures also call
 * onLoad, so the indicators never stay open after an error.
 */
package com.welratec.yourong.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.AppHolder;
import com.welratec.yourong.R;
import com.welratec.yourong.adapter.SpecialOffersAdapter;
import com.welratec.yourong.model.NearByDao;
import com.welratec.yourong.widget.XListView;

import java.util.Date;

/**
 * The special offers of the city, nearest first; the list opens at the offer given as the "id"
 * extra (the one the user chose or joined).
 */
public class SpecialOffersActivity extends ToolBarActivity implements XListView.IXListViewListener {

    private NearByDao dao = new NearByDao(this);
    private SpecialOffersAdapter adapter;
    private XListView mList;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_offers);
        id = getIntent().getStringExtra("id");
        mList = (XListView) findViewById(R.id.special_offers_list);
        adapter = new SpecialOffersAdapter(this, dao.getActivitysList());
        mList.setAdapter(adapter);
        mList.setPullRefreshEnable(true);
        mList.setPullLoadEnable(true);
        mList.setXListViewListener(this);
        // The first load goes through the same path as a pull-to-refresh.
        onRefresh();
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        showProgress(false);
        adapter.notifyDataSetChanged();
        // The loop does not stop at the first match, so the last matching offer wins. It also runs
        // after every page, so loading more jumps back to that offer whenever it is in the list.
        for (int i = 0; i < dao.getActivitysList().size(); i++) {
            // A missing "id" extra makes equals return false, so the list is never scrolled.
            if (dao.getActivitysList().get(i).getId().equals(id)) {
                // XListView counts its header rows in positions. With one header, a match at index
                // 3 selects position 4.
                mList.setSelection(i + mList.getHeaderViewsCount());
            }
        }
        onLoad();
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        super.onRequestFaild(errorNo, errorMessage);
        onLoad();
    }

    private void onLoad() {
        mList.stopRefresh();
        mList.stopLoadMore();
        mList.setRefreshTime(StringUtils.format(new Date()));
        // Once the dao reports no more pages, the footer changes to its no-more-data state.
        if (!dao.isHasMore()) {
            mList.setNoMoreData();
        }
    }

    @Override
    public void onRefresh() {
        showProgress(true);
        dao.requestAllActivity(AppHolder.getInstance().location.getCity());
    }

    @Override
    public void onLoadMore() {
        // Unlike a refresh, loading more shows no progress indicator and relies on the list footer
        // instead.
        dao.requestNextAllActivity(AppHolder.getInstance().location.getCity());
    }

    @Override
    public String setupToolBarTitle() {
        return "特惠活动";
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return true;
    }
}
