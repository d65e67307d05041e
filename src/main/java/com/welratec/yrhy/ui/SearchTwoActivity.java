/*
 * Runs a voice-assistant search screen. A spoken query goes through SpeechUnderstander, and
 * manger() dispatches the JSON result by rc and service: to a merchant search, an in-screen
 * answer, another activity, a call or SMS, or an ApiStoreSDK request. Merchant results and answers
 * share one fragment slot in search_listView under the tag searchAndDialog, so each new result
 * replaces the last one. The translation, train and stock branches store the utterance in the txt
 * field before their request returns, and the callbacks read it back to label the answer. Spoken
 * feedback goes through speak(), which reapplies every synthesis parameter on each call, and short
 * notices go through one reused Toast.
 */
package com.welratec.yrhy.ui;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.apistore.sdk.ApiCallBack;
import com.baidu.apistore.sdk.ApiStoreSDK;
import com.baidu.apistore.sdk.network.Parameters;
import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.R;
import com.welratec.yourong.utils.JsonParser;
import com.welratec.yrhy.AlarmReceiver;
import com.welratec.yrhy.baidu.BaiduPOISearchActivity;
import com.welratec.yrhy.baidu.BaiduRoutePlanActivity;
import com.welratec.yrhy.dao.MerchantListDao;
import com.welratec.yrhy.dao.SearchTwoDao;
import com.welratec.yrhy.lrcscroll.LyricMainActivity;
import com.welratec.yrhy.utils.MusicPlayer;
import com.welratec.yrhy.utils.PickerView;
import com.welratec.yrhy.utils.UIUtils;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUnderstander;
import com.iflytek.cloud.SpeechUnderstanderListener;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.cloud.TextUnderstander;
import com.iflytek.cloud.TextUnderstanderListener;
import com.iflytek.cloud.UnderstanderResult;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.pinyin4android.PinyinUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extends ToolBarActivity. Its three setupToolBar callbacks at the end supply an empty title, a
 * right button that runs me(), and a left button that is hidden.
 */
public class SearchTwoActivity extends ToolBarActivity {

	private static String TAG = SearchTwoActivity.class.getSimpleName();
	/**
	 * Created in onCreate with empty text. showTip only rewrites and reshows it, so it must exist
	 * before the first tip.
	 */
	private Toast mToast;
	/**
	 * Loaded in onCreate from R.anim.tip. onBeginOfSpeech plays it on zq only when it is non-null.
	 */
	Animation operatingAnim;
	SpeechRecognizer mIat;
	private RecognizerDialog iatDialog;
	Runnable mBackgroundRunnable;
	HandlerThread thread;
	private Handler mHandler;
	
	/**
	 * This and the next three views are assigned by SearchTwoActivity$$ViewInjector during
	 * ButterKnife.inject and are null before that call. search() reads its keyword from this
	 * field.
	 */
	@InjectView(R.id.search)
	EditText mSearch;
    @InjectView(R.id.search_listView) FrameLayout searchListView;
    
	/**
	 * help(), search() and dialog() keep this layout and searchListView opposite: whenever one is
	 * set VISIBLE, the other is set GONE.
	 */
	@InjectView(R.id.help_layout) LinearLayout helpLayoutView;

	/**
	 * Shown and animated while the user is speaking, and hidden again when speech ends.
	 */
	@InjectView(R.id.zq) ImageView zq;
	
	/**
	 * Bound to yuyinzhushou_jingxi. It starts ZhaomuActivity and then calls AnimUtil.intentSlidIn
	 * on this activity, the same pairing searchMearchant uses for SearchActivity.
	 */
	@OnClick(R.id.yuyinzhushou_jingxi)
	public void jingxi() {
		Intent intent = new Intent(SearchTwoActivity.this, ZhaomuActivity.class);
		startActivity(intent);
		AnimUtil.intentSlidIn(SearchTwoActivity.this);
	}

