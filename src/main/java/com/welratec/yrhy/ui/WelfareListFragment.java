/*
 * Shows a paged, pull-to-refresh list of welfare items backed by WelfareListDao, with a toolbar
 * button that opens the map and a category popup. onCreateView binds the views, starts the first
 * request and builds the adapter over the dao's list. onViewCreated attaches that adapter and this
 * listener, and requests again when the shared location is flagged as changed. Request outcomes
 * arrive through onRequestSuccess, onNoConnect and onRequestFaild. Each of these hides the
 * progress indicator and calls onLoad to end the list's refresh and load-more state. Refresh and
 * load-more set the dao's page and merchant type before they request.
 */
package com.welratec.yrhy.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.base.ToolBarFragment;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.AppHolder;
import com.welratec.yourong.R;
import com.welratec.yourong.ui.member.FootPrintActivity;
import com.welratec.yourong.widget.XListView;
import com.welratec.yrhy.adapter.IndustryAdapter;
import com.welratec.yrhy.adapter.ItemAdapter;
import com.welratec.yrhy.adapter.WelfareListAdapter;
import com.welratec.yrhy.dao.WelfareListDao;

import java.util.Date;
import java.util.Map;

public class WelfareListFragment extends ToolBarFragment implements View.OnClickListener, XListView.IXListViewListener {
    /**
     * Bundle keys written by both newInstance overloads. Only ARG_PARAM2 is read back, in
     * onCreateView.
     */
    private static final String ARG_PARAM1 = "type";
    private static final String ARG_PARAM2 = "value";
    
    @InjectView(R.id.welfare_list)
    XListView mWelfareList;
    @InjectView(R.id.foot_print)
    ImageView mFootPrint;
    @InjectView(R.id.nearby_layout)
    FrameLayout layout;

    @InjectView(R.id.toolbar_rightbtn)
    ImageView rightButton1;
    @InjectView(R.id.toolbar_rightbtn2)
    ImageView rightButton2;
    
    
    /**
     * Stores type and value in the arguments bundle, so they survive when the framework re-creates
     * the fragment, which it does through the no-argument constructor.
     */
    public static WelfareListFragment newInstance(int type,String value) {
        WelfareListFragment fragment = new WelfareListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, type);
        args.putString(ARG_PARAM2, value);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Same as the two-argument form, plus a "category" string. Nothing in this class reads that
     * key back.
     */
    public static WelfareListFragment newInstance(int type,String value,String category) {
        WelfareListFragment fragment = new WelfareListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, type);
        args.putString(ARG_PARAM2, value);
        args.putString("category", category);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Created when the fragment is constructed and given the fragment itself, so it already exists
     * when onCreateView calls requestWelfare.
     */
    WelfareListDao dao = new WelfareListDao(this);

