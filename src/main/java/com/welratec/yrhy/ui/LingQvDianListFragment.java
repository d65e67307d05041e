/*
 * Shows a pull-to-refresh, paged list of merchants filtered by the category, keywords and welfare
 * id passed in as arguments. onCreate sets up the shared dao and fires the first list request
 * before any view exists, and builds the adapter over the dao's merchant list. The list view gets
 * that adapter only when onRequestSuccess sees request code 0. Refresh and load-more reapply the
 * same filters and ask the dao for a new or next page, and the success, failure and no-connection
 * callbacks all end in onLoad, which stops the list's loading indicators. The three selector ids
 * in onClick dim the frame with a translucent black foreground.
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
import com.welratec.yrhy.adapter.LingQvDianListAdapter;
import com.welratec.yrhy.dao.LingQvDianListDao;

import java.util.Date;

public class LingQvDianListFragment extends ToolBarFragment implements View.OnClickListener, XListView.IXListViewListener {

    /**
     * Argument keys: newInstance writes them and onCreate reads them back, so both sides must use
     * these same constants.
     */
    private static final String ARG_PARAM1 = "type";
    private static final String ARG_PARAM2 = "keywords";
    private static final String ARG_PARAM3 = "category";
    private static final String ARG_PARAM4 = "welfareId";
    private int mType;
    private String mKeywords;

    String category;
    private String welfareId;


    @InjectView(R.id.merchant_listView) // 商家列表
            XListView mMerchantListView;

    @InjectView(R.id.foot_print)
    // 足迹
    ImageView mFootPrint;

    @InjectView(R.id.nearby_layout)
    FrameLayout layout;
    /**
     * Passed to the dao only once, in onCreate; refresh and load-more do not touch it.
     */
    int currentPage=1;


    /**
     * Built with a reference to this fragment; it holds the filters, the merchant list and the
     * has-more flag that onLoad reads.
     */
    private LingQvDianListDao dao = new LingQvDianListDao(this);

    /**
     * Created once in onCreate over dao.getMerchantList(), before the list view exists.
     */
    LingQvDianListAdapter lingQvDianListAdapter;


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment LingQvDianListFragment.
     */
    public static LingQvDianListFragment newInstance(int type, String keywords) {
        LingQvDianListFragment fragment = new LingQvDianListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, type);
        args.putString(ARG_PARAM2, keywords);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adds a category to the two-argument form; the welfare id key is left out, so onCreate reads
     * it back as null.
     */
    public static LingQvDianListFragment newInstance(int type, String keywords, String category) {
        LingQvDianListFragment fragment = new LingQvDianListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, type);
        args.putString(ARG_PARAM2, keywords);
        args.putString(ARG_PARAM3, category);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The only factory that sets all four keys; with the shorter ones, the keys they leave out
     * read back as null.
     */
    public static LingQvDianListFragment newInstance(int type, String keywords, String category, String welfareId) {
        LingQvDianListFragment fragment = new LingQvDianListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, type);
        args.putString(ARG_PARAM2, keywords);
        args.putString(ARG_PARAM3, category);
        args.putString(ARG_PARAM4, welfareId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dao.requestScreens();


        category = getArguments().getString(ARG_PARAM3);
        welfareId = getArguments().getString(ARG_PARAM4);
        if (getArguments() != null) {
            mType = getArguments().getInt(ARG_PARAM1);
            mKeywords = getArguments().getString(ARG_PARAM2);

        }

        // City and sort start out empty; the city is set only in onViewCreated, when the shared
        // location has changed.
        dao.setCategory(category);
        dao.setCity("");
        dao.setSort("");
        dao.setKeyword(mKeywords);
        dao.setCurrentPage(currentPage);
        dao.setWelfareId(welfareId);
        dao.requestLingQvDianList();
        // The adapter exists before the list view does; onRequestSuccess attaches it later.
        lingQvDianListAdapter = new LingQvDianListAdapter(getActivity(), dao.getMerchantList(), false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.yrhy_fragment_merchant_list, container, false);
        // Injection has to happen here, before onViewCreated uses mMerchantListView and
        // mFootPrint.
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

        // A location change is consumed once: the shared flag is cleared before the list is
        // requested again for that city, so recreating the view later does not repeat the request.
        if (AppHolder.getInstance().location.isChanged()) {
            AppHolder.getInstance().location.setChanged(false);
            dao.setCity(AppHolder.getInstance().location.getCityName());
            dao.requestLingQvDianList();
            showProgress(true);
        }

        mFootPrint.setVisibility(View.GONE);

        showProgress(true);
    }


    @Override
    public void onClick(View v) {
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
            default:
                break;
        }
    }

    /**
     * On the first call it creates a black foreground, then it sets the alpha to 160 of 255 (about
     * 63% opacity), so the list still shows through, darkened.
     */
    private void showDim() {
        if (layout != null) {
            if (layout.getForeground() == null) {
                layout.setForeground(new ColorDrawable(getResources().getColor(R.color.black)));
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
        // Only request code 0 updates the list; any other code is ignored here.
        if (requestCode == 0) {
            showProgress(false);

            if (lingQvDianListAdapter != null) {
                lingQvDianListAdapter.notifyDataSetChanged();
            }
            // setAdapter runs on every success, so the same adapter is attached again each time.
            mMerchantListView.setAdapter(lingQvDianListAdapter);
            onLoad();
        }
    }

    @Override
    public void onNoConnect() {
        showProgress(false);
        // The toast tells the user there is no network connection; onLoad still runs so the pull
        // indicators stop.
        MessageUtils.showShortToast(getActivity(), "无网络连接");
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
        // The back icon hands control to the activity's own back handling.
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
        // The search icon opens SearchActivity with a slide-in transition.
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
     * Stops both the pull-down and the load-more indicators, stamps the current time as the
     * refresh time, and marks the list as having no more data when the dao reports none; the null
     * check covers a callback that comes before injection.
     */
    private void onLoad() {
        if (mMerchantListView != null) {
            mMerchantListView.stopLoadMore();
            mMerchantListView.stopRefresh();
            mMerchantListView.setRefreshTime(StringUtils.format(new Date()));
            if (!dao.isHasMore()) {
                mMerchantListView.setNoMoreData();
            }
        }
    }

    /**
     * Resets the city to empty, which drops any city taken from the location in onViewCreated,
     * then requests a new list with the progress indicator shown.
     */
    @Override
    public void onRefresh() {
        showProgress(true);
        dao.setCategory(category);
        dao.setCity("");
        dao.setSort("");
        dao.setKeyword(mKeywords);
        dao.requestNewMerchantList();
    }

    /**
     * Same filters as refresh but asks for the next page, and shows no progress indicator.
     */
    @Override
    public void onLoadMore() {
        dao.setCategory(category);
        dao.setCity("");
        dao.setSort("");
        dao.setKeyword(mKeywords);
        dao.requestNextPageMerchantList();
    }
}
