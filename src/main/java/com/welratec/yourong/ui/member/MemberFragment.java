/*
 * Shows the signed-in member's profile header and a list of their cards, and lets the user switch
 * the list between all cards, a keyword search, a category filter and a nearby filter. The full
 * list is dao.getMyCardList() behind adapter. Each filtered view binds memberCardAdapter to
 * another dao list, and memberCardAdapter is null whenever the full list is showing. Request
 * results are handled by onRequestSuccess or onRequestFaild, which hide progress, refresh the
 * adapters and toggle the empty message. Bus events for login, logout, unpinning and refresh start
 * new requests or reset state.
 */
package com.welratec.yourong.ui.member;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.welratec.arad.Arad;
import com.welratec.arad.base.ToolBarFragment;
import com.welratec.arad.support.picasso.CircleTransform;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.AppHolder;
import com.welratec.yourong.R;
import com.welratec.yourong.adapter.MemberCardAdapter;
import com.welratec.yourong.bean.MyCard;
import com.welratec.yourong.bean.User;
import com.welratec.yourong.event.CancelEvent;
import com.welratec.yourong.event.LoginInEvent;
import com.welratec.yourong.event.ObtainCardEvent;
import com.welratec.yourong.model.CancelDao;
import com.welratec.yourong.model.MyCardDao;
import com.welratec.yourong.utils.Constants;
import com.welratec.yourong.utils.UIUtils;

public class MemberFragment extends ToolBarFragment {

    @InjectView(R.id.member_head) ImageView mMemberHead;
    @InjectView(R.id.zhaomu_name) TextView mMemberName;
    @InjectView(R.id.member_jifen) TextView mMemberJifen;
    @InjectView(R.id.member_search) EditText mMemberSearch;
    @InjectView(R.id.member_card_list) ListView mMemberCardList;
    @InjectView(R.id.member_category) TextView mMemberCategory;
    @InjectView(R.id.member_search_text) TextView mMemberSearchText;
    @InjectView(R.id.member_nearby) TextView mMemberNearby;
    @InjectView(R.id.member_search_rl) RelativeLayout mMemberSearchRl;
    @InjectView(R.id.empty_view) TextView emptyView;

    /**
     * Backs the full card list; it is rebuilt, not reused, each time the list goes back to showing
     * all cards.
     */
    private MemberCardAdapter adapter;
    /**
     * Backs whichever filtered list is showing (search, category or nearby). A null value means
     * the full list is showing, and onRequestSuccess refreshes this adapter only when it is set.
     */
    MemberCardAdapter memberCardAdapter;

    /**
     * Remembers whether the last result left the full list empty, so onViewCreated can show the
     * empty message on a newly created view.
     */
    private boolean isEmpty = false;
    /**
     * Both DAOs are given this fragment when it is constructed, before any view exists.
     */
    private MyCardDao dao = new MyCardDao(this);
    CancelDao cancelDao = new CancelDao(this);

    public static MemberFragment newInstance() {
        return new MemberFragment();
    }

