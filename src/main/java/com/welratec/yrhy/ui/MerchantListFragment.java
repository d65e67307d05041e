/*
 * Shows a paged, pull-to-refresh list of merchants filtered by category and keyword. onCreate
 * reads the factory arguments, sets the dao's filters and page, requests the first page and builds
 * the adapter over the dao's list. A success with code 0, no connection, or a failure all end in
 * onLoad, which reattaches the adapter, stops the pull indicators and scrolls to the newest page.
 * onRefresh and onLoadMore reapply the filters and ask the dao for a fresh list or the next page.
 */
package com.welratec.yrhy.ui;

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
import com.welratec.arad.utils.MessageUtils;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.R;
import com.welratec.yourong.widget.XListView;
import com.welratec.yrhy.AppHolder;
import com.welratec.yrhy.adapter.MerchantListAdapter;
import com.welratec.yrhy.dao.MerchantListDao;

import java.util.Date;

public class MerchantListFragment extends ToolBarFragment implements View.OnClickListener, XListView.IXListViewListener {


    private static final String ARG_PARAM1 = "type";
    private static final String ARG_PARAM2 = "keywords";
    private static final String ARG_PARAM3 = "category";
    //分页
    private int countPerPage = 15;

    /**
     * Sent to the dao as the first page before the initial request. onLoad later overwrites it
     * with the dao's page minus one to work out the scroll position.
     */
    private int currentPage = 1;

    @InjectView(R.id.merchant_listView)
    XListView mMerchantListView;
    @InjectView(R.id.foot_print)
    ImageView mFootPrint;
    @InjectView(R.id.nearby_layout)
    FrameLayout layout;

    private int mType;
    private String mKeywords;

    /**
     * Constructed with this fragment at field initialisation, and getMerchantList supplies the
     * list object the adapter displays.
     */
    private MerchantListDao dao = new MerchantListDao(this);
    MerchantListAdapter merchantListAdapter;
    String category;


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param type
     * @param keywords
     * @return A new instance of fragment MerchantListFragment.
     */
    public static MerchantListFragment newInstance(int type, String keywords) {
        // This variant stores no category, so onCreate reads null for it and passes null to
        // dao.setCategory.
        MerchantListFragment fragment = new MerchantListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, type);
        args.putString(ARG_PARAM2, keywords);
        fragment.setArguments(args);
        return fragment;
    }

    public static MerchantListFragment newInstance(int type, String keywords, String category) {
        MerchantListFragment fragment = new MerchantListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, type);
        args.putString(ARG_PARAM2, keywords);
        args.putString(ARG_PARAM3, category);
        fragment.setArguments(args);
        return fragment;
    }


    public MerchantListFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Progress is shown before the screens and merchant list requests go out.
        // onRequestSuccess, onNoConnect and onRequestFaild hide it again.
        showProgress(true);
        dao.requestScreens();
        category = getArguments().getString(ARG_PARAM3);
        if (getArguments() != null) {

            mType = getArguments().getInt(ARG_PARAM1);
            mKeywords = getArguments().getString(ARG_PARAM2);
        }
        dao.setCategory(category);
        dao.setCity("");
        dao.setSort("");
        dao.setKeyword(mKeywords);
        dao.setCurrentPage(currentPage);
        dao.requestMerchantList();

        dao.getMerchantList();
        // The adapter wraps the list object returned here. It is created before any view exists
        // and is only attached to the list view in onLoad.
        merchantListAdapter = new MerchantListAdapter(getActivity(), dao.getMerchantList(), false);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.yrhy_fragment_merchant_list, container, false);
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

        // The shared location flag is cleared before re-requesting, so a later view creation does
        // not repeat the request until the flag is set again. The city set here lasts only until
        // onRefresh or onLoadMore reset it to blank.
        if (AppHolder.getInstance().location.isChanged()) {
            AppHolder.getInstance().location.setChanged(false);
            dao.setCity(AppHolder.getInstance().location.getCityName());
            dao.requestMerchantList();
            showProgress(true);
        }

        mFootPrint.setVisibility(View.GONE);
        showProgress(true);

    }

    @Override
    public void onClick(View v) {


        // All three selector ids dim the content, and this is the only caller of showDim.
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

    /**
     * Creates the black foreground on first use, then sets its alpha to 160 of 255, which covers
     * the layout at about 63 percent opacity. Because the drawable is reused, repeated taps do not
     * stack layers.
     */
    private void showDim() {
        if (layout != null) {
            if (layout.getForeground() == null) {
                layout.setForeground(new ColorDrawable(
                        layout.getResources().getColor(R.color.black)));
            }
            layout.getForeground().setAlpha(160);
        }
    }

    private void hideDim() {
        if (layout != null) {
            layout.getForeground().setAlpha(0);
        }
    }


    @Override
    public void onRequestSuccess(int requestCode) {
        // Only request code 0 is handled; any other code leaves the list and indicators as they
        // are.
        if (requestCode == 0) {
            showProgress(false);
            if (merchantListAdapter != null) {
                merchantListAdapter.notifyDataSetChanged();

            }
            // A null or empty list after a successful request shows a no-data toast, and onLoad
            // still settles the list.
            if (dao.getMerchantList() == null || dao.getMerchantList().size() == 0) {
                MessageUtils.showShortToast(getActivity(), "暂无数据");
            }
            onLoad();
        }

    }


    @Override
    public void onNoConnect() {
        showProgress(false);
        MessageUtils.showShortToast(getActivity(), "无网络连接");
        onLoad();
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMsg) {
        showProgress(false);
        onLoad();
    }

    @Override
    public void saveCache(String url, String json, int requestCode) {

    }

    @Override
    public String setupToolBarTitle() {
        return "";

    }

    @Override
    public boolean setupToolBarRightButton(ImageView rightButton) {
        return true;
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {

        leftButton.setVisibility(View.GONE);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        return true;
    }

    //下拉刷新or加载更多 刷新界面
    private void onLoad() {
        // Worked example: if the dao reports page 3, currentPage becomes 2 and the selection is 2
        // × 15 = 30, the first row of the third page of 15. A dao page of 0 stays 0 and selects
        // row 0.
        showProgress(false);
        if (mMerchantListView != null) {
            // Setting the adapter again on every call resets the list position, so the selection
            // below is applied after it.
            mMerchantListView.setAdapter(merchantListAdapter);
            currentPage = dao.getCurrentPage();
            mMerchantListView.stopLoadMore();
            mMerchantListView.stopRefresh();
            mMerchantListView.setRefreshTime(StringUtils.format(new Date()));
            if (currentPage >= 1) {
                currentPage = currentPage - 1;
            }
            mMerchantListView.setSelection(currentPage * countPerPage);

            merchantListAdapter.notifyDataSetInvalidated();
            if (!dao.isHasMore()) {
                mMerchantListView.setNoMoreData();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Reapplies the filters with city blank, which drops any city set from a location change,
        // then asks the dao for a fresh list.
        showProgress(true);
        dao.setCategory(category);
        dao.setCity("");
        dao.setSort("");
        dao.setKeyword(mKeywords);
        dao.requestNewMerchantList();
    }

    @Override
    public void onLoadMore() {
        dao.setCategory(category);
        dao.setCity("");
        dao.setSort("");
        dao.setKeyword(mKeywords);
        dao.requestNextPageMerchantList();
    }
}
