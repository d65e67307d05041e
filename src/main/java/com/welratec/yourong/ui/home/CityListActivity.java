/*
 * Builds the city list from CityData with the current city inserted at index 0. It keeps two
 * parallel lists, shown for the city items and names for their row texts, and the adapter displays
 * names. Every text change rebuilds both lists from contactList and redraws. A tap returns the
 * display name of shown's item at the tapped position. The afterTextChanged(null) call at the end
 * of onCreate fills the list before the user types anything.
 */
package com.welratec.yourong.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.indexableListView.widget.ContactItemInterface;
import com.welratec.yourong.AppHolder;
import com.welratec.yourong.R;
import com.welratec.yourong.bean.CityItem;
import com.welratec.yourong.utils.CityData;

import java.util.ArrayList;
import java.util.List;

/**
 * Switch city: the current city first, then the city list, which the search box filters by
 * name or pinyin. The chosen city goes back as the "cityName" extra.
 */
public class CityListActivity extends ToolBarActivity implements TextWatcher {

    private List<ContactItemInterface> contactList;
    /**
     * shown and names are cleared and refilled together, so index i in one always matches index i
     * in the other. That is why a row position can be used to index shown.
     */
    private final List<ContactItemInterface> shown = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_list_activity);
        contactList = CityData.getCityList();
        // afterTextChanged treats index 0 as the current city, so this insertion must stay at the
        // front.
        contactList.add(0, new CityItem(AppHolder.getInstance().location.getCity(), ""));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        ListView listView = (ListView) findViewById(R.id.listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = getIntent();
                // The result goes back on the same intent that started this screen.
                intent.putExtra("cityName", shown.get(position).getDisplayInfo());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        ((EditText) findViewById(R.id.input_search_query)).addTextChangedListener(this);
        // A null argument stands for an empty query, so every city is listed.
        afterTextChanged(null);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The query is trimmed and upper-cased, so " bj " becomes "BJ". Full names are upper-cased
        // before matching, but nicknames are compared exactly as stored.
        String keyword = s == null ? "" : s.toString().trim().toUpperCase();
        shown.clear();
        names.clear();
        for (int i = 0; i < contactList.size(); i++) {
            CityItem city = (CityItem) contactList.get(i);
            // the current city (first, with no pinyin) is only shown when nothing is typed
            if (keyword.isEmpty() || (i > 0 && (city.getFullName().toUpperCase().contains(keyword)
                    || city.getNickName().contains(keyword)))) {
                shown.add(city);
                // Index 0 gets the current-city prefix. Every other row is getItemForIndex, two
                // spaces, then the display name.
                names.add(i == 0 ? "当前城市：" + city.getDisplayInfo() : city.getItemForIndex() + "  " + city.getDisplayInfo());
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public String setupToolBarTitle() {
        return "切换城市";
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
