/*
 * Shows a keyword and a single answer row in a list that does not page, with a dim overlay that
 * some clicks switch on. newInstance stores keywords, answer and url in the arguments.
 * onCreateView reads them back, puts the keywords in the header text and wraps answer and url in
 * one map, which becomes the adapter's row. onViewCreated turns off both pull gestures, hides the
 * footprint image and ends with progress hidden. Each network callback from the base class that
 * does work ends in onLoad, which stops the list's animations and scrolls by page.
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
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welratec.arad.base.ToolBarFragment;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.R;
import com.welratec.yourong.widget.XListView;
import com.welratec.yrhy.AppHolder;
import com.welratec.yrhy.adapter.DialogAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DialogFragment extends ToolBarFragment implements View.OnClickListener, XListView.IXListViewListener {

    /**
     * Argument keys shared by newInstance, which writes them, and onCreateView, which reads them
     * back.
     */
    private static final String ARG_PARAM1 = "keywords";
    private static final String ARG_PARAM2 = "answer";
    private static final String ARG_PARAM3 = "url";
    @InjectView(R.id.foot_print)
    ImageView mFootPrint;

    @InjectView(R.id.nearby_layout)
    FrameLayout layout;


    @InjectView(R.id.dialog_listView)
    XListView mDialogListView;
    @InjectView(R.id.keywords_tv)
    TextView mkeywords;


    /**
     * Paging state used only by onLoad, which scrolls to the page number times the rows per page.
     */
    private int countPerPage = 15;
    private int currentPage = 1;
    public String keywords ="";
    public String answer ="";
    public String url ="";
    /**
     * Backing rows for DialogAdapter; each row is a map with "words" and "url" keys.
     */
    List<Map> dialogList =new ArrayList<>();
    DialogAdapter dialogAdapter ;

    /**
     * The values go into the arguments Bundle because Android keeps arguments when it recreates a
     * fragment, while plain fields would be lost.
     */
    public static DialogFragment newInstance(String keywords,String answer,String url) {
        DialogFragment fragment = new DialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, keywords);
        args.putString(ARG_PARAM2, answer);
        args.putString(ARG_PARAM3, url);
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
        View view = inflater.inflate(R.layout.yyzs_fragment_dialog_list, container, false);
        // Injection has to come first, because mkeywords and mDialogListView stay null until
        // ButterKnife fills them.
        ButterKnife.inject(this, view);
        showProgress(true);
        keywords = getArguments().getString(ARG_PARAM1);
        mkeywords.setText(keywords);
        answer = getArguments().getString(ARG_PARAM2);
        url = getArguments().getString(ARG_PARAM3);

        // Answer and url become one row keyed "words" and "url". dialogList is a field, so each
        // run of onCreateView adds one more map to the same list.
        Map map =new HashMap<>();
        map.put("words",answer);
        map.put("url",url);
        dialogList.add(map);
        dialogAdapter=new DialogAdapter(getActivity(),dialogList,false);
        mDialogListView.setAdapter(dialogAdapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Refresh and load-more gestures are switched off, so the list only shows the rows
        // supplied in onCreateView.
        mDialogListView.setPullLoadEnable(false);
        mDialogListView.setPullRefreshEnable(false);
        mDialogListView.setXListViewListener(this);
        // Clearing the shared location flag marks the change as handled.
        if (AppHolder.getInstance().location.isChanged()) {
            AppHolder.getInstance().location.setChanged(false);
            showProgress(true);
        }
        // Whatever branch ran above, the method ends with the progress indicator hidden.
        mFootPrint.setVisibility(View.GONE);
        showProgress(false);
    }

    @Override
    public void onClick(View v) {
        // All three selector ids do the same thing: they dim the content behind them.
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
     * The black foreground is created once, on first use, and then reused. Alpha 160 out of 255
     * makes it about 63 percent opaque.
     */
    private void showDim() {
        if (layout != null) {
            if (layout.getForeground() == null) {
                layout.setForeground(new ColorDrawable(getResources().getColor(R.color.black)));
            }
            layout.getForeground().setAlpha(160);
        }
    }


    /**
     * Only sets alpha to 0, so it relies on showDim having created the foreground first.
     */
    private void hideDim() {
        if (layout != null) {
            layout.getForeground().setAlpha(0);
        }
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
        return true;
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        // Only request code 0 is handled: the adapter is notified and attached again, then onLoad
        // ends the list animations.
        if (requestCode == 0) {
            showProgress(false);
            if (dialogAdapter !=null){
                dialogAdapter.notifyDataSetChanged();
            }
            mDialogListView.setAdapter(dialogAdapter);
            onLoad();
        }
    }

    @Override
    public void saveCache(String key, String value, int requestCode) {

    }

    @Override
    public void onNoConnect() {
        showProgress(false);
        // The toast tells the user there is no network connection, and onLoad still stops the list
        // animations.
        MessageUtils.showShortToast(getActivity(), "无网络连接");
        onLoad();
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        showProgress(false);
        onLoad();
    }
    /**
     * 停止下拉刷新动画
     */
    private void onLoad() {
        // currentPage starts at 1. The first call lowers it to 0 and selects row 0 (0 × 15), and
        // later calls keep it at 0, so the list stays at the top.
        if (mDialogListView != null) {
            mDialogListView.stopLoadMore();
            mDialogListView.stopRefresh();
            mDialogListView.setRefreshTime(StringUtils.format(new Date()));
            if (currentPage >= 1) {
                currentPage--;
            }
            mDialogListView.setSelection(currentPage * countPerPage);
        }
    }

    @Override
    public void onRefresh() {
        showProgress(true);
    }

    @Override
    public void onLoadMore() {

    }
}
