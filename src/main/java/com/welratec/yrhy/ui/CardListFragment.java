/*
 * Shows a paged, pull-to-refresh list of merchants filtered by the category and keyword in the
 * fragment arguments. onCreate configures MerchantListDao and fires the first request, and
 * onCreateView and onViewCreated bind the XListView and register this fragment as its refresh and
 * load-more listener. Success, failure and no connection all end in onLoad, which stops the list's
 * loading indicators and scrolls to the start of the last loaded page. Clicks on three selectors
 * dim the content with a translucent black foreground.
 */
package com.welratec.yrhy.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welratec.arad.base.ToolBarFragment;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.R;
import com.welratec.yourong.widget.XListView;
import com.welratec.yrhy.AppHolder;
import com.welratec.yrhy.adapter.MerchantListAdapter;
import com.welratec.yrhy.dao.MerchantListDao;

import java.util.Date;

public class CardListFragment extends ToolBarFragment implements
        View.OnClickListener, XListView.IXListViewListener {

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "type";
    private static final String ARG_PARAM2 = "keywords";
    private static final String ARG_PARAM3 = "category";
    private int mType;
    private String mKeywords;
    @InjectView(R.id.merchant_listView)
    XListView mMerchantListView;
    @InjectView(R.id.foot_print)
    ImageView mFootPrint;

    String category;

    MerchantListAdapter merchantListAdapter;
    /**
     * Rows per page, used only to compute the scroll position in onLoad.
     */
    private int countPerPage = 15;

    /**
     * Set from the DAO's page number after each successful load; onLoad decrements it before
     * scrolling.
     */
    private int currentPage = 1;
    private MerchantListDao dao = new MerchantListDao(this);
    @InjectView(R.id.nearby_layout)
    FrameLayout layout;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param type
     * @param keywords
     * @return A new instance of fragment CardListFragment.
     */
    public static CardListFragment newInstance(int type, String keywords) {
        CardListFragment fragment = new CardListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, type);
        args.putString(ARG_PARAM2, keywords);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dao.requestScreens();
        category = getArguments().getString(ARG_PARAM3);

        if (getArguments() != null) {
            mType = getArguments().getInt(ARG_PARAM1);
            mKeywords = getArguments().getString(ARG_PARAM2);
        }
        // The first page is requested with an empty city and sort; a changed location is applied
        // later, in onViewCreated.
        dao.setCategory(category);
        dao.setCity("");
        dao.setSort("");
        dao.setKeyword(mKeywords);
        dao.setCurrentPage(currentPage);
        dao.requestMerchantList();
        // The adapter is built once here; later successes notify and re-attach this same instance
        // rather than creating a new one.
        merchantListAdapter = new MerchantListAdapter(getActivity(), dao.getMerchantList(), false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yrhy_activity_card2, container, false);
        ButterKnife.inject(this, view);
        showProgress(true);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMerchantListView.setPullLoadEnable(true);
        mMerchantListView.setPullRefreshEnable(true);
        mMerchantListView.setXListViewListener(this);

        // The changed flag is cleared before refetching, so a city switch is applied once and
        // later view creations don't refetch until the flag is set again.
        if (AppHolder.getInstance().location.isChanged()) {
            AppHolder.getInstance().location.setChanged(false);
            dao.setCity(AppHolder.getInstance().location.getCityName());
            dao.requestMerchantList();
            showProgress(true);
        }

        mFootPrint.setVisibility(View.GONE);
        showProgress(false);
    }

    @Override
    public void onClick(View v) {
        // All three selector ids have the same effect: dimming the content layout.
        switch (v.getId()) {
            case R.id.acs_selector_shoptype:
                showDim();
                break;
            case R.id.acs_selector_price:
                showDim();
                break;
            case R.id.acs_selector_sort:
                showDim();
                break;
        }
    }

    private void showDim() {
        if (layout != null) {
            // The black foreground is created only the first time; later calls just raise its
            // alpha again.
            if (layout.getForeground() == null) {
                layout.setForeground(new ColorDrawable(getResources().getColor(R.color.black)));
            }

            // Alpha 160 out of 255 gives a black overlay at about 63 percent opacity.
            layout.getForeground().setAlpha(160);
        }
    }

    private void hideDim() {
        if (layout != null) {
            // Alpha 0 makes the overlay transparent but keeps the drawable, so showDim reuses it.
            layout.getForeground().setAlpha(0);
        }

    }

    @Override
    public void onRequestSuccess(int requestCode) {
        if (requestCode == 0) {
            showProgress(false);

            if (merchantListAdapter != null) {
                merchantListAdapter.notifyDataSetChanged();
            }
            mMerchantListView.setAdapter(merchantListAdapter);
            // Takes the DAO's page counter so that onLoad scrolls relative to the page just
            // loaded.
            currentPage = dao.getCurrentPage();
            onLoad();
        }
    }

    @Override
    public void onNoConnect() {
        showProgress(false);
        MessageUtils.showShortToast(getActivity(), "无网络连接");
        // Still calls onLoad so the refresh and load-more indicators stop even without a response.
        onLoad();
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        showProgress(false);
        onLoad();
    }

    @Override
    public void saveCache(String key, String value, int requestCode) {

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
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        return true;
    }

    @Override
    public boolean setupToolBarRightButton(ImageView rightButton) {
        rightButton.setImageResource(R.drawable.yrhy_icon_search_2);

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                AnimUtil.intentSlidIn(getActivity());
            }
        });
        return true;
    }

    /**
     * 停止加载
     */
    private void onLoad() {

        if (mMerchantListView != null) {
            mMerchantListView.stopLoadMore();
            mMerchantListView.stopRefresh();
            mMerchantListView.setRefreshTime(StringUtils.format(new Date()));

            // Trace: after page 3 loads, currentPage becomes 2 and the list selects row 2 * 15 =
            // 30, the first row of page 3; after page 1 it selects row 0. The guard keeps the
            // value from going below 0.
            if (currentPage >= 1) {
                currentPage--;
            }
            mMerchantListView.setSelection(currentPage * countPerPage);
            merchantListAdapter.notifyDataSetInvalidated();
            // Only the no-more case changes the list; while the DAO reports more pages, load-more
            // stays as enabled in onViewCreated.
            if (dao.isHasMore()) {
            } else {
                mMerchantListView.setNoMoreData();
            }
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {


        showProgress(true);
        // Refresh and load-more send the same category, keyword and empty city and sort, and
        // differ only in which DAO request they make.
        dao.setCategory(category);
        dao.setCity("");
        dao.setSort("");
        dao.setKeyword(mKeywords);
        dao.requestNewMerchantList();

    }

    /**
     * 上滑加载更多
     */
    @Override
    public void onLoadMore() {
        dao.setCategory(category);
        dao.setCity("");
        dao.setSort("");
        dao.setKeyword(mKeywords);
        // Unlike onRefresh, this does not show the progress indicator.
        dao.requestNextPageMerchantList();
    }
}
