/*
 * Screen for writing a wish: the user ticks merchant-type checkboxes and types or dictates the
 * wish text, then sends both through WishInfoDao. Each checkbox listener appends its digit to
 * merchantType or strips it out, so that string holds the selected types in the order they were
 * ticked. The voice button clears the text field and opens the speech recognizer dialog, whose
 * JSON results are parsed and appended. doSendWish checks both inputs before handing them to the
 * DAO. On success with request code 0, onRequestSuccess shows the DAO's message, opens
 * MyWishActivity and closes this screen.
 */
package com.welratec.yrhy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.yourong.R;
import com.welratec.yourong.utils.JsonParser;
import com.welratec.yrhy.dao.WishInfoDao;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import java.util.Calendar;

public class WishInfoActivity extends ToolBarActivity implements View.OnClickListener{

	private static final int DATE_DIALOG = 0;
	private static final int TIME_DIALOG = 1;
	private Calendar c = null;
	/**
	 * Created when the field is initialised, with this activity passed in; the same instance
	 * supplies the server message in onRequestSuccess.
	 */
	private WishInfoDao dao = new WishInfoDao(this);

	/**
	 * Holds the digits 1 to 8, one for each ticked box, and is empty when none is ticked, which
	 * doSendWish rejects. For example, ticking box 3 and then box 1 gives "31", and unticking 3
	 * then leaves "1".
	 */
	private String merchantType = "";

    private RecognizerDialog iatDialog;
	/**
	 * Configured in onCreate, then cancelled and destroyed in onDestroy.
	 */
	SpeechRecognizer mIat;
	EditText wishContentET;

	CheckBox cb1, cb2, cb3, cb4, cb5, cb6, cb7, cb8;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yrhy_activity_wish_info);
		// Runs after setContentView so the injector can find wish_voice and send_btn in the
		// inflated layout.
		ButterKnife.inject(this);
		// 使用SpeechRecognizer对象，可根据回调消息自定义界面；
		mIat = SpeechRecognizer.createRecognizer(this, null);
		// 设置听写参数
		mIat.setParameter("domain", "iat");
		mIat.setParameter("language", "zh_cn");
		mIat.setParameter("accent", "mandarin ");//此处选择语言
		mIat.setParameter("asr_ptt", "0");
		// 创建RecognizerDialog对象
		iatDialog = new RecognizerDialog(this, mInitListener);

		// Looked up by hand rather than injected; the recognizer callback and doSendWish both read
		// this field.
		wishContentET = (EditText) findViewById(R.id.wish_content);
		cb1 = (CheckBox) findViewById(R.id.merchant_type_1);
		cb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					merchantType += "1";
				} else {
					// replace removes every copy of the digit while the other digits stay in
					// order, so "312" becomes "32".
					merchantType = merchantType.replace("1", "");
				}
			}
		});
		// Boxes 2 to 8 repeat the same pattern, each with its own digit.
		cb2 = (CheckBox) findViewById(R.id.merchant_type_2);
		cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					merchantType += "2";
				} else {
					merchantType = merchantType.replace("2", "");
				}
			}
		});
		cb3 = (CheckBox) findViewById(R.id.merchant_type_3);
		cb3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					merchantType += "3";
				} else {
					merchantType = merchantType.replace("3", "");
				}
			}
		});
		cb4 = (CheckBox) findViewById(R.id.merchant_type_4);
		cb4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					merchantType += "4";
				} else {
					merchantType = merchantType.replace("4", "");
				}
			}
		});
		cb5 = (CheckBox) findViewById(R.id.merchant_type_5);
		cb5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					merchantType += "5";
				} else {
					merchantType = merchantType.replace("5", "");
				}
			}
		});
		cb6 = (CheckBox) findViewById(R.id.merchant_type_6);
		cb6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					merchantType += "6";
				} else {
					merchantType = merchantType.replace("6", "");
				}
			}
		});
		cb7 = (CheckBox) findViewById(R.id.merchant_type_7);
		cb7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					merchantType += "7";
				} else {
					merchantType = merchantType.replace("7", "");
				}
			}
		});
		cb8 = (CheckBox) findViewById(R.id.merchant_type_8);
		cb8.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					merchantType += "8";
				} else {
					merchantType = merchantType.replace("8", "");
				}
			}
		});
	}

	@OnClick(R.id.wish_voice)
	public void voice() {
		// Cleared first because onResult appends to the field instead of replacing its text.
		wishContentET.setText(null);
		iatDialog.setListener(recognizerDialogListener);
		iatDialog.show();
	}

    /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            // A failing code only produces a toast; the dialog object is still created and can be
            // shown.
            if (code != ErrorCode.SUCCESS) {
                MessageUtils.showShortToast(WishInfoActivity.this, "初始化失败,错误码：" + code);
            }
        }
    };

    /**
     * 听写监听器。
     */
	private RecognizerDialogListener recognizerDialogListener = new RecognizerDialogListener() {
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Each result callback is parsed to plain text and appended, so a dictation delivered
            // over several callbacks builds up the whole sentence; isLast is not read.
            String text = JsonParser.parseIatResult(results.getResultString());
            wishContentET.append(text);
            // Puts the cursor at the end so any further typing follows the dictated text.
            wishContentET.setSelection(wishContentET.length());
        }

        // Recognition errors are ignored, and the field keeps whatever text has already arrived.
        @Override
        public void onError(SpeechError speechError) {
        }

    };

	@OnClick(R.id.send_btn)
	public void doSendWish(){
		String wishContent = wishContentET.getText().toString();
		// The tag check comes first, so when both inputs are empty the user sees only the tag
		// message.
		if (merchantType == null || "".equals(merchantType)) {
			MessageUtils.showShortToast(this, "心愿标签不得为空");
			return;
		}
		if (wishContent == null || "".equals(wishContent)) {
			MessageUtils.showShortToast(this, "心愿内容不得为空");
			return;
		}
		dao.setMerchantType(merchantType);
		dao.setWishContent(wishContent);
		dao.requestWishAdd();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// cancel comes before destroy so any dictation in progress stops before the recognizer is
		// released.
		mIat.cancel();
		mIat.destroy();
	}

    @Override
    public void onRequestSuccess(int requestCode) {
        // Only request code 0 is handled; other codes leave the screen as it is.
        if(requestCode == 0){
        	showProgress(false);
			MessageUtils.showShortToast(WishInfoActivity.this, dao.getMessage());
			// After the server message is shown, the app moves to the user's wish list and
			// finishes this screen, so Back does not return to the filled form.
			Intent myWishIntent = new Intent(this, MyWishActivity.class);
			startActivity(myWishIntent);
			AnimUtil.intentSlidIn(WishInfoActivity.this);
			finish();
        }
    }

	/**
	 * Also bound to send_btn, so it runs after doSendWish on the same tap; none of its branches
	 * does anything.
	 */
	@Override
	@OnClick(R.id.send_btn)
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_btn:

			break;

		default:
			break;
		}
	}

	@Override
	public String setupToolBarTitle() {
		return "心愿";
	}

	@Override
	public boolean setupToolBarLeftButton(ImageView leftButton) {
		// The left toolbar button behaves like the system Back key.
		leftButton.setImageResource(R.drawable.yrhy_icon_back_2);
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		return true;
	}

}
