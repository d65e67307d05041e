/*
 * Shows the favourites kept by CollectDao in a two-line list and keeps it in step with the server.
 * Both DAOs are built with this activity, and their replies come back through onRequestSuccess.
 * That method treats request code 0 as the favourites list arriving and any other code as a
 * removal done. A removal is followed by a fresh request for the list. The progress indicator is
 * shown before each request and hidden in onRequestSuccess.
 */
package com.welratec.yourong.ui.member;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.yourong.R;
import com.welratec.yourong.bean.HomePage;
import com.welratec.yourong.model.CancelDao;
import com.welratec.yourong.model.CollectDao;
import com.welratec.yourong.ui.home.EnterpriseActivity;
import com.welratec.yourong.ui.home.NewCardActivity;

/**
 * The user's favourite cards and merchants. A row opens its page; a long press removes it.
 */
public class FavorListActivity extends ToolBarActivity implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    private CollectDao dao;
    private CancelDao cancelDao;
    private ArrayAdapter<HomePage> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favor_list);
        dao = new CollectDao(this);
        cancelDao = new CancelDao(this);
        // ArrayAdapter keeps this List object itself rather than a copy of it, so the rows show
        // whatever the DAO's list holds when notifyDataSetChanged is called.
        adapter = new ArrayAdapter<HomePage>(this, android.R.layout.simple_list_item_2, android.R.id.text1, dao.getCollectList()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // A type of "2" is labelled as a merchant and every other type, null included, as
                // a member card, since equals is called on the literal.
                HomePage favour = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(favour.getTitle());
                ((TextView) view.findViewById(android.R.id.text2)).setText("2".equals(favour.getType()) ? "商家" : "会员卡");
                return view;
            }
        };
        ListView list = (ListView) findViewById(R.id.favor_listView);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        list.setOnItemLongClickListener(this);
        showProgress(true);
        // The adapter starts over the DAO's list as it is now, and the rows fill in when the reply
        // arrives with code 0.
        dao.requestCollectList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HomePage favour = adapter.getItem(position);
        // Uses the same type test as the row label: "2" opens EnterpriseActivity and anything else
        // opens NewCardActivity, each receiving the favourite's id as the "id" extra.
        Intent intent = new Intent(this, "2".equals(favour.getType()) ? EnterpriseActivity.class : NewCardActivity.class);
        intent.putExtra("id", favour.getId());
        startActivity(intent);
        AnimUtil.intentSlidIn(this);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Declared final so the dialog's listener can still read the row's item when the user
        // confirms later.
        final HomePage favour = adapter.getItem(position);
        new AlertDialog.Builder(this).setTitle("提示").setMessage("确定要取消收藏吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgress(true);
                        // Nothing is removed from the list here; the row disappears only after the
                        // success reply triggers a refetch of the list.
                        cancelDao.cancel("2", favour.getId());
                    }
                }).setNegativeButton("取消", null).show();
        // Returning true marks the long press as consumed, so the same gesture does not also open
        // the row through onItemClick.
        return true;
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        showProgress(false);
        if (requestCode == 0) {
            adapter.notifyDataSetChanged();
        } else {
            MessageUtils.showShortToast(this, "已取消收藏");
            // Fetching the whole list again, rather than dropping the row locally, keeps the list
            // as the server now holds it.
            dao.requestCollectList();
        }
    }

    @Override
    public String setupToolBarTitle() {
        return "我的收藏";
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        // The toolbar's left button acts as back.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return true;
    }
}
