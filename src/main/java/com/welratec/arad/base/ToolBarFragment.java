package com.welratec.arad.base;

import android.os.Bundle;
import android.widget.ImageView;

/**
 * A tab of a {@link ToolBarActivity} that puts its own title and buttons on the host's toolbar.
 */
public class ToolBarFragment extends BaseFragment implements ToolBarHooks {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getParentFragment() == null && getActivity() instanceof ToolBarActivity) {
			ToolBarActivity.setupToolBar(getActivity(), this);
		}
	}

	public String setupToolBarTitle() {
		return null;
	}

	public boolean setupToolBarLeftButton(ImageView leftButton) {
		return false;
	}

	public boolean setupToolBarRightButton(ImageView rightButton) {
		return false;
	}
}
