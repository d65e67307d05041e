/*
 * Binds the activity's layout views to its fields and its click handlers to its methods. inject
 * looks up each view by id in source through the finder, casts it to the field's declared type and
 * stores it on target, so it can only run once the layout has been set. reset later clears those
 * fields. Each click binding wraps the target method in ButterKnife's debouncing listener, which
 * drops clicks that arrive in quick succession. A view that has both a field and a handler is
 * looked up once and used for both.
 */
package com.welratec.yourong.ui.member;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welratec.yourong.R;
import com.welratec.yourong.widget.LinearLayoutForListView;
import com.viewpagerindicator.CirclePageIndicator;

public class UseCardNewActivity$$ViewInjector {
  /**
   * findRequiredView fails when an id is missing from source, and uses the quoted text to name the
   * field or method in its error. Every id here must therefore exist in the inflated layout, and
   * each cast needs the view to be of the named type or a subtype.
   */
  public static void inject(ButterKnife.Finder finder, final com.welratec.yourong.ui.member.UseCardNewActivity target, Object source) {
    View view;
    // mCardImg through mCardInfo are the card header, which the activity fills from the loaded
    // card.
    view = finder.findRequiredView(source, R.id.card_img, "field 'mCardImg'");
    target.mCardImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.card_name, "field 'mCardName'");
    target.mCardName = (TextView) view;
    view = finder.findRequiredView(source, R.id.card_number, "field 'mCardNumber'");
    target.mCardNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.card_info, "field 'mCardInfo'");
    target.mCardInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.card_lly, "field 'card_lly'");
    target.card_lly = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.enterprise_tel, "field 'mEnterpriseTel'");
    target.mEnterpriseTel = (TextView) view;
    view = finder.findRequiredView(source, R.id.enterprise_address, "field 'mEnterpriseAddress'");
    target.mEnterpriseAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.get_youhuiquan_ll, "field 'yhqLayout'");
    target.yhqLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.card_symd_ll, "field 'symdLayout'");
    target.symdLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.enterprise_product_viewpager, "field 'mProductViewpager'");
    target.mProductViewpager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.enterprise_product_indicator, "field 'mProductIndicator'");
    target.mProductIndicator = (CirclePageIndicator) view;
    view = finder.findRequiredView(source, R.id.enterprise_comments_list, "field 'mEnterpriseCommentsList'");
    target.mEnterpriseCommentsList = (LinearLayoutForListView) view;
    // tell_message is stored on its field and also given a listener that calls gotoMessage with no
    // arguments.
    view = finder.findRequiredView(source, R.id.tell_message, "field 'tell_message' and method 'gotoMessage'");
    target.tell_message = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // doClick is what the debouncing listener calls for an accepted click; p0 is the clicked
        // view, and it is ignored here.
        @Override public void doClick(
          android.view.View p0
        ) {
          target.gotoMessage();
        }
      });
    view = finder.findRequiredView(source, R.id.partner_info, "field 'mParterInfo'");
    target.mParterInfo = (TextView) view;
    // writeComment is the one handler that receives the clicked view, because it reads the Boolean
    // tag the activity sets on this view.
    view = finder.findRequiredView(source, R.id.enterprise_write_comment, "field 'mEnterpriseWriteComment' and method 'writeComment'");
    target.mEnterpriseWriteComment = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.writeComment(p0);
        }
      });
    // From here on, views are bound only for clicks and kept in no field; each listener calls the
    // matching no-argument method on target.
    view = finder.findRequiredView(source, R.id.card_pay, "method 'payFor'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.payFor();
        }
      });
    view = finder.findRequiredView(source, R.id.card_recharge, "method 'reCharge'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.reCharge();
        }
      });
    view = finder.findRequiredView(source, R.id.card_qcode, "method 'acquire'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.acquire();
        }
      });
    view = finder.findRequiredView(source, R.id.card_barCode, "method 'acquireBarCode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.acquireBarCode();
        }
      });
    // The previous and next buttons only move the product pager, so the activity never needs them
    // as fields.
    view = finder.findRequiredView(source, R.id.pre_product, "method 'showPreProduct'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.showPreProduct();
        }
      });
    view = finder.findRequiredView(source, R.id.next_product, "method 'showNextProduct'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.showNextProduct();
        }
      });
    // gotoSYMD and yhjLingqu are bound on their own buttons, while symdLayout and yhqLayout above
    // are the containers the activity shows or hides.
    view = finder.findRequiredView(source, R.id.card_symd, "method 'gotoSYMD'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.gotoSYMD();
        }
      });
    view = finder.findRequiredView(source, R.id.get_youhuijuan, "method 'yhjLingqu'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.yhjLingqu();
        }
      });
    view = finder.findRequiredView(source, R.id.enterprise_commit_see_all, "method 'seeAllCommit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.seeAllCommit();
        }
      });
    view = finder.findRequiredView(source, R.id.enterprise_tel_ll, "method 'tel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.tel();
        }
      });
    view = finder.findRequiredView(source, R.id.enterprise_address_ll, "method 'address'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.address();
        }
      });
    view = finder.findRequiredView(source, R.id.enterprise_report, "method 'report'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.report();
        }
      });
  }
  /**
   * Nulls the 15 fields that inject set, so the target stops holding the views; listeners already
   * attached to those views stay in place.
   */
  public static void reset(com.welratec.yourong.ui.member.UseCardNewActivity target) {
    target.mCardImg = null;
    target.mCardName = null;
    target.mCardNumber = null;
    target.mCardInfo = null;
    target.card_lly = null;
    target.mEnterpriseTel = null;
    target.mEnterpriseAddress = null;
    target.yhqLayout = null;
    target.symdLayout = null;
    target.mProductViewpager = null;
    target.mProductIndicator = null;
    target.mEnterpriseCommentsList = null;
    target.tell_message = null;
    target.mParterInfo = null;
    target.mEnterpriseWriteComment = null;
  }
}
