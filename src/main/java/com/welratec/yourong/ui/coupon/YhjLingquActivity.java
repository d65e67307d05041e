/*
 * Shows one merchant's coupons and claims them for the user. onCreate binds a YhjAdapter to the
 * dao's coupon list and requests that merchant's coupons. Each tap on the claim button sends a
 * claim for the same merchant. Both answers arrive in onRequestSuccess and are told apart by
 * request code: 0 redraws the list, and any other code shows the claimed toast.
 */
package com.welratec.yourong.ui.coupon;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.yourong.R;
import com.welratec.yourong.adapter.YhjAdapter;
import com.welratec.yourong.model.YouHuiJDao;

/**
 * The coupons of the merchant of the "id" extra, which the user claims with one button.
 */
public class YhjLingquActivity extends ToolBarActivity implements View.OnClickListener {

    private YouHuiJDao dao;
    private YhjAdapter adapter;
    private String entId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yhj_lingqu_activity);
        // The id is kept in a field because the first request and every later claim both need it.
        entId = getIntent().getStringExtra("id");
        dao = new YouHuiJDao(this);
        adapter = new YhjAdapter(this, dao.getYhjList());
        ((ListView) findViewById(R.id.yhj_lingqu_list)).setAdapter(adapter);
        findViewById(R.id.yhj_lingqu_btn).setOnClickListener(this);
        // The progress indicator stays up until onRequestSuccess hides it.
        showProgress(true);
        dao.requestEnterpriseYhj(entId);
    }

    @Override
    public void onClick(View v) {
        showProgress(true);
        dao.receiveYhj(entId);
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        showProgress(false);
        // Code 0 answers the coupon-list request. Every other code is taken as the answer to a
        // claim.
        if (requestCode == 0) {
            adapter.notifyDataSetChanged();
        } else {
            MessageUtils.showShortToast(this, "领取成功");
        }
    }

    @Override
    public String setupToolBarTitle() {
        return "领取优惠券";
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
