/*
 * Loads the user's own coupons once, as soon as the screen is created, and shows them with the
 * same YhjAdapter the claim screen uses. The request starts right after the adapter is bound to
 * the dao's list. Its one success callback hides the progress indicator and redraws the list,
 * whatever the request code.
 */
package com.welratec.yourong.ui.coupon;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.welratec.arad.base.ToolBarActivity;
import com.welratec.yourong.R;
import com.welratec.yourong.adapter.YhjAdapter;
import com.welratec.yourong.model.YouHuiJDao;

/**
 * The user's coupons that are not used yet, under their merchants.
 */
public class YouHuiJActivity extends ToolBarActivity {

    private YouHuiJDao dao;
    private YhjAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favor_list);
        dao = new YouHuiJDao(this);
        adapter = new YhjAdapter(this, dao.getYhjList());
        ((ListView) findViewById(R.id.favor_listView)).setAdapter(adapter);
        showProgress(true);
        // There is no pull-to-refresh here, so this is the only load while the screen is open.
        dao.requestMyYhj();
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        showProgress(false);
        // The request code is not checked, because this screen makes only one kind of request.
        adapter.notifyDataSetChanged();
    }

    @Override
    public String setupToolBarTitle() {
        return "我的优惠券";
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
