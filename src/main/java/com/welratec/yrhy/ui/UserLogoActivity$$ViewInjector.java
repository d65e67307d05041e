/*
 * Binds UserLogoActivity's eight views. findRequiredView fails with the quoted description if any
 * id is absent from the layout. The front image, back image and upload button also get
 * ButterKnife's debouncing listener, which calls onClick with the tapped view so it can switch on
 * the id. The recommend text and the note are bound as fields only. reset nulls all eight fields.
 */
package com.welratec.yrhy.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welratec.yourong.R;

public class UserLogoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welratec.yrhy.ui.UserLogoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_title, "field 'mEditTitle'");
    target.mEditTitle = (EditText) view;
    view = finder.findRequiredView(source, R.id.edit_cardNum, "field 'mEditCardNum'");
    target.mEditCardNum = (EditText) view;
    view = finder.findRequiredView(source, R.id.edit_card_mark, "field 'mEditCardMark'");
    target.mEditCardMark = (EditText) view;
    // For both images these listeners are replaced once a card's details load, after which onClick
    // no longer sees taps on them.
    view = finder.findRequiredView(source, R.id.add_card_img_z, "field 'mAddCardImgZ' and method 'onClick'");
    target.mAddCardImgZ = (ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.add_card_img_f, "field 'mAddCardImgF' and method 'onClick'");
    target.mAddCardImgF = (ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.add_card_btn, "field 'mAddCardBtn' and method 'onClick'");
    target.mAddCardBtn = (Button) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // mAddCardRecom and mNote get no listener here; the activity switches their visibility in view
    // mode and attaches its own listener to the recommend text.
    view = finder.findRequiredView(source, R.id.add_card_recommended, "field 'mAddCardRecom'");
    target.mAddCardRecom = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_note, "field 'mNote'");
    target.mNote = (TextView) view;
  }

  public static void reset(com.welratec.yrhy.ui.UserLogoActivity target) {
    target.mEditTitle = null;
    target.mEditCardNum = null;
    target.mEditCardMark = null;
    target.mAddCardImgZ = null;
    target.mAddCardImgF = null;
    target.mAddCardBtn = null;
    target.mAddCardRecom = null;
    target.mNote = null;
  }
}
