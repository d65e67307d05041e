/*
 * Shows the wish screen: up to eight floating wish images, a ranking list and a text box that can
 * be filled by speech dictation. onCreate inflates the layout, binds views, sets up the speech
 * recognizer and dialog, and asks the DAO for the wish list and the ranking. onRequestSuccess then
 * either builds the image layer for code 0 or refreshes the ranking list for code 1. The image
 * layer is built in inflateContentView, which then calls startWish to run one endless vertical
 * animation per image on the main thread. Several buttons route to login first when UIUtils
 * reports no signed-in user.
 */
package com.welratec.yrhy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.yourong.R;
import com.welratec.yourong.utils.JsonParser;
import com.welratec.yourong.widget.XListView;
import com.welratec.yrhy.adapter.WishRankingListAdapter;
import com.welratec.yrhy.dao.WishDao;
import com.welratec.yrhy.dao.WishRankingDao;
import com.welratec.yrhy.utils.UIUtils;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WishActivity extends ToolBarActivity {

	@InjectView(R.id.yrhy_return_back)
	ImageView mReturnBackBtn;
	@InjectView(R.id.wdxy_btn)
	ImageView wdxyBtn;
	@InjectView(R.id.yrhy_wish_ranking)
	ImageView mWishRankingBtn;
	@InjectView(R.id.send_wish_btn)
	ImageView sendWishBtn;
	@InjectView(R.id.wish_ranking_listView)
	XListView wishRankingListView;
	@InjectView(R.id.wish)
	EditText mWishText;

	/**
	 * 语音听写对象
	 */
	SpeechRecognizer mIat ;
	/**
	 * Created during activity construction on the main thread, so runnables posted to it in
	 * startWish run on the UI thread.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Both DAOs receive this activity at field initialisation, before onCreate has run.
	 */
	private WishDao dao = new WishDao(this);
	private WishRankingDao wishRankingDao = new WishRankingDao(this);
	private RecognizerDialog iatDialog;
	@OnClick(R.id.yrhy_return_back)
	public void returnBack() {
		onBackPressed();
	}

	/**
	 * Opens the user's own wishes, or the login screen when no user is signed in.
	 */
	@OnClick(R.id.wdxy_btn)
	public void goWdxy() {
		if (!UIUtils.isLoginIn()) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			AnimUtil.intentSlidIn(this);
		} else {
			Intent intent = new Intent(this, MyWishActivity.class);
			startActivity(intent);
			AnimUtil.intentSlidIn(this);
		}
	}
	@OnClick(R.id.yrhy_wish_ranking)
	public void goWishRanking() {
		Intent intent = new Intent(this, WishRankingActivity.class);
		startActivity(intent);
		AnimUtil.intentSlidIn(this);
	}

	/**
	 * Same login gate as goWdxy, but a signed-in user goes to WishInfoActivity.
	 */
	@OnClick(R.id.send_wish_btn)
	public void goSendWish() {
		if (!UIUtils.isLoginIn()) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			AnimUtil.intentSlidIn(this);
		} else {
			Intent intent = new Intent(this, WishInfoActivity.class);
			startActivity(intent);
			AnimUtil.intentSlidIn(this);
		}
	}
	/**
	 * Clears the text box first because each recognition result is appended to it, then shows the
	 * dictation dialog with the result listener attached.
	 */
	@OnClick(R.id.wish_voice)
	public void voice(){
		
		mWishText.setText(null);
		iatDialog.setListener(recognizerDialogListener);
		iatDialog.show();
		
	}
	@OnClick(R.id.wish_ok)
	public void doSendWish(){
		mWishText.setText(null);
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yrhy_activity_wish_base);
		ButterKnife.inject(this);
		
		// The recognizer is created without an init listener; only the dialog below gets
		// mInitListener.
		mIat = SpeechRecognizer.createRecognizer(this, null);
		
		mIat.setParameter("domain", "iat");
		
		mIat.setParameter("language", "zh_cn");
		
		mIat.setParameter("accent", "mandarin ");
		
		mIat.setParameter("asr_ptt", "0");
		// mInitListener is already set even though it is declared further down, because field
		// initialisers run before onCreate.
		iatDialog = new RecognizerDialog(this, mInitListener);
		mWishText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
		      @Override
		      public boolean onEditorAction(TextView exampleView, int actionId,
		          KeyEvent event) {
		        // Returning true marks the editor action as consumed when there is no key event (a
		        // soft-keyboard action) or on key down, so the default handling of that action is
		        // suppressed.
		        return event==null||event.getAction()==KeyEvent.ACTION_DOWN;
		      }
		    });
		// These three fields are used later by inflateContentView to add the wish layer into the
		// base content container.
		layoutInflater = getLayoutInflater();
		contentView = (LinearLayout) findViewById(R.id.baseActivityContentLinearLayout);
		contentViewDefaultParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Both requests are issued before their results arrive; results come back through
		// onRequestSuccess.
		dao.requestWishList();
		dao.requestWishRanking();
		// The adapter wraps whatever list dao.getWishRankingList() returns now, with the DAO
		// passed along; the code 1 callback later calls notifyDataSetChanged on it.
		wishRankingListAdapter = new WishRankingListAdapter(WishActivity.this,dao.getWishRankingList(),true,dao);
		wishRankingListView.setAdapter(wishRankingListAdapter);
	}
	@Override
	public void onRequestSuccess(int requestCode) {
		if(requestCode==0){
			wishList = dao.getWishList();
			
			inflateContentView();
		}else if(requestCode==1){
			showProgress(false);
			if(wishRankingListAdapter!=null){
				wishRankingListAdapter.notifyDataSetChanged();
			}
			wishRankingListView.setAdapter(wishRankingListAdapter);
		}
	}
	
	protected LayoutInflater layoutInflater;
	protected LinearLayout contentView;
	protected LinearLayout.LayoutParams contentViewDefaultParams;
	private View mView;
	private ImageView mImageView;
	private ImageView mImageView1;
	private ImageView mImageView2;
	private ImageView mImageView3;
	private ImageView mImageView4;
	private ImageView mImageView5;
	private ImageView mImageView6;
	private ImageView mImageView7;
	private List<Map> mImageViews;
	List<ImageView> imageViewList = new ArrayList<ImageView>();
	/**
	 * Eight fixed slots pair each image view with the Intent at the same index in intents.
	 */
	ImageView[] imageViews = new ImageView[8];
	Intent[] intents=new Intent[8];
	WishRankingListAdapter  wishRankingListAdapter;
	List<Map> wishList;
	

	/**
	 * 初始化Layout。
	 */
	protected void inflateContentView() {
		mView = layoutInflater.inflate(R.layout.yrhy_activity_wish_context,
				null);
		
		
		 mImageView = (ImageView) mView.findViewById(R.id.imageView);  
		 mImageView1 = (ImageView) mView.findViewById(R.id.imageView1);  
		 mImageView2 = (ImageView) mView.findViewById(R.id.imageView2);  
		 mImageView3 = (ImageView) mView.findViewById(R.id.imageView3);  
		 mImageView4 = (ImageView) mView.findViewById(R.id.imageView4);  
		 mImageView5 = (ImageView) mView.findViewById(R.id.imageView5);  
		 mImageView6 = (ImageView) mView.findViewById(R.id.imageView6);  
		 mImageView7 = (ImageView) mView.findViewById(R.id.imageView7); 
		 
		 imageViews[0] = mImageView;
		 imageViews[1] = mImageView1;
		 imageViews[2] = mImageView2;
		 imageViews[3] = mImageView3;
		 imageViews[4] = mImageView4;
		 imageViews[5] = mImageView5;
		 imageViews[6] = mImageView6;
		 imageViews[7] = mImageView7;
		 // Images without a matching wish keep the visibility given by the layout and leave their
		 // intents slot unset.
		 for (int i = 0; i < wishList.size(); i++) {
			 imageViews[i].setVisibility(View.VISIBLE);
			 intents[i] =  new Intent(WishActivity.this, WishInfoViewActivity.class);
			 // The raw Map from wishList is read as String to String, so each extra is whatever
			 // string the DAO stored under that key, or null if the key is missing.
			 Map<String, String> wish = wishList.get(i);
			 intents[i].putExtra("id",wish.get("id") );
			 intents[i].putExtra("content",wish.get("content") );
			 intents[i].putExtra("name",wish.get("name") );
			 intents[i].putExtra("createTime",wish.get("createTime") );
		}
		 
		 // Each listener reads intents[n] at click time, not when it is attached.
		 mImageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					startActivity(intents[0]);
					AnimUtil.intentSlidIn(WishActivity.this);
				}
				
			});
		 mImageView1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					startActivity(intents[1]);
					AnimUtil.intentSlidIn(WishActivity.this);
				}
				
			});
		 mImageView2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					startActivity(intents[2]);
					AnimUtil.intentSlidIn(WishActivity.this);
				}
				
			});
		 mImageView3.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					startActivity(intents[3]);
					AnimUtil.intentSlidIn(WishActivity.this);
				}
				
			});
		 mImageView4.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					startActivity(intents[4]);
					AnimUtil.intentSlidIn(WishActivity.this);
				}
				
			});
		 mImageView5.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					startActivity(intents[5]);
					AnimUtil.intentSlidIn(WishActivity.this);
				}
				
			});
		 mImageView6.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					startActivity(intents[6]);
					AnimUtil.intentSlidIn(WishActivity.this);
				}
				
			});
		 mImageView7.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					startActivity(intents[7]);
					AnimUtil.intentSlidIn(WishActivity.this);
				}
				
			});
        
		// Looked up again rather than relying on the copy from onCreate; both come from the same
		// id in the same layout.
		contentView = (LinearLayout) findViewById(R.id.baseActivityContentLinearLayout);
		contentView.addView(mView, contentViewDefaultParams);
		// 50 used as a measure spec has zero mode bits, i.e. UNSPECIFIED, so the layer and images
		// take their natural size; startWish relies on these measured heights.
		mView.measure(50, 50);
		startWish();
	}
	public void startWish(){
		// The worker thread only posts to mHandler, so all animation setup actually runs on the
		// main thread.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						List<TranslateAnimation> taList = new ArrayList<TranslateAnimation>();
						{
							// Y offsets are fractions of the parent height: start at k minus h/H
							// and end at h/H minus 1.2, where h is the first image's height and H
							// the layer's. With h=100 and H=1000, ratio 0.1, this first one moves
							// from 0.8 to -1.1 of the parent height over 8000 ms.
							TranslateAnimation ta = new TranslateAnimation(
									Animation.RELATIVE_TO_PARENT,
									0.0f,
									Animation.RELATIVE_TO_PARENT,
									0.0f,
									Animation.RELATIVE_TO_PARENT,
									0.9f-(mImageView.getMeasuredHeight()*1.0f)
									/mView.getMeasuredHeight(),
									Animation.RELATIVE_TO_PARENT,
									((mImageView.getMeasuredHeight()*1.0f)
											/mView.getMeasuredHeight()-1.2f));
							ta.setDuration(8000);
							ta.setStartTime(0);
							// Integer.MAX_VALUE repeats make each float loop for as long as the
							// view lives.
							ta.setRepeatCount(Integer.MAX_VALUE);
							taList.add(ta);
							// The remaining seven differ only in start factor k (1.2, 1.0, 0.8,
							// 0.6, 1.1, 0.9, 1.3) and duration, so images start at different
							// heights and drift at different speeds.
							ta = new TranslateAnimation(
									Animation.RELATIVE_TO_PARENT,
									0.0f,
									Animation.RELATIVE_TO_PARENT,
									0.0f,
									Animation.RELATIVE_TO_PARENT,
									1.2f-(mImageView.getMeasuredHeight()*1.0f)
									/mView.getMeasuredHeight(),
									Animation.RELATIVE_TO_PARENT,
									((mImageView.getMeasuredHeight()*1.0f)
											/mView.getMeasuredHeight()-1.2f));
							ta.setDuration(6000);
							ta.setStartTime(0);
							ta.setRepeatCount(Integer.MAX_VALUE);
							taList.add(ta);
							ta = new TranslateAnimation(
									Animation.RELATIVE_TO_PARENT,
									0.0f,
									Animation.RELATIVE_TO_PARENT,
									0.0f,
									Animation.RELATIVE_TO_PARENT,
									1.0f-(mImageView.getMeasuredHeight()*1.0f)
									/mView.getMeasuredHeight(),
									Animation.RELATIVE_TO_PARENT,
									((mImageView.getMeasuredHeight()*1.0f)
											/mView.getMeasuredHeight()-1.2f));
							ta.setDuration(7000);
							ta.setStartTime(0);
							ta.setRepeatCount(Integer.MAX_VALUE);
							taList.add(ta);
							ta = new TranslateAnimation(
									Animation.RELATIVE_TO_PARENT,
									0.0f,
									Animation.RELATIVE_TO_PARENT,
									0.0f,
									Animation.RELATIVE_TO_PARENT,
									0.8f-(mImageView.getMeasuredHeight()*1.0f)
									/mView.getMeasuredHeight(),
									Animation.RELATIVE_TO_PARENT,
									((mImageView.getMeasuredHeight()*1.0f)
											/mView.getMeasuredHeight()-1.2f));
							ta.setDuration(9000);
							ta.setStartTime(0);
							ta.setRepeatCount(Integer.MAX_VALUE);
							taList.add(ta);
							ta = new TranslateAnimation(
									Animation.RELATIVE_TO_PARENT,
									0.0f,
									Animation.RELATIVE_TO_PARENT,
									0.0f,
									Animation.RELATIVE_TO_PARENT,
									0.6f-(mImageView.getMeasuredHeight()*1.0f)
									/mView.getMeasuredHeight(),
									Animation.RELATIVE_TO_PARENT,
									((mImageView.getMeasuredHeight()*1.0f)
											/mView.getMeasuredHeight()-1.2f));
							ta.setDuration(6000);
							ta.setStartTime(0);
							ta.setRepeatCount(Integer.MAX_VALUE);
							taList.add(ta);
							ta = new TranslateAnimation(
									Animation.RELATIVE_TO_PARENT,
									0.0f,
									Animation.RELATIVE_TO_PARENT,
									0.0f,
									Animation.RELATIVE_TO_PARENT,
									1.1f-(mImageView.getMeasuredHeight()*1.0f)
									/mView.getMeasuredHeight(),
									Animation.RELATIVE_TO_PARENT,
									((mImageView.getMeasuredHeight()*1.0f)
											/mView.getMeasuredHeight()-1.2f));
							ta.setDuration(6000);
							ta.setStartTime(0);
							ta.setRepeatCount(Integer.MAX_VALUE);
							taList.add(ta);
							ta = new TranslateAnimation(
									Animation.RELATIVE_TO_PARENT,
									0.0f,
									Animation.RELATIVE_TO_PARENT,
									0.0f,
									Animation.RELATIVE_TO_PARENT,
									0.9f-(mImageView.getMeasuredHeight()*1.0f)
									/mView.getMeasuredHeight(),
									Animation.RELATIVE_TO_PARENT,
									((mImageView.getMeasuredHeight()*1.0f)
											/mView.getMeasuredHeight()-1.2f));
							ta.setDuration(7500);
							ta.setStartTime(0);
							ta.setRepeatCount(Integer.MAX_VALUE);
							taList.add(ta);
							ta = new TranslateAnimation(
									Animation.RELATIVE_TO_PARENT,
									0.0f,
									Animation.RELATIVE_TO_PARENT,
									0.0f,
									Animation.RELATIVE_TO_PARENT,
									1.3f-(mImageView.getMeasuredHeight()*1.0f)
									/mView.getMeasuredHeight(),
									Animation.RELATIVE_TO_PARENT,
									((mImageView.getMeasuredHeight()*1.0f)
											/mView.getMeasuredHeight()-1.2f));
							ta.setDuration(6500);
							ta.setStartTime(0);
							ta.setRepeatCount(Integer.MAX_VALUE);
							taList.add(ta);

						}
						// All eight slots are animated regardless of how many wishes exist, so
						// imageViews must already be filled by inflateContentView.
						for ( int i= 0;i< 8;i++) {
							ImageView imageViewTemp = imageViews[i];
							imageViewTemp.measure(50, 50);
							imageViewTemp.startAnimation(taList.get(i));
						}
					
					}
				}); 
			}
		}).start();
	}
	
	@Override  
	protected void onDestroy() {
		super.onDestroy();
		// 退出时释放连接
		mIat.cancel();
		mIat.destroy();
	}
	/**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {

		@Override
        public void onInit(int code) {
            // Any non-success init code is shown to the user as a toast together with the code.
            if (code != ErrorCode.SUCCESS) {
                MessageUtils.showShortToast(WishActivity.this, "初始化失败,错误码："+code);
            }
        }
    };
    private RecognizerDialogListener recognizerDialogListener = new RecognizerDialogListener() {
    	
        // Each result is parsed to text and appended, keeping the cursor at the end, so a
        // dictation spread over several callbacks builds up in the box; the final toast shows only
        // the last chunk, not the full text.
        public void onResult(RecognizerResult results, boolean isLast) {
            String text = JsonParser.parseIatResult(results.getResultString());
			mWishText.append(text);
			mWishText.setSelection(mWishText.length());
			if (isLast) {
				MessageUtils.showShortToast(WishActivity.this,"您的心愿："+ text);
			}
			
        }
        // Recognition errors are ignored; the box keeps whatever was appended before the error.
        public void onError(SpeechError error) {
			
		}
        
    };
}