    /**
     * True while the nearby filter is showing. nearByClick uses it to toggle, and every other list
     * switch clears it.
     */
    boolean nearByClicked;
    /**
     * Index of the last confirmed category choice, used to preselect that item when the dialog
     * opens again. It is the dialog index, not the id passed to requestClassIdMyCards.
     */
    int witchChoose = 0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the onEvent handlers receive events
        // for the fragment's whole life, including times when it has no view.
        Arad.bus.register(this);
        // The first load starts here, before onCreateView, and only when a user is signed in.
        // Otherwise the list stays empty until a login event arrives.
        if(UIUtils.isLoginIn()){
            dao.requestMyCards();
            showProgress(true);
        }
    }

    @Override
    public String setupToolBarTitle() {
        return "会员";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.member_fragment, container, false);
        // Fills the @InjectView fields and click handlers; every later use of those fields depends
        // on this having run.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        updateUI();

        // A new view always starts on the full list, dropping any search, category or nearby state
        // from the previous view.
        memberCardAdapter = null;
        nearByClicked = false;
        adapter = new MemberCardAdapter(getActivity(), dao.getMyCardList(), dao);
        mMemberCardList.setAdapter(adapter);
        mMemberCardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Read from the list rather than the field, because position indexes whichever
                // adapter is showing.
                MemberCardAdapter listAdapter = (MemberCardAdapter) mMemberCardList.getAdapter();

                // cardId carries the tapped card's code and isCoupon its coupon flag; the detail
                // screen then slides in.
                Intent intent = new Intent(getActivity(), UseCardNewActivity.class);
                intent.putExtra("cardId", ((MyCard) listAdapter.getItem(position)).getCode());
                intent.putExtra("isCoupon", ((MyCard) listAdapter.getItem(position)).getIsCoupon());
                startActivity(intent);
                AnimUtil.intentSlidIn(getActivity());
            }
        });

        mMemberSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                // Runs for any editor action id, so any IME action submits the search.
                showSearch(false);
                /* 隐藏软键盘 */
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mMemberSearch.getWindowToken(), 0);

                String text = mMemberSearch.getText().toString().trim();
                nearByClicked = false;
                // A non-blank query binds the keyword result list right away, before results
                // arrive, and onRequestSuccess refreshes it later. A blank query, for example
                // three spaces trimmed to "", returns to the full list.
                if (!text.equals("")) {
                    dao.requestSearchMyCards(text);
                    memberCardAdapter = new MemberCardAdapter(getActivity(), dao.getSearchKeyword(), dao);
                    mMemberCardList.setAdapter(memberCardAdapter);

                } else {

                    memberCardAdapter = null;
                    adapter = new MemberCardAdapter(getActivity(), dao.getMyCardList(), dao);
                    mMemberCardList.setAdapter(adapter);
                }
                // Returning true consumes the action so the editor does not also run its default
                // handling.
                return true;
            }
        });

        // Restores the empty message if an earlier result found no cards.
        if (isEmpty) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        showProgress(false);
        // adapter is assigned in onViewCreated, so this needs the view to exist before a result
        // arrives.
        adapter.notifyDataSetChanged();
        // Emptiness is judged from the full list even while a filtered list is showing. For
        // example, a search with no hits by a user who owns five cards still hides the empty
        // message.
        if (dao.getMyCardList().size() > 0) {
            isEmpty = false;
            emptyView.setVisibility(View.GONE);
        } else {
            isEmpty = true;
            emptyView.setVisibility(View.VISIBLE);
        }

        if (memberCardAdapter != null) {
            memberCardAdapter.notifyDataSetChanged();
        }

        // Code 11 shows a toast and requests the full list again, so this method runs once more
        // when that request succeeds.
        if (requestCode == 11) {
            MessageUtils.showShortToast(getActivity(), "取消置顶成功");
            dao.requestMyCards();
        }
    }

    @Override
    public void onRequestFaild(String erroNo, String erroMessage) {
        // On failure the list contents stay as they were; only progress and the empty message are
        // updated.
        showProgress(false);

        if (dao.getMyCardList().size() > 0) {
            isEmpty = false;
            emptyView.setVisibility(View.GONE);
        } else {
            isEmpty = true;
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void updateUI() {
        User user = AppHolder.getInstance().user;
        // A non-blank user id counts as signed in here. The avatar is loaded from
        // Constants.IMAGE_URL plus the image path and cropped to a circle.
        if (!StringUtils.isNull(user.getId())) {
            mMemberName.setText(user.getRealname());
            mMemberJifen.setText("积分：" + user.getScore());

            if (!StringUtils.isNull(AppHolder.getInstance().user.getImage())) {
                Arad.imageLoader.load(Constants.IMAGE_URL + AppHolder.getInstance().user.getImage()).transform(new CircleTransform())
                        .into(mMemberHead);
            }
        } else {
            // Signed out: the header invites login and shows zero points with the default avatar.
            mMemberName.setText("点击登录");
            mMemberJifen.setText("积分：0");
            mMemberHead.setImageResource(R.drawable.user_head);
        }
    }

    public void onEvent(LoginInEvent event) {
        // The header refreshes on every login event, including ones that only update user info.
        updateUI();
        if (event.isSignIn() && !event.isOnlyUpdateUserInfo()) {
            //登陆
            dao.requestMyCards();
            showProgress(true);
        }

        if (!event.isSignIn()) {
            //注销
            dao.getMyCardList().clear();
            dao.getFilterList().clear();
            dao.getSearchKeyword().clear();
            dao.getSearchClass().clear();
            // back to the full list, which is now empty
            nearByClicked = false;
            memberCardAdapter = null;
            mMemberCardList.setAdapter(adapter);
            // Reuses the success path to hide progress, refresh the adapter and show the empty
            // message, since the full list now has size 0. Code 0 skips the unpin branch.
            this.onRequestSuccess(0);
        }
    }

    public void onEvent(CancelEvent event) {
        // Only type "0" is handled and other types are ignored. Progress stays visible until a
        // request callback hides it.
        if (event.getType().equals("0")) {
            //取消置顶
            cancelDao.cancelTopCard("1", event.getId());
            showProgress(true);
        }
    }

    /**
     * 刷新
     */
    public void onEvent(ObtainCardEvent event){
        if(UIUtils.isLoginIn()){
            dao.requestMyCards();
            showProgress(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Arad.bus.unregister(this);
    }

    @OnClick(R.id.member_info_rl)
    void memberInfoClick() {
        // The profile, category, search and nearby actions all send a signed-out user to login
        // instead.
        if (UIUtils.isLoginIn()) {
            Intent intent = new Intent(getActivity(), MemberInfoActivity.class);
            startActivity(intent);
            AnimUtil.intentSlidIn(getActivity());
        } else {
            UIUtils.gotoLogin(getActivity());
        }
    }

    @OnClick(R.id.member_category)
    void categoryClick() {
        if (UIUtils.isLoginIn()) {
            // The listener records the index as the user taps items, and the positive button reads
            // it back.
            final EditInfoActivity.ChoiceOnClickListener choiceListener = new EditInfoActivity.ChoiceOnClickListener();
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("分类");
            builder.setSingleChoiceItems(new String[]{"全部", "储值卡", "计次卡"}, witchChoose, choiceListener);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {

                    int which = choiceListener.getWhich();
                    witchChoose = which;
                    // Maps the dialog index to the id passed on: index 0 (全部) stays 0, 1 becomes 4
                    // and 2 becomes 3. For example, choosing 计次卡 sends "3".
                    if (which == 1) {
                        which = 4;
                    } else if (which == 2) {
                        which = 3;
                    }

                    nearByClicked = false;
                    // The adapter is bound to the class list before that list is cleared, so the
                    // old category's cards vanish at once while the new request runs.
                    memberCardAdapter = new MemberCardAdapter(getActivity(), dao.getSearchClass(), dao);
                    mMemberCardList.setAdapter(memberCardAdapter);
                    dao.getSearchClass().clear();
                    memberCardAdapter.notifyDataSetChanged();

                    showProgress(true);
                    dao.requestClassIdMyCards(which + "");
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });

            builder.create().show();
        } else {
            UIUtils.gotoLogin(getActivity());
        }
    }

    @OnClick(R.id.member_search_text)
    void searchClick() {
        if (UIUtils.isLoginIn()) {
            showSearch(true);
        } else {
            UIUtils.gotoLogin(getActivity());
        }
    }

    @OnClick(R.id.member_nearby)
    void nearByClick() {
        if (UIUtils.isLoginIn()) {
            // A second tap returns to a freshly built full-list adapter.
            if (nearByClicked) {
                nearByClicked = false;
                memberCardAdapter = null;
                adapter = new MemberCardAdapter(getActivity(), dao.getMyCardList(), dao);
                mMemberCardList.setAdapter(adapter);
            } else {
                nearByClicked = true;
                // dao.nearby() runs before the filter list is bound, and this path shows no
                // progress indicator.
                dao.nearby();
                //显示adapter
                memberCardAdapter = new MemberCardAdapter(getActivity(), dao.getFilterList(), dao);
                mMemberCardList.setAdapter(memberCardAdapter);
            }

        } else {
            UIUtils.gotoLogin(getActivity());
        }
    }

    @OnClick(R.id.member_cancel)
    public void cancel() {
        // Closes the search bar without changing which list is showing, so earlier search results
        // stay on screen.
        mMemberSearch.setText(null);
        showSearch(false);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // 显示软键盘
        imm.showSoftInput(mMemberSearch, 0);
        // 关闭软键盘
        imm.hideSoftInputFromWindow(mMemberSearch.getWindowToken(), 0);
    }

    /**
     * The search bar and the category, search and nearby buttons are never visible at the same
     * time.
     */
    private void showSearch(boolean show) {
        if (show) {
            mMemberCategory.setVisibility(View.GONE);
            mMemberSearchText.setVisibility(View.GONE);
            mMemberNearby.setVisibility(View.GONE);
            mMemberSearchRl.setVisibility(View.VISIBLE);
        } else {
            mMemberCategory.setVisibility(View.VISIBLE);
            mMemberSearchText.setVisibility(View.VISIBLE);
            mMemberNearby.setVisibility(View.VISIBLE);
            mMemberSearchRl.setVisibility(View.GONE);
        }
    }
}
