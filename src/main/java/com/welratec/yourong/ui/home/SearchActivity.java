/*
 * Search screen. A keyword comes from typing, from a tap on a saved or recommended keyword, or
 * from voice dictation. search() saves the keyword at the front of a "|"-separated history string
 * in Arad.preferences and hides the history panel. It then shows the results in a new
 * NearbyFragment tagged "search". SearchDao supplies the recommended keywords, which are copied
 * into tuijian for the grid. cancel() brings back the panel and hides the results fragment.
 */
package com.welratec.yourong.ui.home;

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
import com.welratec.yourong.bean.Notice;
import com.welratec.yourong.model.SearchDao;
import com.welratec.yourong.ui.nearby.NearbyFragment;
import com.welratec.yourong.utils.Constants;
import com.welratec.yourong.utils.JsonParser;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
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


    SearchDao searchDao = new SearchDao(this);
    /**
     * Backing list for the recommendation grid: one map per keyword, with the text under "name".
     * It is refilled in onRequestSuccess.
     */
    List<Map<String, String>> tuijian = new ArrayList<>();

    /**
     * Recognizer set up with dictation parameters in onCreate and cancelled and destroyed in
     * onDestroy. Recognition itself runs through iatDialog.
     */
    SpeechRecognizer mIat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);
        ButterKnife.inject(this);
        
        mIat = SpeechRecognizer.createRecognizer(this, null);
        mIat.setParameter("domain", "iat");
        mIat.setParameter("language", "zh_cn");
        mIat.setParameter("accent", "mandarin ");
        mIat.setParameter("asr_ptt", "0");
        
        iatDialog = new RecognizerDialog(this, mInitListener);

        mSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // event is null when the keyboard's action button is used. A hardware Enter key
                // sends both down and up, so accepting only ACTION_DOWN runs the search once per
                // press.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    search();
                    handled = true;
                }
                return handled;
            }
        });

        String savedKeys = Arad.preferences.getString(Constants.P_search);
        final List<Map<String, String>> history = new ArrayList<>();
        // With no saved string at all, the history list gets no adapter, no footer and no click
        // listener.
        if (savedKeys != null) {
            // split takes a regex, so the bar must be escaped. Only the first three entries are
            // shown: "c|b|a|z" lists c, b and a. Empty pieces are skipped, so a cleared history ""
            // shows nothing.
            String[] keys = savedKeys.split("\\|");
            for (int i = 0; i < (keys.length > 3 ? 3 : keys.length); i++) {
                if (!StringUtils.isNull(keys[i])) {
                    Map<String, String> map = new HashMap<>();
                    map.put("name", keys[i]);
                    history.add(map);
                }
            }

            final SimpleAdapter adapter = new SimpleAdapter(this, history, R.layout.search_history_item2, new String[]{"name"}, new int[]{R.id.search_text});

            TextView footView = new TextView(this);
            // AbsListView.LayoutParams takes pixels, so the footer is 72 px tall on every screen
            // density.
            footView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 72));
            footView.setGravity(Gravity.CENTER);
            footView.setText("清除搜索历史");
            footView.setTextColor(getResources().getColor(R.color.green_text));
            footView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing writes an empty string instead of removing the key, and the empty
                    // piece is skipped when the history is loaded later.
                    Arad.preferences.putString(Constants.P_search, "");
                    Arad.preferences.flush();
                    history.clear();
                    adapter.notifyDataSetChanged();
                }
            });
            // The footer is added before setAdapter, which older Android versions require. The
            // footer has its own click handler.
            mSearchHistoryListView.addFooterView(footView);

            mSearchHistoryListView.setAdapter(adapter);
            mSearchHistoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Fills the box with the tapped keyword and searches at once; a repeat search
                    // puts the keyword at the front of the history again.
                    mSearch.setText(history.get(position).get("name"));
                    search();
                }
            });
        }

        searchDao.requestSearchRecomm();
        gridViewAdapter = new SimpleAdapter(this, tuijian, R.layout.search_history_item, new String[]{"name"}, new int[]{R.id.search_text});
        mSearchHistoryGridView.setAdapter(gridViewAdapter);
        mSearchHistoryGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSearch.setText(tuijian.get(position).get("name"));
                search();
            }
        });
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        if (requestCode == 0) {
            tuijian.clear();
            // Recommendations come as Notice objects, and only their titles are kept for the grid.
            for (Notice n : searchDao.getKeysList()) {
                Map<String, String> map = new HashMap<>();
                map.put("name", n.getTitle());
                tuijian.add(map);
            }
            gridViewAdapter.notifyDataSetChanged();
        }
    }

    private void search() {
        String keyword = mSearch.getText().toString();
        // A blank keyword does nothing: no history entry and no fragment change.
        if (!StringUtils.isNull(keyword)) {
            mSearchHistory.setVisibility(View.GONE);
            String savedKeys = Arad.preferences.getString(Constants.P_search);
            if (StringUtils.isNull(savedKeys)) {
                savedKeys = keyword;
            } else {
                // The newest keyword goes first: "b|a" plus "c" gives "c|b|a". Duplicates are
                // kept, so searching "a" next gives "a|c|b|a".
                savedKeys = keyword + "|" + savedKeys;
            }
            Arad.preferences.putString(Constants.P_search, savedKeys);
            Arad.preferences.flush();

            Fragment mFragment = getSupportFragmentManager().findFragmentByTag("search");
            // There is at most one fragment under the "search" tag. A new search removes the old
            // one and adds a new NearbyFragment in a separate transaction, which also covers a
            // fragment that cancel() had hidden.
            if (mFragment == null) {
                mFragment = NearbyFragment.newInstance(2, keyword);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(R.id.search_listView, mFragment, "search");
                ft.commit();
            } else {
                getSupportFragmentManager().beginTransaction().remove(mFragment).commit();
                mFragment = NearbyFragment.newInstance(2, keyword);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(R.id.search_listView, mFragment, "search");
                ft.commit();
            }
        }
    }

    SimpleAdapter gridViewAdapter;

    @OnClick(R.id.search_voice)
    public void voice() {
        // The box is cleared first because the dialog's results are appended to it, not put in its
        // place.
        mSearch.setText(null);

        iatDialog.setListener(recognizerDialogListener);
        iatDialog.show();
    }


    @OnClick(R.id.search_cancel)
    public void cancel() {
        // The results fragment is only hidden, not removed; the next search removes it by its tag.
        mSearch.setText(null);
        mSearchHistory.setVisibility(View.VISIBLE);

        Fragment mFragment = getSupportFragmentManager().findFragmentByTag("search");
        if (mFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(mFragment).commit();
        }
    }

    @OnClick(R.id.search_ok)
    public void doSearch() {
        search();
    }

    /** 
     * 听写UI。 
     */  
    private RecognizerDialog iatDialog;
    /** 
     * 初始化监听器。 
     */  
    private InitListener mInitListener = new InitListener() {
  
        @Override  
        public void onInit(int code) {  
            // Any code other than SUCCESS shows the error code in a toast.
            if (code != com.iflytek.cloud.ErrorCode.SUCCESS) {
                MessageUtils.showShortToast(SearchActivity.this, "初始化失败,错误码：" + code);  
            }  
        }  
    };
    /** 
     * 听写UI监听器 
     */  
    private RecognizerDialogListener recognizerDialogListener = new RecognizerDialogListener(){  
        public void onResult(RecognizerResult results, boolean isLast) {  
            // Each chunk of recognised text is parsed from its JSON and appended, and the cursor
            // moves to the end. Once the last chunk arrives, search() runs on the whole text.
            String text = JsonParser.parseIatResult(results.getResultString());  
  
            mSearch.append(text);
            mSearch.setSelection(mSearch.length());  
  
            if(isLast){
                search();
            }
        }  
  
        /** 
         * 识别回调错误. 
         */  
        public void onError(SpeechError error) {  
            MessageUtils.showShortToast(SearchActivity.this, error.getPlainDescription(true));
        }  
  
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The recognizer's own work is cancelled before it is destroyed, so nothing keeps running
        // after the activity is gone.
        mIat.cancel();
        mIat.destroy();
    }

    @Override
    public String setupToolBarTitle() {
        return "搜索";
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏软键盘
                InputMethodManager inputMethodManager =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);    
                // The keyboard is hidden with the search box's window token before the activity
                // goes back.
                if(inputMethodManager.isActive()){
                    inputMethodManager.hideSoftInputFromWindow(SearchActivity.this.mSearch.getWindowToken(),0);
                }
                
                onBackPressed();
            }
        });
        return true;
    }
    
}
