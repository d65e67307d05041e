/*
 * Shows the user's welfare list, with two buttons that switch between type 0 and type 1 and reload
 * it. onCreate binds the views, sends the first request, and attaches an adapter built over the
 * dao's list and the dao itself. A success with code 0, no connection, or a failure each end in
 * onLoad, which only stops the pull indicators and stamps the refresh time. Pull-to-refresh always
 * reloads type 0, and load-more does nothing.
 */
package com.welratec.yrhy.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.R;
import com.welratec.yourong.widget.XListView;
import com.welratec.yrhy.adapter.MyWelfareListAdapter;
import com.welratec.yrhy.dao.MyWelfareDao;

import java.util.Date;

/**
 * 我的优惠／折扣
 */

public class MyNotGetWelfareActivity extends ToolBarActivity implements View.OnClickListener, XListView.IXListViewListener {



    @InjectView(R.id.mywelfare_select_layout)
    LinearLayout acslayout;
    @InjectView(R.id.mywelfare_have_received)
    Button haveReceivedBtn;
    @InjectView(R.id.mywelfare_no_received)
    Button noReceived;
    @InjectView(R.id.my_welfare_listView)
    XListView mMyWelfareListView;
    @InjectView(R.id.my_welfare_layout)
    FrameLayout layout;
    private int mType;
    MyWelfareListAdapter myWelfareListAdapter;

    int currentPage = 0;
    private MyWelfareDao dao = new MyWelfareDao(this);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yrhy_activity_my_welfare);
        // Binds the injected fields from the content view, so it must follow setContentView and
        // come before any use of the list or the buttons.
        ButterKnife.inject(this);
        // Sent before any setType call, so it uses whatever type the dao starts with.
        dao.requestMyWelfare();
        showProgress(true);
        // The adapter receives the dao's list object and the dao. notifyDataSetChanged on success
        // redraws the list from that object.
        myWelfareListAdapter = new MyWelfareListAdapter(this, dao.getMyWelfareList(), false, dao);
        mMyWelfareListView.setAdapter(myWelfareListAdapter);
        haveReceivedBtn.setOnClickListener(this);
        noReceived.setOnClickListener(this);


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The not-received button selects type 0 and the received button selects type 1; both
            // reload through the same request.
            case R.id.mywelfare_no_received:
                dao.setType("0");
                dao.requestMyWelfare();
                break;
            case R.id.mywelfare_have_received:
                dao.setType("1");
                dao.requestMyWelfare();
                break;
        }
    }


    @Override
    public void onRequestSuccess(int requestCode) {
        // Only code 0 is handled. The adapter is notified and set again before the indicators are
        // stopped.
        if (requestCode == 0) {

            showProgress(false);
            if (myWelfareListAdapter != null) {
                myWelfareListAdapter.notifyDataSetChanged();

            }
            mMyWelfareListView.setAdapter(myWelfareListAdapter);
            onLoad();
        }
    }

    @Override
    public void onNoConnect() {
        showProgress(false);
        MessageUtils.showShortToast(this, "无网络连接");
        onLoad();
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMsg) {
        showProgress(false);
        onLoad();
    }

    @Override
    public void saveCache(String url, String json, int requestCode) {

    }

    @Override
    public String setupToolBarTitle() {
        return "我的福利";
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {

        leftButton.setImageResource(R.drawable.yrhy_icon_back_2);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        return true;
    }

    @Override
    public boolean setupToolBarRightButton(ImageView rightButton) {
        rightButton.setImageResource(R.drawable.yrhy_icon_search_2);
        rightButton.setVisibility(View.GONE);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return true;
    }

    //下拉刷新or加载更多 刷新界面
    private void onLoad() {
        if (mMyWelfareListView != null) {
            mMyWelfareListView.stopLoadMore();
            mMyWelfareListView.stopRefresh();
            mMyWelfareListView.setRefreshTime(StringUtils.format(new Date()));
        }
    }

    @Override
    public void onRefresh() {
        // Resets the type to 0, whichever button was last chosen.
        showProgress(true);
        dao.setType("0");
        dao.requestMyWelfare();

    }

    @Override
    public void onLoadMore() {

    }
}
