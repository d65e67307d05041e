/*
 * Loads paged lists of nearby enterprises, cards and activities from the server, plus the filter
 * options for them. Each public request method sets the page counter, clears the list it fills,
 * and calls a private builder that sends the page, the page size, the user's location and any
 * optional filters. onRequestSuccess branches on the request code: 0 for cards, 1 for activities,
 * 2 for filter options, 10 for enterprises. A single currentPage and a single hasMore are shared
 * by all the lists, so they describe whichever list was requested last. The category, sort and
 * city fields must be set through their setters before a request that sends them.
 */
package com.welratec.yourong.model;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.welratec.arad.http.IDao;
import com.welratec.arad.http.INetResult;
import com.welratec.arad.utils.JsonUtil;
import com.welratec.yourong.AppHolder;
import com.welratec.yourong.bean.Activitys;
import com.welratec.yourong.bean.Card;
import com.welratec.yourong.bean.Category;
import com.welratec.yourong.bean.Enterprise;
import com.welratec.yourong.utils.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NearByDao extends IDao {

    private List<Card> cardList = new ArrayList<>();    //所有卡劵

    private List<Activitys> activitysList = new ArrayList<>();    //活动

    private List<Enterprise> enterpriseList = new ArrayList<>();  //  企业

    /**
     * Page size, sent as rowCountPerPage on every paged request.
     */
    private String countPerPage = "15";
    /**
     * Counts from 1; the next-page methods raise it before sending, so when the answer arrives it
     * names the page just loaded.
     */
    private int currentPage = 1;
    private boolean hasMore = true;

    public NearByDao(INetResult callback) {
        super(callback);
    }

    private void _requestNewCard(String city, int page) {
        Map<String, String> params = new HashMap<>();
        // The api parameter is sent only when getApi returns a non-null value.
        if(getApi()!=null){
            params.put("api",getApi());
        }
        params.put("act", "cardList");
        // The city argument goes in "city" and the city field goes in "scity"; null in either is
        // sent as an empty string.
        params.put("city", city == null ? "" : city);             //所选地区
        params.put("category", category == null ? "" : category); // 商户类型
        params.put("sort", sort == null ? "" : sort);             // 排序
        params.put("scity", this.city == null ? "" : this.city);  // 所选城市
        params.put("mapx", AppHolder.getInstance().location.getLongitude() + "");
        params.put("mapy", AppHolder.getInstance().location.getLatitude() + "");
        params.put("currentPage", page + "");
        params.put("rowCountPerPage", countPerPage);
        // Code 10 routes the answer to enterpriseList.
        getRequestForCode(Constants.NEW_URL, params, 10);
    }

    public void requestNewCard(String city) {
        currentPage = 1;
        // Clearing here empties the shown list at once; the answer for page 1 clears it again
        // before adding.
        enterpriseList.clear();
        _requestNewCard(city, 1);
    }

    /**
     * Call this only after a page has loaded and isHasMore is true; for example, after page 1 it
     * asks for page 2.
     */
    public void requestNextNewCard(String city) {
        currentPage++;
        _requestNewCard(city, currentPage);
    }

    /**
     * 搜索卡劵
     */
    public void requestSearch(String city, String key) {
        currentPage = 1;
        // Search and card-by-type both fill cardList under code 0, so starting one replaces the
        // results of the other.
        cardList.clear();
        _requestSearch(city, key, 1);
    }

    public void requestNextSearch(String city, String key) {
        currentPage++;
        _requestSearch(city, key, currentPage);
    }

    private void _requestSearch(String city, String key, int page) {
        Map<String, String> params = new HashMap<>();
        if(getApi()!=null){
            params.put("api",getApi());
        }
        params.put("act", "cardORActList");
        params.put("city", city == null ? "" : city);             //所选地区
        params.put("state", "0");     // 0:卡劵,1:活动
        // key is sent as given, without the null check used for city.
        params.put("title", key);     //搜索文字
        params.put("mapx", AppHolder.getInstance().location.getLongitude() + "");
        params.put("mapy", AppHolder.getInstance().location.getLatitude() + "");
        params.put("currentPage", page + "");
        params.put("rowCountPerPage", countPerPage);
        getRequestForCode(Constants.NEW_URL, params, 0);
    }

    /**
     * 当前城市全部活动列表
     */
    private void _requestAllActivity(String city, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "cardORActList");
        params.put("cityId", city == null ? "" : city);             //所选地区
        params.put("state", "1");     // 0:卡劵,1:活动
        params.put("mapx", AppHolder.getInstance().location.getLongitude() + "");
        params.put("mapy", AppHolder.getInstance().location.getLatitude() + "");
        params.put("currentPage", page + "");
        params.put("rowCountPerPage", countPerPage);
        // Code 1 routes the answer to activitysList.
        getRequestForCode(Constants.NEW_URL, params, 1);
    }

    public void requestAllActivity(String city) {
        currentPage = 1;
        activitysList.clear();
        _requestAllActivity(city, 1);
    }

    public void requestNextAllActivity(String city) {
        currentPage++;
        _requestAllActivity(city, currentPage);
    }

    /**
     * 按分类查询卡劵
     */
    private void _requestCardByType(String city, String type, int page) {
        Map<String, String> params = new HashMap<>();
        if(getApi()!=null){
            params.put("api",getApi());
        }
        params.put("act", "cardORActList");
        params.put("id", type);   // 分类id
        params.put("city", city == null ? "" : city);             //所选地区
        params.put("state", "0");     // 0:卡劵,1:活动
        params.put("category", category == null ? "" : category); // 商家类别频道
        params.put("sort", sort == null ? "" : sort); // 排序
        params.put("scity", this.city == null ? "" : this.city); // 所选城市
        params.put("mapx", AppHolder.getInstance().location.getLongitude() + "");
        params.put("mapy", AppHolder.getInstance().location.getLatitude() + "");
        params.put("currentPage", page + "");
        params.put("rowCountPerPage", countPerPage);
        getRequestForCode(Constants.NEW_URL, params, 0);
    }

    public void requestCardByType(String city, String type) {
        currentPage = 1;
        cardList.clear();
        _requestCardByType(city, type, 1);
    }

    public void requestNextCardByType(String city, String type) {
        currentPage++;
        _requestCardByType(city, type, currentPage);
    }

    /**
     * 获取分类（城市，商户分类，排序）
     */
    public void requestCardTypes(int type) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "categorys");
        // Uses the city from the current location rather than the city field, and it sends to
        // Constants.URL rather than NEW_URL.
        params.put("city", AppHolder.getInstance().location.getCity());// 所选城市
        params.put("state", "1");
        params.put("type", String.valueOf(type));
        // Code 2 replaces option lists shared through AppHolder rather than fields of this class.
        getRequestForCode(Constants.URL, params, 2);
    }

    @Override
    public void onRequestSuccess(JsonNode node, int requestCode) throws IOException {
        if (requestCode == 0) {
            List<Card> _homeCard = JsonUtil.node2pojo(node.get("dataList"), new TypeReference<List<Card>>() {
            });
            // Later pages are appended; a first page starts the list anew, so two first pages
            // asked for at once are not both shown.
            if (currentPage == 1) cardList.clear();
            cardList.addAll(_homeCard);
            // hasMore turns false once the loaded page reaches totalPage, e.g. page 3 of 3, and
            // true again for a new list with more pages.
            if (currentPage >= node.get("totalPage").asInt()) {
                hasMore = false;
            } else {
                hasMore = true;
            }
        } else if (requestCode == 1) {
            // Follows the same paging rules as the card branch, applied to activitysList.
            List<Activitys> _activitys = JsonUtil.node2pojo(node.get("dataList"), new TypeReference<List<Activitys>>() {
            });
            if (currentPage == 1) activitysList.clear();
            activitysList.addAll(_activitys);
            if (currentPage >= node.get("totalPage").asInt()) {
                hasMore = false;
            } else {
                hasMore = true;
            }
        } else if (requestCode == 2) {
            //城市
            List<Category> _citys = JsonUtil.node2pojo(node.get("citys"), new TypeReference<List<Category>>() {
            });
            if (_citys != null) {
                // Each of the three option lists in AppHolder is replaced only when its node
                // parses to a non-null list, so a missing node keeps the old options.
                AppHolder.getInstance().area.clear();
                AppHolder.getInstance().area.addAll(_citys);
            }

            //分类
            List<Category> _category = JsonUtil.node2pojo(node.get("categorys"), new TypeReference<List<Category>>() {
            });
            if (_category != null) {
                AppHolder.getInstance().shopType.clear();
                AppHolder.getInstance().shopType.addAll(_category);
            }

            //排序
            List<Category> _sorts = JsonUtil.node2pojo(node.get("sorts"), new TypeReference<List<Category>>() {
            });
            if (_sorts != null) {
                AppHolder.getInstance().sort.clear();
                AppHolder.getInstance().sort.addAll(_sorts);
            }
        } else if (requestCode == 10) {
            //new cardList
            List<Enterprise> _enterprises = JsonUtil.node2pojo(node.get("dataList"), new TypeReference<List<Enterprise>>() {
            });
            // Follows the same paging rules as the card branch, applied to enterpriseList.
            if (currentPage == 1) enterpriseList.clear();
            enterpriseList.addAll(_enterprises);
            if (currentPage >= node.get("totalPage").asInt()) {
                hasMore = false;
            } else {
                hasMore = true;
            }
        }
    }

    public List<Card> getCardList() {
        return cardList;
    }

    public List<Activitys> getActivitysList() {
        return activitysList;
    }

    public List<Enterprise> getEnterpriseList() {
        return enterpriseList;
    }

    /**
     * Reports on the list answered last, since one flag serves all of them.
     */
    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * Filters for card and enterprise requests; each keeps its value until set again, and null is
     * sent as an empty string.
     */
    private String category,sort,city;

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
