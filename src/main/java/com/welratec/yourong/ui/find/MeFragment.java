/*
 * Builds the "me" tab, a menu of account screens plus sign-out, all routed through clicks. Most
 * entries first check UIUtils.isLoginIn and send a signed-out user to the login screen instead.
 * Settings and the join-us page open regardless. Sign-out wipes the stored credentials and the
 * in-memory and cached user, and announces the change on the event bus. It then opens
 * LoginActivity and finishes the host activity.
 */
package com.welratec.yourong.ui.find;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welratec.arad.Arad;
import com.welratec.arad.base.ToolBarFragment;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.yourong.AppHolder;
import com.welratec.yourong.R;
import com.welratec.yourong.bean.User;
import com.welratec.yourong.event.LoginInEvent;
import com.welratec.yourong.ui.coupon.YouHuiJActivity;
import com.welratec.yourong.ui.home.CheckInActivity;
import com.welratec.yourong.ui.home.EnterpriseCommitActivity;
import com.welratec.yourong.ui.member.EditInfoActivity;
import com.welratec.yourong.ui.member.FavorListActivity;
import com.welratec.yourong.ui.member.FootPrintActivity;
import com.welratec.yourong.ui.member.OrderListActivity;
import com.welratec.yourong.ui.member.SettingActivity;
import com.welratec.yrhy.ui.WebActivity;
import com.welratec.yourong.ui.user.LoginActivity;
import com.welratec.yourong.utils.Constants;
import com.welratec.yourong.utils.UIUtils;

public class MeFragment extends ToolBarFragment {


    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.me_fragment, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * One handler serves all twelve ids, and each branch compares the clicked view's id.
     */
    @OnClick({R.id.user_info, R.id.user_yhq, R.id.user_fav, R.id.user_foot, R.id.user_discuss, R.id.user_consume, R.id.user_checkin, R.id.user_order_food, R.id.user_order_table, R.id.user_joinus, R.id.user_setting, R.id.login_btn_out})
    public void clicks(View view) {
        int id = view.getId();
        // One Intent is filled by whichever branch matches; an id outside the twelve falls through
        // every branch and nothing starts.
        Intent intent = new Intent();
        if (id == R.id.user_info) {
            // The early return keeps the requested screen from opening for a signed-out user, who
            // is shown the login screen instead.
            if (!UIUtils.isLoginIn()) {
                UIUtils.gotoLogin(getActivity());
                return;
            }
            intent.setClass(getActivity(), EditInfoActivity.class);
            startActivity(intent);
            AnimUtil.intentSlidIn(getActivity());
        } else if (id == R.id.user_yhq) {
            if (!UIUtils.isLoginIn()) {
                UIUtils.gotoLogin(getActivity());
                return;
            }
            intent.setClass(getActivity(), YouHuiJActivity.class);
            startActivity(intent);
            AnimUtil.intentSlidIn(getActivity());
        } else if (id == R.id.user_fav) {
            if (!UIUtils.isLoginIn()) {
                UIUtils.gotoLogin(getActivity());
                return;
            }
            intent.setClass(getActivity(), FavorListActivity.class);
            startActivity(intent);
            AnimUtil.intentSlidIn(getActivity());
        } else if (id == R.id.user_foot) {
            if (!UIUtils.isLoginIn()) {
                UIUtils.gotoLogin(getActivity());
                return;
            }
            intent.setClass(getActivity(), FootPrintActivity.class);
            startActivity(intent);
            AnimUtil.intentSlidIn(getActivity());
        } else if (id == R.id.user_discuss) {
            if (!UIUtils.isLoginIn()) {
                UIUtils.gotoLogin(getActivity());
                return;
            }
            intent.setClass(getActivity(), EnterpriseCommitActivity.class);
            intent.putExtra("status", "1");
            // The current user's id is read only after the login check has passed, and goes with
            // status "1" to the commit screen.
            intent.putExtra("id", AppHolder.getInstance().user.getId());
            startActivity(intent);
            AnimUtil.intentSlidIn(getActivity());
        } else if (id == R.id.user_consume) {
            if (!UIUtils.isLoginIn()) {
                UIUtils.gotoLogin(getActivity());
                return;
            }
            // The consumption record reuses OrderListActivity, telling it what to show through the
            // title and status extras.
            intent.setClass(getActivity(), OrderListActivity.class);
            intent.putExtra("title", "消费记录");
            intent.putExtra("status", "1");
            startActivity(intent);
            AnimUtil.intentSlidIn(getActivity());
        } else if (id == R.id.user_checkin) {
            if (!UIUtils.isLoginIn()) {
                UIUtils.gotoLogin(getActivity());
                return;
            }
            intent.setClass(getActivity(), CheckInActivity.class);
            startActivity(intent);
            AnimUtil.intentSlidIn(getActivity());
        } else if (id == R.id.user_order_food || id == R.id.user_order_table) {
            if (!UIUtils.isLoginIn()) {
                UIUtils.gotoLogin(getActivity());
                return;
            }
            // state "0" orders food, "1" books a table
            intent.setClass(getActivity(), OrderFoodActivity.class);
            // Food and table orders share one screen: the clicked id picks both extras, so a tap
            // on user_order_table sends its own title with state "1".
            intent.putExtra("title", id == R.id.user_order_food ? "订餐" : "订台");
            intent.putExtra("state", id == R.id.user_order_food ? "0" : "1");
            startActivity(intent);
            AnimUtil.intentSlidIn(getActivity());
        } else if (id == R.id.user_setting) {

            intent.setClass(getActivity(), SettingActivity.class);
            startActivity(intent);
            AnimUtil.intentSlidIn(getActivity());
        } else if (id == R.id.user_joinus) {

            intent.setClass(getActivity(), WebActivity.class);
            // WebActivity receives the page address and its toolbar title through these two
            // extras.
            intent.putExtra("url", "http://www.vendor.example/m/");
            intent.putExtra("title", "加入我们");
            startActivity(intent);
            AnimUtil.intentSlidIn(getActivity());
        } else if (id == R.id.login_btn_out) {
            // Signing out while already signed out only shows a toast; none of the clearing below
            // runs.
            if (!UIUtils.isLoginIn()) {
                MessageUtils.showShortToast(getActivity(), "当前账号已退出");
                return;
            }
            // 发送广播或事件，跳转到登录
            Arad.preferences.putString(Constants.P_username, "");
            Arad.preferences.putString(Constants.P_password, "");
            Arad.preferences.flush();
            // The signed-in user is replaced with a fresh empty User rather than null, so code
            // reading AppHolder's user still gets an object.
            AppHolder.getInstance().user = new User();
            // Other bus subscribers hear of the sign-out, with both flags false, before the screen
            // changes.
            Arad.bus.post(new LoginInEvent(false,false));
            Arad.aCache.remove("user");
            intent.setClass(getActivity(), LoginActivity.class);
            startActivity(intent);
            AnimUtil.intentSlidIn(getActivity());
            // Finishing the host activity removes it from the back stack, so pressing back on the
            // login screen does not return to it.
            getActivity().finish();
        }

    }


    @Override
    public String setupToolBarTitle() {
        return "我的";
    }

    @Override
    public boolean setupToolBarRightButton(ImageView rightButton) {
        return false;
    }
}
