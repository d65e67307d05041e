/*
 * Binds a CommentAdapter.ViewHolder to one commit_list_item row. inject resolves each of the five
 * ids through the ButterKnife finder, which fails on a missing id, and casts each view to the type
 * of its field, including MyGridView for the photos. reset nulls the same five fields.
 */
package com.welratec.yourong.adapter;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welratec.yourong.R;
import com.welratec.yourong.widget.MyGridView;

public class CommentAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CommentAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.commit_name, "field 'mCommitName'");
    target.mCommitName = (TextView) view;
    view = finder.findRequiredView(source, R.id.commit_rate, "field 'mCommitRate'");
    target.mCommitRate = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.commit_time, "field 'mCommitTime'");
    target.mCommitTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.commit_content, "field 'mCommitContent'");
    target.mCommitContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.commit_photos, "field 'mCommitPhotos'");
    target.mCommitPhotos = (MyGridView) view;
  }

  public static void reset(CommentAdapter.ViewHolder target) {
    target.mCommitName = null;
    target.mCommitRate = null;
    target.mCommitTime = null;
    target.mCommitContent = null;
    target.mCommitPhotos = null;
  }
}
