/*
 * Fetches four listings from the same URL, each with its own act and request code: moreList (0)
 * into drivers, integral (1) into points items, partnerList (2) into cards, and applist (3) into
 * apps. onRequestSuccess routes the dataList array of each reply into the list whose code matches.
 * Each request asks for page 1 with 50 rows. Lists are appended to and never cleared, so repeating
 * a request adds its rows again after the old ones.
 */
package com.welratec.yourong.model;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.welratec.arad.http.IDao;
import com.welratec.arad.http.INetResult;
import com.welratec.arad.utils.JsonUtil;
import com.welratec.yourong.AppHolder;
import com.welratec.yourong.bean.Card;
import com.welratec.yourong.bean.Driver;
import com.welratec.yourong.bean.JiFen;
import com.welratec.yourong.utils.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindDao extends IDao {
    /**
     * Filled only by code 0 replies.
     */
    private List<Driver> list = new ArrayList<Driver>();
    /**
     * Holds JiFen items from code 1 replies. appList uses the same type but is filled only by code
     * 3.
     */
    private List<JiFen> jiFenList = new ArrayList<JiFen>();
    private List<Card> foodList = new ArrayList<Card>();
    private List<JiFen> appList = new ArrayList<JiFen>();

    public FindDao(INetResult activity) {
        super(activity);
    }

    @Override
    public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
        // All four branches read the same key, dataList. Only the element type and the target list
        // differ, so the request code is what tells the replies apart.
        if (requestCode == 0) {
            List<Driver> _drivers = JsonUtil.node2pojo(result.get("dataList"),
                    new TypeReference<List<Driver>>() {
                    });

            // A null conversion leaves the list unchanged.
            if (_drivers != null) {
                list.addAll(_drivers);
            }
        } else if (requestCode == 1) {
            List<JiFen> _jiFens = JsonUtil.node2pojo(result.get("dataList"),
                    new TypeReference<List<JiFen>>() {
                    });

            if (_jiFens != null) {
                jiFenList.addAll(_jiFens);
            }
        } else if (requestCode == 2) {
            List<Card> _foods = JsonUtil.node2pojo(result.get("dataList"),
                    new TypeReference<List<Card>>() {
                    });

            if (_foods != null) {
                foodList.addAll(_foods);
            }
        } else if (requestCode == 3) {
            List<JiFen> _apps = JsonUtil.node2pojo(result.get("dataList"),
                    new TypeReference<List<JiFen>>() {
                    });

            if (_apps != null) {
                appList.addAll(_apps);
            }
        }
    }

    /**
     * state is sent as given. Only the first 50 rows are asked for, and no later page is ever
     * requested.
     */
    public void requestAll(String state) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("act", "moreList");
        params.put("state", state);
        // 1 + "" turns the number into the string the params map needs, here "1", and 50 + ""
        // gives "50".
        params.put("currentPage", 1 + "");
        params.put("rowCountPerPage", 50 + "");

        getRequestForCode(Constants.URL, params, 0);
    }

    public void requestAllJifen(String state) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("act", "integral");
        // This is the only listing that sends the user id, so it needs a signed-in user in
        // AppHolder.
        params.put("id", AppHolder.getInstance().user.getId());
        params.put("state", state);
        params.put("currentPage", 1 + "");
        params.put("rowCountPerPage", 50 + "");

        getRequestForCode(Constants.URL, params, 1);
    }

    /**
     * Takes no state, unlike the other three listings.
     */
    public void requestAllApp() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("act", "applist");
        params.put("currentPage", 1 + "");
        params.put("rowCountPerPage", 50 + "");

        getRequestForCode(Constants.URL, params, 3);
    }

    /**
     * The act sent is partnerList. Replies land in foodList as Card items under code 2.
     */
    public void requestAllOrderFood(String state) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("act", "partnerList");
        params.put("state", state);
        params.put("currentPage", 1 + "");
        params.put("rowCountPerPage", 50 + "");

        getRequestForCode(Constants.URL, params, 2);
    }

    public List<Driver> getList() {
        return list;
    }

    public List<JiFen> getJiFenList() {
        return jiFenList;
    }

    public List<Card> getFoodList() {
        return foodList;
    }

    public List<JiFen> getAppList() {
        return appList;
    }
}