	/**
	 * Only GONE counts as hidden. A help layout left INVISIBLE would be treated as shown, and the
	 * tap would switch it to GONE.
	 */
	@OnClick(R.id.yuyinzhushou_help)
	public void help() {
		//点击帮助按钮，在帮助内容与搜索结果列表之间切换。
		if (View.GONE == helpLayoutView.getVisibility()) {
			searchListView.setVisibility(View.GONE);
			helpLayoutView.setVisibility(View.VISIBLE);
		} else {
			searchListView.setVisibility(View.VISIBLE);
			helpLayoutView.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.inject, because inject looks up every bound id
		// in it and throws on a missing one.
		setContentView(R.layout.yrhy_activity_search_two);
		ButterKnife.inject(this);
		
		//初始化语义理解对象
		mSpeechUnderstander = SpeechUnderstander.createUnderstander(this, mSpeechUdrInitListener);
		//初始化文本理解对象
		mTextUnderstander = TextUnderstander.createTextUnderstander(this,mTextUdrInitListener);
		// A placeholder with empty text; showTip swaps in the real text each time.
		mToast = Toast.makeText(this,"", Toast.LENGTH_SHORT);
		// This preferences file supplies the language, endpoint, punctuation, speed, pitch, volume
		// and stream values. Each read in setParam and setTTSParam falls back to its own default
		// when the key is absent.
		mSharedPreferences = getSharedPreferences("com.iflytek.setting", Activity.MODE_PRIVATE);
		//初始化语音合成对象
		mTts = SpeechSynthesizer.createSynthesizer(this, mTtsInitListener);
		mCloudVoicersEntries = getResources().getStringArray(R.array.voicer_cloud_entries);
		mCloudVoicersValue = getResources().getStringArray(R.array.voicer_cloud_values);
		mEmotEntries = getResources().getStringArray(R.array.emot_entries);
		mEmotValue = getResources().getStringArray(R.array.emot_values);
		mSharedPreferences = getSharedPreferences("com.iflytek.setting", Activity.MODE_PRIVATE);
		mSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				//按了回车后，按搜索进行搜索。
				boolean handled = false;
				// event is null for an editor action such as the keyboard's search key, while a
				// hardware Enter delivers ACTION_DOWN and then ACTION_UP. Searching only on null
				// or DOWN runs one search per press, and returning false for UP leaves that event
				// unconsumed.
				if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
				search();
				handled = true;
				}
				return handled;
			} 
		});
		
		// The picker holds sample utterances, each wrapped in quotes, and starts at index 0. The
		// select callback is empty, so picking an entry changes nothing else.
		minute_pv = (PickerView) findViewById(R.id.minute_pv);
		List<String> data = new ArrayList<String>();
        data.add("“你好用英文怎么说。”");
        data.add("“下午3点提醒我开周会。”");
		data.add("“查一下明天济南到深圳的航班。”");
		data.add("“今天济南西到北京南的火车。”");
		data.add("“打开新浪网。”");
		data.add("“深圳今天天气怎么样？”");
		data.add("“宫保鸡丁怎么做？”");
		data.add("“打电话给张三。”");
		data.add("“打开照相机。”");
		data.add("“济南火车站在哪？”");
		data.add("“发送短信给李四明天开会。”");
		data.add("“播放邓紫棋的泡沫。”");
		data.add("“母亲节是哪天?”");
		minute_pv.setData(data);
		minute_pv.setOnSelectListener(new PickerView.onSelectListener() {
			
			@Override
			public void onSelect(String text) {
			}
		});
		minute_pv.setSelected(0);
		// A linear interpolator keeps the tip animation at an even speed instead of easing at its
		// ends.
		operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
		operatingAnim.setInterpolator(new LinearInterpolator());
	}
	
	public void setUISize() {
		
	}
	
	/**
	 * Adding 0.5 before the int cast rounds positive results to the nearest pixel. At density 1.5,
	 * 11dp gives 16.5 + 0.5 = 17.0, which is 17px. For negative inputs the cast truncates toward
	 * zero.
	 */
	public int Dp2Px(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
		}
	 
	/**
	 * The inverse of Dp2Px, with the same rounding. For 25px at density 1.5 the result is 25 / 1.5
	 * = 16.67, plus 0.5 gives 17.17, which becomes 17dp.
	 */
	public int Px2Dp(Context context, float px) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (px / scale + 0.5f);
		}
	
	/**
	 * Found with findViewById in onCreate instead of being injected, so it is non-null only after
	 * setContentView.
	 */
	PickerView minute_pv;	
	/**
	 * 点击立即搜索，搜索商家。
	 */
	@OnClick(R.id.search_ok)
	public void searchMearchant() {
		// The text typed in mSearch is not passed to SearchActivity; the new screen starts without
		// it.
		Intent intent = new Intent(SearchTwoActivity.this, SearchActivity.class);
		startActivity(intent);
		AnimUtil.intentSlidIn(SearchTwoActivity.this);
	}
	
	// 讯飞设置参数
	private SharedPreferences mSharedPreferences;
	// 语音合成对象
	private SpeechSynthesizer mTts;
	// 默认发音人
	private String voicer = "xiaoyan";
	// 云端语音：发音人列表
	private String[] mCloudVoicersEntries;
	private String[] mCloudVoicersValue;
	// 情绪参数
	private String emot = "";
	private String[] mEmotEntries;
	private String[] mEmotValue;
	// 缓冲进度
	private int mPercentForBuffering = 0;
	// 播放进度
	private int mPercentForPlaying = 0;
	// 引擎类型
    private String mEngineType = "cloud";
	/**
	 * 点击语音图标启动语音识别。
	 */
	@OnClick(R.id.yuyinzhushou)
	public void voice() {
		//点击语音图标后，清空文本框，开始语音识别。
		mSearch.setText(null);
		
		// Parameters are reapplied on every tap, so a preference changed since the last session
		// takes effect now.
		setParam();
		// A second tap during a running session stops recording instead of starting another
		// session. The result of the stopped session still arrives through
		// mSpeechUnderstanderListener.
		if (mSpeechUnderstander.isUnderstanding()) {
			
			mSpeechUnderstander.stopUnderstanding();
		} else {
			// The return code is kept in the ret field. Any value other than SUCCESS is shown
			// through the shared toast together with the code.
			ret = mSpeechUnderstander.startUnderstanding(mSpeechUnderstanderListener);
			if (ret != ErrorCode.SUCCESS) {
				showTip("语义理解失败,错误码:"+ ret);
			}
			
		}
	}
	
	private void speak(String text) {
		//设置参数
		setTTSParam();
		// Parameters are set just before each utterance, so the preferences as they are at that
		// moment apply. A failure code is shown as a tip, except 21001, which is left silent.
		int code = mTts.startSpeaking(text, mTtsListener);
	
	// 错误码21001时不提示
	if (code != ErrorCode.SUCCESS && code != 21001) {
		showTip("语音合成失败,错误码: " + code);
	}

	}
	
	/**
	 * 语音播报参数设置
	 */
	private void setTTSParam(){
		//清空参数
		mTts.setParameter("params", null);
		//根据合成引擎设置相应参数
		if(mEngineType.equals("cloud")) {
			// Clearing params first drops the values from the previous call, so the local branch
			// does not keep the cloud voice settings. mEngineType is compared with "cloud", and
			// any other value takes the local branch with an empty voice name.
			mTts.setParameter("engine_type", "cloud");
			//设置在线合成发音人
			mTts.setParameter("voice_name",voicer);
			// The emot parameter is skipped only for "neutral". With the field's initial empty
			// string it is sent with an empty value.
			if(!"neutral".equals(emot)){
				//设置情绪参数
				mTts.setParameter("emot", emot);
			}
			//设置语速
			mTts.setParameter("speed", mSharedPreferences.getString("speed_preference", "50"));
			//设置音调
			mTts.setParameter("pitch", mSharedPreferences.getString("pitch_preference", "50"));
			//设置音量
			mTts.setParameter("volume", mSharedPreferences.getString("volume_preference", "50"));
		}else {
			mTts.setParameter("engine_type", "local");
			//设置本地合成发音人为空
			mTts.setParameter("voice_name","");
		}
		//设置播放器音频流类型
		mTts.setParameter("stream_type", mSharedPreferences.getString("stream_preference", "3"));
		// 设置播放合成音频时请求音频焦点
		mTts.setParameter("request_audio_focus", "true");
		
		// 设置音频保存格式与路径
		mTts.setParameter("audio_format","wav");
		// Each synthesis writes the same file, msc/tts.wav under
		// Environment.getExternalStorageDirectory(), so each run overwrites the previous audio.
		mTts.setParameter("tts_audio_path", Environment.getExternalStorageDirectory()+"/msc/tts.wav");
	}

	/**
	 * 语义理解参数设置
	 */
	public void setParam() {
		// The default "mandarin" is sent as the accent together with language zh_cn. Only "en_us"
		// switches the language, and in that case no accent is set.
		String lang = mSharedPreferences.getString("understander_language_preference", "mandarin");
		if (lang.equals("en_us")) {
			mSpeechUnderstander.setParameter("language", "en_us");
		} else {
			mSpeechUnderstander.setParameter("language", "zh_cn");
			mSpeechUnderstander.setParameter("accent", lang);
		}
		//前端点超时
		mSpeechUnderstander.setParameter("vad_bos", mSharedPreferences.getString("understander_vadbos_preference", "4000"));
		//后端点超时
		mSpeechUnderstander.setParameter("vad_eos", mSharedPreferences.getString("understander_vadeos_preference", "1000"));
		//标点符号
		mSpeechUnderstander.setParameter("asr_ptt", mSharedPreferences.getString("understander_punc_preference", "1"));
		mSpeechUnderstander.setParameter("audio_format", "wav");
		// Each session saves its recording as msc/sud.wav on external storage, overwriting the
		// previous one.
		mSpeechUnderstander.setParameter("asr_audio_path", Environment.getExternalStorageDirectory()+"/msc/sud.wav");
	}
	/*
	 * 初始化监听。
	 */
	private InitListener mTtsInitListener = new InitListener() {
		@Override
		public void onInit(int code) {
			// Initialization finishes asynchronously after createSynthesizer. A failure only logs
			// the code and shows a tip; the synthesizer object is kept either way.
			Log.d(TAG, "InitListener init() code = " + code);
				if (code != ErrorCode.SUCCESS) {
				        // 初始化失败
				        showTip("初始化失败,错误码："+code);
					}
	}
	};
	
	  /**
     * 合成回调监听。
     */
    private SynthesizerListener mTtsListener = new SynthesizerListener() {
			
		@Override
		public void onSpeakBegin() {
			
		}

		@Override
		public void onSpeakPaused() {
			
		}

		@Override
		public void onSpeakResumed() {
			
		}

		// Buffering and playback percentages are stored in mPercentForBuffering and
		// mPercentForPlaying as synthesis advances; nothing else happens in these callbacks.
		@Override
		public void onBufferProgress(int percent, int beginPos, int endPos,
				String info) {
			// 合成进度
			mPercentForBuffering = percent;
		}

		@Override
		public void onSpeakProgress(int percent, int beginPos, int endPos) {
			// 播放进度
			mPercentForPlaying = percent;
		}

		@Override
		public void onCompleted(SpeechError error) {
			// A null error means playback finished normally. Otherwise the error's plain
			// description, including its code, is shown.
			if (error != null) {
				showTip(error.getPlainDescription(true));
			}
		}
    
		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
			
		}
	};
	
	  /*
     * 初始化监听器。
     */
    private InitListener mSpeechUdrInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            Log.d(TAG, "speechUnderstanderListener init() code = " + code);
            if (code != ErrorCode.SUCCESS) {
                showTip("初始化失败,错误码："+code);
            }
        }
    };
    
    /**
     * 初始化监听。
     */
    private InitListener mTextUdrInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            Log.d(TAG, "textUnderstanderListener init() code = " + code);
            if (code != ErrorCode.SUCCESS) {
                showTip("初始化失败,错误码："+code);
            }
        }
    };
	
	// 语义理解对象（语音到语义）。
	private SpeechUnderstander mSpeechUnderstander;
	// 文本理解对象（文本到语义）。
	private TextUnderstander  mTextUnderstander;
	
	/**
	 * The return code of the last startUnderstanding call made in voice().
	 */
	int ret = 0;
	/**
     * 文本理解监听器。
     */
    private TextUnderstanderListener mTextUnderstanderListener = new TextUnderstanderListener() {

        @Override
        public void onResult(final UnderstanderResult result) {
            if (null != result) {
                String text = result.getResultString();
                if (!TextUtils.isEmpty(text)) {
                }
            } else {
                Log.d(TAG, "understander result:null");
                showTip("识别结果不正确。");
            }
        }

        @Override
        public void onError(SpeechError error) {
        	showTip("onError Code："	+ error.getErrorCode());
        }  
    };
    
	/**
     * 语义理解监听器。
     */
    private SpeechUnderstanderListener mSpeechUnderstanderListener =
        new SpeechUnderstanderListener() {

        @Override
        public void onResult(final UnderstanderResult result) {
            // Each non-empty result string is the understanding JSON and goes to manger. An
            // exception thrown there stops the dispatch at that point and is only printed, so
            // actions already taken for that result remain.
            if (null != result) {
               Log.d(TAG, result.getResultString());
                String text = result.getResultString();
                if (!TextUtils.isEmpty(text)) {
                	try {
						manger(text);
					} catch (Exception e) {
						e.printStackTrace();
					}
                }
            } else {
                showTip("识别结果不正确。");
            }
        }

        @Override
        public void onVolumeChanged(int volume,byte[] data) {
            Log.d(TAG, ""+data.length);
        }

        @Override
        public void onEndOfSpeech() {
        	//说话结束后，停止动画的播放。
        	zq.setVisibility(View.GONE);
			zq.clearAnimation();
        }

        @Override
        public void onBeginOfSpeech() {
        	//开始说话时，开始动画的播放。
        	if(operatingAnim != null){
				zq.setVisibility(View.VISIBLE);
				zq.startAnimation(operatingAnim);
			}
        }

        @Override
        public void onError(SpeechError error) {

        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }
    };
    
    //识别文本中含有“停”时置为true
	boolean stopRequested = false;
    /**
     * Holds the utterance for branches whose answer arrives asynchronously: translation, train
     * and stock. Their callbacks call dialog(txt, ...) after manger() has returned. The flight
     * and pm25 branches also assign it, but they open a web page instead.
     * Branches that declare a local txt shadow this field and leave it unchanged.
     */
    String txt = "";
	/**
	 * Set to the content slot of the last translation after translation() has started the request.
	 */
	public String translationStr ="";
	
	/**
	 * 初始化监听器。
	 */
	private InitListener mInitListener = new InitListener() {
		@Override
		public void onInit(int code) {
			if (code != ErrorCode.SUCCESS) {
				MessageUtils.showShortToast(SearchTwoActivity.this, "初始化失败,错误码："+code);
			}
		}
	};
	
	MusicPlayer player = new MusicPlayer();
	
	/**
	 * 听写UI监听器。
	 */
	private RecognizerDialogListener recognizerDialogListener = new RecognizerDialogListener() {
		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			// JsonParser.parseIatResult extracts the dictated text from each result, and the text
			// is only shown as a tip. isLast is not checked, so every partial result shows its own
			// tip.
			String text = JsonParser.parseIatResult(results.getResultString());
			showTip(text);
		}

		@Override
		public void onError(SpeechError error) {
			MessageUtils.showShortToast(SearchTwoActivity.this, error.getPlainDescription(true));
		}
	};
	
	/*
     * 处理语义结果
     */
    public void manger(String text) throws Exception {
    	// rc values 1 to 4 copy the utterance into mSearch and run a merchant search. After that,
    	// as with rc 0 or any other value, the method still dispatches on service below. A result
    	// without rc, service or text throws JSONException back to the caller.
    	JSONObject textJSON = new JSONObject(text);
    	int rc = textJSON.getInt("rc");
    	if (0 == rc) {
    	} else if (1 == rc) {
    		String txt = textJSON.getString("text");
    		mSearch.setText(txt);
			search();
    	} else if (2 == rc) {
    		String txt = textJSON.getString("text");
    		mSearch.setText(txt);
			search();
    	} else if (3 == rc) {
    		String txt = textJSON.getString("text");
    		mSearch.setText(txt);
    		//搜索
    		search();
    	} else if (4 == rc) {
    		String txt = textJSON.getString("text");
    		mSearch.setText(txt);
			search();
    	}
    	
    	// Every later branch keys on this value. For a service not listed below, the method ends
    	// after the stop check.
    	String service = textJSON.getString("service");
    	//关键字“停”，置停止标记。
    	String stopText = textJSON.getString("text");
		// Any utterance containing 停 sets stopRequested to true, whatever its service.
		if (stopText.contains("停")) {
			stopRequested = true;
		}
		
    	// The name slot is compared exactly with launcher labels inside openApp.
    	if ("app".equals(service)) {
    		String semantic = textJSON.getString("semantic");
    		JSONObject semanticJSON = new JSONObject(semantic);
    		String slots = semanticJSON.getString("slots");
    		JSONObject slotsJSON = new JSONObject(slots);
    		String appName = slotsJSON.getString("name");
    		openApp(appName);
    	} else if ("baike".equals(service)) {
    		// The text inside the answer object becomes the reply, labelled with the user's
    		// utterance.
    		String answer = textJSON.getString("answer");
    		JSONObject answerJSON = new JSONObject(answer);
    		//answer中的text是回答内容。
    		String txt = answerJSON.getString("text");
    		dialog(textJSON.getString("text"), txt, "");
    		speak("正在为您查找百度百科");
    	} else if ("music".equals(service)) {
    		// keywords starts as 歌, then gets the song plus a dash, then the artist. Song S with
    		// artist A gives 歌S-A, a song alone gives 歌S-, and with no semantic or slots the query
    		// is just 歌.
    		String keywords = "歌";
    		if (textJSON.has("semantic")) {
	    		String semantic = textJSON.getString("semantic");
	    		JSONObject semanticJSONObject = new JSONObject(semantic);
	    		if (semanticJSONObject.has("slots")) {
		    		String slots = semanticJSONObject.getString("slots");
		    		JSONObject slotsJSONObject = new JSONObject(slots);
		    		if (slotsJSONObject.has("song")) {
		    			String song = slotsJSONObject.getString("song");
			    		keywords += song;
			    		keywords += "-";
		    		}
		    		if (slotsJSONObject.has("artist")) {
		    			String artist = slotsJSONObject.getString("artist");
			    		keywords += artist;
		    		}
	    		}
    		}
    		//搜索音乐
    		yinyue(keywords);
    	} else if ("weather".equals(service)) {
    		textJSON.getString("text");
    		
    		// Only the first entry of data.result is used, and only its city reaches
    		// TianqiActivity. An empty result array throws.
    		String data = textJSON.getString("data");
    		JSONObject dataJSON = new JSONObject(data);
    		String result = dataJSON.getString("result");
    		JSONArray resultJSON = new JSONArray(result);
    		JSONObject result1 = (JSONObject) resultJSON.get(0);
    		String city = result1.getString("city");
    		String wind = result1.getString("wind");
    		String weather = result1.getString("weather");
    		String tempRange = result1.getString("tempRange");
    		String reply = city+"天气："+weather+"，"+wind+"，气温："+tempRange + "。";
    		Intent intent = new Intent(SearchTwoActivity.this, TianqiActivity.class);
    		intent.putExtra("city", city);
    		startActivity(intent);
    	} else if ("telephone".equals(service)) {
    		textJSON.getString("text");
    		// A code slot is dialled as given. Otherwise a name slot goes through readPhoneByName.
    		// With neither slot, nothing happens.
    		String semantic = textJSON.getString("semantic");
    		JSONObject semanticJSON = new JSONObject(semantic);
    		String slots = semanticJSON.getString("slots");
    		JSONObject slotsJSON = new JSONObject(slots);
    		String code = "";
    		if (slotsJSON.has("code")) {
    			code = slotsJSON.getString("code");
    			yyzsCall(code);
    		} else if (slotsJSON.has("name")) {
    			String name = slotsJSON.getString("name");
        		code = readPhoneByName(name);
        		// null means no contact's name has the same pinyin as the spoken name.
        		if (null == code) {
        			String msg = "没有找到名为“" +name+"”的联系人";
        			speak(msg);
        			Toast.makeText(SearchTwoActivity.this, msg, Toast.LENGTH_SHORT).show();
        		} else {
        			yyzsCall(code);
        		}
    		}
    	} else if ("message".equals(service)) {
    		textJSON.getString("text");
    		// The content slot is required first; then a code or a name chooses the recipient.
    		// Each missing piece is spoken and toasted, and in that case nothing is sent.
    		String semantic = textJSON.getString("semantic");
    		JSONObject semanticJSON = new JSONObject(semantic);
    		String slots = semanticJSON.getString("slots");
    		JSONObject slotsJSON = new JSONObject(slots);
    		String msg = "";
    		if (slotsJSON.has("content")) {
    			msg = slotsJSON.getString("content");
        		String code = "";
        		if (slotsJSON.has("code")) {
        			code = slotsJSON.getString("code");
        			yyzsSendMsg(code, msg);
		        	speak("已发送短信");
		        	Toast.makeText(SearchTwoActivity.this, "已发送短信给"+code, Toast.LENGTH_SHORT).show();
        		} else if (slotsJSON.has("name")) {
        			String name = slotsJSON.getString("name");
        			code = readPhoneByName(name);
        			if (null == code) {
        				String showMsg = "没有找到名为“" +name+"”的联系人";
        				speak(showMsg);
        				Toast.makeText(SearchTwoActivity.this, showMsg, Toast.LENGTH_SHORT).show();
        			} else {
        				yyzsSendMsg(code, msg);
    		        	speak("已发送短信给"+code);
    		        	// The toast names the contact, while the spoken line reads out the number.
    		        	Toast.makeText(SearchTwoActivity.this, "已发送短信给"+name, Toast.LENGTH_SHORT).show();
        			}
        		} else {
        			String showMsg = "给谁发短信？没听清，请再说一遍！";
        			speak(showMsg);
            		Toast.makeText(SearchTwoActivity.this, showMsg, Toast.LENGTH_SHORT).show();
        		}
    		} else {
    			String showMsg = "短信内容不能为空！";
    			speak(showMsg);
        		Toast.makeText(SearchTwoActivity.this, showMsg, Toast.LENGTH_SHORT).show();
    		}

    	} else if ("chat".equals(service)) {
    		// chat, greeting, mood and faq all show answer.text as the reply without speaking it;
    		// datetime and calc below also speak it.
    		String txt = textJSON.getString("text");
    		String answer = textJSON.getString("answer");
    		JSONObject answerJSON = new JSONObject(answer);
    		String reply = answerJSON.getString("text");
    		dialog(txt, reply, "");
    	} else if ("openQA".equals(service)) {
    		String txt = textJSON.getString("text");
    		mSearch.setText(txt);
			search();
    	} else if ("greeting".equals(service)) {
    		String txt = textJSON.getString("text");
    		String answer = textJSON.getString("answer");
    		JSONObject answerJSON = new JSONObject(answer);
    		String reply = answerJSON.getString("text");
    		dialog(txt, reply, "");
    	} else if ("mood".equals(service)) {
    		String txt = textJSON.getString("text");
    		String answer = textJSON.getString("answer");
    		JSONObject answerJSON = new JSONObject(answer);
    		String reply = answerJSON.getString("text");
    		dialog(txt, reply, "");
    	} else if ("faq".equals(service)) {
    		String txt = textJSON.getString("text");
    		String answer = textJSON.getString("answer");
    		JSONObject answerJSON = new JSONObject(answer);
    		String reply = answerJSON.getString("text");
    		dialog(txt, reply, "");
    	} else if ("datetime".equals(service)) {
    		String txt = textJSON.getString("text");
    		String answer = textJSON.getString("answer");
    		JSONObject answerJSON = new JSONObject(answer);
    		String reply = answerJSON.getString("text");
    		dialog(txt, reply, "");
    		speak(reply);
    	} else if ("translation".equals(service)) {
    		// Assigns the field txt rather than a local, because onRequestSuccess labels the
    		// translated answer with it after the request returns.
    		txt = textJSON.getString("text");
    		
    		String semantic = textJSON.getString("semantic");
    		JSONObject semanticJSON = new JSONObject(semantic);
    		String slots = semanticJSON.getString("slots");
    		JSONObject slotsJSONObject = new JSONObject(slots);
    		// Slots are checked in the order content, target, source. The first one missing is
    		// spoken and shown, and no request is made.
    		if (!slotsJSONObject.has("content")) {
    			String showMsg = "翻译内容不能为空！";
    			speak(showMsg);
        		showTip(showMsg);
    		} else if (!slotsJSONObject.has("target")) {
    			String showMsg = "翻译成什么语言？";
    			speak(showMsg);
        		showTip(showMsg);
    		} else if (!slotsJSONObject.has("source")) {
    			String showMsg = "这是什么语言？";
    			speak(showMsg);
        		showTip(showMsg);
    		} else {
    			String target = slotsJSONObject.getString("target");
    			String source = slotsJSONObject.getString("source");
    			String content = slotsJSONObject.getString("content");
    			
    			// translation takes its arguments as (from, to, src), so source and target form
    			// the language pair and content is the text to translate.
    			translation(source, target, content);
    			translationStr=content;
    		}
    	} else if ("schedule".equals(service)) {
    		String txt = textJSON.getString("text");
    		String semantic = textJSON.getString("semantic");
    		JSONObject semanticJSON = new JSONObject(semantic);
    		String slots = semanticJSON.getString("slots");
    		JSONObject slotsJSONObject = new JSONObject(slots);
    		String content = slotsJSONObject.getString("content");
    		String datetime = slotsJSONObject.getString("datetime");
    		JSONObject datetimeJSONObjcet = new JSONObject(datetime);
    		String date = datetimeJSONObjcet.getString("date");
    		String time = datetimeJSONObjcet.getString("time");
    		// date and time are joined with one space into the string that alertSet parses with
    		// yyyy-MM-dd HH:mm:ss. Any other shape makes the parse fail, and no alarm is set.
    		alertSet(date+" "+time, content);
    		speak("OK，No Problem！");
    	} else if ("calc".equals(service)) {
    		String txt = textJSON.getString("text");
    		String answer = textJSON.getString("answer");
    		JSONObject answerJSON = new JSONObject(answer);
    		String reply = answerJSON.getString("text");
    		dialog(txt, reply, "");
    		speak(reply);
    	} else if ("website".equals(service)) {
    		String txt = textJSON.getString("text");
    		String semantic = textJSON.getString("semantic");
    		JSONObject semanticJSON = new JSONObject(semantic);
    		String slots = semanticJSON.getString("slots");
    		JSONObject slotsJSONObject = new JSONObject(slots);
    		String name = slotsJSONObject.getString("name");
    		// name is used as the WebActivity title and is spoken back; url is opened exactly as
    		// given.
    		String url = slotsJSONObject.getString("url");
    		Intent intent = new Intent(SearchTwoActivity.this, WebActivity.class);
    		intent.putExtra("title", name);
    		intent.putExtra("url", url);
    		startActivity(intent);
    		speak("正在为您打开"+name);
    	} else if ("cookbook".equals(service)) {
    		String txt = textJSON.getString("text");
    		String data = textJSON.getString("data");
    		JSONObject dataJSON = new JSONObject(data);
    		String result = dataJSON.getString("result");
    		JSONArray resultJSONArray = new JSONArray(result);
    		// Only the first recipe in data.result is used. Its url is passed to dialog, so the
    		// answer links to that recipe.
    		JSONObject resultJSONObject = resultJSONArray.getJSONObject(0);
    		String accessory = resultJSONObject.getString("accessory");
    		String url = resultJSONObject.getString("url");
    		dialog(txt, accessory+"(点击查看详情)", url);
    		speak("正在为您查找菜谱");
    	} else if ("websearch".equals(service)) {
    		String txt = textJSON.getString("text");
    		String semantic = textJSON.getString("semantic");
    		JSONObject semanticJSON = new JSONObject(semantic);
    		String slots = semanticJSON.getString("slots");
    		JSONObject slotsJSONObject = new JSONObject(slots);
    		String channel = slotsJSONObject.getString("channel");
    		String keywords = slotsJSONObject.getString("keywords");
    		Intent intent = new Intent(SearchTwoActivity.this, WebActivity.class);
    		intent.putExtra("title", "搜索");
    		// keywords is appended directly to the search query string of the page that
    		// WebActivity opens.
    		intent.putExtra("url", "https://www.baidu.com/s?wd="+keywords);
    		startActivity(intent);
    		speak("正在为您搜索"+keywords);
    	} else if ("map".equals(service)) {
    		String operation = textJSON.getString("operation");
    		String semantic = textJSON.getString("semantic");
    		JSONObject semanticJSON = new JSONObject(semantic);
    		String slots = semanticJSON.getString("slots");
    		JSONObject slotsJSONObject = new JSONObject(slots);
    		
    		// POSITION opens the POI search with poi and city. ROUTE opens route planning with
    		// only the start and end poi. Any other operation does nothing.
    		if ("POSITION".equals(operation)) {
    			String location = slotsJSONObject.getString("location");
    			JSONObject locationJSONObject = new JSONObject(location);
    			String type = locationJSONObject.getString("type");
    			String city = locationJSONObject.getString("city");
    			String poi = locationJSONObject.getString("poi");
    			
    			Intent intent = new Intent(SearchTwoActivity.this, BaiduPOISearchActivity.class);
				intent.putExtra("poi", poi);
				intent.putExtra("city", city);
				startActivity(intent);
    		} else if ("ROUTE".equals(operation)) {
    			String startLoc = slotsJSONObject.getString("startLoc");//出发地点
    			JSONObject startLocJSONObject = new JSONObject(startLoc);
    			String startLocType = startLocJSONObject.getString("type");
    			String startLocCity = startLocJSONObject.getString("city");
    			String startPoi = startLocJSONObject.getString("poi");
    			
    			String endLoc = slotsJSONObject.getString("endLoc");//终点位置
    			JSONObject endLocJSONObject = new JSONObject(endLoc);
    			String endLocType = endLocJSONObject.getString("type");
    			String endLocCity = endLocJSONObject.getString("city");
    			String endPoi = endLocJSONObject.getString("poi");
    			
    			Intent intent = new Intent(SearchTwoActivity.this, BaiduRoutePlanActivity.class);
    			intent.putExtra("startPoi", startPoi);
    			intent.putExtra("endPoi", endPoi);
    			startActivity(intent);
    		}
    	} else if ("train".equals(service)) {//火车票查询。
    		// Stored in the field txt so the callback of trainTickets can label the train list
    		// with it.
    		txt = textJSON.getString("text");
    		String semantic = textJSON.getString("semantic");
    		JSONObject semanticJSON = new JSONObject(semantic);
    		String slots = semanticJSON.getString("slots");
    		JSONObject slotsJSONObject = new JSONObject(slots);
    		String startDate = slotsJSONObject.getString("startDate");
    		JSONObject startDateJSONObject = new JSONObject(startDate);
    		String date = startDateJSONObject.getString("date");
    		
    		String endLoc = slotsJSONObject.getString("endLoc");
    		JSONObject endLocJSONObject = new JSONObject(endLoc);
    		String endLocType = endLocJSONObject.getString("type");
    		String endCityPoi = "";
    		// A LOC_POI location uses its poi, and any other type uses cityAddr. A startLoc of
    		// type LOC_POI with poi 济南西 gives 济南西, and a city-type endLoc with cityAddr 北京 gives
    		// 北京.
    		if ("LOC_POI".equals(endLocType)) {
    			endCityPoi = endLocJSONObject.getString("poi");
    		} else {
    			endCityPoi = endLocJSONObject.getString("cityAddr");
    		}
    		
    		String startLoc = slotsJSONObject.getString("startLoc");
    		JSONObject startLocJSONObject = new JSONObject(startLoc);
    		String startLocType = startLocJSONObject.getString("type");
    		String startCityPoi = "";
    		if ("LOC_POI".equals(startLocType)) {
    			startCityPoi = startLocJSONObject.getString("poi");
    		} else {
    			startCityPoi = startLocJSONObject.getString("cityAddr");
    		}
    		
    		//查询。
    		trainTickets(startCityPoi, endCityPoi, date);//第一个参数：出发地点，第二个参数：目的地，第三个参数，出发日期。
    	} else if ("flight".equals(service)) {
    		txt = textJSON.getString("text");
    		String semantic = textJSON.getString("semantic");
    		JSONObject semanticJSON = new JSONObject(semantic);
    		String slots = semanticJSON.getString("slots");
    		JSONObject slotsJSONObject = new JSONObject(slots);
    		// Required slots are checked in the order startDate, endLoc, startLoc, and the first
    		// one missing is spoken and shown.
    		if (!slotsJSONObject.has("startDate")) {
    			String showMsg = "请指定航班出发日期";
    			speak(showMsg);
        		showTip(showMsg);
    		} else if (!slotsJSONObject.has("endLoc")) {
    			String showMsg = "请指定航班到达城市";
    			speak(showMsg);
        		showTip(showMsg);
    		} else if (!slotsJSONObject.has("startLoc")) {
    			String showMsg = "请指定航班出发城市";
    			speak(showMsg);
        		showTip(showMsg);
    		} else {
	    		String startDate = slotsJSONObject.getString("startDate");
	    		JSONObject startDateJSONObject = new JSONObject(startDate);
	    		String date = startDateJSONObject.getString("date");
	    		
	    		String endCityPoi = "";
	    		String endLoc = slotsJSONObject.getString("endLoc");
	    		JSONObject endLocJSONObject = new JSONObject(endLoc);
	    		// cityAddr goes through flightCode, which returns null for a city that is not in
	    		// its table.
	    		if (endLocJSONObject.has("cityAddr")) {
	    			String endCityAddr = endLocJSONObject.getString("cityAddr");
		    		endCityPoi = flightCode(endCityAddr);
	    		} else {
	    			String showMsg = "请指定航班到达城市";
	    			speak(showMsg);
	        		showTip(showMsg);
	    		}
	    		
	    		String startCityPoi = "";
	    		String startLoc = slotsJSONObject.getString("startLoc");
	    		JSONObject startLocJSONObject = new JSONObject(startLoc);
	    		if (startLocJSONObject.has("cityAddr")) {
	    			String startCityAddr = startLocJSONObject.getString("cityAddr");
		    		startCityPoi = flightCode(startCityAddr);
	    		} else {
	    			String showMsg = "请指定航班出发城市";
	    			speak(showMsg);
	        		showTip(showMsg);
	    		}
	    		
	    		// The departure code, arrival code and date go into the query string of the flight
	    		// page that WebActivity opens.
	    		String url = "http://m.ctrip.com/html5/flight/matrix-list.html?tripType=1&dCtyCode="
	    				+ startCityPoi + "&aCtyCode=" + endCityPoi + "&seo=1&Ddate1=" + date;
	    		System.out.println(url);
	    		Intent intent = new Intent(SearchTwoActivity.this, WebActivity.class);
				intent.putExtra("title", "航班查询");
				intent.putExtra("url", url);
				startActivity(intent);
			}
    	} else if ("stock".equals(service)) {
    		txt = textJSON.getString("text");
    		
    		String semantic = textJSON.getString("semantic");
    		JSONObject semanticJSON = new JSONObject(semantic);
    		String slots = semanticJSON.getString("slots");
    		JSONObject slotsJSONObject = new JSONObject(slots);
    		String name = slotsJSONObject.getString("name");
    		String category = slotsJSONObject.getString("category");
    		String code = slotsJSONObject.getString("code");
    		
    		// category and code are joined with no separator, so category sh and code 123456 give
    		// sh123456.
    		String stockid = category + code;
    		stock(stockid);
    	} else if ("pm25".equals(service)) {
    		txt = textJSON.getString("text");
    		
    		String semantic = textJSON.getString("semantic");
    		JSONObject semanticJSON = new JSONObject(semantic);
    		
    		// The page to open is taken from webPage.url and opened as is.
    		String webPage = textJSON.getString("webPage");
    		JSONObject webPageJSON = new JSONObject(webPage);
    		String url = webPageJSON.getString("url");
    		
    		Intent intent = new Intent(SearchTwoActivity.this, WebActivity.class);
			intent.putExtra("title", "空气质量");
			intent.putExtra("url", url);
			startActivity(intent);
			speak("正在为您查询空气质量");
    	} else if ("restaurant".equals(service)) {
    		// restaurant, hotel, gift, flower and shortRent, like openQA, reuse the utterance as
    		// the keyword of a merchant search.
    		String txt = textJSON.getString("text");
    		mSearch.setText(txt);
			search();
    	} else if ("hotel".equals(service)) {
    		String txt = textJSON.getString("text");
    		mSearch.setText(txt);
			search();
    	} else if ("gift".equals(service)) {
    		String txt = textJSON.getString("text");
    		mSearch.setText(txt);
			search();
    	} else if ("flower".equals(service)) {
    		String txt = textJSON.getString("text");
    		mSearch.setText(txt);
			search();
    	} else if ("shortRent".equals(service)) {
    		String txt = textJSON.getString("text");
    		mSearch.setText(txt);
			search();
    	} 
    }
    
    public void yinyue(String keywords) {
    	// The progress indicator is shown before the request. onSuccess, onComplete and onError
    	// each hide it again, so it clears whatever the outcome.
    	showProgress(true);
    	Parameters para = new Parameters();
		//歌名或歌手
		para.put("s", keywords);
		//显示条目
		para.put("size", 10);
		//第几页
		para.put("page", 1);
		// Asks for page 1 with 10 entries matching keywords. The response's data.data string is
		// passed to LyricMainActivity as the mData extra without being parsed here.
		ApiStoreSDK.execute("http://apis.baidu.com/geekery/music/query", 
				"GET", 
				para, 
				new ApiCallBack() {
					
					@Override
					public void onSuccess(int status, String responseString) {
						Log.i("sdkdemo", "onSuccess");
						showProgress(false);
						try {
							JSONObject responseStringJSON = new JSONObject(responseString);
							String data = responseStringJSON.getString("data");
							JSONObject dataJSON = new JSONObject(data);
							String mData = dataJSON.getString("data");
							
							Intent intent = new Intent(SearchTwoActivity.this, LyricMainActivity.class);
							intent.putExtra("mData", mData);
							startActivity(intent);
						} catch (Exception e) {
							// A malformed response is only printed, so no screen opens and nothing
							// is spoken.
							e.printStackTrace();
						}
						
					}
					
					@Override
					public void onComplete() {
						Log.i("sdkdemo", "onComplete");
						showProgress(false);
					}
					
					@Override
					public void onError(int status, String responseString, Exception e) {
						Log.i("sdkdemo", "onError, status: " + status);
						Log.i("sdkdemo", "errMsg: " + (e == null ? "" : e.getMessage()));
						speak("网络状况不佳，打开音乐失败。");
						showProgress(false);
					}				
				});
    }
    
    /**
     * Fetches quote details for stockid. On success it shows a line with the stock's prices,
     * followed by Shanghai and Shenzhen market summaries, in the answer slot under the field txt.
     */
    public void stock(String stockid) {
    	Parameters para = new Parameters();
    	para.put("stockid", stockid);
		ApiStoreSDK.execute("http://apis.baidu.com/apistore/stockservice/stock", 
				"GET", 
				para, 
				new ApiCallBack() {
					@Override
					public void onSuccess(int status, String responseString) {
						Log.i("sdkdemo", "onSuccess");
						try {
							JSONObject responseStringJSONObject = new JSONObject(responseString);
							String retData = responseStringJSONObject.getString("retData");
							JSONObject retDataJSONObject = new JSONObject(retData);
							String stockinfo = retDataJSONObject.getString("stockinfo");
							JSONObject stockinfoJSONObject = new JSONObject(stockinfo);
							String name = stockinfoJSONObject.getString("name");
							String code = stockinfoJSONObject.getString("code");
							String date = stockinfoJSONObject.getString("date");
							String time = stockinfoJSONObject.getString("time");
							String OpenningPrice = stockinfoJSONObject.getString("OpenningPrice");
							String closingPrice = stockinfoJSONObject.getString("closingPrice");
							String hPrice = stockinfoJSONObject.getString("hPrice");
							String lPrice = stockinfoJSONObject.getString("lPrice");
							// The stock line ends with ;\n, so the two market summaries start on a
							// new line of the answer.
							String content = name+","+code+","+date+" "+time+",今日开盘价:"
									+OpenningPrice+",昨日收盘价:"+closingPrice+",今日最高价:"
									+hPrice+",今日最低价:"+lPrice+";\n";
							
							String market = retDataJSONObject.getString("market");
							JSONObject marketJSONObject = new JSONObject(market);
							String shanghai = marketJSONObject.getString("shanghai");
							JSONObject shanghaiJSONObject = new JSONObject(shanghai);
							String sname = shanghaiJSONObject.getString("name");
							String scurdot = shanghaiJSONObject.getString("curdot");
							String scurprice = shanghaiJSONObject.getString("curprice");
							String srate = shanghaiJSONObject.getString("rate");
							String sdealnumber = shanghaiJSONObject.getString("dealnumber");
							String sturnover = shanghaiJSONObject.getString("turnover");
							
							String shenzhen = marketJSONObject.getString("shenzhen");
							JSONObject shenzhenJSONObject = new JSONObject(shenzhen);
							String szsname = shenzhenJSONObject.getString("name");
							String szcurdot = shenzhenJSONObject.getString("curdot");
							String szcurprice = shenzhenJSONObject.getString("curprice");
							String szrate = shenzhenJSONObject.getString("rate");
							String szdealnumber = shenzhenJSONObject.getString("dealnumber");
							String szturnover = shenzhenJSONObject.getString("turnover");
							
							content += sname+":当前价格："+scurdot+", 当前价格涨幅："+scurprice+",涨幅率："+srate
									+",交易量："+sdealnumber+",成交额："+sturnover+";"
							+szsname+":当前价格："+szcurdot+", 当前价格涨幅："+szcurprice+",涨幅率："+szrate
									+",交易量："+szdealnumber+",成交额："+szturnover;
							dialog(txt, content, "");
							speak("正在为您查询股票信息");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					@Override
					public void onComplete() {
						Log.i("sdkdemo", "onComplete");
					}
					
					@Override
					public void onError(int status, String responseString, Exception e) {
						// Failures are only logged; the user gets no tip or speech when a quote
						// request fails.
						Log.i("sdkdemo", "onError, status: " + status);
						Log.i("sdkdemo", "errMsg: " + (e == null ? "" : e.getMessage()));
					}				
				});
    }
    
    /**
     * Builds the threeCode table on every call and looks the city up by exact key. 北京 gives BJS,
     * but a name the table lacks, such as 北京市 with its suffix, returns null.
     */
    public String flightCode(String city) {
    	Map<String, String> threeCode = new HashMap<String, String>();

    	threeCode.put("北京","BJS");
    	threeCode.put("泸州","LZO");
    	threeCode.put("西昌","XIC");
    	threeCode.put("宜宾","YBP");
    	threeCode.put("安顺","AVA");
    	threeCode.put("毕节","BFJ");
    	threeCode.put("贵阳","KWE");
    	threeCode.put("黔西南","ACX");
    	threeCode.put("黎平","HZH");
    	threeCode.put("黔东南","KJH");
    	threeCode.put("黔南","LLB");
    	threeCode.put("遵义","ZYI");
    	threeCode.put("铜仁","TEN");
    	threeCode.put("普洱","SYM");
    	threeCode.put("临沧","LNJ");
    	threeCode.put("昭通","ZAT");
    	threeCode.put("隆阳","BSD");
    	threeCode.put("德宏","LUM");
    	threeCode.put("昆明","KMG");
    	threeCode.put("腾冲","TCZ");
    	threeCode.put("西双版纳","JHG");
    	threeCode.put("丽江","LJG");
    	threeCode.put("大理","DLU");
    	threeCode.put("迪庆","DIG");
    	threeCode.put("文山","WNH");
    	threeCode.put("阿里","NGQ");
    	threeCode.put("昌都","BPX");
    	threeCode.put("林芝","LZY");
    	threeCode.put("拉萨","LXA");
    	threeCode.put("日喀则","RKZ");
    	threeCode.put("西安","XIY");
    	threeCode.put("汉中","HZG");
    	threeCode.put("延安","ENY");
    	threeCode.put("榆林","UYN");
    	threeCode.put("安康","AKA");
    	threeCode.put("敦煌","DNH");
    	threeCode.put("兰州","LHW");
    	threeCode.put("天水","THQ");
    	threeCode.put("金昌","JIC");
    	threeCode.put("嘉峪关","JGN");
    	threeCode.put("庆阳","IQN");
    	threeCode.put("甘南","GXH");
    	threeCode.put("张掖","YZY");
    	threeCode.put("西宁","XNN");
    	threeCode.put("玉树","YUS");
    	threeCode.put("格尔木","GOQ");
    	threeCode.put("固原","GYU");
    	threeCode.put("中卫","ZHY");
    	threeCode.put("银川","INC");
    	threeCode.put("阿克苏","AKU");
    	threeCode.put("富蕴","FYN");
    	threeCode.put("和田","HTN");
    	threeCode.put("且末","IQM");
    	threeCode.put("乌鲁木齐","URC");
    	threeCode.put("布尔津","KJI");
    	threeCode.put("克拉玛依","KRY");
    	threeCode.put("塔城","TCG");
    	threeCode.put("新源","NLT");
    	threeCode.put("阿勒泰","AAT");
    	threeCode.put("哈密","HMI");
    	threeCode.put("库尔勒","KRL");
    	threeCode.put("吐鲁番","TLQ");
    	threeCode.put("博尔塔拉","BPL");
    	threeCode.put("喀什","KHG");
    	threeCode.put("库车","KCA");
    	threeCode.put("伊宁","YIN");
    	threeCode.put("香港","HKG");
    	threeCode.put("澳门","MFM");
    	threeCode.put("台北","TSA");
    	threeCode.put("高雄","KHH");
    	threeCode.put("桃园","TPE");
    	threeCode.put("安庆","AQG");
    	threeCode.put("黄山","TXN");
    	threeCode.put("阜阳","FUG");
    	threeCode.put("池州","JUH");
    	threeCode.put("合肥","HFE");
    	threeCode.put("福州","FOC");
    	threeCode.put("泉州","JJN");
    	threeCode.put("厦门","XMN");
    	threeCode.put("龙岩","LCX");
    	threeCode.put("南平","WUS");
    	threeCode.put("赣州","KOW");
    	threeCode.put("宜春","YIC");
    	threeCode.put("景德镇","JDZ");
    	threeCode.put("吉安","JGS");
    	threeCode.put("南昌","KHN");
    	threeCode.put("九江","JIU");
    	threeCode.put("济宁","JNG");
    	threeCode.put("青岛","TAO");
    	threeCode.put("临沂","LYI");
    	threeCode.put("东营","DOY");
    	threeCode.put("潍坊","WEF");
    	threeCode.put("济南","TNA");
    	threeCode.put("烟台","YNT");
    	threeCode.put("威海","WEH");
    	threeCode.put("洛阳","LYA");
    	threeCode.put("南阳","NNY");
    	threeCode.put("郑州","CGO");
    	threeCode.put("武汉","WUH");
    	threeCode.put("恩施","ENH");
    	threeCode.put("宜昌","YIH");
    	threeCode.put("襄阳","XFN");
    	threeCode.put("常德","CGD");
    	threeCode.put("张家界","DYG");
    	threeCode.put("永州","LLF");
    	threeCode.put("怀化","HJJ");
    	threeCode.put("长沙","CSX");
    	threeCode.put("东莞","DGM");
    	threeCode.put("惠州","HUZ");
    	threeCode.put("揭阳","SWA");
    	threeCode.put("佛山","FUO");
    	threeCode.put("珠海","ZUH");
    	threeCode.put("深圳","SZX");
    	threeCode.put("梅州","MXZ");
    	threeCode.put("湛江","ZHA");
    	threeCode.put("韶关","HSC");
    	threeCode.put("广州","CAN");
    	threeCode.put("柳州","LZH");
    	threeCode.put("北海","BHY");
    	threeCode.put("梧州","WUZ");
    	threeCode.put("百色","AEB");
    	threeCode.put("南宁","NNG");
    	threeCode.put("桂林","KWL");
    	threeCode.put("海口","HAK");
    	threeCode.put("三亚","SYX");
    	threeCode.put("重庆","CKG");
    	threeCode.put("黔江","JIQ");
    	threeCode.put("万州","WXN");
    	threeCode.put("达州","DAX");
    	threeCode.put("九寨沟","JZH");
    	threeCode.put("攀枝花","PZI");
    	threeCode.put("遂宁","SUN");
    	threeCode.put("康定","KGT");
    	threeCode.put("稻城","DCY");
    	threeCode.put("南充","NAO");
    	threeCode.put("成都","CTU");
    	threeCode.put("广元","GYS");
    	threeCode.put("绵阳","MIG");
    	threeCode.put("天津","TSN");
    	threeCode.put("张家口","ZQZ");
    	threeCode.put("秦皇岛","SHP");
    	threeCode.put("邢台","XNT");
    	threeCode.put("太原","TYN");
    	threeCode.put("长治","CIH");
    	threeCode.put("运城","YCU");
    	threeCode.put("阿拉善左旗","AXF");
    	threeCode.put("包头","BAV");
    	threeCode.put("鄂尔多斯","DSN");
    	threeCode.put("二连浩特","ERL");
    	threeCode.put("乌海","WUA");
    	threeCode.put("巴彦淖尔","RLK");
    	threeCode.put("呼伦贝尔","HLD");
    	threeCode.put("乌兰浩特","HLH");
    	threeCode.put("鞍山","AOG");
    	threeCode.put("朝阳","CHG");
    	threeCode.put("丹东","DDG");
    	threeCode.put("沈阳","SHE");
    	threeCode.put("通化","TNH");
    	threeCode.put("延边","YNJ");
    	threeCode.put("鸡西","JXA");
    	threeCode.put("牡丹江","MDG");
    	threeCode.put("黑河","HEK");
    	threeCode.put("大兴安岭","JGD");
    	threeCode.put("漠河","OHE");
    	threeCode.put("上海","SHA");
    	threeCode.put("淮安","HIA");
    	threeCode.put("盐城","YNZ");
    	threeCode.put("南京","NKG");
    	threeCode.put("连云港","LYG");
    	threeCode.put("无锡","WUX");
    	threeCode.put("温州","WNZ");
    	threeCode.put("台州","HYN");
    	threeCode.put("杭州","HGH");
    	threeCode.put("宁波","NGB");
    	threeCode.put("邯郸","HDG");
    	threeCode.put("唐山","TVS");
    	threeCode.put("石家庄","SJW");
    	threeCode.put("吕梁","LLV");
    	threeCode.put("大同","DAT");
    	threeCode.put("阿拉善右旗","RHT");
    	threeCode.put("赤峰","CIF");
    	threeCode.put("额济纳旗","EJN");
    	threeCode.put("满洲里","NZH");
    	threeCode.put("阿尔山","YIE");
    	threeCode.put("呼和浩特","HET");
    	threeCode.put("通辽","TGO");
    	threeCode.put("锡林浩特","XIL");
    	threeCode.put("长海","CNI");
    	threeCode.put("大连","DLC");
    	threeCode.put("锦州","JNZ");
    	threeCode.put("白山","NBS");
    	threeCode.put("长春","CGQ");
    	threeCode.put("佳木斯","JMU");
    	threeCode.put("伊春","LDS");
    	threeCode.put("大庆","DQA");
    	threeCode.put("哈尔滨","HRB");
    	threeCode.put("齐齐哈尔","NDG");
    	threeCode.put("南通","NTG");
    	threeCode.put("扬州","YTY");
    	threeCode.put("徐州","XUZ");
    	threeCode.put("常州","CZX");
    	threeCode.put("衢州","JUZ");
    	threeCode.put("舟山","HSN");
    	threeCode.put("金华","YIW");

        return threeCode.get(city);
    }
    
    /**
     * from and to are the poi or cityAddr values chosen in manger's train branch, and date is the
     * startDate slot's date.
     */
    public void trainTickets(String from, String to, String date) {
    	Parameters para = new Parameters();
		//出发地
    	para.put("from", from);
    	//目的地
    	para.put("to", to);
    	//出发日期
    	para.put("date", date);
    	//版本号
    	para.put("version", "1.0");
		ApiStoreSDK.execute("http://apis.baidu.com/qunar/qunar_train_service/s2ssearch", 
				"GET", 
				para, 
				new ApiCallBack() {
					@Override
					public void onSuccess(int status, String responseString) {
						Log.i("sdkdemo", "onSuccess");
						try {
							JSONObject responseStringJSON = new JSONObject(responseString);
							String data = responseStringJSON.getString("data");
							JSONObject dataJSON = new JSONObject(data);
							String trainList = dataJSON.getString("trainList");
							JSONArray trainListJSONArray = new JSONArray(trainList);
							String content = "";
							// Each train adds the line trainNo,发车时间：startTime;\n. An empty
							// trainList leaves content empty, and the answer is still shown with
							// no text.
							for (int i=0; i<trainListJSONArray.length(); i++) {
								JSONObject trainJSONObject = trainListJSONArray.getJSONObject(i);
								String startTime = trainJSONObject.getString("startTime");
								String trainType = trainJSONObject.getString("trainType");
								String trainNo = trainJSONObject.getString("trainNo");
								content += trainNo+",发车时间："+startTime+";\n";
							}
							dialog(txt, content, "");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					@Override
					public void onComplete() {
						Log.i("sdkdemo", "onComplete");
					}
					
					@Override
					public void onError(int status, String responseString, Exception e) {
						Log.i("sdkdemo", "onError, status: " + status);
						Log.i("sdkdemo", "errMsg: " + (e == null ? "" : e.getMessage()));
					}				
				});
    }
    
    private void alertSet(String alerttime, String content){
		try{
			Intent intent = new Intent("android.intent.action.ALARMRECEIVER");
			intent.setClass(this, AlarmReceiver.class); // Android 8 delivers only explicit broadcasts to a manifest's receiver
			intent.putExtra("content", content);
			intent.putExtra("alerttime", alerttime);
			// Request code 0 with an intent that differs only in its extras resolves to the same
			// PendingIntent. FLAG_UPDATE_CURRENT then refreshes the extras, and the cancel below
			// removes any reminder set earlier, so one reminder is pending at a time.
			PendingIntent sendIntent = PendingIntent.getBroadcast(SearchTwoActivity.this, 0, intent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			AlarmManager am;
			am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			am.cancel(sendIntent);
			//指定一个日期 
			Date date = null; 
		    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		    // The format needs the full date, then a space, then HH:mm:ss. A missing part throws
		    // ParseException, which the catch block only prints.
		    date = sdf.parse(alerttime);
		    //对应的日历对象 
		    Calendar calendar = Calendar.getInstance();
		    calendar.setTime(date);
		    long when =calendar.getTimeInMillis();
			// RTC_WAKEUP counts wall-clock milliseconds and wakes the device; a time already in
			// the past fires at once. From API 19 on, set() may be delivered late because the
			// system batches alarms.
			am.set(AlarmManager.RTC_WAKEUP, when, sendIntent);			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
    
    /**
     * requestCode 1 reads searchTwoDao, which translation() fills. The source text and result
     * string are joined with a colon, so 你好 and Hello become 你好:Hello. That reply is shown under
     * the field txt and also spoken.
     */
    @Override
	public void onRequestSuccess(int requestCode) {
		if(requestCode == 0){		
			gridViewAdapter.notifyDataSetChanged();
		}
		else if (requestCode == 1) {
			String reply = searchTwoDao.getSrc() + ":" + searchTwoDao.getResultStr();
			dialog(txt, reply, "");
			speak(reply);
		}
	}
	
    SimpleAdapter gridViewAdapter;
	private MerchantListDao dao = new MerchantListDao(this);	
	/**
	 * Carries the source text and both converted language codes from translation() to
	 * onRequestSuccess.
	 */
	private SearchTwoDao searchTwoDao = new SearchTwoDao(this);
	
	/**
	 * Both language slots pass through checkLanguage before they are stored. The request is
	 * started last, after all three values are set on searchTwoDao.
	 */
	public void translation(String from, String to, String src) {
		String fromCode = checkLanguage(from);
		String toCode = checkLanguage(to);
		searchTwoDao.setSrc(src);
		searchTwoDao.setTo(toCode);
		searchTwoDao.setFrom(fromCode);
		searchTwoDao.requestTranslate();
	}
	
	/**
	 * 检查语系。
	 * @param kLanguage
	 * @return
	 */
	public String checkLanguage(String kLanguage){
		// Renames ja, ko, fr, es and ar to jp, kor, fra, spa and ara. ru, th, de, pt and it map to
		// themselves, and any other value, null included, is returned unchanged, so ja gives jp
		// while en stays en.
		if("ja".equals(kLanguage)){
			kLanguage="jp";
		}else if("ko".equals(kLanguage)){
			kLanguage="kor";
		}else if("fr".equals(kLanguage)){
			kLanguage="fra";
		}else if("ru".equals(kLanguage)){
			kLanguage="ru";
		}else if("th".equals(kLanguage)){
			kLanguage="th";
		}else if("de".equals(kLanguage)){
			kLanguage="de";
		}else if("es".equals(kLanguage)){
			kLanguage="spa";
		}else if("pt".equals(kLanguage)){
			kLanguage="pt";
		}else if("it".equals(kLanguage)){
			kLanguage="it";
		}else if("ar".equals(kLanguage)){
			kLanguage="ara";
		}
		return kLanguage;
	}
	
	 /**
    * 开始搜索结果列表。
    */
	public void search() {
		// The list is shown and help hidden even when the keyword is blank, though in that case no
		// fragment changes.
		searchListView.setVisibility(View.VISIBLE);
		helpLayoutView.setVisibility(View.GONE);
    	String keyword = mSearch.getText().toString();
		if(!StringUtils.isNull(keyword)){
			// The tag searchAndDialog is shared with dialog(), so a merchant list and a dialog
			// answer replace each other in the one container.
			Fragment mFragment = getSupportFragmentManager().findFragmentByTag("searchAndDialog");
			if(mFragment == null){
				mFragment = MerchantListFragment.newInstance(2,keyword);
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				ft.add(R.id.search_listView, mFragment,"searchAndDialog");
				ft.commit();
			}else{
				// The removal and the new add are committed as two transactions that run in commit
				// order, so the old fragment is gone before the new one is added.
				getSupportFragmentManager().beginTransaction().remove(mFragment).commit();
				mFragment = MerchantListFragment.newInstance(2,keyword);
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				ft.add(R.id.search_listView, mFragment,"searchAndDialog");
				ft.commit();
			}
		}
	}
	
	/**
	 * Button path into the same search() that the keyboard action and the voice results use.
	 */
	@OnClick(R.id.search_btn)
	public void doSearch() {
		search();
	}
    
	/**
     * 显示一些对话，除了搜索商家的对话。
     * @param keywords 用户说的问题，例如：“今天天气怎么样？”
     * @param answer 系统回答：例如：“北京：晴，微风，气温：12~23。”
     * @param url url地址，用户点击了answer后打开的url。
     */
    public void dialog(String keywords, String answer, String url) {
    	// url is passed to DialogFragment together with the answer. Callers pass an empty string
    	// when there is nothing to open.
    	searchListView.setVisibility(View.VISIBLE);
		helpLayoutView.setVisibility(View.GONE);
    	Fragment mFragment = getSupportFragmentManager().findFragmentByTag("searchAndDialog");
		if(mFragment == null){
			mFragment = DialogFragment.newInstance(keywords, answer, url);
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.add(R.id.search_listView, mFragment,"searchAndDialog");
			ft.commit();
		}else{
			getSupportFragmentManager().beginTransaction().remove(mFragment).commit();
			mFragment = DialogFragment.newInstance(keywords, answer, url);
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.add(R.id.search_listView, mFragment,"searchAndDialog");
			ft.commit();
		}
	}
    
    /**
     * Rewrites and reshows the single toast, so quick successive tips replace each other instead
     * of stacking up.
     */
    private void showTip(String tip) {
		mToast.setText(tip);
		mToast.show();
	}
    
    public void openApp(String appName) {
    	PackageManager pm = this.getPackageManager();
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		// Lists launcher activities sorted by display name and launches the first whose label
		// equals appName exactly, case and spacing included. The local noMatch stays true only when
		// no label matched.
		List<ResolveInfo> resolveInfos = pm.queryIntentActivities(mainIntent, 0);
	    Collections.sort(resolveInfos,new ResolveInfo.DisplayNameComparator(pm));
	    boolean noMatch = true;
	    for (ResolveInfo reInfo:resolveInfos){
	        String activityName = reInfo.activityInfo.name;
	        String pkgName = reInfo.activityInfo.packageName;
	        String appLabel = (String) reInfo.loadLabel(pm);
	        System.out.println("手机安装软件："+appLabel);
	        reInfo.loadIcon(pm);

	        Intent launchIntent = new Intent();
	        launchIntent.setComponent(new ComponentName(pkgName, activityName));
	        launchIntent.setAction("android.intent.action.SEND"); 
	        if (appName.equals(appLabel)) {
	        	startActivity(launchIntent);
	        	speak("正在为您打开应用");
	        	noMatch = false;
	        	break;
	        }
	        System.out.println(appLabel +" activityName---"+ activityName + " pkgName---" +pkgName);
	    }
        // Because matching uses the label alone, an installed app whose label differs from the
        // spoken name also gets the not-installed message.
        if (noMatch) {
        	Toast.makeText(getApplicationContext(), "您手机上未安装" +appName+ "！", Toast.LENGTH_SHORT).show();
        	speak("您手机上未安装" +appName+ "！");
        }
    }
    
    public void yyzsCall(String number) {
        // ACTION_CALL starts the call at once, without a dialer confirmation. The platform
        // requires the CALL_PHONE permission for it, and startActivity throws SecurityException
        // when that permission is not granted.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));  
        startActivity(intent); 
    }
    
    /** 验证手机格式 */
	public boolean isMobileNO(String mobiles) {
		// Accepts exactly 11 digits: 13 then any digit, 15 then any digit except 4, or 18 then any
		// digit, and then 8 more digits. A number starting 154 or with a leading +86 is rejected.
		String telRegex = "^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$";
		Pattern p = Pattern.compile(telRegex);
		Matcher m = p.matcher(mobiles);  
		return m.matches();
	}
	
	/**  
     * 根据姓名从电话本中查找电话号码  
     */  
    public String readPhoneByName(String name) {  
    	//汉字转拼音。
    	String pinyin = PinyinUtil.toPinyin(this, name);
    	//保存联系人电话本
    	Map<String, String> numberMap = new HashMap<String, String>();
    	//保存联系人姓名电话本
    	Map<String, String> nameMap = new HashMap<String, String>();
    	// Stays null when the contacts query returns no cursor, or when no contact's pinyin equals
    	// the pinyin of the spoken name.
    	String number = null;
    	
    	String[] projection = { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,  
                ContactsContract.CommonDataKinds.Phone.NUMBER };
        Cursor cursor = getContentResolver()  
                .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,  
                        projection, null, null, null);
        if (cursor == null) {  
        	Log.d(TAG, "getPeople null");  
        } else {
        	for (int i = 0; i < cursor.getCount(); i++) {
        		cursor.moveToPosition(i);
        		//取得联系人姓名
        		int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);  
        		String cname = cursor.getString(nameFieldColumnIndex);
        		//汉字转拼音。
	        	String cnamePy = PinyinUtil.toPinyin(this, cname);
        		//取得电话号码  
        		int numberFieldColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);  
        		String cnumber = cursor.getString(numberFieldColumnIndex);
        		System.out.println("联系人姓名："+cname+";拼音："+cnamePy+";联系人电话："+cnumber);
        		// Keyed by pinyin, so contacts whose names sound the same collide and the row read
        		// last wins. A contact with several phone rows keeps only its last number.
        		numberMap.put(cnamePy, cnumber);
        		nameMap.put(cnamePy, cname);
        	}
	        // The comparison is on pinyin, so a contact whose name is a homophone of the spoken
	        // name matches too.
	        if (numberMap.containsKey(pinyin)) {
	        	number = numberMap.get(pinyin);
	        }
	        cursor.close();
        }
		return number;
    } 

    /** 
     * 从联系人电话本中查找联系人 
     */  
    public void readNameByPhone() {  
        // 要查找的电话号码 
        String phone = "12345678";  
        // Queries the phone-filter URI for the number held in phone and logs the display name of
        // the first match only.
        Uri uri = Uri  
                .parse("content://com.android.contacts/data/phones/filter/"  
                        + phone);  
        ContentResolver resolver = getContentResolver();  
  
        Cursor cursor = resolver.query(uri, new String[] { "display_name" },  
                null, null, null);  
        if (cursor.moveToFirst()) {  
            Log.i("Contacts", "name=" + cursor.getString(0));  
        }  
        cursor.close();
    }  
    
    /** the receivers of the last message's sent and delivered reports; one pair at a time, let go at destroy */
    private BroadcastReceiver smsSentReceiver, smsDeliveredReceiver;

    /**
     * Both PendingIntents broadcast an action that one of the receivers registered below listens
     * for. The receivers are registered before sendTextMessage, so the sent and delivered results
     * are not missed.
     */
    public void yyzsSendMsg(String number, String message) {
    	//发送方短信接口值
    	String SENT = "sms_sent";
    	//接收方短信接口值
    	String DELIVERED = "sms_delivered";
    	//PendingIntent 是在某个事件发生后要执行的动作  
    	//在短信发送后发送广播
    	PendingIntent sentPI = PendingIntent.getBroadcast(this, 0,  
	                   new Intent(SENT), 0);
    	//在短信接收后发送广播
    	PendingIntent deliverPI = PendingIntent.getBroadcast(this, 0,  
	                     new Intent(DELIVERED), 0);
    	// Unregistering the previous pair first keeps one pair registered. The two fields are
    	// assigned together in this method, so checking one of them is enough.
    	if (smsSentReceiver != null) {
    		unregisterReceiver(smsSentReceiver);
    		unregisterReceiver(smsDeliveredReceiver);
    	}
    	//注册接受方法
    	registerReceiver(smsSentReceiver = new BroadcastReceiver() {  
            //重写onReceive方法  
            String message = "";
            @Override
            public void onReceive(Context context, Intent intent) {  
                // Only a generic failure is also spoken. Radio off, null PDU and no service get
                // only a toast, and any other code is ignored.
                switch (getResultCode()) { 
                case Activity.RESULT_OK: 
                	Log.i("====>", "Activity.RESULT_OK");
                	message = "短信发送成功";
                	Toast.makeText(SearchTwoActivity.this, message, Toast.LENGTH_SHORT)  
    		                .show();
                	break;
                case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                	Log.i("====>", "RESULT_ERROR_GENERIC_FAILURE");
                	message = "短信发送失败";
                	speak(message);
                	Toast.makeText(SearchTwoActivity.this, message, Toast.LENGTH_SHORT).show();
                	break;
                case SmsManager.RESULT_ERROR_RADIO_OFF: 
                	Log.i("====>", "RESULT_ERROR_RADIO_OFF");
                	Toast.makeText(getApplicationContext(), "短信发送失败RADIO OFF",  
                            Toast.LENGTH_SHORT).show();  
                    break;
                case SmsManager.RESULT_ERROR_NULL_PDU:
                	Log.i("====>", "RESULT_ERROR_NULL_PDU");
                	Toast.makeText(getApplicationContext(), "短信发送失败：空PDU",  
                            Toast.LENGTH_SHORT).show();  
                    break;
                case SmsManager.RESULT_ERROR_NO_SERVICE:
                	Log.i("====>", "RESULT_ERROR_NO_SERVICE");
                	Toast.makeText(getApplicationContext(), "短信发送失败：无服务",  
                            Toast.LENGTH_SHORT).show();  
                    break;
                default: 
                    break;  
                } 
            }  
        }, new IntentFilter(SENT));
    	//注册接受方法
        registerReceiver(smsDeliveredReceiver = new BroadcastReceiver(){  
  
            //重写onReceive方法  
            @Override  
            public void onReceive(Context _context, Intent _intent) {  
                // Delivery reports are only logged, for both OK and cancelled results.
                switch (getResultCode()) {  
                case Activity.RESULT_OK:
                	Log.i("====>", "RESULT_OK");
                    break;
                case Activity.RESULT_CANCELED:
                	Log.i("=====>", "RESULT_CANCELED");
                    break;  
                }  
            }  
        }, new IntentFilter(DELIVERED)); 
        //发送短信
        SmsManager smsm = SmsManager.getDefault();   
        // The text is sent as a single SMS part, with the two PendingIntents reporting the sent
        // and delivered results.
        smsm.sendTextMessage(number, null, message, sentPI, deliverPI);
    } 

    @Override  
    protected void onDestroy() {
    	// The receivers were registered on this activity's context, so they are released here.
    	// Each understander is cancelled before it is destroyed, so a session still running ends
    	// first.
    	super.onDestroy();
    	if (smsSentReceiver != null) {
    		unregisterReceiver(smsSentReceiver);
    		unregisterReceiver(smsDeliveredReceiver);
    	}
    	// 退出时释放连接
    	mSpeechUnderstander.cancel();
    	mSpeechUnderstander.destroy();
    	if(mTextUnderstander.isUnderstanding()){
    		mTextUnderstander.cancel();
    	}
    	mTextUnderstander.destroy();
    }

	@Override
	public String setupToolBarTitle() {
		return "";
	}
	
	@Override
	public boolean setupToolBarRightButton(ImageView rightButton) {
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				me();
			}
		});	
		return true;
	}
	
	public void me() {
		// Logged-out users get LoginFragment in the same search_listView container under its own
		// tag, login, so it is added next to any searchAndDialog fragment instead of replacing it.
		// Logged-in users go to UserActivity.
		if(!UIUtils.isLoginIn()){
			Fragment mFragment = getSupportFragmentManager().findFragmentByTag("login");
			if(mFragment == null){
				mFragment = LoginFragment.newInstance();
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				ft.add(R.id.search_listView, mFragment,"login");
				ft.commit();
			}else{
				getSupportFragmentManager().beginTransaction().remove(mFragment).commit();
				mFragment = LoginFragment.newInstance();
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				ft.add(R.id.search_listView, mFragment,"login");
				ft.commit();
			}				
		}else{
			Intent intent = new Intent(this, UserActivity.class);
			startActivity(intent);
		}
	}
	
	@Override
	public boolean setupToolBarLeftButton(ImageView leftButton) {
		leftButton.setVisibility(View.GONE);
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
			}
		});
		return true;
	}
}
