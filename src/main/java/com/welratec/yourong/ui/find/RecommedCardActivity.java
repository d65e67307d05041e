/*
 * Pre-fills the form from the "code" and "remark" extras. On submit it checks the card number and
 * phone number, then calls the dao's bind or recommend with cardId, phone, card number and remark.
 * The success toast picks its text by request code, and the screen closes after either action.
 */
package com.welratec.yourong.ui.find;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.R;
import com.welratec.yourong.model.RecommedDao;

/**
 * Binds the user's physical card to the card of the "cardId" extra (type "1"), or recommends a
 * stored card to its merchant (type "0"), with the card number, a phone number and a remark.
 */
public class RecommedCardActivity extends ToolBarActivity implements View.OnClickListener {

    private EditText recommendCard;
    private EditText recommendMobile;
    private EditText recommendRemark;
    private RecommedDao dao;
    private String cardId;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // type is read before super.onCreate, so it is already set if the base class asks for the
        // title while creating the screen.
        type = getIntent().getStringExtra("type");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recommend_card_activity);
        recommendCard = (EditText) findViewById(R.id.recommend_card);
        recommendMobile = (EditText) findViewById(R.id.recommend_mobile);
        recommendRemark = (EditText) findViewById(R.id.recommend_remark);
        findViewById(R.id.recommend_submit).setOnClickListener(this);
        cardId = getIntent().getStringExtra("cardId");
        recommendCard.setText(getIntent().getStringExtra("code"));
        recommendRemark.setText(getIntent().getStringExtra("remark"));
        dao = new RecommedDao(this);
    }

    @Override
    public void onClick(View v) {
        String card = recommendCard.getText().toString();
        String mobile = recommendMobile.getText().toString();
        // The card number is checked first, so an empty card number stops the submit before the
        // phone number is checked.
        if (StringUtils.isNull(card)) {
            MessageUtils.showShortToast(this, "卡号不能为空");
        } else if (!StringUtils.isPhoneFormat(mobile)) {
            MessageUtils.showShortToast(this, "手机号不正确");
        } else {
            showProgress(true);
            // Any type other than "1", including a missing extra, sends a recommendation.
            if ("1".equals(type)) {
                dao.bind(cardId, mobile, card, recommendRemark.getText().toString());
            } else {
                dao.recommed(cardId, mobile, card, recommendRemark.getText().toString());
            }
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        showProgress(false);
        // Code 1 is taken as a bind answer; any other code is taken as a recommendation answer.
        MessageUtils.showShortToast(this, requestCode == 1 ? "绑定成功" : "推荐成功");
        // The screen closes after either success, so nothing can be sent twice from this form.
        finish();
    }

    @Override
    public String setupToolBarTitle() {
        return "1".equals(type) ? "绑定实体卡" : "推荐给商家";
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
