/*
 * Binds the views of one merchant list row to the fields of MerchantListAdapter.ViewHolder, and
 * can clear them again. inject looks up each id under source through the ButterKnife finder. It
 * casts each result to its field's type, so the row layout must contain every id with a matching
 * widget class. reset sets the same thirteen fields back to null. Both methods must stay in step
 * with the @InjectView fields declared on the holder.
 */
package com.welratec.yrhy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.welratec.yourong.R;

public class MerchantListAdapter$ViewHolder$$ViewInjector {
  /**
   * Every lookup is required. If an id is absent, the finder fails with the quoted field
   * description in its message, and a widget of the wrong class fails the cast. Either failure
   * stops binding partway, leaving the fields set so far in place.
   */
  public static void inject(ButterKnife.Finder finder, final com.welratec.yrhy.adapter.MerchantListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.merchant_list_item, "field 'merchantListItem'");
    target.merchantListItem = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.merchant_list_item_img, "field 'merchantListItemImg'");
    target.merchantListItemImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.merchant_list_item_qiang, "field 'merchantListItemQiangImg'");
    target.merchantListItemQiangImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.merchant_list_item_name, "field 'merchantListItemName'");
    target.merchantListItemName = (TextView) view;
    view = finder.findRequiredView(source, R.id.merchant_list_item_info, "field 'merchantListItemInfo'");
    target.merchantListItemInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.merchant_list_item_distance, "field 'merchantListItemDistance'");
    target.merchantListItemDistance = (TextView) view;
    view = finder.findRequiredView(source, R.id.merchant_list_item_discount, "field 'merchantListItemDiscount'");
    target.merchantListItemDiscount = (TextView) view;
    view = finder.findRequiredView(source, R.id.merchant_list_item_welfare, "field 'merchantListItemWelfare'");
    target.merchantListItemWelfare = (TextView) view;
    view = finder.findRequiredView(source, R.id.merchant_list_item_id, "field 'merchantListItemId'");
    target.merchantListItemId = (TextView) view;
    view = finder.findRequiredView(source, R.id.merchant_list_item_type, "field 'merchantListItemType'");
    target.merchantListItemType = (TextView) view;
    view = finder.findRequiredView(source, R.id.merchant_list_item_url, "field 'merchantListItemUrl'");
    target.merchantListItemUrl = (TextView) view;
    view = finder.findRequiredView(source, R.id.home_card_swipe, "field 'mSwipeLayout'");
    target.mSwipeLayout = (SwipeLayout) view;
    view = finder.findRequiredView(source, R.id.trash, "field 'mTrash'");
    target.mTrash = (TextView) view;
  }

  /**
   * Drops every view reference that inject set, in the same order, so the holder no longer keeps
   * the row's views reachable.
   */
  public static void reset(com.welratec.yrhy.adapter.MerchantListAdapter.ViewHolder target) {
    target.merchantListItem = null;
    target.merchantListItemImg = null;
    target.merchantListItemQiangImg = null;
    target.merchantListItemName = null;
    target.merchantListItemInfo = null;
    target.merchantListItemDistance = null;
    target.merchantListItemDiscount = null;
    target.merchantListItemWelfare = null;
    target.merchantListItemId = null;
    target.merchantListItemType = null;
    target.merchantListItemUrl = null;
    target.mSwipeLayout = null;
    target.mTrash = null;
  }
}
