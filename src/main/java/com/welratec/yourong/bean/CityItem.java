package com.welratec.yourong.bean;

import com.welratec.arad.indexableListView.widget.ContactItemInterface;

/**
 * A city of the city list: its name, and its name in pinyin, whose first letter files it.
 */
public class CityItem implements ContactItemInterface {

	private String nickName;
	private String fullName;

	public CityItem(String nickName, String fullName) {
		this.nickName = nickName;
		this.fullName = fullName;
	}

	public String getNickName() {
		return nickName;
	}

	public String getFullName() {
		return fullName;
	}

	@Override
	public String getItemForIndex() {
		return fullName.isEmpty() ? "" : fullName.substring(0, 1).toUpperCase();
	}

	@Override
	public String getDisplayInfo() {
		return nickName;
	}
}
