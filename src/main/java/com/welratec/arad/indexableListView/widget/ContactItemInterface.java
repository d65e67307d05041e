package com.welratec.arad.indexableListView.widget;

/**
 * An entry of an indexed list: the text it shows and the index letter it is filed under.
 */
public interface ContactItemInterface {

	String getItemForIndex();

	String getDisplayInfo();
}
