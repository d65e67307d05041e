/*
 * Binds each MyCard to a member_card_item row showing its title, its member number (or its code
 * when there is none), a picture, a pin toggle and a delete action. Pinning and deleting call the
 * owner's ICardDao with the card id and the row position. Unpinning is posted as a CancelEvent of
 * type "0" for a bus subscriber to handle. A delete runs only after the user confirms in an
 * AlertDialog.
 */
package com.welratec.yourong.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welratec.arad.Arad;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.AppHolder;
import com.welratec.yourong.R;
import com.welratec.yourong.bean.MyCard;
import com.welratec.yourong.event.CancelEvent;
import com.welratec.yourong.model.ICardDao;
import com.welratec.yourong.utils.Constants;

import java.util.List;

/**
 * The user's cards, the pinned one marked; each row pins or unpins (a CancelEvent of type "0")
 * and deletes its card through the list's DAO.
 */
public class MemberCardAdapter extends BaseAdapter {

	private FragmentActivity context;
	private List<MyCard> list;
	/**
	 * Receives topCard and deleteCard with the card id and its position in the list.
	 */
	private ICardDao dao;

	public MemberCardAdapter(FragmentActivity context, List<MyCard> list, ICardDao dao) {
		this.context = context;
		this.list = list;
		this.dao = dao;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.member_card_item, viewGroup, false);
		}
		// Final locals let the listeners below act on this row's card and position; the listeners
		// are replaced on every bind, so a reused row acts on its new card.
		final MyCard card = list.get(position);
		((TextView) view.findViewById(R.id.member_card_title)).setText(card.getTitle());
		((TextView) view.findViewById(R.id.member_card_number)).setText(StringUtils.isNull(card.getMember()) ? card.getCode() : card.getMember());
		ImageView image = (ImageView) view.findViewById(R.id.member_card_img);
		// a stored card shows its front
		String picture = StringUtils.isNull(card.getImage()) ? card.getFront() : card.getImage();
		// Cancels any load still pending for this row's previous card and clears its picture
		// before a new one is requested.
		Arad.imageLoader.cancelRequest(image);
		image.setImageDrawable(null);
		if (!StringUtils.isNull(picture) && !AppHolder.getInstance().isOnlyShowInWifi) {
			Arad.imageLoader.load(Constants.IMAGE_URL + picture).fit().into(image);
		}
		TextView top = (TextView) view.findViewById(R.id.member_card_top);
		// A top value of 1 means pinned; any other value shows the pin label.
		top.setText(card.getTop() == 1 ? "取消置顶" : "置顶");
		top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The pin state is read from the card at tap time, not at bind time.
				if (card.getTop() == 1) {
					Arad.bus.post(new CancelEvent(card.getId(), "0"));
				} else {
					dao.topCard(card.getId(), position);
				}
			}
		});
		view.findViewById(R.id.member_card_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The DAO is called only from the confirm button; the negative button just closes
				// the dialog.
				new AlertDialog.Builder(context).setTitle("提示").setMessage("确定要删除吗？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dao.deleteCard(card.getId(), position);
							}
						}).setNegativeButton("取消", null).show();
			}
		});
		return view;
	}
}
