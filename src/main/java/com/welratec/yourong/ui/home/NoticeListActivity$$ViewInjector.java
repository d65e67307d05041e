/*
 * Binds NoticeListActivity's list view: inject finds the required favor_listView in the source and
 * stores it in mFavorListView, and reset sets that field back to null.
 */
package com.welratec.yourong.ui.home;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.welratec.yourong.R;

public class NoticeListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NoticeListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.favor_listView, "field 'mFavorListView'");
    target.mFavorListView = (ListView) view;
  }

  public static void reset(NoticeListActivity target) {
    target.mFavorListView = null;
  }
}
