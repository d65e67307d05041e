/*
 * Loads the home screen and the district list for a city. requestAllInfo sends act index with the
 * user id, the city and the device location from AppHolder, tagged 0. Its reply replaces the
 * carousel, category, card and partner lists, sets the notice value, and stores a share link on
 * AppHolder. requestCityInfo, tagged 1, rebuilds the city list. Each reply clears its lists before
 * filling them, so repeating a load replaces rows rather than stacking them.
 */
package com.welratec.yourong.model;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.welratec.arad.http.INetResult;
import com.welratec.arad.utils.JsonUtil;
import com.welratec.yourong.AppHolder;
import com.welratec.yourong.R;
import com.welratec.yourong.bean.Card;
import com.welratec.yourong.bean.HomePage;
import com.welratec.yourong.bean.HomeType;
import com.welratec.yourong.utils.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeDao extends IDao4Home {
    private List<HomePage> homePageList = new ArrayList<HomePage>();
    private ArrayList<HomeType> homeTypeList = new ArrayList<HomeType>();
    private List<Card> homeCardList = new ArrayList<Card>();

    private int notice;

    private List<HomePage> enterpriseList = new ArrayList<HomePage>();
    private List<HomeType> cityList = new ArrayList<HomeType>();

    public HomeDao(INetResult activity) {
        super(activity);
    }

    public void requestAllInfo(String cityId, String scity) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("act", "index");
        params.put("id", AppHolder.getInstance().user.getId());
        params.put("cityId", cityId);
        // Longitude goes as mapx and latitude as mapy, and + "" makes each double a string.
        params.put("mapx", AppHolder.getInstance().location.getLongitude() + "");
        params.put("mapy", AppHolder.getInstance().location.getLatitude() + "");
        params.put("scity", scity);

        getRequestForCode(Constants.URL, params, 0, "index");
    }

    public void requestCityInfo(String cityId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("act", "citysList");
        params.put("city", cityId);

        getRequestForCode(Constants.URL, params, 1, "citysList");
    }

    @Override
    public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
        if (requestCode == 0) {
            List<HomePage> _homePage = JsonUtil.node2pojo(result.get("carousel"),
                    new TypeReference<List<HomePage>>() {
                    });
            // Clearing first makes a refresh replace the carousel instead of extending it.
            homePageList.clear();

            homePageList.addAll(_homePage);

            List<HomeType> _homeType = JsonUtil.node2pojo(result.get("types"),
                    new TypeReference<List<HomeType>>() {
                    });

            homeTypeList.clear();

            homeTypeList.addAll(_homeType);

            List<Card> _homeCard = JsonUtil.node2pojo(result.get("like"), new TypeReference<List<Card>>() {
            });

            // Keeps at most 15 liked cards. A reply of 20 keeps indices 0 to 14, and one of 15 or
            // fewer is kept whole. subList is a view of the parsed list, and addAll below copies
            // its elements.
            if (_homeCard.size() > 15) {
                _homeCard = _homeCard.subList(0, 15);
            }
            homeCardList.clear();
            homeCardList.addAll(_homeCard);

            List<HomePage> _enterpriseList = JsonUtil.node2pojo(result.get("ps"),
                    new TypeReference<List<HomePage>>() {
                    });

            this.enterpriseList.clear();
            this.enterpriseList.addAll(_enterpriseList);

            // info is read as an int, and Jackson's asInt gives 0 when the node holds no number.
            this.notice = result.get("info").asInt();

            // This is written to the shared AppHolder, so other screens see the link from the
            // latest home load.
            AppHolder.getInstance().shareUrl = result.get("iOSUrl").asText();

            // The "more" tile is appended after the server's types, so after each home load it is
            // the last entry of homeTypeList.
            this.homeTypeList.add(new HomeType("more", "全部分类", "", false, R.drawable.home_more));
        } else if (requestCode == 1) {
            List<HomeType> _homeType = JsonUtil.node2pojo(result.get("dataList"),
                    new TypeReference<List<HomeType>>() {
                    });

            // A fresh HomeType named 全城 is added first, so the city list starts with it, ahead of
            // the server's entries.
            this.cityList.clear();

            HomeType homeType = new HomeType();
            homeType.setName("全城");

            this.cityList.add(homeType);
            this.cityList.addAll(_homeType);

        }
    }

    public List<HomePage> getHomePageList() {
        return homePageList;
    }

    public ArrayList<HomeType> getHomeTypeList() {
        return homeTypeList;
    }

    public List<Card> getHomeCardList() {
        return homeCardList;
    }

    public List<HomePage> getEnterpriseList() {
        return enterpriseList;
    }

    public int getNotice() {
        return notice;
    }

    public List<HomeType> getCityList() {
        return cityList;
    }
}
