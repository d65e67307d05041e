/*
 * Shows NoticeDao's notices in a list and opens NoticeDetailActivity for a tapped row. onCreate
 * builds the adapter, requests the list and registers with Arad.bus. onRequestSuccess refreshes
 * the rows after code 1. After code 10 it drops the notice whose id equals cancelDao's current id.
 * A CancelEvent of type "3" starts that cancel through CancelDao, and the bus registration made in
 * onCreate is undone in onDestroy.
 */
package com.welratec.yourong.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welratec.arad.Arad;
import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.yourong.R;
import com.welratec.yourong.adapter.NoticeAdapter;
import com.welratec.yourong.bean.Notice;
import com.welratec.yourong.event.CancelEvent;
import com.welratec.yourong.model.CancelDao;
import com.welratec.yourong.model.NoticeDao;

public class NoticeListActivity extends ToolBarActivity {

    @InjectView(R.id.favor_listView) ListView mFavorListView;

    NoticeDao noticeDao;
    NoticeAdapter noticeAdapter;
    
    CancelDao cancelDao;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favor_list);
        // Must follow setContentView, so mFavorListView is found in the inflated layout before the
        // adapter and listener are set on it.
        ButterKnife.inject(this);

        noticeDao = new NoticeDao(this);
        cancelDao = new CancelDao(this);
        noticeAdapter = new NoticeAdapter(this, noticeDao.getNoticeList());
        mFavorListView.setAdapter(noticeAdapter);
        mFavorListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	// Sets the tapped notice's flag to "1" and redraws before leaving, so the row
            	// shows the new flag when the user comes back.
            	noticeDao.getNoticeList().get(position).setFlag("1");
				noticeAdapter.notifyDataSetChanged();
                Intent intent = new Intent(NoticeListActivity.this, NoticeDetailActivity.class);
                // The detail screen gets only the notice id, under the "id" extra.
                intent.putExtra("id", noticeDao.getNoticeList().get(position).getId());
                startActivity(intent);
                AnimUtil.intentSlidIn(NoticeListActivity.this);
            }
        });
        noticeDao.requestList();
        // The indicator stays up until onRequestSuccess, which hides it for every request code.
        showProgress(true);
        
        Arad.bus.register(this);
    }
    
    @Override
    public void onRequestSuccess(int requestCode) {
    	showProgress(false);
    	if(requestCode == 1){
    		noticeAdapter.notifyDataSetChanged();
    	}else if(requestCode == 10){
    		for(Notice notice:noticeDao.getNoticeList()){
    			if(notice.getId().equals(cancelDao.getCurrentId())){
    				// The break is needed: removing inside a for-each loop and then going on would
    				// throw ConcurrentModificationException. Only the first notice with a matching
    				// id is removed.
    				noticeDao.getNoticeList().remove(notice);
    				break;
    			}
    		}
    		noticeAdapter.notifyDataSetChanged();
    	}
    }

    @Override
    public String setupToolBarTitle() {
        return "通知列表";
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
    
    public void onEvent(CancelEvent event){
    	// Events of any other type are ignored here.
    	if(event.getType().equals("3")){
    		cancelDao.cancel(event.getType(), event.getId());
    		showProgress(true);
    	}
    }
    
    @Override
    public void onDestroy(){
    	super.onDestroy();
    	Arad.bus.unregister(this);
    }
}
