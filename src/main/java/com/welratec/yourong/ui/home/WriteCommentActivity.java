/*
 * Sends a rated comment on a merchant. On submit it checks that the text is not empty, then sends
 * the "id" extra, the bar's rating and the text through CommentDao. On success it shows a toast
 * and closes.
 */
package com.welratec.yourong.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.R;
import com.welratec.yourong.model.CommentDao;

/**
 * Writes a comment, with stars, on the merchant of the "id" extra.
 */
public class WriteCommentActivity extends ToolBarActivity implements View.OnClickListener {

    private RatingBar writeCommentRate;
    private EditText writeCommentContent;
    private CommentDao dao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.write_comment_activity);
        writeCommentRate = (RatingBar) findViewById(R.id.write_comment_rate);
        writeCommentContent = (EditText) findViewById(R.id.write_comment_content);
        findViewById(R.id.write_comment_submit).setOnClickListener(this);
        dao = new CommentDao(this);
    }

    @Override
    public void onClick(View v) {
        String content = writeCommentContent.getText().toString();
        // Only the text is checked. Whatever rating the bar shows, including zero stars, is sent.
        if (StringUtils.isNull(content)) {
            MessageUtils.showShortToast(this, "评价内容不能为空");
        } else {
            showProgress(true);
            dao.writeComment(getIntent().getStringExtra("id"), writeCommentRate.getRating(), content);
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        showProgress(false);
        MessageUtils.showShortToast(this, "评价成功");
        // Closing the screen after success keeps the same comment from being sent twice.
        finish();
    }

    @Override
    public String setupToolBarTitle() {
        return "写评价";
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
