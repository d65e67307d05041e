/*
 * Shows one member card together with its merchant, and runs payment and top-up for that card.
 * onCreate asks useCardDao for the card, and replies reach onRequestSuccess as request codes. Each
 * branch fills views or chains the next request: the card branch asks for the merchant, the
 * merchant branch asks for each product's detail, and each product reply may add one image to the
 * pager. Paying opens PayForDialog, whose body onCreatePayDialog builds in this activity; the
 * typed amount, the chosen coupon and the amount due live in activity fields shared with the reply
 * branches. Top-up checks an amount and stores it in money, which the code-1 branch passes to
 * AliPay.
 */
package com.welratec.yourong.ui.member;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alipay.android.app.AliPay;
import com.fasterxml.jackson.databind.JsonNode;
import com.welratec.arad.Arad;
import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.http.IDao;
import com.welratec.arad.http.INetResult;
import com.welratec.arad.utils.AndroidUtil;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.JsonUtil;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.arad.utils.StringUtils;
import com.welratec.arad.utils.UIUtils;
import com.welratec.arad.widget.dialog.CommentDialogFragment;
import com.welratec.yourong.R;
import com.welratec.yourong.adapter.CommentAdapter;
import com.welratec.yourong.adapter.HomePageAdapter;
import com.welratec.yourong.bean.HomePage;
import com.welratec.yourong.bean.MyCard;
import com.welratec.yourong.bean.Partner;
import com.welratec.yourong.bean.ProductDetail;
import com.welratec.yourong.bean.YouHuiJDetail;
import com.welratec.yourong.model.UseCardNewDao;
import com.welratec.yourong.model.YouHuiJDao;
import com.welratec.yourong.ui.coupon.YhjLingquActivity;
import com.welratec.yourong.ui.home.EnterpriseCommitActivity;
import com.welratec.yourong.ui.home.EnterprisePositionActivity;
import com.welratec.yourong.ui.home.EnterpriseReportActivity;
import com.welratec.yourong.ui.home.SYMDActivity;
import com.welratec.yourong.ui.home.WriteCommentActivity;
import com.welratec.yourong.ui.message.MessageMyActivity;
import com.welratec.yourong.utils.Constants;
import com.welratec.yourong.widget.LinearLayoutForListView;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description：使用卡-消费
 * package name : com.welratec.yourong.ui.member
 */
public class UseCardNewActivity extends ToolBarActivity {

    @InjectView(R.id.tell_message)
    ImageView tell_message;
    @InjectView(R.id.card_img)
    ImageView mCardImg;
    @InjectView(R.id.card_name)
    TextView mCardName;
    @InjectView(R.id.card_number)
    TextView mCardNumber;
    @InjectView(R.id.card_info)
    TextView mCardInfo;
    /**
     * Shown only for the one card type the card branch of onRequestSuccess checks for; hidden for
     * all other types.
     */
    @InjectView(R.id.card_lly)
    LinearLayout card_lly;
    @InjectView(R.id.enterprise_tel)
    TextView mEnterpriseTel;
    @InjectView(R.id.enterprise_address)
    TextView mEnterpriseAddress;
    //优惠券
    @InjectView(R.id.get_youhuiquan_ll)
    LinearLayout yhqLayout;
    /**
     * Shown when the card's getIsTongyong() is above zero, hidden otherwise.
     */
    @InjectView(R.id.card_symd_ll)
    LinearLayout symdLayout;

    //商家产品
    @InjectView(R.id.enterprise_product_viewpager)
    ViewPager mProductViewpager;
    @InjectView(R.id.enterprise_product_indicator)
    CirclePageIndicator mProductIndicator;

    @InjectView(R.id.enterprise_comments_list)
    LinearLayoutForListView mEnterpriseCommentsList;
    @InjectView(R.id.partner_info)
    TextView mParterInfo;
    /**
     * Its tag holds the Boolean that writeComment reads: false from onCreate, then whatever the
     * merchant's isEnableComment returns.
     */
    @InjectView(R.id.enterprise_write_comment)
    TextView mEnterpriseWriteComment;

