/*
 * Lists Notice entries in notice_item rows with title and time. A row's delete button posts a
 * CancelEvent of type "3" with the notice id. The adapter itself never removes the row.
 */
package com.welratec.yourong.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welratec.arad.Arad;
import com.welratec.yourong.R;
import com.welratec.yourong.bean.Notice;
import com.welratec.yourong.event.CancelEvent;

import java.util.List;

/**
 * The member's notices, unread ones in bold; a row's delete asks its screen to cancel it.
 */
public class NoticeAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<Notice> list;

    public NoticeAdapter(Context context, List<Notice> notices) {
        mInflater = LayoutInflater.from(context);
        list = notices;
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
    public View getView(int i, View view, ViewGroup parent) {
        final Notice notice = list.get(i);
        if (view == null) {
            view = mInflater.inflate(R.layout.notice_item, parent, false);
        }
        TextView title = (TextView) view.findViewById(R.id.notice_item_title);
        title.setText(notice.getTitle());
        // A flag of "1" shows the title in normal weight, and anything else, including null, in
        // bold; the typeface is set on every bind so a reused row does not keep an earlier style.
        title.setTypeface(null, "1".equals(notice.getFlag()) ? Typeface.NORMAL : Typeface.BOLD);
        ((TextView) view.findViewById(R.id.notice_item_time)).setText(notice.getTime());
        view.findViewById(R.id.notice_item_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bus subscriber decides what the delete does; this adapter's list is left
                // untouched.
                Arad.bus.post(new CancelEvent(notice.getId(), "3"));
            }
        });
        return view;
    }
}
