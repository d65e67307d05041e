/*
 * Loads one partner's detail page and lets the user collect that partner. requestEnterpriseDetail
 * sends a partnerDetail query tagged 0. Its reply fills three lists and the partner field, which
 * the getters expose. collectEnterprise reads the id from that stored partner, so it must run
 * after a detail reply has arrived. The lists are only ever appended to, so a second detail load
 * adds its rows after those already held.
 */
package com.welratec.yourong.model;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.welratec.arad.http.IDao;
import com.welratec.arad.http.INetResult;
import com.welratec.arad.utils.JsonUtil;
import com.welratec.yourong.AppHolder;
import com.welratec.yourong.bean.Comment;
import com.welratec.yourong.bean.HomePage;
import com.welratec.yourong.bean.Partner;
import com.welratec.yourong.utils.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnterpriseDao extends IDao {
    List<HomePage> imgList = new ArrayList<HomePage>();

    List<HomePage> productList = new ArrayList<HomePage>();

    List<Comment> commentList = new ArrayList<Comment>();

    public EnterpriseDao(INetResult activity) {
        super(activity);
    }

    /**
     * Two ids are sent: uid is the signed-in user taken from AppHolder, and id is the partner to
     * show.
     */
    public void requestEnterpriseDetail(String id) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("act", "partnerDetail");
        params.put("uid", AppHolder.getInstance().user.getId());
        params.put("id", id);

        getRequestForCode(Constants.URL, params, 0);
    }

    public void collectEnterprise() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("act", "addCollect");
        params.put("uid", AppHolder.getInstance().user.getId());
        // partner is set only when a code 0 reply is handled, so this call depends on
        // requestEnterpriseDetail having succeeded first.
        params.put("id", partner.getId());
        params.put("state", "2");

        getRequestForCode(Constants.URL, params, 1);
    }

    @Override
    public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
        // A code 1 (collect) reply matches no branch, so nothing from it is kept.
        if (requestCode == 0) {
            List<HomePage> _imgList = JsonUtil.node2pojo(result.get("imgList"),
                    new TypeReference<List<HomePage>>() {
                    });

            // A null conversion is skipped, and the list keeps what it held.
            if (_imgList != null)
                imgList.addAll(_imgList);

            List<HomePage> _productList = JsonUtil.node2pojo(result.get("productList"),
                    new TypeReference<List<HomePage>>() {
                    });

            if (_productList != null)
                productList.addAll(_productList);

            List<Comment> _commentList = JsonUtil.node2pojo(result.get("commentList"),
                    new TypeReference<List<Comment>>() {
                    });

            if (_commentList != null)
                commentList.addAll(_commentList);

            // Unlike the lists, the partner is replaced by each detail reply rather than added to.
            this.partner = JsonUtil.node2pojo(result.get("partner"), Partner.class);
        }
    }

    public List<HomePage> getImgList() {
        return imgList;
    }

    public List<HomePage> getProductList() {
        return productList;
    }

    Partner partner;

    public Partner getPartner() {

        // Gives an empty Partner while no detail has loaded, so callers can read its fields
        // without a null check.
        return partner == null ? new Partner() : partner;
    }

    public List<Comment> getCommentList() {
        return commentList;
    }
}