    //单选框适配器
    RadioAdapter radioadapter;
    /**
     * The product pager's backing list; it starts empty and gains at most one image per product
     * detail reply.
     */
    List<HomePage> productImgList = new ArrayList<>();
    HomePageAdapter homePageAdapter;
    /**
     * Set to the size of the merchant's product list just before one detail request is sent per
     * product.
     */
    int productCount = 0;
    /**
     * The card id from the launching Intent's "cardId" extra; it is used for the first request and
     * to reload the card after a payment.
     */
    String cardid;
    String id;
    CommentAdapter commentAdapter;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_card_new);
        ButterKnife.inject(this);
        cardid = getIntent().getStringExtra("cardId");//获得卡的id号
        context = this;
        useCardDao.requestCardDetail(cardid);
        // The payment, coupon and merchant branches of onRequestSuccess turn the progress
        // indicator off; the card branch leaves it on and chains the merchant request.
        showProgress(true);
        // productImgList is later changed in place, and each change is followed by
        // notifyDataSetChanged on this adapter.
        homePageAdapter = new HomePageAdapter(getSupportFragmentManager(), this, productImgList, 1);
        mProductViewpager.setAdapter(homePageAdapter);
        // The indicator follows the pager's page count and current position.
        mProductIndicator.setViewPager(mProductViewpager);
        // Comment rows come from the dao's comment list; the adapter is attached to the list view
        // only in the merchant branch.
        commentAdapter = new CommentAdapter(this, useCardDao.getCommentList());
        // A Boolean tag is set here so that the cast in writeComment finds a value even before the
        // merchant reply arrives.
        mEnterpriseWriteComment.setTag(false);
    }

    String entid;
    String cardId;
    /**
     * The amount typed in the pay dialog. It keeps its previous value if the field's text does not
     * parse when the dialog is built, and becomes 0 when an edit does not parse.
     */
    double umoney;
    Window window;
    EditText yhj_pay_money;
    ListView yhj_dialog_list;
    LinearLayout lay_out_yhj_list;
    List<YouHuiJDetail> yhjList;
    /**
     * The three daos are created during field initialisation, each with this activity as its
     * INetResult, so they already exist when onCreate runs.
     */
    YouHuiJDao yhjDao = new YouHuiJDao(this);
    UseCardNewDao useCardDao = new UseCardNewDao(this);
    ProductDetailDao productDetailDao = new ProductDetailDao(this);

    /**
     * Shared by top-up and payment: set from the top-up prompt, sent to AliPay and to paySuccess,
     * and used as the coupon query amount when the pay dialog opens (defaulting to "0" if never
     * set).
     */
    String money, yhjId;
    View view;
    /**
     * The current pay dialog; cancel and a successful payment dismiss it through this field.
     */
    PayForDialog dialog;
    double yhjMoney;
    /**
     * The coupon's value and the amount due after it, where lastMoney = umoney - yhjMoney; for
     * example, 50 typed and a coupon worth 10 give 40.
     */
    double lastMoney;
    TextView textshifu;


    @OnClick(R.id.card_pay)
    public void payFor() {
        // Opens the pay dialog with the loaded card's id, its merchant id from getPid, and its
        // balance as a string, which the confirm button later compares against.
        MyCard myCard = useCardDao.getMyCard();
        showYhjPayDialog(myCard.getId(), myCard.getPid(), myCard.getMoney());
    }


    @OnClick(R.id.card_recharge)
    public void reCharge() {
        // The prompt's text is parsed only to reject non-numbers; any exception from the parse or
        // from the request shows the amount-error toast.
        UIUtils.showCommentDialog(getSupportFragmentManager(), "输入金额", "确定", "取消", new CommentDialogFragment.PositiveClick() {
            @Override
            public void onclick(String comment) {
                try {
                    Double.valueOf(comment);
                    // money is stored after the request is sent, and paySuccess and the code-1
                    // branch read it; the request itself carries only the card id.
                    useCardDao.reCharge(useCardDao.getMyCard().getId());
                    money = comment;
                } catch (Exception e) {
                    MessageUtils.showShortToast(UseCardNewActivity.this, "金额有误");
                }

            }
        });
    }

    @OnClick(R.id.card_qcode)
    public void acquire() {
        // acquire and acquireBarCode differ only in which image path they pass: getErcode or
        // getBarcode.
        showDialog(useCardDao.getMyCard().getTitle(), useCardDao.getMyCard().getErcode(), useCardDao.getMyCard().getDialog());
    }

    /**
     * 发送消息
     */
    @OnClick(R.id.tell_message)
    public void gotoMessage() {
        // Messaging needs a signed-in user, otherwise the login screen opens instead; the merchant
        // id from getPid is passed as "id".
        if (com.welratec.yourong.utils.UIUtils.isLoginIn()) {
            Intent intent = new Intent(this, MessageMyActivity.class);
            intent.putExtra("id", useCardDao.getMyCard().getPid());
            startActivity(intent);
            AnimUtil.intentSlidIn(this);
        } else {
            com.welratec.yourong.utils.UIUtils.gotoLogin(this);
        }
    }

    @OnClick(R.id.card_barCode)
    public void acquireBarCode() {
        showDialog(useCardDao.getMyCard().getTitle(), useCardDao.getMyCard().getBarcode(), useCardDao.getMyCard().getDialog());
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        // The coupon list area exists only after the pay dialog has been built, so the null check
        // guards it; any failed request hides it.
        if (lay_out_yhj_list != null) {
            lay_out_yhj_list.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {

        // Code 0 handles the loaded card. It chains the merchant request first, then sets
        // visibility from the card's flags, where "0" hides a view and any other value, null
        // included, shows it.
        if (requestCode == 0) {
            useCardDao.requestEnterpriseDetail(useCardDao.getMyCard().getPid());
            isCoupon = useCardDao.getMyCard().getIsCoupon();
            //优惠券是否显示
            if ("0".equals(isCoupon)) {
                yhqLayout.setVisibility(View.GONE);
            } else {
                yhqLayout.setVisibility(View.VISIBLE);
            }
            //适用门店
            int isTongyong = useCardDao.getMyCard().getIsTongyong();
            if (isTongyong > 0) {
                symdLayout.setVisibility(View.VISIBLE);
            } else {
                symdLayout.setVisibility(View.GONE);
            }
            String isMessage = useCardDao.getMyCard().getIsMessage();
            if ("0".equals(isMessage)) {
                tell_message.setVisibility(View.GONE);
            } else {
                tell_message.setVisibility(View.VISIBLE);
            }

            if (!StringUtils.isNull(useCardDao.getMyCard().getImage())) {
                // The image path is relative and prefixed with Constants.IMAGE_URL; a path that
                // StringUtils.isNull rejects leaves the image view untouched.
                Arad.imageLoader.load(Constants.IMAGE_URL + useCardDao.getMyCard().getImage()).into(mCardImg);
            }
            mCardName.setText(useCardDao.getMyCard().getTitle());
            mCardNumber.setText(useCardDao.getMyCard().getMember());
            mCardInfo.setText(Html.fromHtml(useCardDao.getMyCard().getDialog()));
            // The balance area appears only for the one card type checked here; every other type
            // hides it.
            if (useCardDao.getMyCard().getType().equals("CHUZHIKA")) {
                card_lly.setVisibility(View.VISIBLE);
            } else {
                card_lly.setVisibility(View.GONE);
            }
        } else if (requestCode == 1) {
            showProgress(false);
            // Code 1 launches AliPay with the amount kept in money; paySuccess on aliPay then
            // reports that amount back through reChargeSuccess.
            aliPay.pay(useCardDao.getMyCard().getTitle(), "消费-支付", money);
        } else if (requestCode == 4) {
            // Code 4 is the payment reply. The dialog's coupon and amount state is reset and the
            // card reloaded before the server status is checked.
            showProgress(false);
            yhjMoney = 0;
            textshifu.setText("0");
            yhj_pay_money.setText("0");
            yhjDao.getYhjDiaList().clear();
            radioadapter.notifyDataSetChanged();

            useCardDao.requestCardDetail(cardid);
            mCardInfo.setText(Html.fromHtml(useCardDao.getMyCard().getDialog()));
            String message = yhjDao.getUseCardMessage();
            // Only status "200" dismisses the dialog. "501", "502" and "503" show a toast and
            // leave it open, and any other value shows nothing.
            if ("200".equals(message)) {
                MessageUtils.showShortToast(this, "支付成功！");
                dialog.dismiss();
            } else if ("501".equals(message)) {
                MessageUtils.showShortToast(this, "操作失败！");
            } else if ("502".equals(message)) {
                MessageUtils.showShortToast(this, "余额不足！");
            } else if ("503".equals(message)) {
                MessageUtils.showShortToast(this, "使用次数不足！");
            }
        } else if (requestCode == 3) {
            // Code 3 carries the coupons usable for the typed amount; the list area is shown only
            // when at least one came back.
            showProgress(false);
            int yhjCount = yhjDao.getYhjDiaList().size();
            if (yhjCount > 0) {
                lay_out_yhj_list.setVisibility(View.VISIBLE);
                radioadapter.notifyDataSetChanged();
            } else {
                lay_out_yhj_list.setVisibility(View.GONE);
            }
        } else if (requestCode == 5) {
            // Code 5 fills the merchant section, attaches the comment adapter, sets the
            // write-comment tag, empties the pager and then requests the detail of each listed
            // product.
            showProgress(false);
            Partner detail = useCardDao.getPartner();
            mParterInfo.setText(Html.fromHtml(detail.getDetail()));
            mEnterpriseTel.setText(detail.getTel());
            mEnterpriseAddress.setText(detail.getAddress());
            //商家评论
            mEnterpriseCommentsList.setAdapter(commentAdapter);
            if (detail.isEnableComment()) {
                mEnterpriseWriteComment.setTag(true);
            } else {
                mEnterpriseWriteComment.setTag(false);
            }
            //请求商家相关产品
            productImgList.clear();
            // The pager is emptied before the detail requests go out, so images from an earlier
            // merchant reply do not mix with the new ones.
            homePageAdapter.notifyDataSetChanged();
            productCount = useCardDao.getProductList().size();
            for (int i = 0; i < productCount; ++i) {
                productDetailDao.requestDetail(useCardDao.getProductList().get(i).getId());
            }
            //商家产品
        } else if (requestCode == 6) {
            // Code 6 appends only the first image of a product, so a product with no images adds
            // no page; pages are appended in the order the replies are handled.
            if (productDetailDao.getProductDetail().getImageList().size() > 0) {
                productImgList.add(productDetailDao.getProductDetail().getImageList().get(0));
                homePageAdapter.notifyDataSetChanged();
            }
        }


    }


    /**
     * 对话框
     */
    void showYhjPayDialog(String cardId, String entId, String money) {
        // Any fragment tagged "dialog" (a tag showDialog also uses) is removed, and the
        // transaction goes on the back stack before the new dialog is shown under the same tag.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        ft.commit();
        // newInstance is an instance method here, so one PayForDialog is created just to build the
        // shown one, which is kept in dialog for later dismissal.
        dialog = new PayForDialog().newInstance(cardId, entId, money);
        dialog.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Shows the card's title, image path and HTML info in a CardDialog, after the same removal of
     * any earlier "dialog" fragment.
     */
    void showDialog(String title, String img, String info) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        ft.commit();
        CardDialog.newInstance(title, img, info).show(getSupportFragmentManager(), "dialog");
    }

    @OnClick(R.id.pre_product)
    void showPreProduct() {
        int count = homePageAdapter.getCount();
        int current = mProductViewpager.getCurrentItem();
        // Wraps backwards: with 3 products at page 0, 0 - 1 is below zero, so the pager moves to
        // -1 + 3 = 2, the last page.
        mProductViewpager.setCurrentItem(current - 1 < 0 ? current - 1 + count : current - 1);
    }

    @OnClick(R.id.next_product)
    void showNextProduct() {
        int count = homePageAdapter.getCount();
        int current = mProductViewpager.getCurrentItem();
        // Wraps forwards: with 3 products at page 2, 3 >= 3, so the pager moves to 3 - 3 = 0.
        mProductViewpager.setCurrentItem(current + 1 >= count ? current + 1 - count : current + 1);
    }


    /**
     * 适用门店
     */
    @OnClick(R.id.card_symd)
    void gotoSYMD() {
        Intent intent = new Intent(this, SYMDActivity.class);
        // Passes getCardId(), not the getPid merchant id that the other screens receive.
        intent.putExtra("id", useCardDao.getMyCard().getCardId());
        startActivity(intent);
        AnimUtil.intentSlidIn(this);
    }

    /****
     * 优惠券
     */
    @OnClick(R.id.get_youhuijuan)
    void yhjLingqu() {
        // Like gotoMessage, this needs a signed-in user and passes the merchant id from getPid.
        if (com.welratec.yourong.utils.UIUtils.isLoginIn()) {
            Intent intent = new Intent(this, YhjLingquActivity.class);
            intent.putExtra("id", useCardDao.getMyCard().getPid());
            startActivity(intent);
            AnimUtil.intentSlidIn(this);
        } else {
            com.welratec.yourong.utils.UIUtils.gotoLogin(this);
        }

    }

    @OnClick(R.id.enterprise_commit_see_all)
    public void seeAllCommit() {
        Intent intent = new Intent(this, EnterpriseCommitActivity.class);
        // Uses the merchant loaded by the code-5 branch; "status" is passed as the string "0".
        intent.putExtra("id", useCardDao.getPartner().getId());
        intent.putExtra("status", "0");
        startActivity(intent);
        AnimUtil.intentSlidIn(this);
    }

    @OnClick(R.id.enterprise_write_comment)
    public void writeComment(View view) {

        if (com.welratec.yourong.utils.UIUtils.isLoginIn()) {
            // The tag is the Boolean set in onCreate and updated from the merchant's
            // isEnableComment, so a merchant that disallows comments gets a toast instead of the
            // comment screen.
            if ((Boolean) view.getTag()) {
                Intent intent = new Intent(this, WriteCommentActivity.class);
                intent.putExtra("id", useCardDao.getPartner().getId());
                startActivity(intent);
                AnimUtil.intentSlidIn(this);
            } else {
                MessageUtils.showShortToast(this, "未消费的用户无法评价");
            }
        } else {
            com.welratec.yourong.utils.UIUtils.gotoLogin(this);
        }
    }


    @OnClick({R.id.enterprise_tel_ll})
    public void tel() {
        // Dials the phone number from the last merchant reply.
        AndroidUtil.dial(this, useCardDao.getPartner().getTel());
    }

    @OnClick({R.id.enterprise_address_ll})
    public void address() {
        // A zero in either coordinate counts as no location, so the map screen opens only when
        // both coordinates are non-zero.
        if (useCardDao.getPartner().getMapx() == 0 || useCardDao.getPartner().getMapy() == 0) {

            MessageUtils.showShortToast(this, "商家未标注位置");
        } else {
            Intent intent = new Intent(this, EnterprisePositionActivity.class);
            intent.putExtra("name", useCardDao.getPartner().getTitle());
            intent.putExtra("address", useCardDao.getPartner().getAddress());
            intent.putExtra("mapx", useCardDao.getPartner().getMapx());
            intent.putExtra("mapy", useCardDao.getPartner().getMapy());
            startActivity(intent);
            AnimUtil.intentSlidIn(this);
        }
    }

    @OnClick({R.id.enterprise_report})
    public void report() {
        // Opens the report screen with no extras.
        Intent intent = new Intent(this, EnterpriseReportActivity.class);
        startActivity(intent);
        AnimUtil.intentSlidIn(this);
    }

    /**
     * Fetches one product's detail by id under request code 6 and keeps only the most recently
     * parsed reply in productDetail.
     */
    public class ProductDetailDao extends IDao {

        private ProductDetail productDetail;

        public ProductDetailDao(INetResult activity) {
            super(activity);
        }

        public void requestDetail(String id) {
            Map<String, String> params = new HashMap<>();
            params.put("act", "productDetail");
            params.put("id", id);
            // Code 6 is the code that the activity's onRequestSuccess matches to append a product
            // image.
            getRequestForCode(Constants.URL, params, 6);
        }

        @Override
        public void onRequestSuccess(JsonNode response, int requestCode) throws IOException {
            if (requestCode == 6) {
                // Replies under any other code leave productDetail unchanged.
                productDetail = JsonUtil.node2pojo(response, ProductDetail.class);
            }
        }

        public ProductDetail getProductDetail() {
            return productDetail;
        }
    }

    @SuppressLint("ValidFragment")
    public static class PayForDialog extends DialogFragment {


        public PayForDialog newInstance(String cardId, String entId, String money) {
            PayForDialog f = new PayForDialog();

            Bundle args = new Bundle();
            // The card id is stored under "carId", the key onCreatePayDialog reads it back from.
            args.putString("carId", cardId);
            args.putString("entId", entId);
            args.putString("money", money);
            f.setArguments(args);
            return f;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setStyle(STYLE_NORMAL, 0);
        }

        @Override
        public void onResume() {
            super.onResume();
            // The window is sized once the dialog is showing: 7/8 of the screen width (for
            // example, 945 px on a 1080 px screen), keeping its current height.
            Window window = getDialog().getWindow();
            //设置布局
            window.setLayout(Arad.app.deviceInfo.getScreenWidth() * 7 / 8, window.getAttributes().height);
            //设置居中
            window.setGravity(Gravity.CENTER);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The host activity builds the dialog body, so it must be a UseCardNewActivity for
            // this cast to hold.
            return ((UseCardNewActivity) getActivity()).onCreatePayDialog(getArguments());
        }


    }

    /**
     * The pay dialog's view: the amount, the coupons that it may use, and what is left to pay. It lives
     * here because the dialog fragment has to be a static class.
     */
    Dialog onCreatePayDialog(Bundle arguments) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(UseCardNewActivity.this);

        // These activity fields are shared with the button and list listeners below and with the
        // code-3 and code-4 branches of onRequestSuccess.
        cardId = arguments.getString("carId");
        entid = arguments.getString("entId");
        final String yuemoney = arguments.getString("money");
        view = UseCardNewActivity.this.getLayoutInflater().inflate(R.layout.yhj_dialog_activity, null);
        yhj_pay_money = (EditText) view.findViewById(R.id.yhj_pay_money);
        final TextView text_yu_e = (TextView) view.findViewById(R.id.yhj_yu_e);
        textshifu = (TextView) view.findViewById(R.id.yhj_shifu_money);
        try {
            // If the new field's text does not parse, the exception is swallowed and umoney keeps
            // its value from an earlier dialog.
            umoney = Double.valueOf(yhj_pay_money.getText().toString());
        } catch (Exception e) {
        }
        Button cancal = (Button) view.findViewById(R.id.yhj_dia_cancle);
        cancal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel resets the coupon and amount state and empties the shared coupon list
                // before dismissing.
                yhjMoney = 0;
                yhjId = "";
                textshifu.setText("0");
                yhj_pay_money.setText("0");
                yhjDao.getYhjDiaList().clear();
                radioadapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        Button confirm = (Button) view.findViewById(R.id.yhj_dia_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks in order: amount due above the card balance, amount due of exactly 0,
                // then a negative typed amount. For example, 50 typed, a 10 coupon and a balance
                // of 30 give 40 > 30, which shows a toast.
                if (lastMoney > Double.valueOf(yuemoney)) {
                    MessageUtils.showShortToast(UseCardNewActivity.this, "卡内余额不足，请现金支付！");
                } else if (lastMoney == 0) {
                    MessageUtils.showShortToast(UseCardNewActivity.this, "支付金额必须大于0！");
                } else {
                    if (umoney < 0) {
                        MessageUtils.showShortToast(UseCardNewActivity.this, "支付金额必须大于0！");
                    } else {
                        // Sends the typed amount, the amount due after the coupon and the selected
                        // coupon id, which each amount edit clears to empty.
                        yhjDao.requestPayForUseYHJ(cardId, umoney, lastMoney, entid, yhjId);
                    }
                }
            }
        });
        /**********************************************优惠卷选择*********************************************/
        yhj_dialog_list = (ListView) view.findViewById(R.id.yhj_dialog_list);
        lay_out_yhj_list = (LinearLayout) view.findViewById(R.id.lay_out_yhj_list);

        // money is null when no top-up has run; "0" is sent then, so the first coupon query still
        // has an amount.
        if (money == null) {
            money = "0";
        }
        yhjDao.requestDialogYhj(entid, cardId, money);
        yhjList = yhjDao.getYhjDiaList();
        radioadapter = new RadioAdapter(UseCardNewActivity.this, yhjList);
        yhj_dialog_list.setAdapter(radioadapter);
        // Single-choice mode is set, but the checked state drawn in the rows comes from
        // checkedPositions.
        yhj_dialog_list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        yhj_dialog_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing before the put keeps at most one position marked.
                checkedPositions.clear();
                checkedPositions.put(position, 100);

                radioadapter.notifyDataSetChanged();
                YouHuiJDetail yhj = yhjList.get(position);
                yhjId = yhj.getcId();
                try {

                    yhjMoney = Double.valueOf(yhj.getMoney());
                    // For example, umoney 50 and a coupon worth 10 give lastMoney 40.
                    lastMoney = umoney - yhjMoney;
                    textshifu.setText("" + lastMoney);
                } catch (Exception e) {
                    MessageUtils.showShortToast(UseCardNewActivity.this, e.getCause().toString());
                }
            }
        });
        // The list area starts hidden; the code-3 branch shows it once coupons arrive.
        lay_out_yhj_list.setVisibility(View.GONE);
        text_yu_e.setText(yuemoney);

        yhj_pay_money.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit drops the chosen coupon and the listed coupons, since they were fetched
                // for the previous amount.
                yhjId = "";
                yhjMoney = 0;
                yhjDao.getYhjDiaList().clear();
                radioadapter.notifyDataSetChanged();
                try {
                    // A non-numeric or empty amount resets both umoney and lastMoney to 0.
                    umoney = Double.valueOf(s.toString());
                    lastMoney = umoney - yhjMoney;
                    textshifu.setText("" + lastMoney);
                } catch (Exception e) {
                    umoney = 0;
                    lastMoney = 0;
                    textshifu.setText("0");
                } finally {
                    // finally sends a fresh coupon query for the current amount even when parsing
                    // failed, in which case it is sent as "0.0"; "12.5" typed is sent as "12.5".
                    yhjDao.requestDialogYhj(entid, cardId, umoney + "");
                    radioadapter.notifyDataSetChanged();
                }
            }
        });
        // Until an edit or a coupon pick, the amount due shown equals the typed amount.
        textshifu.setText("" + umoney);
        builder.setView(view);

        return builder.create();
    }

    /**
     * Rows for the dialog's coupon list. getCount and getItem read the activity's yhjList while
     * getView reads the list passed in; both are the same list when onCreatePayDialog builds the
     * adapter.
     */
    class RadioAdapter extends BaseAdapter {
        private Context context;
        private List<YouHuiJDetail> list;


        public RadioAdapter(Context context, List<YouHuiJDetail> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return yhjList.size();
        }

        @Override
        public Object getItem(int position) {
            return yhjList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            YouHuiJDetail yhj = list.get(position);
            YhjViewHolder holder;
            // Rows are reused through the holder stored as the view's tag, so only a new view is
            // inflated and bound.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.yhj_dialog_tab_item, null);
                holder = new YhjViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (YhjViewHolder) view.getTag();
            }
            // A row is checked when its position is a key in checkedPositions, which the item
            // click listener keeps to a single entry.
            holder.radioButton.setChecked(checkedPositions.get(position) != null);

            // Shows the coupon's value with a currency suffix, and its dates as given.
            holder.yhjMoney.setText(yhj.getMoney() + "元");
            holder.yhjUseTime.setText(yhj.getDates());
            return view;
        }
    }


    /**
     * Holds one coupon row's views, which ButterKnife binds when the holder is built.
     */
    static class YhjViewHolder {
        @InjectView(R.id.yhj_img_check)
        RadioButton radioButton;
        @InjectView(R.id.yhj_money)
        TextView yhjMoney;
        @InjectView(R.id.yhj_user_time)
        TextView yhjUseTime;
        @InjectView(R.id.yhj_item_rl)
        RelativeLayout yhjRelative;


        YhjViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Maps a selected list position to a marker value; only whether a position is present is ever
     * used, and the stored 100 is never read.
     */
    private HashMap<Integer, Integer> checkedPositions = new HashMap<Integer, Integer>();
    String isCoupon;
    /**
     * On a successful AliPay payment, the amount kept in money is reported through
     * useCardDao.reChargeSuccess.
     */
    AliPay aliPay = new AliPay(this) {
        @Override
        public void paySuccess(String msg) {
            useCardDao.reChargeSuccess(money);
        }
    };

    /**
     * Shows a card image, title and HTML info, all taken from the arguments that newInstance sets.
     */
    public static class CardDialog extends DialogFragment {

        public static CardDialog newInstance(String title, String img, String info) {
            CardDialog f = new CardDialog();

            Bundle args = new Bundle();
            args.putString("title", title);
            args.putString("img", img);
            args.putString("info", info);
            f.setArguments(args);
            return f;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setStyle(STYLE_NORMAL, 0);
        }

        @Override
        public void onResume() {
            super.onResume();
            // The window is sized to 3/4 of the screen width (for example, 810 px on a 1080 px
            // screen), keeping its current height.
            Window window = getDialog().getWindow();
            //设置布局
            window.setLayout(Arad.app.deviceInfo.getScreenWidth() * 3 / 4, window.getAttributes().height);
            //设置居中
            window.setGravity(Gravity.CENTER);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            View content = getActivity().getLayoutInflater().inflate(R.layout.use_card_dialog, null);
            TextView title = (TextView) content.findViewById(R.id.dialog_title);
            title.setText(getArguments().getString("title"));
            TextView info = (TextView) content.findViewById(R.id.dialog_info);
            info.setText(Html.fromHtml(getArguments().getString("info")));
            ImageView image = (ImageView) content.findViewById(R.id.dialog_img);
            String url = getArguments().getString("img");
            // No image is loaded when StringUtils.isNull rejects the path.
            if (!StringUtils.isNull(url)) {
                Arad.imageLoader.load(Constants.IMAGE_URL + url).into(image);
            }


            builder.setView(content);

            AlertDialog d = builder.create();
            // Touching outside the dialog closes it.
            d.setCanceledOnTouchOutside(true);
            return d;
        }
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        // The toolbar's left button acts as the back button.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        return true;
    }

    @Override
    public String setupToolBarTitle() {
        return "会员卡详情";
    }
}
