/*
 * Shows one membership card's details and lets the user collect, acquire, share it or move on to
 * related screens. onCreate asks NewCardDao for the card by the "id" extra and the current user.
 * The DAO answers through onRequestSuccess with a request code: 0 fills the views from the loaded
 * detail, 2 either confirms a free acquisition or starts an Alipay payment, 3 announces success on
 * the event bus, and 4 marks the card as favourite. Most click handlers read dao.getCardDetail(),
 * so they rely on the detail having loaded. A card passed as a parcelable extra is also saved or
 * updated in the local database.
 */
package com.welratec.yourong.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alipay.android.app.AliPay;
import com.welratec.arad.Arad;
import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.AndroidUtil;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.AppHolder;
import com.welratec.yourong.R;
import com.welratec.yourong.bean.Card;
import com.welratec.yourong.event.ObtainCardEvent;
import com.welratec.yourong.model.NewCardDao;
import com.welratec.yourong.ui.coupon.YhjLingquActivity;
import com.welratec.yourong.ui.find.RecommedCardActivity;
import com.welratec.yourong.ui.message.MessageMyActivity;
import com.welratec.yourong.utils.Constants;
import com.welratec.yourong.utils.UIUtils;

public class CardActivity extends ToolBarActivity {

    @InjectView(R.id.card_img)
    ImageView mCardImg;
    @InjectView(R.id.card_name)
    TextView mCardName;
    @InjectView(R.id.card_number)
    TextView mCardNumber;
    @InjectView(R.id.card_acquire)
    Button mCardAcquire;
    @InjectView(R.id.card_info)
    TextView mCardInfo;
    @InjectView(R.id.tell_message)
    ImageView tell_message;
    @InjectView(R.id.get_youhuijuan)
    RelativeLayout yhjLayout;
    @InjectView(R.id.card_symd)
    RelativeLayout rl_Symd;

    /**
     * Both the DAO and the payment helper are given this activity when they are constructed, which
     * happens before onCreate runs.
     */
    NewCardDao dao = new NewCardDao(this);
    /**
     * On success the DAO is told the card was obtained, the same step a free card takes directly
     * in requestCode 2. On failure nothing happens, so the user sees no message.
     */
    AliPay aliPay = new AliPay(this) {
        @Override
        public void payFaild(String msg) {
        }

        @Override
        public void paySuccess(String msg) {
            dao.optainCardSuccess();
        }
    };
    /**
     * Card id from the launching intent. bind passes it on, not the loaded detail's id.
     */
    String id;

