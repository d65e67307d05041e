/*
 * Fetches one points item and exchanges it for the signed-in user. Both calls send the item id and
 * the user id from AppHolder. The detail reply is parsed into the jifen field that getJifen reads,
 * and the exchange reply's score is written onto the shared user object.
 */
package com.welratec.yourong.model;

import com.fasterxml.jackson.databind.JsonNode;
import com.welratec.arad.http.IDao;
import com.welratec.arad.http.INetResult;
import com.welratec.arad.utils.JsonUtil;
import com.welratec.yourong.AppHolder;
import com.welratec.yourong.bean.JiFen;
import com.welratec.yourong.utils.Constants;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Both requests use act "integralOrder" and differ only in state and request code. The code 0
 * response is kept; after an exchange (code 1) the user's score is the one left.
 */
public class JiFenDao extends IDao {
    public JiFenDao(INetResult activity) {
        super(activity);
    }

    /**
     * Null until a code 0 reply arrives. getJifen returns it as it is, with no empty bean put in
     * its place.
     */
    private JiFen jifen;

    public void requestJiFenDetail(String id) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("act", "integralOrder");
        params.put("id", id);
        params.put("uid", AppHolder.getInstance().user.getId());
        params.put("state", "1");

        getRequestForCode(Constants.URL, params, 0);
    }

    public void requestJiFenExchange(String id) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("act", "integralOrder");
        params.put("id", id);
        params.put("uid", AppHolder.getInstance().user.getId());
        params.put("state", "0");

        getRequestForCode(Constants.URL, params, 1);
    }

    @Override
    public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
        if (requestCode == 0) {
            // The item is read from the integral node and replaces any item fetched before.
            jifen = JsonUtil.node2pojo(result.get("integral"),
                    JiFen.class);
        } else if (requestCode == 1) {
            // The user object is held by AppHolder, so other screens that read the user's score
            // from there see the new value as text.
            AppHolder.getInstance().user.setScore(result.get("score").asText());
        }
    }

    public JiFen getJifen() {
        return jifen;
    }
}
