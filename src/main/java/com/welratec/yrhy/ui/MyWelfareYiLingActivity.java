/*
 * Shows the member's list of claimed welfare items in an XListView. onCreate sets the dao type and
 * starts a request, shows progress, and attaches an adapter built over the dao's list. The dao
 * receives this activity in its constructor and replies through onRequestSuccess, onNoConnect or
 * onRequestFaild. Each reply path ends in onLoad, which closes the list's refresh and load-more
 * indicators. Views must be injected before any reply arrives, because the reply handlers use the
 * list and the adapter.
 */
package com.welratec.yrhy.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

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

public class MyWelfareYiLingActivity extends ToolBarActivity implements View.OnClickListener,XListView.IXListViewListener {
    
    @InjectView(R.id.my_welfare_layout)
    FrameLayout layout;
    @InjectView(R.id.toolbar_title)
    TextView toolbarTitle;
    @InjectView(R.id.operate_btn)
    TextView operateBtn;
    /**
     * Passed to dao.setType before every request, in both onCreate and onRefresh, so the dao
     * always asks for type "1".
     */
    private String type="1";
    @InjectView(R.id.my_welfare_listView)
    XListView mMyWelfareListView;
    MyWelfareListAdapter myWelfareListAdapter;
    int currentPage=0;
    private MyWelfareDao dao = new MyWelfareDao(this);
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yrhy_activity_my_welfare_yl);
        // Must come after setContentView, because the injector looks the ids up in the inflated
        // layout and would throw if they were absent.
        ButterKnife.inject(this);
        dao.setType(type);
        dao.requestMyWelfare();
        showProgress(true);
        // This adapter is kept and reused: onRequestSuccess calls notifyDataSetChanged on it
        // rather than building a new one.
        myWelfareListAdapter=new MyWelfareListAdapter(this,dao.getMyWelfareList(),false,dao);
        mMyWelfareListView.setAdapter(myWelfareListAdapter);
        operateBtn.setText("");
    }
  
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // This is the only id handled. A click on it shows a short toast and sends no request.
        case R.id.operate_btn:
            MessageUtils.showShortToast(this, "已领取");
            break;
        default:
            break;
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        // Only request code 0 is acted on. Any other code leaves the progress indicator and list
        // state unchanged.
        if (requestCode == 0) {
            showProgress(false);
            if(myWelfareListAdapter!=null){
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
    /**
     * The error number and message are ignored. Failure only hides progress and resets the list
     * indicators, with no toast, unlike onNoConnect.
     */
    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        showProgress(false);
        onLoad();
    }

    @Override
    public void saveCache(String key, String value, int requestCode) {
        
    }

    @Override
    public String setupToolBarTitle() {
        return "已领福利";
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

    /**
     * Stops both list indicators and stamps the refresh time with the current date formatted by
     * StringUtils.format. Progress is hidden only inside the null check, so a null list leaves it
     * showing.
     */
    private void onLoad() {
        if(mMyWelfareListView!=null){
            mMyWelfareListView.stopLoadMore();
            mMyWelfareListView.stopRefresh();
            mMyWelfareListView.setRefreshTime(StringUtils.format(new Date()));
            showProgress(false);
        }
    }
    
    @Override
    public void onLoadMore() {
        
    }

    /**
     * onLoad runs right after the request is issued, so the pull header closes at once rather than
     * when the reply comes.
     */
    @Override
    public void onRefresh() {
        showProgress(true);
        dao.setType(type);
        dao.requestMyWelfare();
        onLoad();
    }
}
