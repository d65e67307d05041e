/*
 * Shows one food offer with its images, details and dish list, keeps a running total of the dishes
 * picked, and pays through AliPay. The reply to the detail request, code 0, fills the pager, the
 * HTML info and the dish adapter. UpdateEvent posts from the bus keep totalMoney and counts
 * current. buy turns counts into an order string and sends it through orderFoodDao; a reply with
 * code 2 then starts the AliPay payment for totalMoney, and success is reported back through
 * orderFoodDao.paySuccess.
 */
package com.welratec.yourong.ui.find;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alipay.android.app.AliPay;
import com.welratec.arad.Arad;
import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.yourong.R;
import com.welratec.yourong.adapter.HomePageAdapter;
import com.welratec.yourong.adapter.OrderFoodAdapter;
import com.welratec.yourong.event.UpdateEvent;
import com.welratec.yourong.model.OrderFoodDao;
import com.welratec.yourong.widget.LinearLayoutForListView;
import com.viewpagerindicator.LinePageIndicator;

import java.util.HashMap;
import java.util.Map;

public class OrderFoodDetailActivity extends ToolBarActivity {
    @InjectView(R.id.order_food_viewpager)
    ViewPager mOrderFoodViewpager;
    @InjectView(R.id.order_food_indicator)
    LinePageIndicator mOrderFoodIndicator;
    @InjectView(R.id.order_food_listView)
    LinearLayoutForListView mOrderFoodListView;
    @InjectView(R.id.order_food_price)
    TextView mOrderFoodPrice;
    @InjectView(R.id.order_food_info)
    TextView mOrderFoodInfo;
    OrderFoodDao orderFoodDao = new OrderFoodDao(this);
    HomePageAdapter homePageAdapter;
    double totalMoney;

    /**
     * This anonymous AliPay subclass receives the payment result and hands success to the dao.
     */
    AliPay aliPay = new AliPay(this) {
        @Override
        public void paySuccess(String msg) {
            orderFoodDao.paySuccess();
        }
    };

    Map<String, String> counts = new HashMap<String, String>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_food_detail);
        ButterKnife.inject(this);
        Arad.bus.register(this);


        // The pager adapter wraps orderFoodDao.getImgs() before the request is sent and is
        // notified once the detail reply arrives.
        homePageAdapter = new HomePageAdapter(getSupportFragmentManager(), this, orderFoodDao.getImgs(), 1);
        mOrderFoodViewpager.setAdapter(homePageAdapter);
        mOrderFoodIndicator.setViewPager(mOrderFoodViewpager);

        String id = getIntent().getStringExtra("id");
        // 请求网络
        orderFoodDao.requestFoodDetail(id);
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        if (requestCode == 0) {
            homePageAdapter.notifyDataSetChanged();
            mOrderFoodInfo.setText(Html.fromHtml(orderFoodDao.getFood().getDetail()));

            mOrderFoodListView.setAdapter(new OrderFoodAdapter(this, orderFoodDao.getCookbook()));
        } else if (requestCode == 2) {
            // The amount is sent as the text form of the rounded totalMoney.
            aliPay.pay("订餐", "订餐", totalMoney + "");
        }
    }

    public void onEvent(UpdateEvent event) {
        // Money accumulates across events, kept to whole cents, while counts keeps only the latest
        // count per id.
        totalMoney = Math.round((totalMoney + event.getMoney()) * 100) / 100.0;
        mOrderFoodPrice.setText("￥" + totalMoney);
        // Putting an id that is already present replaces its earlier count.
        counts.put(event.getId(), event.getCount() + "");
    }

    @OnClick(R.id.order_food_buy)
    public void buy(){

        // A total of zero or less counts as nothing chosen, so only a toast is shown.
        if (totalMoney>0){
            String amount="";
            for (Map.Entry<String,String> entry:counts.entrySet()){
                // Each entry adds "id@count,": counts {a=2, b=1} give "a@2,b@1," in HashMap
                // iteration order, with the trailing comma kept.
                amount=amount+entry.getKey()+"@"+entry.getValue()+",";
            }
            // The reply to this request returns to onRequestSuccess, where code 2 starts the
            // AliPay payment.
            orderFoodDao.pay("0",amount,totalMoney+"");
        }else {
            MessageUtils.showShortToast(this,"请选择菜单");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onCreate, so UpdateEvents stop reaching the
        // activity once it is destroyed.
        Arad.bus.unregister(this);
    }

    @Override
    public String setupToolBarTitle() {
        return "订餐";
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
