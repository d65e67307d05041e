/*
 * Shows the user's welfare list of type 0, with a toolbar button that opens
 * MyWelfareYiLingActivity. onCreate sets the type, sends the request and attaches an adapter built
 * over the dao's list and the dao. A success with code 0, no connection, or a failure end in
 * onLoad, which stops the pull indicators and hides progress. A success with code 1 only redraws
 * the adapter. Pull-to-refresh repeats the request with the same type.
 */
package com.welratec.yrhy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.AnimUtil;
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

public class MyWelfareActivity extends ToolBarActivity implements View.OnClickListener, XListView.IXListViewListener {


    @InjectView(R.id.toolbar_title)
    TextView toolbarTitle;
    @InjectView(R.id.operate_btn)
    TextView operateBtn;
    @InjectView(R.id.my_welfare_listView)
    XListView mMyWelfareListView;
    @InjectView(R.id.my_welfare_layout)
    FrameLayout layout;
    MyWelfareListAdapter myWelfareListAdapter;

    int currentPage = 0;
    private MyWelfareDao dao = new MyWelfareDao(this);
    /**
     * Fixed at 0 and applied in both onCreate and onRefresh.
     */
    private String type = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.yrhy_activity_my_welfare);
        // Fills toolbarTitle, operateBtn and the list fields. It must follow setContentView
        // because the views are looked up in the content view.
        ButterKnife.inject(this);
        dao.setType(type);
        dao.requestMyWelfare();
        showProgress(true);
        myWelfareListAdapter = new MyWelfareListAdapter(this, dao.getMyWelfareList(), false, dao);
        mMyWelfareListView.setAdapter(myWelfareListAdapter);
        // The operate button is labelled as the received-welfare entry and is routed to onClick
        // below.
        operateBtn.setText("已领福利");
        operateBtn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.operate_btn:
                Intent intent = new Intent(this, MyWelfareYiLingActivity.class);
                startActivity(intent);
                AnimUtil.intentSlidIn(this);
                break;
        }
    }


    @Override
    public void onRequestSuccess(int requestCode) {
        if (requestCode == 0) {

            showProgress(false);
            if (myWelfareListAdapter != null) {
                myWelfareListAdapter.notifyDataSetChanged();

            }
            mMyWelfareListView.setAdapter(myWelfareListAdapter);
            onLoad();
        } else if (requestCode == 1) {
            if (myWelfareListAdapter != null) {
                myWelfareListAdapter.notifyDataSetChanged();
            }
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


    //下拉刷新or加载更多 刷新界面
    private void onLoad() {
        if (mMyWelfareListView != null) {
            mMyWelfareListView.stopLoadMore();
            mMyWelfareListView.stopRefresh();
            mMyWelfareListView.setRefreshTime(StringUtils.format(new Date()));
            showProgress(false);
        }
    }

    @Override
    public void onRefresh() {
        showProgress(true);
        dao.setType(type);
        dao.requestMyWelfare();
        // onLoad runs as soon as requestMyWelfare returns, stopping the refresh indicator without
        // waiting for a callback. A success with code 0 calls it again.
        onLoad();
    }

    @Override
    public void onLoadMore() {

    }


}
