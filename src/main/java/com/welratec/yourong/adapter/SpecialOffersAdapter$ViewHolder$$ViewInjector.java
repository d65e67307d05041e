/*
 * Binds the title, date, like count, join button and image of one SpecialOffersAdapter row: inject
 * finds each id under source, casts it and stores it in the ViewHolder, and reset nulls those five
 * fields.
 */
package com.welratec.yourong.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welratec.yourong.R;

public class SpecialOffersAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SpecialOffersAdapter.ViewHolder target, Object source) {
    View view;
    // A missing id makes findRequiredView fail, and the quoted field name only labels that
    // failure; a view of another type fails at the cast.
    view = finder.findRequiredView(source, R.id.so_title, "field 'mSoTitle'");
    target.mSoTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.so_date, "field 'mSoDate'");
    target.mSoDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.so_like, "field 'mSoLike'");
    target.mSoLike = (TextView) view;
    view = finder.findRequiredView(source, R.id.so_join, "field 'mSoJoin'");
    target.mSoJoin = (Button) view;
    view = finder.findRequiredView(source, R.id.so_image, "field 'mSoImage'");
    target.mSoImage = (ImageView) view;
  }

  public static void reset(SpecialOffersAdapter.ViewHolder target) {
    target.mSoTitle = null;
    target.mSoDate = null;
    target.mSoLike = null;
    target.mSoJoin = null;
    target.mSoImage = null;
  }
}
