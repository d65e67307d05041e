/*
 * Shows the merchant list screen from the yrhy_activity_search_keywords layout, with a back-arrow
 * toolbar button. Its private search() stores a keyword in the same '|'-separated history under
 * Constants.P_search and replaces the MerchantListFragment tagged "search" in search_listView,
 * following the same steps as the search screen. onRequestSuccess refreshes the grid adapter after
 * request code 0 succeeds, but only once an adapter has been set.
 */
package com.welratec.yrhy.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import butterknife.ButterKnife;

import com.welratec.arad.Arad;
import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.R;
import com.welratec.yourong.utils.Constants;
import com.welratec.yrhy.dao.MerchantListDao;

public class SearchKeywordsActivity extends ToolBarActivity {
    SimpleAdapter gridViewAdapter;
    private MerchantListDao dao = new MerchantListDao(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yrhy_activity_search_keywords);
        ButterKnife.inject(this);
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        // The null check lets a successful request 0 arrive before any grid adapter exists without
        // failing.
        if (requestCode == 0 && gridViewAdapter != null) {
            gridViewAdapter.notifyDataSetChanged();
        }
    }

    private void search() {
        String keyword = "";
        if (!StringUtils.isNull(keyword)) {
            //将搜索关键字添加到搜索历史
            String allOfKeyword = Arad.preferences.getString(Constants.P_search);
            if(StringUtils.isNull(allOfKeyword)){
                allOfKeyword = keyword + "|";
            }
            else if(!allOfKeyword.contains(keyword + "|")){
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
                // Any earlier result fragment is removed in its own transaction, and then a new
                // one for this keyword is added under the same tag.
                getSupportFragmentManager().beginTransaction().remove(mFragment).commit();
                mFragment = MerchantListFragment.newInstance(2, keyword);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(R.id.search_listView, mFragment, "search");
                ft.commit();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String setupToolBarTitle() {
        return "商家列表";
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        leftButton.setImageResource(R.drawable.yrhy_icon_back_2);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        return true;
    }
}
