/*
 * Reads status before super.onCreate, so the title can depend on it. It then binds a
 * CommentAdapter to the dao's comment list and requests comments for the "id" extra with that
 * status. Every successful answer hides the progress indicator and redraws the list.
 */
package com.welratec.yourong.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.welratec.arad.base.ToolBarActivity;
import com.welratec.yourong.R;
import com.welratec.yourong.adapter.CommentAdapter;
import com.welratec.yourong.model.CommentDao;

/**
 * The comments on the merchant of the "id" extra (status "0"), or those of the user of the "id"
 * extra (status "1").
 */
public class EnterpriseCommitActivity extends ToolBarActivity {

    private CommentDao dao;
    private CommentAdapter adapter;
    private String status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // status must be set before super.onCreate in case the base class asks for the title
        // during creation.
        status = getIntent().getStringExtra("status");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enterprise_commit_activity);
        ListView list = (ListView) findViewById(R.id.enterprise_commit_list);
        dao = new CommentDao(this);
        adapter = new CommentAdapter(this, dao.getCommentList());
        list.setAdapter(adapter);
        showProgress(true);
        dao.requestCommentList(getIntent().getStringExtra("id"), status);
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        showProgress(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public String setupToolBarTitle() {
        // Any status other than "1", including a missing extra, gives the all-comments title.
        return "1".equals(status) ? "我的评价" : "全部评价";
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