    private String mValue;
    private LinearLayout mCategoryContainer;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity parent = getActivity();
        // The container is looked up only when this fragment is hosted directly by a
        // ToolBarActivity and is not nested in another fragment. In any other case
        // mCategoryContainer stays null.
        if (getParentFragment() == null && parent instanceof ToolBarActivity) {
            mCategoryContainer = (LinearLayout) parent.getWindow().getDecorView()
                    .findViewById(R.id.action_bar_city_container);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    WelfareListAdapter welfareListAdapter;
    int currentPage = 0;
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.yrhy_welfarelist_fragment, container, false);
        // Must run before the next line touches rightButton2, which is still null until it is
        // injected.
        ButterKnife.inject(this, view);
        rightButton2.setVisibility(View.GONE);
        // Arguments are null when the fragment is built without newInstance, and mValue then stays
        // null.
        if (getArguments() != null) {
            mValue = getArguments().getString(ARG_PARAM2);
        }
        showProgress(true);
        dao.requestWelfare();
        // The adapter wraps the list returned by dao.getMerchantWelfareList(). Later results reach
        // the screen through notifyDataSetChanged in onRequestSuccess, not through a new adapter.
        welfareListAdapter = new WelfareListAdapter(getActivity(), dao.getMerchantWelfareList());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mWelfareList.setPullLoadEnable(true);
        mWelfareList.setPullRefreshEnable(true);
        mWelfareList.setXListViewListener(this);
        // 当位置变化的时候重新请求接口获取数据 BEGIN  
        if (AppHolder.getInstance().location.isChanged()) {
            // Clearing the flag before requesting means later view creations skip this extra
            // request until the location is marked changed again.
            AppHolder.getInstance().location.setChanged(false);
            dao.requestWelfare();
            showProgress(true);
        }
        // 当位置变化的时候重新请求接口获取数据 END  
        mFootPrint.setVisibility(View.GONE);
        mWelfareList.setAdapter(welfareListAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nearby_layout:
                break;
        }
    }
    /**
     * Opens FootPrintActivity. AnimUtil.intentSlidIn is called after startActivity so that it
     * applies to this transition.
     */
    @OnClick(R.id.foot_print)
    public void footPrint() {
        Intent intent = new Intent(getActivity(), FootPrintActivity.class);
        startActivity(intent);
        AnimUtil.intentSlidIn(getActivity());
    }

 

    @Override
    public void onRequestSuccess(int requestCode) {
        // For request code 0 the adapter is notified and also set on the list again. For any other
        // code both adapters are notified. Each adapter is null-checked because it may not have
        // been created.
        if (requestCode == 0) {
            showProgress(false);
            if (welfareListAdapter != null) {
                welfareListAdapter.notifyDataSetChanged();
            }
            mWelfareList.setAdapter(welfareListAdapter);
            onLoad();
        } else {
            showProgress(false);
            
            if (welfareListAdapter != null) {
                welfareListAdapter.notifyDataSetChanged();
            }
            if (industryAdapter != null) {
                industryAdapter.notifyDataSetChanged();
            }
            onLoad();
        }
    }

    @Override
    public void saveCache(String url, String jsonCache, int requestCode) {

    }
    @Override
    public void onNoConnect() {
        showProgress(false);
        MessageUtils.showShortToast(getActivity(), "无网络连接");
        onLoad();
    }
    /**
     * Shows the server's errorMessage as it is. Like onNoConnect, it still calls onLoad so the
     * list stops showing its loading state after a failure.
     */
    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        showProgress(false);
        MessageUtils.showShortToast(getActivity(), errorMessage);
        onLoad();
    }
    @Override
    public String setupToolBarTitle() {
        return "抢福利";
    }
    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        return true;
    }
    @Override
    public boolean setupToolBarRightButton(ImageView rightButton) {
        // The right toolbar button shows a map icon and opens WelfareMapActivity with the same
        // slide-in animation used by footPrint.
        rightButton.setImageResource(R.drawable.yrhy_icon_map_2);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WelfareMapActivity.class);
                startActivity(intent);
                AnimUtil.intentSlidIn(getActivity());
            }
        });
        return true;
    }
    
    
    
    /**
     * Stops both the load-more and the refresh state, whichever one started the request, and
     * stamps the current time as the refresh time. When the dao reports no further pages, the list
     * is marked as having no more data. The null check covers callbacks that arrive before the
     * views are injected.
     */
    private void onLoad() {
        if (mWelfareList != null) {
            mWelfareList.stopLoadMore();
            mWelfareList.stopRefresh();
            mWelfareList.setRefreshTime(StringUtils.format(new Date()));
            if (!dao.isHasMore()) {
                mWelfareList.setNoMoreData();
            }
        }
    }

    /**
     * Clears the merchant type and rewinds to page 1 before requesting, so a refresh always drops
     * any category picked in the popup.
     */
    @Override
    public void onRefresh() {
        showProgress(true);
        dao.setMerchantType("");
        dao.setCurrentPage(1);
        dao.requestNewMerchantList();
    }

    @Override
    public void onLoadMore() {
        // The filter is also cleared here, so the next page is requested without a category even
        // after one was chosen in the popup.
        dao.setMerchantType("");
        dao.requestNextPageMerchantList();
    }
    PopupWindow popWind;
    ItemAdapter categoryListAdapter;
    IndustryAdapter industryAdapter;
    
    /**
     * PopupWindow
     */
    private void popUpMyOverflow() {

        // Places the popup just under the action bar. For example, a visible frame whose top is at
        // 50 px plus an actionbar dimension of 112 px gives popupY = 162.
        Rect frame = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int popupY = frame.top + getResources().getDimensionPixelSize(R.dimen.actionbar);

        View parentView = getView();
        View popView = getActivity().getLayoutInflater().inflate(R.layout.yrhy_welfare_list_popup,null);
        
        GridView gridView = (GridView)popView.findViewById(R.id.city_gridView);
        // 类别 
        categoryListAdapter = new ItemAdapter(getActivity(), dao.getMerchantTypeList());
        gridView.setAdapter(categoryListAdapter);
        // 点击监听器
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
                    popWind.dismiss();
                    // position indexes the same list that backs the grid's ItemAdapter, so the
                    // "id" of the tapped entry becomes the merchant type filter for a fresh list
                    // request. The popup is dismissed first, which restores the window's opacity
                    // through the dismiss listener.
                    String merchantTypeId = (String) dao.getMerchantTypeList().get(position).get("id");
                    dao.setMerchantType(merchantTypeId);
                    dao.requestNewMerchantList();
                }
            });
        
        // The fourth argument makes the popup focusable, so it receives touches and key presses
        // while it is shown.
        popWind = new PopupWindow(popView,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Dims the whole activity window to half opacity while the popup is shown. onDismiss sets
        // it back to 1.0.
        lp.alpha = 0.5f;
        getActivity().getWindow().setAttributes(lp);
        // A background drawable, here fully transparent, is what lets the popup close on outside
        // touches.
        popWind.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popWind.setOutsideTouchable(true);
        popWind.setAnimationStyle(android.R.style.Animation_Dialog);
        
        popWind.showAtLocation(parentView, Gravity.TOP | Gravity.START, 0, popupY);
        popWind.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, whether from an item tap or an outside touch, so the
                // dimming never outlasts the popup.
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1.0f;
                getActivity().getWindow().setAttributes(lp);
            }
        });

    }
}
