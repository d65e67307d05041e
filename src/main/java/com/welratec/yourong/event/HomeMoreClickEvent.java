package com.welratec.yourong.event;

/**
 * Asks the main screen to show the tab at the given index.
 */
public class HomeMoreClickEvent {

	private int index;

	public HomeMoreClickEvent(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}
}
