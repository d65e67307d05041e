/*
 * Lists the partners held by SYMDDao. onCreate picks one query from its extras and attaches an
 * adapter over the DAO's list. onRequestSuccess redraws the rows for request codes 0 and 1. Row
 * sub-view clicks reach onListItemViewClick, which opens EnterprisePositionActivity for the
 * address area or dials for the phone area.
 */
package com.welratec.yourong.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.AndroidUtil;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.yourong.R;
import com.welratec.yourong.adapter.SYMDAdapter;
import com.welratec.yourong.bean.Partner;
import com.welratec.yourong.model.SYMDDao;

/**
 * Lists the partners for the "id" extra (a card), or for the "couponId" extra (a coupon). A row
 * can open the map or dial the partner's phone.
 */
public class SYMDActivity extends ToolBarActivity {

	@InjectView(R.id.symd_list) ListView symdList;

    private SYMDAdapter symdAdapter;
    /**
     * Saved from the "id" extra; it is queried only when no "couponId" extra is present.
     */
    private String id;
	
	SYMDDao dao = new SYMDDao(this);
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_symd);
		ButterKnife.inject(this);
		
		id = getIntent().getStringExtra("id");
		
		String couponId = getIntent().getStringExtra("couponId");
		// A couponId takes precedence: when both extras are present only the coupon query runs.
		if (couponId != null) {
			dao.queryAllCoupon(couponId);
		} else {
			dao.queryAllPartner(id);
		}
		showProgress(true);
		
		// The adapter is made after the request starts. It is given the DAO's list and is redrawn
		// in onRequestSuccess when the results come in.
		symdAdapter = new SYMDAdapter(this, dao.getSymdList());
        symdList.setAdapter(symdAdapter);
		
	}
	
	@Override
    public void onRequestSuccess(int requestCode) {
        showProgress(false);
        // Every request code hides the progress indicator, but only codes 0 and 1 redraw the list.
        if (requestCode == 0 || requestCode == 1) {
        	symdAdapter.notifyDataSetChanged();
        }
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
	
	@Override
	public String setupToolBarTitle() {
		return "适用门店";
	}
	
	@Override
    public void onListItemViewClick(View v, int position) {
        // position indexes straight into the DAO's list. v is the row's sub-view that was tapped,
        // and its id picks the action.
        Partner partner = dao.getSymdList().get(position);
        switch (v.getId()) {
            case R.id.symd_rl_addr:
                // A zero in either coordinate counts as "no location" and shows a toast instead of
                // the map. For example, mapx 0.0 with mapy 31.2 still gives the toast.
                if(partner.getMapx() == 0.0 || partner.getMapy() == 0.0){
                	MessageUtils.showShortToast(this, "商家未标注位置");
                }else{
                	Intent intent = new Intent(this, EnterprisePositionActivity.class);
                    intent.putExtra("name", partner.getTitle());
                    intent.putExtra("address", partner.getAddress());
                    // Both coordinates go to the map screen as doubles, alongside the partner's
                    // name and address.
                    intent.putExtra("mapx", partner.getMapx());
                    intent.putExtra("mapy", partner.getMapy());
                    startActivity(intent);
                    AnimUtil.intentSlidIn(this);
                }
                break;
            case R.id.symd_rl_tel:
                AndroidUtil.dial(this, partner.getTel());
                break;

            default:
                break;
        }
    }
}