    ImageView rightBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_activity);
        ButterKnife.inject(this);
        // A second toolbar button, looked up directly rather than injected, serves as the
        // favourite toggle. It shows the empty icon until the detail says the card is collected.
        rightBtn = (ImageView) findViewById(R.id.toolbar_rightbtn2);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setImageResource(R.drawable.ic_fav);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collecting requires a logged-in user. The progress indicator shown here is
                // turned off when the next onRequestSuccess arrives.
                if (UIUtils.isLoginIn()) {
                    dao.collectCard();
                    showProgress(true);
                } else {
                    UIUtils.gotoLogin(CardActivity.this);
                }
            }
        });

        id = getIntent().getStringExtra("id");
        // AppHolder's user must be non-null here, since its id is read without a check.
        dao.requestCardDetail(id, AppHolder.getInstance().user.getId());
        dao.getCardDetail();
        showProgress(true);

        //save the card detail to local or update the local detail
        Card card = getIntent().getParcelableExtra("card");
        // The local row is updated if one with this card's id exists and inserted otherwise, so
        // opening the same card twice keeps one local copy.
        if (card != null) {
            Card card_local = Arad.db.findById(Card.class, card.getId());
            if (card_local != null) {
                Arad.db.update(card);
            } else {
                Arad.db.save(card);
            }
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        showProgress(false);
        // Detail loaded: each flag controls one view's visibility. isCoupon and isMessage hide
        // their view only for the exact string "0", so null or any other value shows it.
        // isTongyong shows the shop row only when it is greater than zero.
        if (requestCode == 0) {//查询确定会员卡详情

            //判断有没有优惠券
            String isCoupon = dao.getCardDetail().getIsCoupon();
            if ("0".equals(isCoupon)) {
                yhjLayout.setVisibility(View.GONE);
            } else {
                yhjLayout.setVisibility(View.VISIBLE);
            }
            //判断是否是通用会员卡
            int isTongyong = dao.getCardDetail().getIsTongyong();
            if (isTongyong > 0) {
                rl_Symd.setVisibility(View.VISIBLE);
            } else {
                rl_Symd.setVisibility(View.GONE);
            }

            //判断是否有留言
            String isMessage = dao.getCardDetail().getIsMessage();
            if ("0".equals(isMessage)) {
                tell_message.setVisibility(View.GONE);
            } else {
                tell_message.setVisibility(View.VISIBLE);
            }

            // The image loads only when a path exists, prefixed with the image host constant.
            // Otherwise the layout's default image stays.
            if (!StringUtils.isNull(dao.getCardDetail().getImage())) {
                Arad.imageLoader.load(Constants.IMAGE_URL + dao.getCardDetail().getImage()).into(mCardImg);
            }
            mCardName.setText(dao.getCardDetail().getTitle());
            mCardNumber.setText(dao.getCardDetail().getContent());
            // The detail text arrives as HTML and is rendered with its markup.
            mCardInfo.setText(Html.fromHtml(dao.getCardDetail().getAndroidDetail()));
            // The favourite icon reflects the server's collect state each time the detail loads.
            if (dao.getCardDetail().isCollect()) {
                rightBtn.setImageResource(R.drawable.ic_fav_p);
            } else {
                rightBtn.setImageResource(R.drawable.ic_fav);
            }

            // A price of exactly 0 means a free card. For example, price 0 shows the free label
            // and price 15 shows the buy label. The same test picks the path in requestCode 2.
            if (dao.getCardDetail().getPrice() == 0) {
                mCardAcquire.setText("免费领取会员卡");
            } else {
                mCardAcquire.setText("购买会员卡");
            }
        } else if (requestCode == 2) {//领取会员卡
            if (dao.getCardDetail().getPrice() == 0) {
                dao.optainCardSuccess();
            } else {
                aliPay.pay(dao.getCardDetail().getTitle(), dao.getCardDetail().getTitle(),
                        String.valueOf(dao.getCardDetail().getPrice()));
            }

        } else if (requestCode == 3) {//领取成功后回调
            MessageUtils.showShortToast(this, "领取成功");
            // Posts an event so other subscribers on the bus can react to the newly obtained card.
            Arad.bus.post(new ObtainCardEvent());
        } else if (requestCode == 4) {
            // Collect succeeded: closes a dialog fragment and switches to the filled favourite
            // icon. Nothing here switches it back to empty.
            com.welratec.arad.utils.UIUtils.hideDialog(getSupportFragmentManager());
            MessageUtils.showShortToast(this, "收藏成功");
            rightBtn.setImageResource(R.drawable.ic_fav_p);
        }
    }

    @OnClick(R.id.card_business)
    void gotoBuiness() {
        Intent intent = new Intent(this, EnterpriseActivity.class);
        // Opens the issuing business using the detail's pid, so a loaded detail is needed.
        intent.putExtra("id", dao.getCardDetail().getPid());
        startActivity(intent);
        AnimUtil.intentSlidIn(this);
    }

    @OnClick(R.id.card_symd)
    void gotoSYMD() {
        Intent intent = new Intent(this, SYMDActivity.class);
        // Passes the card's own id, unlike the neighbouring handlers, which pass pid.
        intent.putExtra("id", dao.getCardDetail().getId());
        startActivity(intent);
        AnimUtil.intentSlidIn(this);
    }

    @OnClick(R.id.get_youhuijuan)
    void yhjLingqu() {
        // Coupons require login. The detail's pid is passed as the id.
        if (UIUtils.isLoginIn()) {
            Intent intent = new Intent(this, YhjLingquActivity.class);
            intent.putExtra("id", dao.getCardDetail().getPid());
            startActivity(intent);
            AnimUtil.intentSlidIn(this);
        } else {
            UIUtils.gotoLogin(CardActivity.this);
        }
    }

    @OnClick(R.id.tell_message)
    public void gotoMessage() {
        // Messages also require login and are opened with the detail's pid.
        if (UIUtils.isLoginIn()) {
            Intent intent = new Intent(this, MessageMyActivity.class);
            intent.putExtra("id", dao.getCardDetail().getPid());
            startActivity(intent);

            AnimUtil.intentSlidIn(this);
        } else {
            UIUtils.gotoLogin(CardActivity.this);
        }
    }

    @OnClick(R.id.card_acquire)
    void obtainCard() {
        // Not logged in leads to login. Otherwise the acquire request starts, and its answer is
        // handled under requestCode 2.
        if (!UIUtils.isLoginIn()) {
            UIUtils.gotoLogin(this);
        } else {
            showProgress(true);
            dao.optainCard();
        }
    }

    @OnClick(R.id.card_bind)
    void bind() {
        mCardNumber.getText().toString();
        if (UIUtils.isLoginIn()) {
            // Uses the intent id read in onCreate, with type "1", so it works even before the
            // detail loads.
            Intent intent = new Intent(this, RecommedCardActivity.class);
            intent.putExtra("cardId", id);
            intent.putExtra("type", "1");
            startActivity(intent);
            AnimUtil.intentSlidIn(this);
        } else {
            UIUtils.gotoLogin(this);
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
        return "会员卡详情";
    }

    @Override
    public boolean setupToolBarRightButton(ImageView rightButton) {
        rightButton.setImageResource(R.drawable.ic_menu_share);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share text joins the title and content with dots, then adds a fixed welcome
                // line and the app's share URL.
                AndroidUtil.shareText(CardActivity.this, dao.getCardDetail().getTitle(), dao.getCardDetail().getTitle() + "." + dao.getCardDetail().getContent() + ".欢迎加入有容会员大家庭！" + AppHolder.getInstance().shareUrl);
            }
        });
        return true;
    }
}
