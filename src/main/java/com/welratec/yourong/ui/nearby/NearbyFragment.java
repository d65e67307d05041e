/*
 * Shows a pull-to-refresh list of cards in one of three modes chosen by the "type" argument: 0
 * nearby, 1 category listing, 2 keyword search. onCreate picks the API on the shared NearByDao,
 * creates the filter popups for modes 0 and 1, fires the first request and builds the adapter over
 * the dao's list. onViewCreated attaches that adapter and hides widgets per mode. Filter
 * selections, refresh and load-more each re-issue a dao request, and onRequestSuccess,
 * onRequestFaild and onNoConnect update the popups, adapters, progress and the list's loading
 * state.
 */
package com.welratec.yourong.ui.nearby;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.welratec.arad.base.ToolBarFragment;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.arad.utils.StringUtils;
import com.welratec.arad.widget.compoundselector.SelectorPopUpWindow;
import com.welratec.yourong.AppHolder;
import com.welratec.yourong.R;
import com.welratec.yourong.adapter.CategoryCardAdapter;
import com.welratec.yourong.adapter.NearByAdapter;
import com.welratec.yourong.model.NearByDao;
import com.welratec.yourong.ui.home.SearchActivity;
import com.welratec.yourong.ui.member.FootPrintActivity;
import com.welratec.yourong.widget.SelectorAreaWindow;
import com.welratec.yourong.widget.SelectorShopTypeWindow;
import com.welratec.yourong.widget.SelectorSortWindow;
import com.welratec.yourong.widget.XListView;

import java.util.Date;

public class NearbyFragment extends ToolBarFragment implements View.OnClickListener, XListView.IXListViewListener {
    private static final String ARG_PARAM1 = "type";
    private static final String ARG_PARAM2 = "value";
    @InjectView(R.id.nearby_list)
    XListView mNearbyList;
    @InjectView(R.id.foot_print)
    ImageView mFootPrint;
    NearByAdapter nearByAdapter;
    CategoryCardAdapter categoryCardAdapter;
    @InjectView(R.id.nearby_layout)
    FrameLayout layout;
    @InjectView(R.id.acs_layout)
    LinearLayout acslayout;
    @InjectView(R.id.acs_selector_shoptype)
    Button btn_shoptype;
    @InjectView(R.id.acs_selector_price)
    Button btn_area;
    @InjectView(R.id.acs_selector_sort)
    Button btn_sort;
    /**
     * The dao is built with this fragment and holds the request settings (API, city, category,
     * sort) plus the lists the adapters display.
     */
    NearByDao dao = new NearByDao(this);
    private SelectorShopTypeWindow selectorShopTypeWindow;
    private SelectorAreaWindow selectorAreaWindow;
    private SelectorSortWindow selectorSortWindow;
    /**
     * 0, 1 or 2 as described for the modes; it selects the API, the adapter, which widgets are
     * shown and which dao request every reload uses.
     */
    private int mType;
    /**
     * The category value for mode 1 and the search keyword and toolbar title for mode 2; a
     * shop-type selection with a non-null parentId replaces it.
     */
    private String mValue;

    public NearbyFragment() {
    }

