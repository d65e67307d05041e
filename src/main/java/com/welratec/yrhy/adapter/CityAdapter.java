/*
 * Feeds a fast-scroll city list: the constructor splits the items into runs of equal index letter
 * once, getView shows a header on the first row of each run, and the SectionIndexer methods map
 * between runs and rows through the recorded start positions. Search mode only hides the headers;
 * the sections stay those of the list given at construction.
 */
package com.welratec.yrhy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.welratec.arad.indexableListView.widget.ContactItemInterface;
import com.welratec.yourong.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The cities, each under the letter of its index when the letter changes; a search result is a
 * plain list. Row 0 of the full list is the current city, under "当前城市".
 */
public class CityAdapter extends ArrayAdapter<ContactItemInterface> implements SectionIndexer {

    private final int resource;
    private boolean inSearchMode = false;
    private final List<String> sections = new ArrayList<String>();
    private final List<Integer> sectionStarts = new ArrayList<Integer>();

    public CityAdapter(Context context, int resource, List<ContactItemInterface> items) {
        super(context, resource, items);
        this.resource = resource;
        // Sections are runs, not distinct letters: index letters A, A, B, A give three sections A,
        // B, A starting at rows 0, 2 and 3.
        for (int i = 0; i < items.size(); i++) {
            String section = section(i);
            if (sections.isEmpty() || !sections.get(sections.size() - 1).equals(section)) {
                sections.add(section);
                sectionStarts.add(i);
            }
        }
    }

    public void setInSearchMode(boolean inSearchMode) {
        this.inSearchMode = inSearchMode;
    }

    /**
     * An empty index letter marks the current-city row, shown under 当前城市.
     */
    private String section(int position) {
        String index = getItem(position).getItemForIndex();
        return index.isEmpty() ? "当前城市" : index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        TextView header = (TextView) view.findViewById(R.id.section_header);
        // A row starts its section when it is row 0 or its section differs from the row above,
        // matching how the constructor split the runs.
        boolean first = position == 0 || !section(position).equals(section(position - 1));
        header.setVisibility(!inSearchMode && first ? View.VISIBLE : View.GONE);
        header.setText(section(position));
        ((TextView) view.findViewById(R.id.city_name)).setText(getItem(position).getDisplayInfo());
        return view;
    }

    @Override
    public Object[] getSections() {
        return sections.toArray();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Out-of-range section indices are clamped to the first or last section; with no items the
        // answer is row 0.
        return sectionStarts.isEmpty() ? 0
                : sectionStarts.get(Math.max(0, Math.min(sectionIndex, sectionStarts.size() - 1)));
    }

    @Override
    public int getSectionForPosition(int position) {
        int section = 0;
        // Walks forward to the last section starting at or before position; starts 0, 1, 5 and
        // position 3 give section 1.
        while (section + 1 < sectionStarts.size() && sectionStarts.get(section + 1) <= position) {
            section++;
        }
        return section;
    }
}
