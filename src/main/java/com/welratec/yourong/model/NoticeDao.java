/*
 * Loads the user's notices as a paged list, and the detail of a single notice. Request code 0
 * stores one notice, while code 1 fills noticeList at 20 rows per page, the first page replacing
 * the list and later pages being appended. currentPage tracks the page asked for last, and hasMore
 * records whether the server reports further pages.
 */
package com.welratec.yourong.model;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.welratec.arad.http.IDao;
import com.welratec.arad.http.INetResult;
import com.welratec.arad.utils.JsonUtil;
import com.welratec.yourong.AppHolder;
import com.welratec.yourong.bean.Notice;
import com.welratec.yourong.utils.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticeDao extends IDao {

    List<Notice> noticeList = new ArrayList<>();
    private Notice notice;

    private int currentPage = 1;
    private boolean hasMore = true;

    public NoticeDao(INetResult callback) {
        super(callback);
    }

    /**
     * Sends the notice id with state 1 and the signed-in user's id; the answer, under code 0, is
     * stored in notice.
     */
    public void requestDetail(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "notice");
        params.put("id", id);
        params.put("state", "1");
        params.put("uid", AppHolder.getInstance().user.getId());
        getRequestForCode(Constants.URL, params, 0);
    }

    /**
     * Public, but it does not change currentPage, so the response handler still treats the answer
     * as page currentPage.
     */
    public void _requestList(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "notice");
        params.put("uid", AppHolder.getInstance().user.getId());
        params.put("currentPage", page + "");
        params.put("rowCountPerPage", "20");
        getRequestForCode(Constants.URL, params, 1);
    }

    public void requestList() {
        currentPage = 1;
        // Resetting the counter makes the answer clear the old notices before adding the new ones.
        _requestList(currentPage);
    }

    /**
     * Pages the notice list. The counter is raised before the request, so
     * the totalPage check compares against the page just loaded.
     */
    public void requestNextList() {
        currentPage++;
        _requestList(currentPage);
    }

    @Override
    public void onRequestSuccess(JsonNode node, int requestCode) throws IOException {
        if (requestCode == 0) {
            notice = JsonUtil.node2pojo(node.get("notice"), Notice.class);
        } else if (requestCode == 1) {
            List<Notice> _notices = JsonUtil.node2pojo(node.get("dataList"), new TypeReference<List<Notice>>() {
            });
            if (_notices != null) {
                // A first page starts the list anew; later pages are appended.
                if (currentPage == 1) noticeList.clear();
                noticeList.addAll(_notices);
            }

            // Example: with totalPage 3 and currentPage 3, hasMore becomes false.
            if (currentPage >= node.get("totalPage").asInt()) {
                hasMore = false;
            }
        }
    }

    public List<Notice> getNoticeList() {
        return noticeList;
    }

    public Notice getNotice() {
        return notice;
    }


}
