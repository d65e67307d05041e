/*
 * Pages through the orders of one status held by OrderDao. The adapter wraps the DAO's own order
 * list. The first page is requested in onCreate, and each later page is requested from onScroll
 * once the last row comes into view. Tapping a row fetches that order's detail. In
 * onRequestSuccess, code 0 means a page arrived and any other code means a detail, which is shown
 * in a dialog.
 */
package com.welratec.yourong.ui.member;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welratec.arad.base.ToolBarActivity;
import com.welratec.yourong.R;
import com.welratec.yourong.bean.Order;
import com.welratec.yourong.model.OrderDao;

/**
 * The user's orders of the "status" extra, under the "title" extra, a page at a time as the list
 * scrolls to its end; a row shows the order's detail.
 */
public class OrderListActivity extends ToolBarActivity implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    OrderDao dao;
    private ArrayAdapter<Order> adapter;
    private String status;
    /**
     * True while a page request is out. It is set before each page request and cleared by a page
     * success, onRequestFaild or onNoConnect, so onScroll asks for at most one page at a time.
     */
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favor_list);
        status = getIntent().getStringExtra("status");
        dao = new OrderDao(this);
        adapter = new ArrayAdapter<Order>(this, android.R.layout.simple_list_item_2, android.R.id.text1, dao.getOrderList()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // The second line reads "¥", then the money, two spaces and the time, each printed
                // exactly as the Order gives it.
                Order order = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(order.getTitle());
                ((TextView) view.findViewById(android.R.id.text2)).setText("¥" + order.getMoney() + "  " + order.getTime());
                return view;
            }
        };
        ListView list = (ListView) findViewById(R.id.favor_listView);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        list.setOnScrollListener(this);
        // Set before the first request because onScroll also fires when the list is laid out, not
        // only on scrolling; without it, a next page could be asked for alongside the first.
        loading = true;
        showProgress(true);
        dao.requestList(status);
    }

    /**
     * Left empty; only onScroll drives paging.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, with 20 rows, the first visible at 14 and 6 on screen, 14 + 6 ≥ 20 and the
        // next page is requested. totalItemCount > 0 skips the empty list before the first page,
        // and isHasMore stops paging after the last one.
        if (!loading && dao.isHasMore() && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            dao.requestNextList(status);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        showProgress(true);
        // The detail request also carries the status, and its reply arrives with a code other than
        // 0.
        dao.requestDetail(adapter.getItem(position).getId(), status);
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        showProgress(false);
        if (requestCode == 0) {
            // Only a page reply clears the flag; a detail success leaves it as it is.
            loading = false;
            adapter.notifyDataSetChanged();
        } else {
            Order order = dao.getOrder();
            // The dialog shows the detail's content, then the ¥ amount and the time, each on its
            // own line.
            new AlertDialog.Builder(this).setTitle(order.getTitle())
                    .setMessage(order.getContent() + "\n¥" + order.getMoney() + "\n" + order.getTime())
                    .setPositiveButton("确定", null).show();
        }
    }

    /** a page that failed may be asked for again */
    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        super.onRequestFaild(errorNo, errorMessage);
        loading = false;
    }

    @Override
    public void onNoConnect() {
        super.onNoConnect();
        // As with a failed page, the flag must clear here, or paging would stop for good after one
        // lost connection.
        loading = false;
    }

    @Override
    public String setupToolBarTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return true;
    }
}
