/*
 * Loads the user's orders for a given status as a paged list of 50 rows per page, and the detail
 * of one order. Both requests use act "orderlist"; the list uses state 0 and code 0, the detail
 * state 1 and code 1. onRequestSuccess stores the list in orderList and the detail in order.
 * currentPage holds the page asked for last, so requestNextList must follow a page that has
 * loaded.
 */
package com.welratec.yourong.model;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.welratec.arad.http.IDao;
import com.welratec.arad.http.INetResult;
import com.welratec.arad.utils.JsonUtil;
import com.welratec.yourong.AppHolder;
import com.welratec.yourong.bean.Order;
import com.welratec.yourong.utils.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderDao extends IDao {

    List<Order> orderList = new ArrayList<>();
    private Order order;

    private int currentPage = 1;
    private boolean hasMore = true;

    public OrderDao(INetResult callback) {
        super(callback);
    }

    private void _requestList(int page, String status) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "orderlist");
        params.put("id", AppHolder.getInstance().user.getId());
        // status is passed through unchanged and filters the list on the server side.
        params.put("status", status);
        params.put("state", "0"); //0:列表,1:详情
        params.put("currentPage", page + "");
        params.put("rowCountPerPage", "50");
        getRequestForCode(Constants.URL, params, 0);
    }

    public void requestList(String status) {
        currentPage = 1;
        _requestList(currentPage, status);
    }

    public void requestNextList(String status) {
        // Raises the counter before the request, so after page 1, for example, the answer for page
        // 2 is appended.
        currentPage++;
        _requestList(currentPage, status);
    }


    public void requestDetail(String id, String status) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "orderlist");
        // Sends the given order id in "id", where the list request sends the user's id.
        params.put("id", id);
        params.put("status", status);
        params.put("state", "1"); //0:列表,1:详情
        getRequestForCode(Constants.URL, params, 1);
    }

    @Override
    public void onRequestSuccess(JsonNode node, int requestCode) throws IOException {
        if (requestCode == 0) {
            List<Order> _orders = JsonUtil.node2pojo(node.get("dataList"), new TypeReference<List<Order>>() {
            });
            if (_orders != null) {
                // A first page starts the list anew; later pages are appended.
                if (currentPage == 1) orderList.clear();
                orderList.addAll(_orders);
            }

            // hasMore turns false once the loaded page reaches totalPage, e.g. page 2 of 2, and
            // true again for a reloaded list with more pages.
            if (currentPage >= node.get("totalPage").asInt()) {
                hasMore = false;
            } else {
                hasMore = true;
            }
        } else if (requestCode == 1) {
            // The detail is read from the "orderlist" node, which has the same name as the act.
            order = JsonUtil.node2pojo(node.get("orderlist"), Order.class);

        }
    }

    public List<Order> getOrderList() {
        return orderList;
    }

    public Order getOrder() {
        return order;
    }

    /**
     * Reports whether the server listed more pages than the one loaded last.
     */
    public boolean isHasMore() {
        return hasMore;
    }
}
