package com.welratec.arad.base;

import android.support.v4.app.Fragment;

import com.welratec.arad.http.INetResult;
import com.welratec.arad.utils.MessageUtils;

/**
 * A part of a {@link ToolBarActivity} that sends requests: progress shows on the host, failures
 * are told in a toast.
 */
public class BaseFragment extends Fragment implements INetResult {

	public void showProgress(boolean show) {
		if (getActivity() instanceof ToolBarActivity) {
			((ToolBarActivity) getActivity()).showProgress(show);
		}
	}

	@Override
	public void onRequestSuccess(int requestCode) {
	}

	@Override
	public void onRequestFaild(String errorNo, String errorMessage) {
		showProgress(false);
		MessageUtils.showShortToast(getActivity(), errorMessage);
	}

	@Override
	public void onNoConnect() {
		showProgress(false);
		MessageUtils.showShortToast(getActivity(), "无网络连接");
	}

	@Override
	public String checkCache(String url) {
		return null;
	}

	@Override
	public void saveCache(String url, String json, int requestCode) {
	}
}
