/*
 * Hosts five tabs in a RadioGroup and swaps the matching fragment into main_content whenever the
 * checked button changes. Checking the first button in onCreate loads the home tab. A
 * HomeMoreClickEvent from the bus checks another button and takes the same path. When AppHolder
 * holds an apk URL, an update dialog is shown at start.
 */
package com.welratec.yourong;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.welratec.arad.Arad;
import com.welratec.arad.base.ToolBarActivity;
import com.welratec.yourong.event.HomeMoreClickEvent;
import com.welratec.yourong.ui.find.LocalCardFrament;
import com.welratec.yourong.ui.find.MeFragment;
import com.welratec.yourong.ui.home.HomeFragment;
import com.welratec.yourong.ui.member.MemberFragment;
import com.welratec.yourong.ui.nearby.NearbyFragment;
import com.welratec.yourong.utils.UpdateUtil;

/**
 * The main screen: the tabs Home, Nearby, Member, local cards and Me.
 */
public class MainActivity extends ToolBarActivity implements RadioGroup.OnCheckedChangeListener {

	private RadioGroup mTabs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		mTabs = (RadioGroup) findViewById(R.id.main_tabs);
		// The listener is set before the first button is checked below, so that check already
		// loads the home fragment.
		mTabs.setOnCheckedChangeListener(this);
		// Registered here and unregistered in onDestroy, so onEvent only reaches a live activity.
		Arad.bus.register(this);
		((RadioButton) mTabs.getChildAt(0)).setChecked(true);
		AppHolder holder = AppHolder.getInstance();
		if (holder.apkUrl != null) {
			UpdateUtil.showUpdateDialog(this, getSupportFragmentManager(), holder.apkUrl, holder.apkVerIntro);
		}
	}

	@Override
	protected void onDestroy() {
		Arad.bus.unregister(this);
		super.onDestroy();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The checked id becomes the button's index among the group's children, so tab order
		// follows the layout order, not view ids.
		Fragment tab = newTab(group.indexOfChild(group.findViewById(checkedId)));
		if (tab != null) {
			// replace drops the previous tab's fragment, and a new fragment is built on every
			// switch.
			getSupportFragmentManager().beginTransaction().replace(R.id.main_content, tab).commit();
		}
	}

	/** the fragment of each tab; none while no tab is checked */
	private Fragment newTab(int index) {
		switch (index) {
		case 0:
			return HomeFragment.newInstance();
		case 1:
			return NearbyFragment.newInstance(0, null);
		case 2:
			return MemberFragment.newInstance();
		case 3:
			return LocalCardFrament.newInstance();
		case 4:
			return MeFragment.newInstance();
		default:
			// indexOfChild gives -1 when no child matches, which happens when no button is
			// checked.
			return null;
		}
	}

	/**
	 * The event's index is a child position in the group; checking that button fires
	 * onCheckedChanged, which loads the tab.
	 */
	public void onEvent(HomeMoreClickEvent event) {
		((RadioButton) mTabs.getChildAt(event.getIndex())).setChecked(true);
	}
}
