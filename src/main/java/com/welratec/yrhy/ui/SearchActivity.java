/*
 * Runs the merchant search screen, where a typed keyword, a tapped history entry or dictated
 * speech each ends in search(). search() saves the keyword into a '|'-separated history string in
 * Arad.preferences under Constants.P_search, hides the history panel and shows results in a
 * MerchantListFragment tagged "search" inside search_listView. cancel() clears the text, shows the
 * history again and hides that fragment, which the next search removes and replaces. The
 * recognizer created in onCreate is cancelled and destroyed in onDestroy.
 */
package com.welratec.yrhy.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.welratec.arad.Arad;
import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.R;
import com.welratec.yourong.utils.Constants;
import com.welratec.yourong.utils.JsonParser;
import com.welratec.yrhy.dao.MerchantListDao;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends ToolBarActivity {
    @InjectView(R.id.search)
    EditText mSearch;

    @InjectView(R.id.search_history_gridView)
    GridView mSearchHistoryGridView;

    @InjectView(R.id.search_history_listView)
    ListView mSearchHistoryListView;

    @InjectView(R.id.search_history)
    LinearLayout mSearchHistory;

    //语音听写UI
    private RecognizerDialog iatDialog;

    SpeechRecognizer mIat;
    /**
     * A failed start-up of the recognizer dialog is reported as a toast carrying the error code;
     * success is silent.
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            if (code != ErrorCode.SUCCESS) {
                MessageUtils.showShortToast(SearchActivity.this, "初始化失败,错误码：" + code);
            }
        }
    };
    SimpleAdapter gridViewAdapter;
    private MerchantListDao dao = new MerchantListDao(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yrhy_activity_search);
        ButterKnife.inject(this);
        //初始化识别对象
        mIat = SpeechRecognizer.createRecognizer(this, null);
        mIat.setParameter(SpeechConstant.DOMAIN, "iat");
        // 设置语言
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        // 设置语言区域
        mIat.setParameter(SpeechConstant.ACCENT, "mandarin ");
        // 结果不带标点
        mIat.setParameter(SpeechConstant.ASR_PTT, "0");
        //初始化识别框
        iatDialog = new RecognizerDialog(this, mInitListener);
        //监听软键盘按钮
        mSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // A null event comes from the keyboard's action button, while a hardware Enter key
                // reports both a down and an up event; searching only on null or ACTION_DOWN and
                // returning false for the up event makes one key press start one search.
                if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    search();
                    return true;
                }

                return false;
            }
        });
        //搜索历史
        String savedKeys = Arad.preferences.getString(Constants.P_search);
        final List<Map<String, String>> history = new ArrayList<>();
        if(savedKeys != null){
            // The stored string ends with '|', so "cake|tea|" splits into "cake" and "tea" because
            // split drops trailing empty pieces; the pipe is escaped since split takes a regex.
            String[] keys = savedKeys.split("\\|");
            // At most the first three keys are shown, and because search() prepends new keywords
            // these are the three most recent; entries that StringUtils.isNull rejects are
            // skipped.
            for(int i = 0; i < (keys.length > 3 ? 3 : keys.length); i++){
                if(!StringUtils.isNull(keys[i])){
                    Map<String, String> map = new HashMap<>();
                    map.put("name", keys[i]);
                    history.add(map);
                }
            }
            // The adapter wraps the same history list that the footer and item listeners use, so
            // changing that list and calling notifyDataSetChanged updates the rows on screen.
            final SimpleAdapter adapter = new SimpleAdapter(this, history, R.layout.search_history_item2, new String[]{"name"}, new int[]{R.id.search_text});
            //添加搜索历史底部
            TextView footView = new TextView(this);
            footView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,72));
            footView.setGravity(Gravity.CENTER);
            footView.setText("清除搜索历史");
            footView.setTextColor(getResources().getColor(R.color.green_text));
            footView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing writes an empty history and flushes it so the change is persisted,
                    // then empties the in-memory list so the rows disappear without reopening the
                    // screen.
                    Arad.preferences.putString(Constants.P_search, "");
                    Arad.preferences.flush();
                    history.clear();
                    adapter.notifyDataSetChanged();
                }
            });
            mSearchHistoryListView.addFooterView(footView);
            mSearchHistoryListView.setAdapter(adapter);
            mSearchHistoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    mSearch.setText(history.get(position).get("name"));
                    search();
                }
            });
        }
        mSearchHistoryGridView.setAdapter(gridViewAdapter);
        // Tapping a grid cell runs search() on whatever text is already in the field; the cell's
        // own content is not copied into it.
        mSearchHistoryGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                search();
            }
        });
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        if (requestCode == 0) {
            gridViewAdapter.notifyDataSetChanged();
        }
    }

    //语音听写回调
    private RecognizerDialogListener recognizerDialogListener = new RecognizerDialogListener() {
        @Override
        public void onResult(RecognizerResult recognizerResult, boolean isLast) {
            // Dictation results arrive in pieces: each piece's JSON is turned into text and
            // appended, the cursor is kept at the end, and the search runs only once the last
            // piece has arrived, so it sees the whole phrase.
            String text = JsonParser.parseIatResult(recognizerResult.getResultString());
            mSearch.append(text);
            mSearch.setSelection(mSearch.length());
            if (isLast) {
                search();
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            MessageUtils.showShortToast(SearchActivity.this, speechError.getPlainDescription(true));
        }
    };

    private void search() {
        String keyword = mSearch.getText().toString();
        if (!StringUtils.isNull(keyword)) {
            //隐藏历史搜索或热词
            mSearchHistory.setVisibility(View.GONE);
            //将搜索关键字添加到搜索历史
            String allOfKeyword = Arad.preferences.getString(Constants.P_search);
            // History is newest first and ends with '|': an empty history becomes "tea|", and
            // searching "cake" next gives "cake|tea|". Putting '|' in front of the stored string
            // makes the check match whole entries only, so "tea" is found in "|cake|tea|" while
            // "ea" is not.
            if(StringUtils.isNull(allOfKeyword)){
                allOfKeyword = keyword + "|";
            }
            else if(!("|" + allOfKeyword).contains("|" + keyword + "|")){
                allOfKeyword = keyword + "|" + allOfKeyword;
            }
            Arad.preferences.putString(Constants.P_search, allOfKeyword);
            Arad.preferences.flush();
            //搜索
            Fragment mFragment = getSupportFragmentManager().findFragmentByTag("search");
            if (mFragment == null) {
                mFragment = MerchantListFragment.newInstance(2, keyword);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(R.id.search_listView, mFragment, "search");
                ft.commit();
            }
            else {
                // An existing result fragment, even one hidden by cancel(), is removed and a fresh
                // one for the new keyword is added under the same tag, so the list shown always
                // belongs to the latest keyword.
                getSupportFragmentManager().beginTransaction().remove(mFragment).commit();
                mFragment = MerchantListFragment.newInstance(2, keyword);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(R.id.search_listView, mFragment, "search");
                ft.commit();
            }
        }
        else {
            MessageUtils.showShortToast(this, "请输入搜索关键字");
        }
    }

    /**
     * 语音搜索
     */

    @OnClick(R.id.search_voice)
    public void voice() {
        // Clearing first matters because recognizer results are appended to the field instead of
        // replacing its text.
        mSearch.setText(null);
        //设置语音听写监听器
        iatDialog.setListener(recognizerDialogListener);
        //开始识别
        iatDialog.show();
    }

    @OnClick(R.id.search_cancel)
    public void cancel() {
        mSearch.setText(null);
        // The fragment is hidden, not removed, so it stays in the fragment manager and search()
        // later finds it by its tag and replaces it.
        mSearchHistory.setVisibility(View.VISIBLE);
        Fragment mFragment = getSupportFragmentManager().findFragmentByTag("search");
        if(mFragment != null){
            getSupportFragmentManager().beginTransaction().hide(mFragment).commit();
        }
    }

    @OnClick(R.id.search_ok)
    public void doSearch() {
        search();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放语音识别资源
        mIat.cancel();
        mIat.destroy();
    }

    @Override
    public String setupToolBarTitle() {
        return "搜索";
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        leftButton.setImageResource(R.drawable.yrhy_icon_back_2);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The soft keyboard is closed before leaving so it does not stay open over the
                // previous screen.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mSearch.getWindowToken(), 0);
                onBackPressed();
            }
        });

        return true;
    }
}
