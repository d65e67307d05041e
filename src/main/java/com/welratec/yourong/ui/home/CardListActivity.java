/*
 * Hosts a NearbyFragment for one card category, built with first argument 1 and the "id" and
 * "category" extras, and titles the toolbar with the "title" extra. The fragment is added each
 * time onCreate runs. Any exception while building or committing it is printed, and the screen
 * stays empty.
 */
package com.welratec.yourong.ui.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.welratec.arad.base.ToolBarActivity;
import com.welratec.yourong.R;
import com.welratec.yourong.ui.nearby.NearbyFragment;

/**
 * 会员卡列表展示
 */
public class CardListActivity extends ToolBarActivity {

    /**
     * Replaced in onCreate by the "title" extra, which is null when the intent has none.
     */
    String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_list);
        String id         = getIntent().getStringExtra("id");
        String category   = getIntent().getStringExtra("category");
        title             = getIntent().getStringExtra("title");
        setTitle(title);
        try {
            // The fragment's arguments come straight from the intent, so missing extras reach it
            // as null.
            Fragment mFragment = NearbyFragment.newInstance(1,id,category);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.fragment, mFragment);
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String setupToolBarTitle() {
        return title;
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
