/*
 * Shows the local cards in a list with a live title search, and opens a card's edit screen when it
 * is tapped. The full list and the filtered list both live in localCardDao. adapter shows the full
 * list, and memberCardAdapter shows the filtered one and is non-null only while a keyword is
 * typed. onRequestSuccess refreshes whichever adapters exist. A CancelEvent of type "0" from the
 * event bus starts a cancel request through cancelDao.
 */
package com.welratec.yourong.ui.find;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welratec.arad.Arad;
import com.welratec.arad.base.ToolBarFragment;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.yourong.R;
import com.welratec.yourong.adapter.MemberCardAdapter;
import com.welratec.yourong.bean.MyCard;
import com.welratec.yourong.event.CancelEvent;
import com.welratec.yourong.model.CancelDao;
import com.welratec.yourong.model.LocalCardDao;
import com.welratec.yourong.utils.UIUtils;

public class LocalCardFrament extends ToolBarFragment implements TextWatcher {
    @InjectView(R.id.local_card_list)
    ListView mLocalCardList;
    private LocalCardDao localCardDao = new LocalCardDao(this);
    private CancelDao cancelDao = new CancelDao(this);
    private MemberCardAdapter adapter;
    @InjectView(R.id.member_search)
    EditText mMemberSearch;
    private String keyword;
    /**
     * Non-null exactly while a search keyword is active; onItemClick checks it to decide which
     * list a tapped position indexes.
     */
    MemberCardAdapter memberCardAdapter;


    public LocalCardFrament() {
        // Because it registers in the constructor, the fragment receives bus events such as
        // CancelEvent from the moment it is created until onDetach unregisters it.
        Arad.bus.register(this);
    }

    public static LocalCardFrament newInstance() {
        return new LocalCardFrament();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_local_card, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter wraps the dao's card list before any request is sent, so it shows what that
        // list holds now and picks up loaded cards when onRequestSuccess calls
        // notifyDataSetChanged.
        adapter = new MemberCardAdapter(getActivity(), localCardDao.getMyCardList(), localCardDao);
        mLocalCardList.setAdapter(adapter);
        mLocalCardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), AddCardActivity.class);
                intent.putExtra("isAdd", false);
                // while searching, the list shows the filtered cards
                MyCard card = memberCardAdapter != null
                        ? localCardDao.getFilterList().get(position)
                        : localCardDao.getMyCardList().get(position);
                intent.putExtra("cardId", card.getId());

                startActivity(intent);
                AnimUtil.intentSlidIn(getActivity());
            }
        });
        // Cards are fetched only for a logged-in user; otherwise the list shows whatever the dao
        // already holds.
        if (UIUtils.isLoginIn()) {
            localCardDao.requestLocalCards();
        }
        mMemberSearch.addTextChangedListener(this);
    }

    public void onEvent(CancelEvent event) {
        if (event.getType().equals("0")) {
            cancelDao.cancelTopCard("0", event.getId());
            // The progress indicator is switched off again in onRequestSuccess.
            showProgress(true);
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        Arad.bus.unregister(this);
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        showProgress(false);
        adapter.notifyDataSetChanged();
        if (memberCardAdapter!= null){
            memberCardAdapter.notifyDataSetChanged();
        }
        // Request code 11 gets a toast and a fresh fetch of the cards, and that fetch's own reply
        // comes back through this method.
        if (requestCode == 11) {
            MessageUtils.showShortToast(getActivity(), "取消置顶成功");
            localCardDao.requestLocalCards();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The filter list is rebuilt from scratch on every edit, so it never keeps matches from an
        // earlier keyword.
        localCardDao.getFilterList().clear();
        // Both the keyword and the titles are upper-cased, so matching ignores case: typing "ab"
        // finds a card titled "Abc".
        keyword = mMemberSearch.getText().toString().trim().toUpperCase();
        if (!keyword.equals("")) {
            for (MyCard item : localCardDao.getMyCardList()) {
                if (item.getTitle().toUpperCase().contains(keyword)) {
                    localCardDao.getFilterList().add(item);
                }
            }
            // Each edit replaces the adapter with a new one over the filter list, so position i in
            // the list view maps to getFilterList().get(i).
            memberCardAdapter = new MemberCardAdapter(getActivity(), localCardDao.getFilterList(), localCardDao);
            mLocalCardList.setAdapter(memberCardAdapter);
        } else {
            // An empty box, or one holding only spaces, which trim removes, drops the search
            // adapter and restores one over the full list.
            memberCardAdapter = null;
            adapter = new MemberCardAdapter(getActivity(), localCardDao.getMyCardList(), localCardDao);
            mLocalCardList.setAdapter(adapter);
        }
    }
}
