/*
 * Shows a home screen with an auto-advancing banner pager, a paged category grid, a card list and
 * a pull-to-refresh wrapper, all fed from lists held by a HomeDao. The dao calls back
 * onRequestSuccess, onRequestFaild, onNoConnect and saveCache, and reply code 0 refreshes the home
 * widgets while code 1 refreshes the city popup. onCreate starts the requests and joins the event
 * bus, onCreateView injects the views, and onViewCreated builds the adapters. onActivityCreated
 * then wires the host activity's toolbar widgets: city picker, search, notices and a "+" button
 * with a context menu. City choices are written into AppHolder's shared location and trigger new
 * requests. Between onStart and onStop a single-thread scheduler advances the banner through a
 * Handler.
 */
package com.welratec.yourong.ui.home;

import android.app.Activity;
import android.content.Intent;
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
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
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
import com.welratec.arad.utils.MessageUtils;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.AppHolder;
import com.welratec.yourong.R;
import com.welratec.yourong.adapter.CityItemAdapter;
import com.welratec.yourong.adapter.HomeCardAdapter;
import com.welratec.yourong.adapter.HomeGridAdapter;
import com.welratec.yourong.adapter.HomePageAdapter;
import com.welratec.yourong.bean.Card;
import com.welratec.yourong.event.HomeMoreClickEvent;
import com.welratec.yourong.event.NoticeEvent;
import com.welratec.yourong.model.HomeDao;
import com.welratec.yourong.ui.find.AddCardActivity;
import com.welratec.yourong.utils.Constants;
import com.welratec.yourong.utils.UIUtils;
import com.welratec.yourong.widget.LinearLayoutForListView;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class HomeFragment extends BaseFragment {
    /**
     * The dao receives this fragment as its argument. Every adapter below is built over lists
     * returned by its getters.
     */
    private HomeDao dao = new HomeDao(this);
    @InjectView(R.id.home_viewpager)
    ViewPager mHomeViewpager;
    @InjectView(R.id.home_indicator)
    CirclePageIndicator mHomeIndicator;
    @InjectView(R.id.home_listView)
    LinearLayoutForListView mHomeListView;
    @InjectView(R.id.grid_viewpager)
    ViewPager mGridViewpager;
    @InjectView(R.id.grid_indicator)
    CirclePageIndicator mGridIndicator;
    @InjectView(R.id.home_enterprise)
    LinearLayout mHomeEnterprise;
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    // 用于界面切换的动画
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Created in onCreate and attached to the banner indicator so that manual swipes update
     * currentItem.
     */
    private MyPageChangeListener pageChangeListener;
    /**
     * The banner index to show next. It is written by ScrollTask on the scheduler thread and by
     * onPageSelected on the UI thread, and read by the handler.
     */
    private int currentItem = 0;
    /**
     * True from onStart to onStop. It ensures only one scheduler runs and that shutdown is called
     * once per start.
     */
    private boolean play = false;
    /**
     * new Handler() binds to the looper of the thread that constructs the fragment. handleMessage
     * ignores the message and only moves the banner to currentItem, so the scheduler thread never
     * touches the pager itself.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mHomeViewpager.setCurrentItem(currentItem);
        }
    };

    HomePageAdapter homePageAdapter;
    HomeGridAdapter homeGridAdapter;
    HomeCardAdapter homeCardAdapter;

    // 城市弹出框
    PopupWindow popWind;
    /**
     * Replaced each time the popup opens. It stays null until the first opening, which is why the
     * code-1 reply checks it.
     */
    CityItemAdapter cityListAdapter;
    /**
     * The activity's regular toolbar. It is hidden while this fragment is started and shown again
     * in onStop, the reverse of mActionBarToolbar.
     */
    private View actionbar;
    private Toolbar mActionBarToolbar;
    private LinearLayout mCityContainer;
    private TextView mCity;
    private TextView mSearch;
    private TextView mNoticeNum;
    private RelativeLayout mNoticeIcon;
    private ImageView mRightButton;


    public static HomeFragment newInstance() {
        return new HomeFragment();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity parent = getActivity();
        // Toolbar widgets are looked up only when the fragment sits directly in a ToolBarActivity.
        // Otherwise every one of these fields stays null.
        if (getParentFragment() == null && parent instanceof ToolBarActivity) {
            View view=parent.getWindow().getDecorView();
            actionbar=view.findViewById(R.id.toolbar);
            // The null check installs the home toolbar as the support action bar only the first
            // time this fragment instance runs this code.
            if (mActionBarToolbar == null) {
                mActionBarToolbar = (Toolbar) view.findViewById(R.id.toolbar_home);
                if (mActionBarToolbar != null) {
                    ((ToolBarActivity) parent).setSupportActionBar(mActionBarToolbar);
                }
            }
            mCityContainer=(LinearLayout)view.findViewById(R.id.action_bar_city_container);
            mCity=(TextView)view.findViewById(R.id.actionbar_city);
            mSearch=(TextView)view.findViewById(R.id.actionbar_search);
            mNoticeNum=(TextView)view.findViewById(R.id.actionbar_notice_num);
            mNoticeIcon=(RelativeLayout)view.findViewById(R.id.actionbar_notice);
            mRightButton=(ImageView)view.findViewById(R.id.actionbar_rightbtn);
            // the "+" also holds the menu: add a card, scan, share
            registerForContextMenu(mRightButton);
            // The label shows the city alone, or the city followed by the sub-city name when one
            // is set. With no known city the label is left as it is.
            if(AppHolder.getInstance().location.getCity()!=null){
                if(AppHolder.getInstance().location.getScityName()!=null){
                    mCity.setText(AppHolder.getInstance().location.getCity() + AppHolder.getInstance().location.getScityName());
                }else{
                    mCity.setText(AppHolder.getInstance().location.getCity());
                }
            }
            // Toggles the popup: it builds one when none exists, dismisses and forgets a showing
            // one, and builds a fresh one when an old popup exists but is hidden.
            mCityContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (popWind == null) {
                        popUpMyOverflow();
                    } else {
                        if (popWind.isShowing()) {
                            popWind.dismiss();
                            popWind = null;
                        } else {
                            popUpMyOverflow();
                        }
                    }
                }
            });
            // A short click goes straight to adding a card, or to login when signed out. The
            // context menu registered above opens on a long press.
            mRightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (UIUtils.isLoginIn()) {
                        Intent intent = new Intent(getActivity(), AddCardActivity.class);
                        startActivity(intent);
                        AnimUtil.intentSlidIn(getActivity());
                    } else {
                        UIUtils.gotoLogin(getActivity());
                    }
                }
            });
            mSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(getActivity(),SearchActivity.class);
                    startActivity(intent);
                    AnimUtil.intentSlidIn(getActivity());
                }
            });
            mNoticeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(UIUtils.isLoginIn()){
                        Intent intent=new Intent(getActivity(),NoticeListActivity.class);
                        startActivity(intent);
                        AnimUtil.intentSlidIn(getActivity());
                    }else{
                        UIUtils.gotoLogin(getActivity());
                    }
                }
            });
            // The unread badge appears only for a positive count. onRequestSuccess and onEvent
            // apply the same rule.
            if (dao.getNotice() > 0) {
                mNoticeNum.setText(dao.getNotice() + "");
                mNoticeNum.setVisibility(View.VISIBLE);
            } else {
                mNoticeNum.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageChangeListener = new MyPageChangeListener();
        // Both requests take the city from AppHolder. An empty second argument is what the popup
        // also passes when no sub-city is chosen.
        dao.requestAllInfo(AppHolder.getInstance().location.getCity(), "");
        dao.requestCityInfo(AppHolder.getInstance().location.getCity());
        // Registration here and unregistration in onDestroy keep onEvent(NoticeEvent) receiving
        // for the whole fragment lifetime, including while stopped.
        Arad.bus.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment, container, false);
        // Fills the @InjectView fields and hooks the home_more click. Those fields are usable from
        // onViewCreated on.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Item ids 1, 2 and 3 are the cases in onContextItemSelected, so changing an id here
        // requires changing it there too.
        menu.add(Menu.NONE, 1, Menu.NONE, "拍照存卡");
        menu.add(Menu.NONE, 2, Menu.NONE, "扫一扫");
        menu.add(Menu.NONE, 3, Menu.NONE, "分享");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Item 1 requires login, like the "+" click. Item 2 opens the scanner with no login check,
        // and item 3 shares AppHolder's share URL. Any other id goes to the superclass.
        switch (item.getItemId()) {
            case 1:
                if (UIUtils.isLoginIn()) {
                    Intent intent = new Intent(getActivity(), AddCardActivity.class);
                    startActivity(intent);
                    AnimUtil.intentSlidIn(getActivity());
                } else {
                    UIUtils.gotoLogin(getActivity());
                }
                return true;
            case 2:
                Intent intent=new Intent(getActivity(),CaptureActivity.class);
                startActivity(intent);
                return true;
            case 3:
                com.welratec.arad.utils.UIUtils.showShareext(getActivity(), "有容会员", AppHolder.getInstance().shareUrl);
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    // 在每次界面可见的时候开启更新线程
    @Override
    public void onStart() {
        super.onStart();
        // Swaps in the home toolbar while the fragment is visible. This assumes onActivityCreated
        // found both toolbars.
        actionbar.setVisibility(View.GONE);
        mActionBarToolbar.setVisibility(View.VISIBLE);
        // The first advance comes 1 s after start and then every 3 s, so at 1 s, 4 s, 7 s and so
        // on.
        if (!play) {
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
            scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 3, TimeUnit.SECONDS);
            play = true;
        }

    }

    // 在每次界面不可见的时候关闭更新线程
    @Override
    public void onStop() {
        super.onStop();
        actionbar.setVisibility(View.VISIBLE);
        mActionBarToolbar.setVisibility(View.GONE);
        if (play) {
            // An executor that has been shut down cannot be reused, so the next onStart creates a
            // new one. This is why play is reset here.
            scheduledExecutorService.shutdown();
            play = false;
        }
    }

    @OnClick(R.id.home_more)
    public void moreClick() {
        // Only posts a HomeMoreClickEvent carrying 1. Bus subscribers decide what happens next.
        Arad.bus.post(new HomeMoreClickEvent(1));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapters are built over the dao's lists, which may still be empty at this point.
        // onRequestSuccess with code 0 notifies them once data arrives.
        homePageAdapter = new HomePageAdapter(getChildFragmentManager(), getActivity(), dao.getHomePageList(), 0);
        mHomeViewpager.setAdapter(homePageAdapter);
        mHomeIndicator.setViewPager(mHomeViewpager);
        // The listener is set on the indicator because the indicator is attached to the pager and
        // relays its page changes.
        mHomeIndicator.setOnPageChangeListener(pageChangeListener);
        homeGridAdapter = new HomeGridAdapter(getChildFragmentManager(), dao.getHomeTypeList());
        mGridViewpager.setAdapter(homeGridAdapter);
        mGridIndicator.setViewPager(mGridViewpager);
        homeCardAdapter = new HomeCardAdapter(getActivity(), dao.getHomeCardList(), false);
        mHomeListView.setOnclickLinstener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A row's view id serves as its index into the card list. For example, tapping a
                // row whose id is 2 opens the card at index 2.
                int position = view.getId();
                Card card = dao.getHomeCardList().get(position);
                // States "0" to "4" open NewCardActivity with both the id and the card, and "5"
                // opens SpecialOffersActivity with only the id. Any other state does nothing.
                if (card.getState().equals("0") || card.getState().equals("1") || card.getState().equals("2") || card.getState().equals("3") || card.getState().equals("4")) {
                    Intent intent = new Intent(getActivity(), NewCardActivity.class);
                    intent.putExtra("id", card.getId());
                    intent.putExtra("card", card);
                    startActivity(intent);
                    AnimUtil.intentSlidIn(getActivity());
                } else if (card.getState().equals("5")) {
                    Intent intent = new Intent(getActivity(), SpecialOffersActivity.class);
                    intent.putExtra("id", card.getId());
                    startActivity(intent);
                    AnimUtil.intentSlidIn(getActivity());
                }
            }
        });
        mHomeListView.setAdapter(homeCardAdapter);
        swipeRefreshLayout.hideColorProgressBar();
        // A pull shows progress and re-issues the home request for the current city with no
        // sub-city. The reply stops the spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                showProgress(true);
                dao.requestAllInfo(AppHolder.getInstance().location.getCity(), "");
            }
        });
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        // Progress is hidden on every successful reply, whatever its code.
        showProgress(false);
        if (requestCode == 0) {
            // The spinner is stopped and the update time stamped only when the reply ends a pull
            // refresh.
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setRefreshSubText("上次更新时间：" + StringUtils.format(new Date()));
            }
            homePageAdapter.notifyDataSetChanged();
            homeGridAdapter.notifyDataSetChanged();
            homeCardAdapter.notifyDataSetChanged();
            mHomeListView.setAdapter(homeCardAdapter);
            if (dao.getNotice() > 0) {
                mNoticeNum.setText(dao.getNotice() + "");
                mNoticeNum.setVisibility(View.VISIBLE);
            } else {
                mNoticeNum.setVisibility(View.GONE);
            }
        } else if (requestCode == 1) {
            // The city list adapter exists only after the popup has been opened at least once.
            if (cityListAdapter != null) {
                cityListAdapter.notifyDataSetChanged();
            }
        }
    }

    private void updateEnterpriseUI() {
    }


    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        // A failure also ends a pull refresh and stamps the time, just as a success does.
        showProgress(false);
        MessageUtils.showShortToast(getActivity(), errorMessage);
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setRefreshSubText("上次更新时间：" + StringUtils.format(new Date()));
        }

    }

    @Override
    public void onNoConnect() {
        MessageUtils.showShortToast(getActivity(), "无网络连接");
    }

    @Override
    public void saveCache(String url, String result, int requestCode) {
        // Only code-0 replies are cached, keyed by their request URL.
        if (requestCode == 0) {
            Arad.aCache.put(url, result);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the one the popup's change button uses when it opens CityListActivity.
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            if (popWind != null && popWind.isShowing()) {
                popWind.dismiss();
                popWind = null;
            }
            // A new city clears the sub-city name and id, is saved to preferences under
            // Constants.P_city, and re-requests both the home data and the city list.
            String city = data.getStringExtra("cityName");
            AppHolder.getInstance().location.setCity(city);
            AppHolder.getInstance().location.setScityName(null);
            AppHolder.getInstance().location.setScity("");
            Arad.preferences.putString(Constants.P_city, city);
            mCity.setText(city);
            dao.requestAllInfo(AppHolder.getInstance().location.getCity(), "");
            AppHolder.getInstance().location.setChanged(true);
            dao.requestCityInfo(city);
        }
    }

    public void onEvent(NoticeEvent event) {
        // Applies the same badge rule as onActivityCreated, but to the count carried by the event.
        if (event.getNoticeUnRead() > 0) {
            mNoticeNum.setText(event.getNoticeUnRead() + "");
            mNoticeNum.setVisibility(View.VISIBLE);
        }else{
            mNoticeNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Arad.bus.unregister(this);
    }

    /**
     * Builds a new popup each time it is called. The popup is placed below the status bar and
     * action bar; for example, a frame top of 75 px and an action bar dimen of 168 px put it at y
     * = 243.
     */
    private void popUpMyOverflow() {
        // Show the city picker below the status bar and action bar;
        // a touch outside the popup dismisses it.
        Rect frame = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        int actionBarHeight = getResources().getDimensionPixelSize(R.dimen.actionbar);
        View popView = getActivity().getLayoutInflater().inflate(R.layout.home_city_popup, null);
        final GridView gridView = (GridView) popView.findViewById(R.id.city_gridView);
        // The new adapter replaces the one from any earlier popup, so a code-1 reply refreshes
        // only the latest grid.
        cityListAdapter = new CityItemAdapter(getActivity(), dao.getCityList());
        gridView.setAdapter(cityListAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing first runs the dismiss listener, which restores the window alpha.
                // popWind stays non-null afterwards, so the next container click takes the
                // hidden-popup branch.
                popWind.dismiss();
                // Position 0 means the whole city, so the sub-city is cleared and the request
                // sends "". Any other position sends that entry's id and shows its name after the
                // city.
                if (position == 0) {
                    mCity.setText(AppHolder.getInstance().location.getCity());
                    AppHolder.getInstance().location.setScityName(null);
                    AppHolder.getInstance().location.setScity("");
                    dao.requestAllInfo(AppHolder.getInstance().location.getCity(), "");
                } else {
                    mCity.setText(AppHolder.getInstance().location.getCity() + dao.getCityList().get(position).getName());
                    AppHolder.getInstance().location.setScity(dao.getCityList().get(position).getId());
                    AppHolder.getInstance().location.setScityName(dao.getCityList().get(position).getName());
                    dao.requestAllInfo(AppHolder.getInstance().location.getCity(), dao.getCityList().get(position).getId());
                }
                AppHolder.getInstance().location.setChanged(true);
            }
        });
        TextView location = (TextView) popView.findViewById(R.id.city_location);
        location.setText("当前城市:" + AppHolder.getInstance().location.getCity());
        RelativeLayout change = (RelativeLayout) popView.findViewById(R.id.city_change);
        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CityListActivity.class);
                startActivityForResult(intent, 0);
                AnimUtil.intentSlidIn(getActivity());
            }
        });
        // The final true makes the popup focusable, so it takes input while it is open.
        popWind = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Dims the activity window to half opacity while the popup is open. onDismiss restores
        // full opacity.
        lp.alpha = 0.5f;
        getActivity().getWindow().setAttributes(lp);
        // The background is fully transparent. Setting a background drawable is what lets
        // PopupWindow handle outside touches.
        popWind.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popWind.setOutsideTouchable(true);
        popWind.setAnimationStyle(android.R.style.Animation_Dialog);
        // Anchored at the top-start of the window with x = 0, so MATCH_PARENT spans the full width
        // below the bars.
        popWind.showAtLocation(mCityContainer, Gravity.TOP | Gravity.START, 0, statusBarHeight + actionBarHeight);
        popWind.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
    }

    private class ScrollTask implements Runnable {
        @Override
        public void run() {
            // The modulo wraps the index: with 4 pages, index 3 advances to 0. With an empty list
            // the index stays put, but the message is still sent.
            synchronized (mHomeViewpager) {
                if (dao.getHomePageList().size() != 0) {
                    currentItem = (currentItem + 1) % dao.getHomePageList().size();
                }
                handler.obtainMessage().sendToTarget();
            }
        }
    }


    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Auto-scroll continues from the page the user swiped to rather than jumping back.
            currentItem = position;
        }
    }

}