    /**
     * Without a "category" entry, mode 1 reads null from the Bundle and passes it to
     * dao.setCategory.
     */
    public static NearbyFragment newInstance(int type, String value) {
        NearbyFragment fragment = new NearbyFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, type);
        args.putString(ARG_PARAM2, value);
        fragment.setArguments(args);
        return fragment;
    }

    public static NearbyFragment newInstance(int type, String value, String category) {
        NearbyFragment fragment = new NearbyFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, type);
        args.putString(ARG_PARAM2, value);
        args.putString("category", category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, mType keeps its default 0, so the fragment runs in nearby mode.
        if (getArguments() != null) {
            mType = getArguments().getInt(ARG_PARAM1);
            mValue = getArguments().getString(ARG_PARAM2);
        }

        showProgress(true);
        //设置请求接口
        if (mType == 0) {
            dao.setAPI("nearbySearch");
        } else if (mType == 1) {
            dao.setAPI("districtSearch");
        } else if (mType == 2) {
            dao.setAPI("keywordSearch");
        }
        // Mode 2 leaves all three popups null; the buttons that open them only get listeners in
        // the other modes.
        if (mType == 0 || mType == 1) {
            selectorShopTypeWindow = new SelectorShopTypeWindow(getActivity());
            selectorAreaWindow = new SelectorAreaWindow(getActivity());
            selectorSortWindow = new SelectorSortWindow(getActivity());
            setSelectedWindowListener();
            // Preselects the first sort entry (index 0).
            selectorSortWindow.setItemChecked(0);
            // onRequestSuccess treats request code 2 as filter data and refreshes these popups and
            // the button labels from it.
            dao.requestCardTypes(mType);
        }
        // The dao's city starts from the current location; the area popup later overwrites it with
        // the chosen parentId.
        dao.setCity(AppHolder.getInstance().location.getScity());
        if (mType == 0) {
            dao.setAPI("nearbySearch");
            dao.requestNewCard(AppHolder.getInstance().location.getCity());
            // Each adapter is built over the list returned by the dao, and responses only call
            // notifyDataSetChanged, so the adapters rely on the dao filling that same list.
            nearByAdapter = new NearByAdapter(getActivity(), dao.getEnterpriseList());
        } else if (mType == 1) {
            dao.setAPI("districtSearch");
            // The "category" argument is read only in mode 1.
            dao.setCategory(getArguments().getString("category"));
            dao.requestCardByType(AppHolder.getInstance().location.getCity(), mValue);
            categoryCardAdapter = new CategoryCardAdapter(getActivity(), dao.getCardList());
        } else if (mType == 2) {
            dao.setAPI("keywordSearch");
            dao.requestSearch(AppHolder.getInstance().location.getCity(), mValue);
            categoryCardAdapter = new CategoryCardAdapter(getActivity(), dao.getCardList());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nearby_fragment, container, false);
        // Fills the @InjectView fields; onViewCreated uses them right after, so this must run
        // before it.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mNearbyList.setPullLoadEnable(true);
        mNearbyList.setPullRefreshEnable(true);
        mNearbyList.setXListViewListener(this);


        // The flag is cleared before re-requesting so the next view creation does not fetch again;
        // only mode 0 reloads cards and filter data, the other modes just take the new city.
        if (AppHolder.getInstance().location.isChanged()) {
            AppHolder.getInstance().location.setChanged(false);
            dao.setCity(AppHolder.getInstance().location.getScity());

            if (mType == 0) {
                dao.requestCardTypes(mType);
                dao.requestNewCard(AppHolder.getInstance().location.getCity());
                showProgress(true);
            }
        }


        if (mType == 1) { //分类列表不显示足迹,无需画线条
            mFootPrint.setVisibility(View.GONE);
            mNearbyList.setDividerHeight(0);
        }
        if (mType == 2) { //搜索列表不显示足迹和筛选栏,无需画线条
            mFootPrint.setVisibility(View.GONE);
            acslayout.setVisibility(View.GONE);
            mNearbyList.setDividerHeight(0);
        } else { //附近列表和分类列表时调用

            // Reached in modes 0 and 1, the only modes in which the popups exist.
            btn_shoptype.setOnClickListener(this);
            btn_area.setOnClickListener(this);
            btn_sort.setOnClickListener(this);

            //按钮显示当前选中项
            if (selectorShopTypeWindow.getCurentName() != null) {
                btn_shoptype.setText(selectorShopTypeWindow.getCurentName());
            }
            if (selectorAreaWindow.getCurentName() != null) {
                btn_area.setText(selectorAreaWindow.getCurentName());
            }
            if (selectorSortWindow.getCurentName() != null) {
                btn_sort.setText(selectorSortWindow.getCurentName());
            }
        }
        if (mType == 0) {
            // Since the area button is disabled in mode 0, the area popup's listener only fires in
            // mode 1.
            btn_area.setEnabled(false); //附近城市无法切换
            mNearbyList.setAdapter(nearByAdapter);
        } else {
            mNearbyList.setAdapter(categoryCardAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        // Each case opens its popup anchored to the matching button and dims the list; the popup's
        // dismiss callback undoes the dim through hideDim.
        switch (v.getId()) {
            case R.id.acs_selector_shoptype:
                selectorShopTypeWindow.showPopupwindow(btn_shoptype);
                showDim();
                break;
            case R.id.acs_selector_price:
                selectorAreaWindow.showPopupwindow(btn_area);
                showDim();
                break;

            case R.id.acs_selector_sort:
                selectorSortWindow.showPopupwindow(btn_sort);
                showDim();
                break;
            default:
        }
    }

    @OnClick(R.id.foot_print)
    public void footPrint() {
        Intent intent = new Intent(getActivity(), FootPrintActivity.class);
        startActivity(intent);
        AnimUtil.intentSlidIn(getActivity());
    }

    private void setSelectedWindowListener() {

        //店铺分类
        selectorShopTypeWindow.setOnSelectedListener(new SelectorPopUpWindow.OnSelectedListener() {
            @Override
            public void onSelected(String parentId, String selectedId, String selectedName) {
                btn_shoptype.setText(selectedName);
                //parentId作为value,selectedId作为category
                if (parentId != null) {
                    // mValue is only sent with mode 1 requests, and it is replaced only when
                    // parentId is non-null.
                    mValue = parentId;
                }
                if (selectedId != null) {
                    dao.setCategory(selectedId);
                } else { //未选子分类时用parentId_0作为category
                    // Example: parentId "12" with no child chosen gives category "12_0".
                    String categoryId = parentId + "_0";
                    dao.setCategory(categoryId);
                }
                if (mType == 0) {
                    dao.requestNewCard(AppHolder.getInstance().location.getCity());
                } else {
                    dao.requestCardByType(AppHolder.getInstance().location.getCity(), mValue);
                }
                showProgress(true);
            }

            @Override
            public void dismiss() {
                hideDim();
            }
        });
        //区域分类
        selectorAreaWindow.setOnSelectedListener(new SelectorPopUpWindow.OnSelectedListener() {
            @Override
            public void onSelected(String parentId, String selectedId, String selectedName) {
                btn_area.setText(selectedName);
                // The chosen area's parentId becomes the dao's city, while the request itself
                // still passes the location's city as its argument.
                dao.setCity(parentId);
                if (mType == 0) {
                    dao.requestNewCard(AppHolder.getInstance().location.getCity());
                } else {
                    dao.requestCardByType(AppHolder.getInstance().location.getCity(), mValue);
                }
                showProgress(true);
            }

            @Override
            public void dismiss() {
                hideDim();
            }
        });

        //排序分类
        selectorSortWindow.setOnSelectedListener(new SelectorPopUpWindow.OnSelectedListener() {
            @Override
            public void onSelected(String parentId, String selectedId, String selectedName) {
                btn_sort.setText(selectedName);
                // The sort entry's parentId is what the dao receives as the sort key.
                dao.setSort(parentId);
                if (mType == 0) {
                    dao.requestNewCard(AppHolder.getInstance().location.getCity());
                } else {
                    dao.requestCardByType(AppHolder.getInstance().location.getCity(), mValue);
                }
                showProgress(true);
            }

            @Override
            public void dismiss() {
                hideDim();
            }
        });
    }

    /**
     * 当弹出列表视图的时候弹出下拉列表的时候背景变暗
     */
    private void showDim() {
        // The layout may be null before injection, in which case nothing is dimmed.
        if (layout != null) {
            // The black foreground is created once and reused by every later call.
            if (layout.getForeground() == null) {
                layout.setForeground(new ColorDrawable(getResources().getColor(R.color.black)));
            }
            // An alpha of 160 out of 255 gives about 63% black over the list.
            layout.getForeground().setAlpha(160);
        }
    }

    /**
     * 关闭弹出列表时背景变亮
     */
    private void hideDim() {
        if (layout != null) {
            // Only the alpha is reset to 0, so the drawable stays in place for the next showDim.
            layout.getForeground().setAlpha(0);
        }
    }


    @Override
    public void onRequestSuccess(int requestCode) {
        // Code 2 carries filter data: the popups reload and the labels refresh, but progress stays
        // as it is and onLoad is not called. Every other code is treated as a list result.
        if (requestCode == 2) {
            selectorShopTypeWindow.updateData();
            selectorAreaWindow.updateData();
            selectorSortWindow.updateData();

            //按钮显示当前选中项
            if (selectorShopTypeWindow.getCurentName() != null) {
                btn_shoptype.setText(selectorShopTypeWindow.getCurentName());
            }
            if (selectorAreaWindow.getCurentName() != null) {
                btn_area.setText(selectorAreaWindow.getCurentName());
            }
            if (selectorSortWindow.getCurentName() != null) {
                btn_sort.setText(selectorSortWindow.getCurentName());
            }
        } else {
            showProgress(false);

            // Only one of the two adapters is created for a given mode, so at most one of these
            // branches runs.
            if (nearByAdapter != null) {
                nearByAdapter.notifyDataSetChanged();
            }
            if (categoryCardAdapter != null) {
                categoryCardAdapter.notifyDataSetChanged();
            }
            // Stops the pull-to-refresh header and load-more footer and records the refresh time.
            onLoad();
        }
    }

    @Override
    public void onNoConnect() {
        // Failure paths also call onLoad so the list's refresh and load-more indicators stop.
        showProgress(false);
        MessageUtils.showShortToast(getActivity(), "无网络连接");
        onLoad();
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        showProgress(false);
        MessageUtils.showShortToast(getActivity(), errorMessage);
        onLoad();
    }

    @Override
    public void saveCache(String key, String value, int requestCode) {

    }

    @Override
    public String setupToolBarTitle() {
        // Mode 0 uses the fixed title "附近", mode 1 returns null and mode 2 shows the search
        // keyword.
        return mType == 0 ? "附近" : mType == 1 ? null : mValue;
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        // Mode 0 leaves the left button untouched and returns false; the other modes make it act
        // as back and return true.
        if (mType == 0) {
            return false;
        } else {
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
            return true;
        }
    }

    @Override
    public boolean setupToolBarRightButton(ImageView rightButton) {
        // Only mode 0 turns the right button into a search entry that opens SearchActivity with
        // the slide-in animation.
        if (mType == 0) {
            rightButton.setImageResource(R.drawable.user_sea);
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    startActivity(intent);
                    AnimUtil.intentSlidIn(getActivity());
                }
            });
            return true;
        } else {
            return false;
        }
    }

    private void onLoad() {
        // Requests are fired in onCreate, before the list is injected, so a response can arrive
        // while mNearbyList is still null.
        if (mNearbyList != null) {
            mNearbyList.stopLoadMore();
            mNearbyList.stopRefresh();
            mNearbyList.setRefreshTime(StringUtils.format(new Date()));
            // Once the dao reports no further pages, the list is told it has no more data.
            if (!dao.isHasMore()) {
                mNearbyList.setNoMoreData();
            }

        }
    }

    @Override
    public void onRefresh() {
        // Reloads the first page for the current mode; onLoad runs when the response or failure
        // comes back.
        showProgress(true);
        if (mType == 0) {
            dao.requestNewCard(AppHolder.getInstance().location.getCity());
        } else if (mType == 1) {
            dao.requestCardByType(AppHolder.getInstance().location.getCity(), mValue);
        } else if (mType == 2) {
            dao.requestSearch(AppHolder.getInstance().location.getCity(), mValue);
        }

    }

    @Override
    public void onLoadMore() {
        // Requests the next page for the current mode without showing the progress indicator; the
        // response appends through the dao's list and onLoad stops the footer.
        if (mType == 0) {
            dao.requestNextNewCard(AppHolder.getInstance().location.getCity());
        } else if (mType == 1) {
            dao.requestNextCardByType(AppHolder.getInstance().location.getCity(), mValue);
        } else if (mType == 2) {
            dao.requestNextSearch(AppHolder.getInstance().location.getCity(), mValue);
        }
    }
}
