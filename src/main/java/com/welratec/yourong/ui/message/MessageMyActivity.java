/*
 * One ListView serves two modes: the user's threads with the merchant of partnerId and, once
 * thread is set, the replies inside that thread. load() empties and refetches the DAO list the
 * current mode needs. onRequestSuccess picks the list to show by request code: 0 for threads, 2
 * for replies, and any other code for a sent message, after which the box is cleared and the
 * current mode reloaded. Back, from the toolbar or the device, first leaves a thread, then leaves
 * the screen.
 */
package com.welratec.yourong.ui.message;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.R;
import com.welratec.yourong.bean.Message;
import com.welratec.yourong.model.MessageDao;

import java.util.List;

/**
 * The user's messages to the merchant of the "id" extra: the threads, and in a chosen thread its
 * replies. The box below writes a new thread, or a reply in the chosen one.
 */
public class MessageMyActivity extends ToolBarActivity implements AdapterView.OnItemClickListener {

    private ListView messageList;
    private EditText messageContent;
    private MessageDao dao;
    /**
     * Taken from the "id" extra and sent with every thread-list request and every save.
     */
    private String partnerId;
    /** the thread shown, or null for the list of threads */
    private Message thread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_my_activity);
        messageList = (ListView) findViewById(R.id.message_list);
        messageContent = (EditText) findViewById(R.id.message_content);
        messageList.setOnItemClickListener(this);
        findViewById(R.id.message_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        partnerId = getIntent().getStringExtra("id");
        dao = new MessageDao(this);
        load();
    }

    private void load() {
        showProgress(true);
        if (thread == null) {
            // The DAO's list is emptied before the request, so only the reply fills it.
            dao.getMessageList().clear();
            dao.requestMyMessage(partnerId);
        } else {
            dao.getMessageListDetail().clear();
            dao.requestMyMessageDetail(thread.getId());
        }
    }

    private void send() {
        String content = messageContent.getText().toString();
        // Text that StringUtils.isNull rejects never reaches the server.
        if (StringUtils.isNull(content)) {
            MessageUtils.showShortToast(this, "内容不能为空");
            return;
        }
        showProgress(true);
        // Outside a thread the text starts a new thread with the merchant; inside one it is saved
        // as a reply to that thread.
        if (thread == null) {
            dao.requestSaveMessage(partnerId, content);
        } else {
            dao.requestSaveMessageDetail(partnerId, thread.getId(), content, "0");
        }
    }

    private void show(List<Message> messages) {
        // A new adapter is built over the DAO's list on every reply, so switching modes needs no
        // shared adapter.
        messageList.setAdapter(new ArrayAdapter<Message>(this, android.R.layout.simple_list_item_2, android.R.id.text1, messages) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // A sender of "1" is labelled as the merchant and every other sender as "我"; the
                // time follows after a space.
                Message message = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(message.getContent());
                ((TextView) view.findViewById(android.R.id.text2)).setText(("1".equals(message.getFrom()) ? "商家 " : "我 ") + message.getTime());
                return view;
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps only act on the thread list; the position indexes getMessageList, the list shown in
        // that mode. Inside a thread, taps do nothing.
        if (thread == null) {
            thread = dao.getMessageList().get(position);
            load();
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        showProgress(false);
        if (requestCode == 0) {
            show(dao.getMessageList());
        } else if (requestCode == 2) {
            show(dao.getMessageListDetail());
        } else {
            // Any code other than 0 or 2 is a successful send. Reloading the current mode lets the
            // new message come back from the server.
            messageContent.setText("");
            MessageUtils.showShortToast(this, "发送成功");
            load();
        }
    }

    @Override
    public void onBackPressed() {
        // Inside a thread, back returns to the thread list and fetches it again instead of closing
        // the screen.
        if (thread != null) {
            thread = null;
            load();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public String setupToolBarTitle() {
        return "我的留言";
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
