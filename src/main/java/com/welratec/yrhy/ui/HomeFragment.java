/*
 * Runs the home tab: it loads home data through a HomeDao for the stored city and county, and
 * shows it in two paged carousels, a merchant list and a pull-to-refresh wrapper. While the tab is
 * visible it swaps in its own toolbar with a city picker. Requests start in onCreate and again in
 * onCreateView, and onRequestSuccess or onRequestFaild refresh the adapters built in
 * onViewCreated. City changes, from the popup grid or from CityListActivity through
 * onActivityResult, write the shared AppHolder location, flag it changed and issue a new request.
 */
package com.welratec.yrhy.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.hilon.myswiperefreshlayout.SwipeRefreshLayout;
import com.welratec.arad.Arad;
import com.welratec.arad.base.BaseFragment;
import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.R;
import com.welratec.yourong.event.HomeMoreClickEvent;
import com.welratec.yourong.event.NoticeEvent;
import com.welratec.yourong.widget.LinearLayoutForListView;
import com.welratec.yrhy.AppHolder;
import com.welratec.yrhy.adapter.CityItemAdapter;
import com.welratec.yrhy.adapter.HomeGridAdapter;
import com.welratec.yrhy.adapter.HomePageAdapter;
import com.welratec.yrhy.adapter.MerchantListAdapter;
import com.welratec.yrhy.dao.HomeDao;
import com.welratec.yrhy.utils.Constants;
import com.welratec.yrhy.utils.UIUtils;
import com.welratec.yrhy.utils.UpdateManager;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.Date;
import java.util.Map;

/**
 * Home Fragment
 *
 */
public class HomeFragment extends BaseFragment {

    /**
     * These fields are filled by HomeFragment$$ViewInjector during ButterKnife.inject in
     * onCreateView, so they are null before that call.
     */
    @InjectView(R.id.home_listView) LinearLayoutForListView mHomeListView;
    @InjectView(R.id.grid_viewpager) ViewPager mGridViewpager;
    @InjectView(R.id.grid_indicator) CirclePageIndicator mGridIndicator;
    @InjectView(R.id.home_viewpager) ViewPager mHomeViewpager;
    @InjectView(R.id.home_indicator) CirclePageIndicator mHomeIndicator;
    @InjectView(R.id.refresh_layout) SwipeRefreshLayout swipeRefreshLayout;//下拉刷新

    private TextView mCity;//顶部城市
    private LinearLayout mCityContainer;//城市选择布局
    private Toolbar mActionBarToolbar;
    private UpdateManager mUpdateManager;

    private MyPageChangeListener pageChangeListener;//ViewPager
    /**
     * Index of the home carousel page: the page listener writes it on user swipes, ScrollTask
     * advances it, and handler applies it to the pager.
     */
    private int currentItem  = 0;//当前页面
    /**
     * The dao receives this fragment at construction, and its lists back all four adapters.
     */
    private HomeDao dao = new HomeDao(this);
    HomePageAdapter homePageAdapter;
    HomeGridAdapter homeGridAdapter;
    MerchantListAdapter merchantListAdapter;
    CityItemAdapter cityListAdapter;
    private View actionbar;

    /**
     * Home Fragment
     */
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated without attaching because the fragment manager adds the returned
        // view itself. Injection must follow at once, since onViewCreated reads the injected
        // fields.
        View view = inflater.inflate(R.layout.yrhy_fragment_home, container,
                false);
        ButterKnife.inject(this, view);

