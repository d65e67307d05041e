/*
 * Shows a merchant list screen with a toolbar title, a back button and a search button that opens
 * SearchActivity. onCreateView inflates and injects the view and turns the progress indicator on.
 * onViewCreated then clears the shared location-changed flag held by AppHolder and turns progress
 * off again. Network callbacks from the base class are handled here, along with pull-to-refresh
 * and load-more from XListView; both no-connection and request failure end the progress indicator.
 */
package com.welratec.yrhy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.welratec.arad.base.ToolBarFragment;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.yourong.R;
import com.welratec.yourong.widget.XListView;
import com.welratec.yrhy.AppHolder;

public class SMerchantListFragment extends ToolBarFragment implements View.OnClickListener,
        XListView.IXListViewListener {

    private static final String ARG_PARAM1 = "type";
    private static final String ARG_PARAM2 = "keywords";



    public SMerchantListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment SMerchantListFragment.
     */
    public static SMerchantListFragment newInstance(int type, String keywords) {
        // type and keywords go into the arguments bundle under the keys "type" and "keywords", and
        // setArguments keeps them when the fragment is re-created.
        SMerchantListFragment fragment = new SMerchantListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, type);
        args.putString(ARG_PARAM2, keywords);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yrhy_fragment_smerchant_list, container, false);
        ButterKnife.inject(this, view);
        showProgress(true);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The changed flag is reset here so the next view creation sees it as false; progress is
        // hidden afterwards in either branch.
        if(AppHolder.getInstance().location.isChanged()){
            AppHolder.getInstance().location.setChanged(false);
            showProgress(true);
        }
        showProgress(false);
    }

    private void onLoad() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }
    /**
     * 网络失败
     */
    @Override
    public void onNoConnect() {
        // Progress is turned off before the toast so the indicator does not stay up while offline.
        showProgress(false);
        MessageUtils.showShortToast(getActivity(), "无网络连接");
        onLoad();
    }

    /**
     * 请求服务器失败
     */
    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        showProgress(false);
        onLoad();
    }

    @Override
    public void saveCache(String url, String json, int requestCode) {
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
                // Back is handed to the host activity rather than popped from the fragment's own
                // stack.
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
                // Opens search as a separate activity with the slide-in animation, leaving this
                // fragment underneath.
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                AnimUtil.intentSlidIn(getActivity());
            }
        });
        return true;
    }

    @Override
    public void onRefresh() {
        // Refresh turns the progress indicator on; the failure callbacks above are the paths shown
        // here that turn it off.
        showProgress(true);
    }

    @Override
    public void onLoadMore() {

    }
}
