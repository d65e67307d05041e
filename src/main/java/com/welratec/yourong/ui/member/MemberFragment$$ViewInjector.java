/*
 * Binds MemberFragment's views from an inflated layout and wires its click handlers, then drops
 * those bindings on teardown. inject looks up each required view by id in source, casts it into
 * the matching fragment field, and for clickable views attaches a listener that calls the fragment
 * method. reset nulls the same ten fields afterwards. inject must run before any code touches the
 * fields.
 */
package com.welratec.yourong.ui.member;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welratec.yourong.R;

public class MemberFragment$$ViewInjector {
  /**
   * Each lookup's description names the field and/or method that needs the id, so a missing view
   * fails with a message saying what it was for. The casts assume the layout's element types match
   * the field types.
   */
  public static void inject(ButterKnife.Finder finder, final MemberFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.member_head, "field 'mMemberHead'");
    target.mMemberHead = (ImageView) view;
    view = finder.findRequiredView(source, R.id.zhaomu_name, "field 'mMemberName'");
    target.mMemberName = (TextView) view;
    view = finder.findRequiredView(source, R.id.member_jifen, "field 'mMemberJifen'");
    target.mMemberJifen = (TextView) view;
    view = finder.findRequiredView(source, R.id.member_search, "field 'mMemberSearch'");
    target.mMemberSearch = (EditText) view;
    view = finder.findRequiredView(source, R.id.member_card_list, "field 'mMemberCardList'");
    target.mMemberCardList = (ListView) view;
    view = finder.findRequiredView(source, R.id.member_category, "field 'mMemberCategory' and method 'categoryClick'");
    target.mMemberCategory = (TextView) view;
    // One view can be both stored and clickable: member_category goes into mMemberCategory and its
    // clicks go to categoryClick. The listener captures target, which is why target is final.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.categoryClick();
        }
      });
    view = finder.findRequiredView(source, R.id.member_search_text, "field 'mMemberSearchText' and method 'searchClick'");
    target.mMemberSearchText = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.searchClick();
        }
      });
    view = finder.findRequiredView(source, R.id.member_nearby, "field 'mMemberNearby' and method 'nearByClick'");
    target.mMemberNearby = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.nearByClick();
        }
      });
    view = finder.findRequiredView(source, R.id.member_search_rl, "field 'mMemberSearchRl'");
    target.mMemberSearchRl = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = (TextView) view;
    // member_info_rl and member_cancel get only a click handler and no field, so reset has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.member_info_rl, "method 'memberInfoClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.memberInfoClick();
        }
      });
    view = finder.findRequiredView(source, R.id.member_cancel, "method 'cancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.cancel();
        }
      });
  }

  /**
   * Clears every field inject set, so the fragment stops holding the old view tree; the click
   * listeners stay attached to those views.
   */
  public static void reset(MemberFragment target) {
    target.mMemberHead = null;
    target.mMemberName = null;
    target.mMemberJifen = null;
    target.mMemberSearch = null;
    target.mMemberCardList = null;
    target.mMemberCategory = null;
    target.mMemberSearchText = null;
    target.mMemberNearby = null;
    target.mMemberSearchRl = null;
    target.emptyView = null;
  }
}