        // The version is set on the dao before the request. This request always uses the "city"
        // scope, even when a county name is stored.
        dao.setVersion(getVersion());
        dao.requestAllData(AppHolder.getInstance().location.getCityName(),
                AppHolder.getInstance().location.getCountyName(), "city");
        System.out.println("应用版本号："+getVersion());
        return view;
    }
    //获取版本
    public int getVersion() {
        // Reads the versionCode of this app's package. Any failure, including a fragment not yet
        // attached to an activity, leaves the result at 0.
        int version = 0;
        try {
            PackageManager manager = getActivity().getPackageManager();
            PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(), 0);
            version = info.versionCode;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //商家分类
        homeGridAdapter = new HomeGridAdapter(getChildFragmentManager(),dao.getMerchantTypes());
        // The adapters get the dao's current lists and the child fragment manager, so their pages
        // are fragments nested in this one. Each indicator is bound only after its pager has an
        // adapter, because CirclePageIndicator rejects a pager without one.
        mGridViewpager.setAdapter(homeGridAdapter);
        mGridIndicator.setViewPager(mGridViewpager);
        //特惠商品/企业展示
        homePageAdapter = new HomePageAdapter(getChildFragmentManager(), getActivity(), dao.getEnterpriseOrProducts(), 1);
        mHomeViewpager.setAdapter(homePageAdapter);
        mHomeIndicator.setViewPager(mHomeViewpager);
        // The page listener goes on the indicator rather than the pager, because the indicator
        // takes over the pager's listener and forwards page changes. This keeps currentItem on the
        // page the user lands on.
        mHomeIndicator.setOnPageChangeListener(pageChangeListener);
        //商家列表
        merchantListAdapter =new MerchantListAdapter(getActivity(),dao.getMerchantRecommend(),false);

        // A row click opens MerchantInfoActivity with the merchant id read from the row's
        // merchant_list_item_id text. The row's view id serves as an index into the recommend
        // list.
        mHomeListView.setOnclickLinstener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id= view.getId();
                TextView merchantIdTV = (TextView) view.findViewById(R.id.merchant_list_item_id);
                String merchantId = (String) merchantIdTV.getText();
                Map map = dao.getMerchantRecommend().get(id);
                Intent intent = new Intent(getActivity(), MerchantInfoActivity.class);
                intent.putExtra("merchantId", merchantId);
                startActivity(intent);
                AnimUtil.intentSlidIn(getActivity());
            }
        });
        mHomeListView.setAdapter(merchantListAdapter);
        // A pull calls onRefresh. It requests at "district" scope when a county is stored and at
        // "city" scope otherwise; for example, a city with a null county gives "city".
        swipeRefreshLayout.hideColorProgressBar();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                showProgress(true);
                dao.setVersion(getVersion());
                if (AppHolder.getInstance().location.getCountyName()==null) {
                    dao.requestAllData(AppHolder.getInstance().location.getCityName(),
                            AppHolder.getInstance().location.getCountyName(), "city");
                } else {
                    dao.requestAllData(AppHolder.getInstance().location.getCityName(),
                            AppHolder.getInstance().location.getCountyName(), "district");
                }
            }
        });
    }
    @Override
    public void onRequestSuccess(int requestCode) {
        // Only request code 0 is handled. A pull-to-refresh in progress is stopped and stamped
        // with the current time before the adapters are notified.
        showProgress(false);
        switch (requestCode) {
            case 0:

                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                    swipeRefreshLayout.setRefreshSubText("上次更新时间："+ StringUtils.format(new Date()));
                }
                // refresh Home
                homePageAdapter.notifyDataSetChanged();
                homeGridAdapter.notifyDataSetChanged();
                merchantListAdapter.notifyDataSetChanged();
                mHomeListView.setAdapter(merchantListAdapter); // refresh view
                //更新
                if(dao.isNeedUpdate()){
                    // A new UpdateManager is created on every success that the dao flags as
                    // needing an update.
                    mUpdateManager = new UpdateManager(getActivity());
                    mUpdateManager.checkUpdateInfo();
                }
                break;
        }
    }
    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        // Failure ends the spinner the same way success does and still writes the refresh time,
        // but the adapters keep their earlier data.
        showProgress(false);
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);

            swipeRefreshLayout.setRefreshSubText("上次更新时间："+ StringUtils.format(new Date()));
           // 刷新失败
        }
    }
    @Override
    public void onNoConnect() {
    }
    @Override
    public void saveCache(String requestUrl, String data, int requestCode) {
    }
    @Override
    public void onStart(){
        // Both toolbar fields come from onActivityCreated, which sets them only when the fragment
        // has no parent fragment and its activity is a ToolBarActivity.
        super.onStart();
        // the home toolbar (city, search) stands in for the screen's own while this tab shows
        actionbar.setVisibility(View.GONE);
        mActionBarToolbar.setVisibility(View.VISIBLE);
    }
    @Override
    public void onStop() {
        super.onStop();
        // onStop reverses onStart, so the activity's own toolbar returns whenever this fragment
        // stops being started, for example when another screen covers it.
        actionbar.setVisibility(View.VISIBLE);
        mActionBarToolbar.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        // The toolbars and the city label are searched in the window's decor view because they
        // belong to the activity layout. actionbar is the activity's regular toolbar, and
        // mActionBarToolbar is the home one that becomes the support action bar.
        if (getParentFragment() == null && activity instanceof ToolBarActivity) {
            View parentLayout = activity.getWindow().getDecorView();
            actionbar = parentLayout.findViewById(R.id.toolbar);
            if (mActionBarToolbar == null) {
                mActionBarToolbar = (Toolbar) parentLayout.findViewById(R.id.toolbar_home);
                if (mActionBarToolbar != null) {
                    ((ToolBarActivity) activity).setSupportActionBar(mActionBarToolbar);
                }
            }
            mCity=(TextView) parentLayout.findViewById(R.id.actionbar_city);
                // The label shows the city name alone, or the city name followed directly by the
                // county name when both are stored. With no city name it keeps its layout text.
                if (AppHolder.getInstance().location.getCityName() != null) {
                    if (AppHolder.getInstance().location.getCountyName() != null) {
                        mCity.setText(AppHolder.getInstance().location.getCityName() + AppHolder.getInstance().location.getCountyName());
                    } else {
                        mCity.setText(AppHolder.getInstance().location.getCityName());
                    }
                }
            mCityContainer=(LinearLayout)parentLayout.findViewById(R.id.action_bar_city_container);
            mCityContainer.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // popWind acts as toggle state. Null or hidden means build and show a fresh
                    // popup; showing means dismiss it and drop the reference. A popup closed
                    // another way keeps its reference but is no longer showing, so the next click
                    // rebuilds it.
                    if (popWind == null) {
                        popUpMyOverflow();
                    }else {
                        // 收起POPUPWINDOW
                        if (popWind.isShowing()) {
                            popWind.dismiss();
                            popWind = null;
                        } else {
                            popUpMyOverflow();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener must exist before onViewCreated hands it to the indicator. Bus registration
        // here pairs with the unregister in onDestroy, and the first request starts with the
        // progress indicator shown.
        pageChangeListener = new MyPageChangeListener();
        Arad.bus.register(this);
        showProgress(true);
        dao.requestAllData(AppHolder.getInstance().location.getCityName(),
                AppHolder.getInstance().location.getCountyName(), "city");
    }
     // ViewPager change listener
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position)
        {
            currentItem = position;
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2)
        {

        }

        @Override
        public void onPageScrollStateChanged(int arg0)
        {
        }
    }
    //ViewPager 广告滚动
    private class ScrollTask implements Runnable {
        @Override
        public void run() {
            // Locks on the pager while advancing the index cyclically; for example, 3 items at
            // index 2 gives 0. An empty list skips the advance so the modulo never divides by
            // zero, and the page change itself is left to handler.
            synchronized (mHomeViewpager) {
                if(dao.getEnterpriseOrProducts().size()!=0){
                    currentItem = (currentItem + 1) % dao.getEnterpriseOrProducts().size();
                }

                handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
            }
        }

    }

    /**
     * A Handler built with the no-argument constructor runs on the looper of the thread that
     * creates the fragment. The message carries nothing; it only signals that currentItem should
     * be applied.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mHomeViewpager.setCurrentItem(currentItem);
        }

    };



    //定义按钮响应事件
    //卡劵按钮
    @OnClick(R.id.yrhy_wish)
    public void wish(){
        // The card screen needs a login. Without one the user goes to the login screen, and this
        // method does not open the card screen afterwards.
        Intent intent = new Intent();
        if(!UIUtils.isLoginIn()){
            UIUtils.gotoLogin(getActivity());
        }else {
            intent.setClass(getActivity(), CardActivity.class);
            startActivity(intent);
            AnimUtil.intentSlidIn(getActivity());
        }

    }
    @OnClick(R.id.yrhy_saomiao)
    public void saomiao(){
        Intent intent = new Intent(getActivity(),ScanningActivity.class);
        startActivity(intent);
        AnimUtil.intentSlidIn(getActivity());
    }

    @OnClick(R.id.yrhy_yao)
    public void yao(){
        Intent intent = new Intent(getActivity(),ShakeActivity.class);
        startActivity(intent);
        AnimUtil.intentSlidIn(getActivity());
    }
    @OnClick(R.id.actionbar_search_icon)
    public void search(){
        Intent intent = new Intent(getActivity(),SearchActivity.class);
        startActivity(intent);
        AnimUtil.intentSlidIn(getActivity());
    }
    //更多
    @OnClick(R.id.home_more)
    public void moreClick(){
        // Posts a HomeMoreClickEvent carrying 1 on the Arad bus for whichever subscriber is
        // registered, instead of navigating itself.
        Arad.bus.post(new HomeMoreClickEvent(1));
    }
    //切换城市
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 comes from the city_change row in the popup, which starts
        // CityListActivity. Picking a city drops any county, persists the name under
        // Constants.P_CITY_NAME, updates the label and requests at "city" scope. setChanged(true)
        // then flags the location as modified.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    String cityName=data.getStringExtra("cityName");
                    //更新全局城市
                    AppHolder.getInstance().location.setCityName(cityName);
                    AppHolder.getInstance().location.setCountyName(null);
                    AppHolder.getInstance().location.setCountyCode("");
                    //保存到配置文件
                    Arad.preferences.putString(Constants.P_CITY_NAME, cityName);
                    //更新页面城市
                    mCity.setText(cityName);
                    dao.requestAllData(AppHolder.getInstance().location.getCityName(),
                            AppHolder.getInstance().location.getCountyName(), "city");
                    //区县列表更新
                    AppHolder.getInstance().location.setChanged(true);
                    break;
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Arad.bus.unregister(this);
    }
    /**
     * The registration in onCreate lets Arad.bus deliver NoticeEvent here; the body is empty.
     */
    public void onEvent(NoticeEvent event) {

    }

    PopupWindow popWind;
    //主页城市更换弹出菜单
    private void popUpMyOverflow() {
        Rect frame = new Rect();
        getActivity().getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(frame);
        // yOffset places the popup just under the action bar: the visible frame's top, which is
        // the status bar height, plus the actionbar dimension. For example, 72 px + 168 px puts it
        // 240 px from the window top.
        int yOffset = frame.top + getResources().getDimensionPixelSize(R.dimen.actionbar);
        View popView = getActivity().getLayoutInflater().inflate(R.layout.yrhy_home_city_popup,
                null);
        //初始化界面
        GridView gridView=(GridView)popView.findViewById(R.id.city_gridView);
        // A new adapter over the dao's city list is built each time the popup opens, so it shows
        // the list as it is at that moment.
        cityListAdapter = new CityItemAdapter(getActivity(), dao.getCityList());
        gridView.setAdapter(cityListAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                popWind.dismiss();
                // Position 0 stands for the whole city: the county is cleared and the request
                // passes an empty county at "city" scope. Any other position takes the county from
                // that entry's "NAME" and "id" keys, shows city plus county in the label and
                // requests at "district" scope.
                if(position==0){
                    mCity.setText(AppHolder.getInstance().location.getCityName());
                    AppHolder.getInstance().location.setCountyName(null);
                    AppHolder.getInstance().location.setCountyCode("");
                    dao.requestAllData(AppHolder.getInstance().location.getCityName(),"","city");
                }else{
                    mCity.setText(AppHolder.getInstance().location.getCityName()+dao.getCityList().get(position).get("NAME"));
                    AppHolder.getInstance().location.setCountyCode((String) dao.getCityList().get(position).get("id"));
                    AppHolder.getInstance().location.setCountyName((String) dao.getCityList().get(position).get("NAME"));
                    dao.requestAllData(AppHolder.getInstance().location.getCityName(), (String) dao.getCityList().get(position).get("NAME"),"district");
                }
                AppHolder.getInstance().location.setChanged(true);

            }
        });
        TextView textView = (TextView) popView.findViewById(R.id.city_location);
        textView.setText("当前城市:"+AppHolder.getInstance().location.getCityName());
        RelativeLayout layout=(RelativeLayout)popView.findViewById(R.id.city_change);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full city list with request code 0, which onActivityResult handles,
                // then closes this popup.
                Intent intent =new Intent(getActivity(),CityListActivity.class);
                startActivityForResult(intent, 0);
                AnimUtil.intentSlidIn(getActivity());
                popWind.dismiss();
            }
        });

        // 创建一个PopuWidow对象
        popWind = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        /**
         * 设置背景半透明
         */
        WindowManager.LayoutParams lp = getActivity().getWindow()
                .getAttributes();
        // The 0.5 alpha applies to the whole activity window, not only the popup, so every
        // dismissal must undo it; the dismiss listener below does that.
        lp.alpha = 0.5f;
        getActivity().getWindow().setAttributes(lp);

        // 要为popWindow设置一个背景才有效
        ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
        popWind.setBackgroundDrawable(cd);
        // 设置非点击窗体以外的屏幕后，窗体消失
        popWind.setOutsideTouchable(true);
        // 设置popWindow的显示和消失动画
        popWind.setAnimationStyle(android.R.style.Animation_Dialog);
        // 在左上角显示，向下偏移到标题栏下方
        popWind.showAtLocation(mCityContainer, Gravity.TOP | Gravity.START, 0, yOffset);
        // 当popWindow显示消失时，让透明度恢复真实
        popWind.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow()
                        .getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });

    }

}
