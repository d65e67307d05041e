/*
 * Shows a two-column drop-down under an anchor view. Tapping a left-hand entry with no sub-items
 * picks it at once; an entry with sub-items instead fills the right-hand list with a leading "全部"
 * row and then its sub-items. Both paths go through select, which records the chosen name, closes
 * the window and reports parent id, sub-item id and name to the listener. Any close also reaches
 * the listener's dismiss. setItems must run before showing so the left list has an adapter, and a
 * position given earlier to setItemChecked decides the name getCurentName starts with.
 */
package com.welratec.arad.widget.compoundselector;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down choice of one item, or of one sub-item of an item: the items on the left, the
 * chosen item's sub-items (after its own "全部" entry) on the right.
 */
public class SelectorPopUpWindow extends PopupWindow {

	public interface OnSelectedListener {
		/** selectedId is null when an item with no sub-item chosen is picked */
		void onSelected(String parentId, String selectedId, String selectedName);

		/**
		 * Reached through the OnDismissListener on every close, whether it follows a pick or a tap
		 * outside the window.
		 */
		void dismiss();
	}

	/** an entry: id, name, sub-items */
	public static class Item {
		final String id;
		final String name;
		final List<Item> children;

		public Item(String id, String name, List<Item> children) {
			this.id = id;
			this.name = name;
			this.children = children;
		}
	}

	private final ListView parentList;
	private final ListView childList;
	private final List<Item> items = new ArrayList<>();
	private OnSelectedListener listener;
	/**
	 * Left-list position of the last direct pick, or -1 for none; setItems reads it to seed
	 * curentName.
	 */
	private int checked = -1;
	/**
	 * The name last picked or seeded by setItems; null until one of them happens.
	 */
	private String curentName;

	public SelectorPopUpWindow(final Context context) {
		super(context);
		LinearLayout root = new LinearLayout(context);
		root.setBackgroundColor(Color.WHITE);
		parentList = new ListView(context);
		childList = new ListView(context);
		// Zero width with weight 1 splits the row in half once the right-hand list shows; while
		// that list is GONE the left list takes the whole width.
		root.addView(parentList, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(childList, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		childList.setVisibility(View.GONE);
		setContentView(root);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable and outside-touchable, together with the non-null background set below, let an
		// outside tap close the window.
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				if (listener != null) {
					listener.dismiss();
				}
			}
		});
		parentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final Item item = items.get(position);
				// A null or empty children list makes the entry a final choice; its position is
				// kept in checked and no sub-item id is reported.
				if (item.children == null || item.children.isEmpty()) {
					checked = position;
					select(item.id, null, item.name);
					return;
				}
				List<String> names = new ArrayList<>();
				// Position 0 of the right-hand list stands for the whole parent, so sub-item k
				// sits at position k + 1.
				names.add("全部");
				for (Item child : item.children) {
					names.add(child.name);
				}
				// The right-hand adapter and its listener are rebuilt on each left tap, so they
				// always belong to the entry tapped last.
				childList.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
				childList.setVisibility(View.VISIBLE);
				childList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Position 0 gives no child, so the listener gets a null selectedId and
						// the parent's name; position 2 gives item.children.get(1).
						Item child = position == 0 ? null : item.children.get(position - 1);
						select(item.id, child == null ? null : child.id, child == null ? item.name : child.name);
					}
				});
			}
		});
	}

	/**
	 * Stores the name for getCurentName, then closes the window, which also reaches the listener's
	 * dismiss through the constructor's OnDismissListener, and last reports the pick through
	 * onSelected.
	 */
	private void select(String parentId, String selectedId, String selectedName) {
		curentName = selectedName;
		dismiss();
		if (listener != null) {
			listener.onSelected(parentId, selectedId, selectedName);
		}
	}

	/** puts new items in the window; the checked position names the current choice */
	protected void setItems(List<Item> newItems) {
		// Clears and refills the same list instance rather than swapping it, so the click
		// listener, which reads items, sees the new entries.
		items.clear();
		items.addAll(newItems);
		List<String> names = new ArrayList<>();
		for (Item item : items) {
			names.add(item.name);
		}
		parentList.setAdapter(new ArrayAdapter<>(parentList.getContext(), android.R.layout.simple_list_item_1, names));
		// Hides any sub-item column left from earlier items, whose positions no longer match the
		// new list.
		childList.setVisibility(View.GONE);
		// Only an in-range checked position seeds the name; with -1 or a position past the new
		// list, curentName keeps its earlier value.
		if (checked >= 0 && checked < items.size()) {
			curentName = items.get(checked).name;
		}
	}

	/**
	 * Takes effect at the next setItems call; curentName is not changed here.
	 */
	public void setItemChecked(int position) {
		checked = position;
	}

	/** the name of the current choice, or null */
	public String getCurentName() {
		return curentName;
	}

	public void setOnSelectedListener(OnSelectedListener listener) {
		this.listener = listener;
	}

	public void showPopupwindow(View anchor) {
		showAsDropDown(anchor);
	}
}
