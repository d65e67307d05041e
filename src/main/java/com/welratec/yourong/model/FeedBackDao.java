/*
 * Sends the user's feedback as a feedback query tagged 0, with the reason, free text and the user
 * id from AppHolder. onRequestSuccess is empty, so the DAO keeps nothing from the reply.
 */
package com.welratec.yourong.model;

import com.fasterxml.jackson.databind.JsonNode;
import com.welratec.arad.http.IDao;
import com.welratec.arad.http.INetResult;
import com.welratec.yourong.AppHolder;
import com.welratec.yourong.utils.Constants;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FeedBackDao extends IDao {
    public FeedBackDao(INetResult activity) {
        super(activity);
    }

    public void report(String reson, String other) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("act", "feedback");
        params.put("id", AppHolder.getInstance().user.getId());
        // A null reason is sent as "无", so the reason key always carries text. other is passed on
        // unchecked.
        params.put("reason", reson == null ? "无" : reson);
        params.put("other", other);
        params.put("state", "0");

        getRequestForCode(Constants.URL, params, 0);
    }

    @Override
    public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {

    }


}
