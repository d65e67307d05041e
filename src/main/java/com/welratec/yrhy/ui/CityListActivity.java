/*
 * Lets the user pick a city from an indexable list that a search box can filter. onCreate loads
 * the city list, puts the saved current city at its head and shows the list with fast scroll. Each
 * edit of the search box cancels any unfinished search and starts a SearchListTask, whose result
 * swaps in an adapter over either the filtered list or the full one. A tap stores the chosen city
 * in the shared location, in preferences and in the result intent, then closes the activity.
 */
package com.welratec.yrhy.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welratec.arad.Arad;
import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.indexableListView.IndexableListView;
import com.welratec.arad.indexableListView.widget.ContactItemInterface;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.yourong.R;
import com.welratec.yourong.bean.CityItem;
import com.welratec.yourong.utils.CityData;
import com.welratec.yrhy.AppHolder;
import com.welratec.yrhy.adapter.CityAdapter;
import com.welratec.yrhy.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class CityListActivity extends ToolBarActivity implements TextWatcher {
    private static final String TAG = "MainActivity2";

    List<ContactItemInterface> filterList;
    List<ContactItemInterface> contactList;

    @InjectView(R.id.input_search_query)
    EditText mInputSearchQuery;
    @InjectView(R.id.searchBarContainer)
    RelativeLayout mSearchBarContainer;
    @InjectView(R.id.listview)
    IndexableListView mListview;


    private Object searchLock = new Object();

    private String searchString;

    /**
     * Tells the item click which list the adapter positions refer to; it is set together with
     * filterList in onPostExecute.
     */
    boolean inSearchMode = false;
    /**
     * Kept so the next keystroke can cancel a search that hasn't finished; a cancelled AsyncTask
     * skips onPostExecute, so its stale results never replace the list.
     */
    private SearchListTask curSearchTask = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.yrhy_city_list_activity);

        ButterKnife.inject(this);

        filterList = new ArrayList<ContactItemInterface>();
        contactList = CityData.getCityList();
        // The saved city, or 济南 when no preference exists, becomes row 0 of the full list.
        contactList.add(0, new CityItem(Arad.preferences.getString(Constants.P_CITY_NAME, "济南"), ""));
        final CityAdapter adapter = new CityAdapter(this, R.layout.listview_item, contactList);


        mListview.setFastScrollEnabled(true);

        mListview.setAdapter(adapter);

        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View v, int position, long id) {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard opened by the search box before the activity finishes.
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(mInputSearchQuery.getWindowToken(), 0);
                }
                // Positions come from whichever adapter is showing, so the same list must be
                // indexed: with search text JI, position 0 is the first match, not the saved city.
                List<ContactItemInterface> list = inSearchMode ? filterList : contactList;
                AppHolder.getInstance().location.setCityName(list.get(position).getDisplayInfo());
                Arad.preferences.putString(Constants.P_CITY_NAME, list.get(position).getDisplayInfo());
                Arad.preferences.flush();
                // The incoming intent is reused as the result, so its extras go back to the caller
                // along with cityName.
                Intent intent = getIntent();
                intent.putExtra("cityName", list.get(position).getDisplayInfo());
                setResult(RESULT_OK, intent);
                finish();
                AnimUtil.intentSlidOut(CityListActivity.this);

            }
        });

        mInputSearchQuery.addTextChangedListener(this);
    }

    /**
     * Builds a new filtered list from contactList off the main thread. filterList, the search mode
     * and the list view only change in onPostExecute.
     */
    private class SearchListTask extends AsyncTask<String, Void, String> {
        private List<ContactItemInterface> found = new ArrayList<ContactItemInterface>();

        @Override
        protected String doInBackground(String... params) {
            String keyword = params[0];

            // An empty keyword skips the scan and returns an empty found list, which onPostExecute
            // treats as leaving search mode.
            if (keyword.length() > 0) {
                // index 0 is the current city entry and is skipped
                for (int i = 1; i < contactList.size(); i++) {
                    ContactItemInterface item = contactList.get(i);
                    CityItem contact = (CityItem) item;
                    // Entries whose index key is empty or 0 are never matched.
                    if (!contact.getItemForIndex().equals("") && !contact.getItemForIndex().equals("0")) {
                        // The keyword arrives upper-cased from afterTextChanged, so the full name
                        // is upper-cased too to compare without regard to case; the nick name is
                        // compared as is.
                        boolean isPinyin = contact.getFullName().toUpperCase().contains(keyword);
                        boolean isChinese = contact.getNickName().contains(keyword);
                        if (isPinyin || isChinese) {
                            found.add(item);
                        }
                    }
                }

            }
            return keyword;
        }

        @Override
        protected void onPostExecute(String result) {
            synchronized (searchLock) {
                // Search mode follows the keyword alone: any non-empty keyword shows the filtered
                // list, even when nothing matched.
                inSearchMode = (result.length() > 0);
                filterList = found;
                if (inSearchMode) {
                    final CityAdapter adapterF = new CityAdapter(CityListActivity.this, R.layout.listview_item, filterList);
                    adapterF.setInSearchMode(true);

                    // Fast scroll is turned off for filtered results and back on for the full
                    // list.
                    mListview.setFastScrollEnabled(false);

                    mListview.setAdapter(adapterF);
                } else {

                    final CityAdapter adapterC = new CityAdapter(CityListActivity.this, R.layout.listview_item,
                            contactList);
                    adapterC.setInSearchMode(false);

                    mListview.setFastScrollEnabled(true);

                    mListview.setAdapter(adapterC);
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Because of the trim and upper-casing, typing only spaces counts as an empty search and
        // restores the full list.
        searchString = mInputSearchQuery.getText().toString().trim().toUpperCase();
        if (curSearchTask != null && curSearchTask.getStatus() != AsyncTask.Status.FINISHED) {
            try {
                // cancel(true) may interrupt the running task; any exception is only logged, and a
                // new search still starts.
                curSearchTask.cancel(true);
            } catch (Exception e) {
                Log.i(TAG, "Fail to cancel running search task");
            }

        }
        curSearchTask = new SearchListTask();
        curSearchTask.execute(searchString);
    }

    @Override
    public String setupToolBarTitle() {
        return "切换城市";
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        leftButton.setImageResource(R.drawable.yrhy_icon_back_2);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return true;
    }
}
