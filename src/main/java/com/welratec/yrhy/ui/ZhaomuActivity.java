/*
 * Recruitment entry screen. It routes each of four entries to its own form activity with a
 * slide-in transition, goes back on btnBack, and opens the dialer on dianhua. The click wiring
 * comes from ButterKnife.inject in onCreate, which must run after setContentView so that the ids
 * can be found in the layout.
 */
package com.welratec.yrhy.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.yourong.R;

public class ZhaomuActivity extends ToolBarActivity{

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhaomu);
    	ButterKnife.inject(this);
    	setTitle("招募");
    }
    /**
     * Each of the four launchers builds an explicit intent for its target class, starts it, and
     * then calls AnimUtil.intentSlidIn on this activity after startActivity.
     */
    @OnClick(R.id.geren)
    public void geren(){
    	Intent intent = new Intent();
		intent.setClass(this, ZhaomuGerenActivity.class);
		startActivity(intent);
		AnimUtil.intentSlidIn(this);
    }
    @OnClick(R.id.qiye)
    public void qiye(){
    	Intent intent = new Intent();
		intent.setClass(this, ZhaomuQiyeActivity.class);
		startActivity(intent);
		AnimUtil.intentSlidIn(this);
    }
    @OnClick(R.id.zuzhi)
    public void zuzhi(){
    	Intent intent = new Intent();
		intent.setClass(this, ZhaomuZuzhiActivity.class);
		startActivity(intent);
		AnimUtil.intentSlidIn(this);
    }
    @OnClick(R.id.qvdao)
    public void qvdao(){
    	Intent intent = new Intent();
		intent.setClass(this, ZhaomuQvdaoActivity.class);
		startActivity(intent);
		AnimUtil.intentSlidIn(this);
    }
    @OnClick(R.id.btnBack)
    /**
     * 返回上一页面
     */
    public void goBack() {
		onBackPressed();
	}
    
    @OnClick(R.id.dianhua)
    public void dianhua(){
    	// ACTION_DIAL only fills the number into the dialer. The user still has to place the call,
    	// so no call permission is needed.
    	Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "400-000-0000"));  
    	// Starts the dialer in a new task rather than stacking it on this screen's task.
    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
    	startActivity(intent); 
    }
}
