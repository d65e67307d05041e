/*
 * Binds LocalCardFrament's two views from an inflated layout: inject looks up the card list and
 * search box by id, failing if either is missing, and casts them into the fields. reset nulls both
 * fields so the fragment stops holding those views.
 */
package com.welratec.yourong.ui.find;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.welratec.yourong.R;

public class LocalCardFrament$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welratec.yourong.ui.find.LocalCardFrament target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.local_card_list, "field 'mLocalCardList'");
    target.mLocalCardList = (ListView) view;
    view = finder.findRequiredView(source, R.id.member_search, "field 'mMemberSearch'");
    target.mMemberSearch = (EditText) view;
  }

  public static void reset(com.welratec.yourong.ui.find.LocalCardFrament target) {
    target.mLocalCardList = null;
    target.mMemberSearch = null;
  }
}
