/*
 * Shows the merchant list for 卡包 as a tab: the dao's fetch starts as the fragment is created, the
 * list view is bound to the list the dao returns, and each successful reply only tells the adapter
 * to redraw, rebuilding nothing.
 */
package com.welratec.yrhy.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.welratec.arad.base.ToolBarFragment;
import com.welratec.yourong.R;
import com.welratec.yrhy.adapter.MerchantListAdapter;
import com.welratec.yrhy.dao.CardDao;
import com.welratec.yrhy.dao.MerchantInfoDao;

/**
 * 卡包 as a tab: the merchants whose card the member holds.
 */
public class CardFragment extends ToolBarFragment {
	private CardDao dao = new CardDao(this);
	private MerchantInfoDao merchantInfoDao = new MerchantInfoDao(this);
	private MerchantListAdapter merchantListAdapter;

	public static CardFragment newInstance() {
		return new CardFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The request starts before any view exists, so its reply may come back before
		// onCreateView has built the adapter.
		dao.requestAllData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.yrhy_fragment_merchant_list, container, false);
		view.findViewById(R.id.foot_print).setVisibility(View.GONE);
		merchantListAdapter = new MerchantListAdapter(getActivity(), dao.getMerchantList(), true, merchantInfoDao, this);
		((ListView) view.findViewById(R.id.merchant_listView)).setAdapter(merchantListAdapter);
		return view;
	}

	@Override
	public void onRequestSuccess(int requestCode) {
		showProgress(false);
		// Null until onCreateView has run; a reply that arrives earlier only hides the progress.
		if (merchantListAdapter != null) {
			merchantListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public String setupToolBarTitle() {
		return "卡包";
	}
}
