package com.welratec.arad.indexableListView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list whose fast-scroll thumb shows and jumps to the index letters of an adapter that is a
 * {@link android.widget.SectionIndexer}.
 */
public class IndexableListView extends ListView {

	public IndexableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
