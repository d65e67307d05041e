/*
 * Shows one membership card's detail screen: the card, the issuing partner's details and comments,
 * a pager of product images, and actions to collect, claim or buy, bind, comment and navigate.
 * Both DAOs are built with this activity as their callback, so responses arrive in
 * onRequestSuccess by request code, and each branch starts the next step. The card branch (0)
 * requests the partner by pid. The partner branch (1) requests each product's detail, and each
 * product branch (5) appends an image to the pager's list. Click handlers read the data the DAO
 * stored, and several of them require login first.
 */
package com.welratec.yourong.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.welratec.yourong.AppHolder;
import com.welratec.yourong.R;
import com.welratec.yourong.adapter.CommentAdapter;
import com.welratec.yourong.adapter.HomePageAdapter;
import com.welratec.yourong.bean.Card;
import com.welratec.yourong.bean.HomePage;
import com.welratec.yourong.bean.Partner;
import com.welratec.yourong.bean.ProductDetail;
import com.welratec.yourong.event.ObtainCardEvent;
import com.welratec.yourong.model.NewCardDao;
import com.welratec.yourong.ui.coupon.YhjLingquActivity;
import com.welratec.yourong.ui.find.RecommedCardActivity;
import com.welratec.yourong.ui.message.MessageMyActivity;
import com.welratec.yourong.utils.Constants;
import com.welratec.yourong.utils.UIUtils;
import com.welratec.yourong.widget.LinearLayoutForListView;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewCardActivity extends ToolBarActivity {

	@InjectView(R.id.card_img)
	ImageView mCardImg;

	@InjectView(R.id.card_name)
	TextView mCardName;

	@InjectView(R.id.card_number)
	TextView mCardNumber;

	@InjectView(R.id.card_info)
	TextView mCardInfo;

	@InjectView(R.id.card_acquire)
	TextView mCardAcquire;

	@InjectView(R.id.partner_info)
	TextView mParterInfo;

	@InjectView(R.id.enterprise_tel)
	TextView mEnterpriseTel;

	@InjectView(R.id.enterprise_address)
	TextView mEnterpriseAddress;

	@InjectView(R.id.enterprise_product_viewpager)
	ViewPager mProductViewpager;

	@InjectView(R.id.enterprise_product_indicator)
	CirclePageIndicator mProductIndicator;
	@InjectView(R.id.enterprise_comments_list)
	LinearLayoutForListView mEnterpriseCommentsList;

	CommentAdapter commentAdapter;

	String id;

	/**
	 * Its responses come back to this activity's onRequestSuccess. Its getters supply the card,
	 * partner, product and comment data that the handlers read later.
	 */
	NewCardDao dao = new NewCardDao(this);

	@InjectView(R.id.get_youhuiquan_ll)
	LinearLayout yhqLayout;

	@InjectView(R.id.card_symd_ll)
	LinearLayout symdLayout;

	@InjectView(R.id.enterprise_write_comment)
	TextView mEnterpriseWriteComment;

	HomePageAdapter homePageAdapter;

	/**
	 * Its product requests use code 5, which onRequestSuccess handles apart from NewCardDao's
	 * codes. Its single productDetail field is replaced by each response, so the code 5 branch
	 * reads it immediately.
	 */
	ProductDetailDao productDetailDao = new ProductDetailDao(this);

	ImageView rightBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_card);
		// The InjectView fields are valid only after this call, and it must come after
		// setContentView because the lookups search the inflated layout.
		ButterKnife.inject(this);

		// 设置收藏按钮
		rightBtn = (ImageView) findViewById(R.id.toolbar_rightbtn2);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setImageResource(R.drawable.ic_fav);
		// Collecting requires login; otherwise the login screen opens and no request is sent. A
		// successful collect arrives as code 4, which switches this icon to the filled version.
		rightBtn.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (UIUtils.isLoginIn()) {
					dao.collectCard();
					showProgress(true);
				} else {
					UIUtils.gotoLogin(NewCardActivity.this);
				}
			}
		});

		id = getIntent().getStringExtra("id");
		// The card request goes out before any view is filled, and the rest of the screen is
		// populated when the code 0 response arrives.
		dao.requestCardDetail(id, AppHolder.getInstance().user.getId());
		dao.getCardDetail();
		showProgress(true);

		Card card = getIntent().getParcelableExtra("card");

		// A card passed in the intent is written to the local database: the row is updated if one
		// with the same id exists, and inserted otherwise.
		if (card != null) {
			Card card_local = Arad.db.findById(Card.class, card.getId());
			if (card_local != null) {
				Arad.db.update(card);
			} else {
				Arad.db.save(card);
			}
		}

		// The adapter is built over productImgList, which starts empty. The code 5 branch appends
		// to that list and then calls notifyDataSetChanged.
		homePageAdapter = new HomePageAdapter(getSupportFragmentManager(),
				this, productImgList, 1);
		mProductViewpager.setAdapter(homePageAdapter);
		mProductIndicator.setViewPager(mProductViewpager);

		commentAdapter = new CommentAdapter(this, dao.getCommentList());

		// Commenting starts disabled. The Boolean tag is set true only when the partner response
		// allows comments, and writeComment reads it.
		mEnterpriseWriteComment.setTag(false);

	}

	@Override
	public void onRequestSuccess(int requestCode) {
		if (requestCode == 0) {
			// The partner request needs the card's pid, so it can only be sent after this
			// response, and its reply is handled as code 1.
			dao.requestEnterpriseDetail(dao.getCardDetail().getPid());
			// 是否有优惠券
			String isCoupon = dao.getCardDetail().getIsCoupon();
			// The value "0" hides the coupon row; any other value, including null, shows it.
			if ("0".equals(isCoupon)) {
				yhqLayout.setVisibility(View.GONE);
			} else {
				yhqLayout.setVisibility(View.VISIBLE);
			}
			int isTongyong = dao.getCardDetail().getIsTongyong();
			// Only a positive isTongyong shows the SYMD row; zero or a negative value hides it.
			if (isTongyong > 0) {
				symdLayout.setVisibility(View.VISIBLE);
			} else {
				symdLayout.setVisibility(View.GONE);
			}

			String isMessage = dao.getCardDetail().getIsMessage();
			if ("0".equals(isMessage)) {
				tell_message.setVisibility(View.GONE);
			} else {
				tell_message.setVisibility(View.VISIBLE);
			}

			// 会员卡图片
			if (!StringUtils.isNull(dao.getCardDetail().getImage()))
				Arad.imageLoader.load(Constants.IMAGE_URL+dao.getCardDetail().getImage()).into(mCardImg);

			mCardName.setText(dao.getCardDetail().getTitle());
			mCardNumber.setText(dao.getCardDetail().getContent());
			mCardInfo.setText(Html.fromHtml(dao.getCardDetail()
					.getAndroidDetail()));

			if (dao.getCardDetail().isCollect()) {
				rightBtn.setImageResource(R.drawable.ic_fav_p);
			} else {
				rightBtn.setImageResource(R.drawable.ic_fav);
			}

			// 需要根据卡的价格进行判断,金额为0的需要进行免费领取，否则跳转到支付宝界面进行支付

			if (dao.getCardDetail().getPrice() == 0) {
				mCardAcquire.setText("免费领取");
			} else {
				mCardAcquire.setText("立即购买");
			}

		} else if (requestCode == 1) {
			showProgress(false);
			Partner detail = dao.getPartner();
			mParterInfo.setText(Html.fromHtml(detail.getDetail()));
			mEnterpriseTel.setText(detail.getTel());
			mEnterpriseAddress.setText(detail.getAddress());

			mEnterpriseCommentsList.setAdapter(commentAdapter);
			if (detail.isEnableComment()) {
				mEnterpriseWriteComment.setTag(true);
			} else {
				mEnterpriseWriteComment.setTag(false);
			}

			productCount = dao.getProductList().size();
			// One detail request is sent per product. Each reply is a separate code 5 callback
			// that adds at most one image.
			for (int i = 0; i < productCount; i++) {
				productDetailDao.requestDetail(dao.getProductList().get(i).getId());
			}

		}
		// 领取流程
		else if (requestCode == 2) {
			showProgress(false);
			if (dao.getCardDetail().getPrice() == 0) {
				dao.optainCardSuccess();
			} else {
				aliPay.pay(dao.getCardDetail().getTitle(), dao.getCardDetail()
						.getTitle(), String.valueOf(dao.getCardDetail()
						.getPrice()));
			}
		}
		// 领取成功
		else if (requestCode == 3) {
			showProgress(false);
			MessageUtils.showShortToast(this, "领取成功");
			Arad.bus.post(new ObtainCardEvent());
		}
		// 收藏
		else if (requestCode == 4) {
			showProgress(false);
			MessageUtils.showShortToast(this, "收藏成功");
			rightBtn.setImageResource(R.drawable.ic_fav_p);
		} else if (requestCode == 5) {
			// Only the first image of each product is added, and a product with no images adds
			// nothing, so the pager can hold fewer pages than productCount.
			if (productDetailDao.getProductDetail().getImageList().size() > 0) {
				productImgList.add(productDetailDao.getProductDetail()
						.getImageList().get(0));
				homePageAdapter.notifyDataSetChanged();
			}
		}
	}

	@OnClick(R.id.card_symd)
	void gotoSYMD() {
		Intent symdIntent = new Intent(NewCardActivity.this,
				SYMDActivity.class);
		symdIntent.putExtra("id", dao.getCardDetail().getId());
		startActivity(symdIntent);
		AnimUtil.intentSlidIn(this);
	}

	int productCount = 0;

	@OnClick(R.id.pre_product)
	void showPreProduct() {
		int count = homePageAdapter.getCount();

		int c_index = mProductViewpager.getCurrentItem();

		// Wraps backward: with 3 pages and current item 0, 0 - 1 is negative, so the index becomes
		// -1 + 3 = 2, the last page.
		c_index = (c_index - 1) < 0 ? c_index - 1 + count : c_index - 1;

		mProductViewpager.setCurrentItem(c_index);
	}

	@OnClick(R.id.next_product)
	void showNextProduct() {
		int count = homePageAdapter.getCount();

		int c_index = mProductViewpager.getCurrentItem();

		// Wraps forward: with 3 pages and current item 2, 2 + 1 reaches 3, so the index becomes 3
		// - 3 = 0, the first page.
		c_index = (c_index + 1) >= count ? c_index + 1 - count : c_index + 1;

		mProductViewpager.setCurrentItem(c_index);
	}

	@OnClick(R.id.get_youhuijuan)
	void yhjLingqu() {
		if (UIUtils.isLoginIn()) {
			// 进入优惠券界面
			Intent intent = new Intent(NewCardActivity.this,
					YhjLingquActivity.class);
			intent.putExtra("id", dao.getCardDetail().getPid());
			startActivity(intent);
			AnimUtil.intentSlidIn(this);
		} else {
			UIUtils.gotoLogin(this);
		}
	}

	@InjectView(R.id.tell_message)
	ImageView tell_message;

	@OnClick(R.id.tell_message)
	public void gotoMessage() {
		if (UIUtils.isLoginIn()) {
			Intent intent = new Intent(this, MessageMyActivity.class);
			intent.putExtra("id", dao.getCardDetail().getPid());
			startActivity(intent);
			AnimUtil.intentSlidIn(this);
		} else {
			UIUtils.gotoLogin(this);
		}
	}

	@OnClick(R.id.card_acquire)
	void obtainCard() {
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
			Intent bindIntent = new Intent(NewCardActivity.this,
					RecommedCardActivity.class);
			bindIntent.putExtra("cardId", id);
			bindIntent.putExtra("type", "1");
			startActivity(bindIntent);
			AnimUtil.intentSlidIn(this);
		}
		// 未登录
		else {
			UIUtils.gotoLogin(this);
		}
	}

	@OnClick(R.id.enterprise_write_comment)
	public void writeComment(View view) {
		if (UIUtils.isLoginIn()) {
			// The tag stays false until the partner response enables comments. A click before that
			// response, or for a partner that disallows comments, shows the toast saying that
			// users who have not consumed cannot review.
			if ((Boolean) view.getTag()) {
				Intent intent = new Intent(this, WriteCommentActivity.class);
				intent.putExtra("id", dao.getPartner().getId());
				startActivity(intent);
				AnimUtil.intentSlidIn(this);
			} else {
				MessageUtils.showShortToast(this, "未消费的用户无法评价");
			}
		} else {
			UIUtils.gotoLogin(this);
		}
	}

	@OnClick(R.id.enterprise_commit_see_all)
	public void seeAllCommit() {
		Intent intent = new Intent(this, EnterpriseCommitActivity.class);
		intent.putExtra("id", dao.getPartner().getId());
		intent.putExtra("status", "0");
		startActivity(intent);
		AnimUtil.intentSlidIn(this);
	}

	@OnClick(R.id.enterprise_tel_ll)
	public void tel() {
		AndroidUtil.dial(this, dao.getPartner().getTel());
	}

	@OnClick(R.id.enterprise_address_ll)
	public void address() {
		// A location counts as marked only when both coordinates are non-zero. If either
		// coordinate is 0, a toast says the business has not marked its location.
		if (dao.getPartner().getMapx() != 0 && dao.getPartner().getMapy() != 0) {
			Intent intent = new Intent(this, EnterprisePositionActivity.class);
			intent.putExtra("name", dao.getPartner().getTitle());
			intent.putExtra("address", dao.getPartner().getAddress());
			intent.putExtra("mapx", dao.getPartner().getMapx());
			intent.putExtra("mapy", dao.getPartner().getMapy());
			startActivity(intent);
			AnimUtil.intentSlidIn(this);
		} else {
			MessageUtils.showShortToast(this, "商家未标注位置");
		}
	}

	@OnClick(R.id.enterprise_report)
	public void report() {
		Intent intent = new Intent(this, EnterpriseReportActivity.class);
		startActivity(intent);
		AnimUtil.intentSlidIn(this);
	}

	// pay
	AliPay aliPay = new AliPay(this) {

		// A successful payment confirms the claim through the same optainCardSuccess call used for
		// free cards.
		@Override
		public void paySuccess(String msg) {
			dao.optainCardSuccess();
		}

		@Override
		public void payFaild(String msg) {

		}

	};

	@Override
	public boolean setupToolBarLeftButton(ImageView leftButton) {
		leftButton.setOnClickListener(new android.view.View.OnClickListener() {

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

	/**
	 * The shared text joins the card title, a period, the card content, a welcome line and the
	 * app's share URL.
	 */
	@Override
	public boolean setupToolBarRightButton(ImageView rightButton) {
		rightButton.setImageResource(R.drawable.ic_menu_share);
		rightButton
				.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						AndroidUtil.shareText(NewCardActivity.this, dao
								.getCardDetail().getTitle(), dao
								.getCardDetail().getTitle()
								+ "."
								+ dao.getCardDetail().getContent()
								+ ".欢迎加入有容会员大家庭！"
								+ AppHolder.getInstance().shareUrl);
					}
				});
		return true;
	}

	public class ProductDetailDao extends IDao {

		public ProductDetailDao(INetResult netResult) {
			super(netResult);
		}

		/**
		 * Sends act=productDetail with the product id to Constants.URL and tags the request with
		 * code 5.
		 */
		public void requestDetail(String id) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("act", "productDetail");
			params.put("id", id);
			getRequestForCode(Constants.URL, params, 5);
		}

		@Override
		public void onRequestSuccess(JsonNode result, int requestCode)
				throws IOException {
			// Parses the result into a ProductDetail that replaces the previous one, and the outer
			// activity reads it in its own code 5 branch.
			if (requestCode == 5) {
				productDetail = JsonUtil.node2pojo(result, ProductDetail.class);
			}
		}

		private ProductDetail productDetail;

		public ProductDetail getProductDetail() {
			return productDetail;
		}
	}

	List<HomePage> productImgList = new ArrayList<HomePage>();

}
