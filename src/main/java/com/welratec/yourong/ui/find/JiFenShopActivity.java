/*
 * Shows the points shop, opens a detail dialog for a tapped item, and exchanges the item once the
 * user confirms. Two daos report to one onRequestSuccess: FindDao loads the list, and JiFenDao
 * loads the detail (code 0) and performs the exchange. Calls must go in this order: list, tap,
 * detail, confirm. The exchanging flag is what tells a nonzero answer from the exchange apart from
 * one from the list.
 */
package com.welratec.yourong.ui.find;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.yourong.R;
import com.welratec.yourong.bean.JiFen;
import com.welratec.yourong.model.FindDao;
import com.welratec.yourong.model.JiFenDao;

/**
 * The points shop: the items that points buy. A row shows the item's detail and offers to
 * exchange it for its points.
 */
public class JiFenShopActivity extends ToolBarActivity implements AdapterView.OnItemClickListener {

    /**
     * Both daos are built in field initialisers with this activity, before onCreate runs.
     */
    private FindDao dao = new FindDao(this);
    private JiFenDao jiFenDao = new JiFenDao(this);
    private ArrayAdapter<JiFen> adapter;
    // FindDao's list and JiFenDao's exchange both answer code 1: this tells the exchange apart
    private boolean exchanging;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favor_list);
        // super.getView inflates simple_list_item_2 and fills text1 from the item's toString. The
        // override then replaces text1 with the title and text2 with the score. For example, a
        // score of 500 shows as "500积分".
        adapter = new ArrayAdapter<JiFen>(this, android.R.layout.simple_list_item_2, android.R.id.text1, dao.getJiFenList()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                JiFen item = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(item.getTitle());
                ((TextView) view.findViewById(android.R.id.text2)).setText(item.getScore() + "积分");
                return view;
            }
        };
        ListView list = (ListView) findViewById(R.id.favor_listView);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        showProgress(true);
        dao.requestAllJifen("0");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        showProgress(true);
        // The detail request uses the tapped item's id, and its answer comes back as code 0.
        jiFenDao.requestJiFenDetail(adapter.getItem(position).getId());
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        showProgress(false);
        if (requestCode == 0) {
            // The item is final so that the confirm button's listener can still read its id after
            // this method returns.
            final JiFen item = jiFenDao.getJifen();
            // Html.fromHtml makes the "<br>" a line break between the score and the detail, and
            // renders any markup in the detail text.
            new AlertDialog.Builder(this).setTitle(item.getTitle())
                    .setMessage(Html.fromHtml(item.getScore() + "积分<br>" + item.getDetail()))
                    .setPositiveButton("兑换", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The flag is set before the request is sent, so it is already true
                            // when the answer arrives.
                            exchanging = true;
                            showProgress(true);
                            jiFenDao.requestJiFenExchange(item.getId());
                        }
                    }).setNegativeButton("取消", null).show();
        } else if (exchanging) {
            // Clearing the flag makes the next nonzero answer count as a list answer again.
            exchanging = false;
            MessageUtils.showShortToast(this, "兑换成功");
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        // Without this reset, a failed exchange would leave the flag set, and the next list answer
        // would wrongly show the exchange toast.
        exchanging = false;
        super.onRequestFaild(errorNo, errorMessage);
    }

    @Override
    public String setupToolBarTitle() {
        return "积分商城";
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
