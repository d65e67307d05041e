/*
 * Handles the user's message threads with a partner: listing threads (0), starting one (1),
 * loading a thread's entries (2) and replying within it (3). List replies fill messageList and
 * messageListDetail. The two save calls keep only the status string from the reply, which callers
 * read through getSaveMessage or getSaveDetailMessage once the response has come. Every request
 * sends the signed-in user's id except the detail load, which sends only the message id.
 */
package com.welratec.yourong.model;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.welratec.arad.http.IDao;
import com.welratec.arad.http.INetResult;
import com.welratec.arad.utils.JsonUtil;
import com.welratec.yourong.AppHolder;
import com.welratec.yourong.bean.Message;
import com.welratec.yourong.utils.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageDao extends IDao {

    private List<Message> messageList = new ArrayList<Message>();
    private List<Message> messageListDetail = new ArrayList<Message>();
    /**
     * Status strings from the last save replies, each null until its first reply arrives.
     */
    private String saveMessage, saveDetailMessage;

    public MessageDao(INetResult activity) {
        super(activity);
    }

    public List<Message> getMessageListDetail() {
        return messageListDetail;
    }

    public String getSaveDetailMessage() {
        return saveDetailMessage;
    }

    public void requestMyMessage(String entId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("act", "myMessage");
        params.put("userid", AppHolder.getInstance().user.getId());
        // entId is sent as partnerid.
        params.put("partnerid", entId);

        getRequestForCode(Constants.URL, params, 0);
    }


    public void requestSaveMessage(String entId, String content) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("act", "saveMessage");
        params.put("userid", AppHolder.getInstance().user.getId());
        params.put("partnerid", entId);
        params.put("content", content);

        getRequestForCode(Constants.URL, params, 1);
    }

    public void requestMyMessageDetail(String message_id) {
        Map<String, String> params = new HashMap<String, String>();
        // The act is myMessageDetailAnd, and the only other value sent is the message id.
        params.put("act", "myMessageDetailAnd");
        params.put("id", message_id);

        getRequestForCode(Constants.URL, params, 2);
    }

    /**
     * Parameter names cross over here: parentId is sent as partnerid, message_id as parentId, and
     * fr as from.
     */
    public void requestSaveMessageDetail(String parentId, String message_id, String content, String fr) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("act", "saveMessageDetail");
        params.put("userid", AppHolder.getInstance().user.getId());
        params.put("partnerid", parentId);
        params.put("parentId", message_id);
        params.put("content", content);
        params.put("from", fr);

        getRequestForCode(Constants.URL, params, 3);
    }

    @Override
    public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
        // Each answer is the whole list: it replaces the messages held, so repeating
        // requestMyMessage, or two answers at once, shows each message once.
        if (requestCode == 0) {
            List<Message> list = JsonUtil.node2pojo(result.get("list"),
                    new TypeReference<List<Message>>() {
                    });
            messageList.clear();
            messageList.addAll(list);
        } else if (requestCode == 1) {
            // The status node is converted to a String and kept for getSaveMessage, and a later
            // save overwrites it.
            saveMessage = JsonUtil.node2pojo(result.get("status"),
                    new TypeReference<String>() {
                    });
        } else if (requestCode == 2) {
            List<Message> listMess = JsonUtil.node2pojo(result.get("list"),
                    new TypeReference<List<Message>>() {
                    });
            // The detail list is replaced the same way, by the thread of the latest code 2 response.
            messageListDetail.clear();
            messageListDetail.addAll(listMess);
        } else if (requestCode == 3) {
            // Thread replies keep their status the same way, read through getSaveDetailMessage.
            saveDetailMessage = JsonUtil.node2pojo(result.get("status"),
                    new TypeReference<String>() {
                    });

        }
    }


    public List<Message> getMessageList() {
        return messageList;
    }

    public String getSaveMessage() {
        return saveMessage;
    }
}
