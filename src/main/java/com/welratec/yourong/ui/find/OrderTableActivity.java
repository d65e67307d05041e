/*
 * Books a table by paying a deposit. onCreate shows the title and deposit amount from the extras,
 * stores the restaurant id in the dao's food, and requests the table detail. The button sends the
 * order with the text the user typed and the deposit amount. Answer code 2 starts an AliPay
 * payment for that amount, and AliPay's success callback reports back to the dao, whose answer
 * code 3 shows the booked toast. Every other code only hides the progress indicator.
 */
package com.welratec.yourong.ui.find;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.android.app.AliPay;
import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.yourong.R;
import com.welratec.yourong.model.OrderFoodDao;

/**
 * Booking a table at a restaurant: the booking (arrival time, people) is an order for the
 * restaurant's deposit, paid with AliPay.
 */
public class OrderTableActivity extends ToolBarActivity implements View.OnClickListener {

    OrderFoodDao orderFoodDao = new OrderFoodDao(this);
    String money;

    /**
     * Only paySuccess is overridden, so only a successful payment reaches the dao.
     */
    AliPay aliPay = new AliPay(this) {
        @Override
        public void paySuccess(String msg) {
            orderFoodDao.paySuccess();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_table_activity);
        String id = getIntent().getStringExtra("id");
        // The amount is kept in a field because the order, the displayed label and the payment all
        // use the same value.
        money = getIntent().getStringExtra("money");
        ((TextView) findViewById(R.id.order_table_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.order_table_money)).setText("订金：￥" + money);
        findViewById(R.id.order_table_btn).setOnClickListener(this);
        // the order names the restaurant as the food detail's does
        orderFoodDao.getFood().setId(id);
        orderFoodDao.requestTableDetail(id);
    }

    @Override
    public void onClick(View v) {
        showProgress(true);
        // The deposit amount here is the same one later charged through AliPay when code 2
        // arrives.
        orderFoodDao.pay("1", ((EditText) findViewById(R.id.order_table_content)).getText().toString(), money);
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        showProgress(false);
        // Code 2 means the order was accepted; payment starts only after that.
        if (requestCode == 2) {
            aliPay.pay("订台", "订台", money);
        } else if (requestCode == 3) {
            MessageUtils.showShortToast(this, "预订成功");
        }
    }

    @Override
    public String setupToolBarTitle() {
        return "订台";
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
