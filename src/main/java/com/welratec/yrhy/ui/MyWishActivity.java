/*
 * Lists the member's wishes and lets them start a new one. onCreate shows progress, asks the dao
 * for wishes, attaches an adapter over the dao's list, and enables pull-to-refresh with this
 * activity as the XListView listener. The dao reports back through onRequestSuccess, onNoConnect
 * or onRequestFaild, and each of those ends in onLoad to close the list indicators. The send
 * button sends a logged-out user to LoginActivity and a logged-in one to WishInfoActivity.
 */
package com.welratec.yrhy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.R;
import com.welratec.yourong.widget.XListView;
import com.welratec.yrhy.adapter.MyWishAdapter;
import com.welratec.yrhy.dao.MyWishDao;
import com.welratec.yrhy.utils.UIUtils;

import java.util.Date;

public class MyWishActivity extends ToolBarActivity implements View.OnClickListener,XListView.IXListViewListener {
    @InjectView(R.id.my_wish_layout)
    FrameLayout layout;
    @InjectView(R.id.my_wish_listView)
    XListView mMyWishListView;
    MyWishAdapter myWishAdapter;
    int currentPage=0;
    /**
     * Constructed with this activity, which the dao uses to deliver its request callbacks.
     */
    private MyWishDao dao = new MyWishDao(this);
    @InjectView(R.id.send_wish_btn)
    ImageView sendWishBtn;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yrhy_activity_my_wish);
        ButterKnife.inject(this);
        showProgress(true);
        dao.requestMyWish();
        myWishAdapter=new MyWishAdapter(this,dao.getMyWishList(),false,dao);
        mMyWishListView.setAdapter(myWishAdapter);
        // Pull-to-refresh and the listener together let a pull on the list call onRefresh, and a
        // load-more gesture call onLoadMore.
        mMyWishListView.setPullRefreshEnable(true);
        mMyWishListView.setXListViewListener(this);
    }
    @OnClick(R.id.yrhy_return_back)
    public void returnBack(){
        onBackPressed();
    }
    @OnClick(R.id.send_wish_btn)
    public void goSendWish(){
        if(!UIUtils.isLoginIn()){
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            AnimUtil.intentSlidIn(this);
        }else{
            Intent intent = new Intent(this, WishInfoActivity.class);
            startActivity(intent);
            AnimUtil.intentSlidIn(this);
            finish();
        }
    }
    @Override
    public void onClick(View v) {
        // No id is handled, so every click routed here does nothing.
        switch (v.getId()) {
        default:
            break;
        }
    }



    @Override
    public void onRequestSuccess(int requestCode) {
        // Only reply code 0 refreshes the list. The same adapter is notified and then set on the
        // list again.
        if (requestCode == 0) {
            showProgress(false);
            if(myWishAdapter!=null){
                myWishAdapter.notifyDataSetChanged();
            }
            mMyWishListView.setAdapter(myWishAdapter);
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
    public void onRequestFaild(String errorNo, String errorMessage) {
        showProgress(false);
        onLoad();
    }

    @Override
    public void saveCache(String key, String value, int requestCode) {
        
    }
    @Override
    public String setupToolBarTitle() {
        return "我的心愿";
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
        // The search icon is set but the button is hidden with GONE, and its click handler is
        // empty. Returning true still reports the button as set up.
        rightButton.setImageResource(R.drawable.yrhy_icon_search_2);
        rightButton.setVisibility(View.GONE);
        
        rightButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
            }
        });
        return true;
    }
    private void onLoad() {
        // Progress is hidden before the null check, so it is cleared even when the list view is
        // null.
        showProgress(false);
        if(mMyWishListView!=null){
            mMyWishListView.stopLoadMore();
            mMyWishListView.stopRefresh();
            mMyWishListView.setRefreshTime(StringUtils.format(new Date()));
        }
    }
    
    @Override
    public void onLoadMore() {
        // No further page is requested and currentPage stays 0. A load-more gesture only closes
        // the footer.
        onLoad();
    }
    @Override
    public void onRefresh() {
        // onLoad clears the progress and the refresh header at once; onRequestSuccess then shows
        // the reloaded list.
        showProgress(true);
        dao.requestMyWish();
        onLoad();
    }
}
