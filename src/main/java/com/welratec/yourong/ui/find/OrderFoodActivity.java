/*
 * Lists places either for ordering food or for booking a table, chosen by the "state" extra, and
 * opens the matching screen for a tapped item. The adapter wraps FindDao's food list, which
 * requestAllOrderFood fills. onRequestSuccess then refreshes the adapter. The toolbar title comes
 * from the "title" extra.
 */
package com.welratec.yourong.ui.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.yourong.R;
import com.welratec.yourong.adapter.HomeCardAdapter;
import com.welratec.yourong.model.FindDao;

public class OrderFoodActivity extends ToolBarActivity {
    @InjectView(R.id.favor_listView)
    ListView mFavorListView;
    FindDao dao = new FindDao(this);
    HomeCardAdapter homeCardAdapter;
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favor_list);
        ButterKnife.inject(this);

        title = getIntent().getStringExtra("title");
        // Declared final so the click listener below can read it.
        final String state = getIntent().getStringExtra("state");

        homeCardAdapter = new HomeCardAdapter(this, dao.getFoodList(), false);
        homeCardAdapter.setOrderFood(true);
        mFavorListView.setAdapter(homeCardAdapter);
        mFavorListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Any state other than "0" goes to table booking, which also receives the item's
                // title and deposit.
                if (state.equals("0")) {
                    intent.setClass(OrderFoodActivity.this, OrderFoodDetailActivity.class);
                    intent.putExtra("id", dao.getFoodList().get(position).getId());
                    // 订餐
                } else {
                    intent.setClass(OrderFoodActivity.this, OrderTableActivity.class);
                    intent.putExtra("id", dao.getFoodList().get(position).getId());
                    intent.putExtra("title", dao.getFoodList().get(position).getTitle());
                    intent.putExtra("money", dao.getFoodList().get(position).getDeposit());
                    // 订台
                }
                startActivity(intent);
                AnimUtil.intentSlidIn(OrderFoodActivity.this);
            }
        });
        // The request goes out after the adapter is attached, so loaded items appear once
        // onRequestSuccess notifies it.
        dao.requestAllOrderFood(state);
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        homeCardAdapter.notifyDataSetChanged();
    }

    @Override
    public String setupToolBarTitle() {
        return title;
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        // The toolbar's left button acts like the system back key.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return true;
    }
}
