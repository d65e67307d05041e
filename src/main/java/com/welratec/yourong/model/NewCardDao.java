/*
 * Loads one card's detail and its issuer's profile, and sends claim and collect requests for that
 * card. requestCardDetail must succeed first, because optainCard, optainCardSuccess and
 * collectCard read the id and pid from the stored cardDetail. Claiming takes two steps. optainCard
 * (code 2) gets an order number from the server, stored in ordernum. optainCardSuccess then sends
 * that number, encoded by MyJiami.encode, with state 1. Answers to codes 3 and 4 store nothing
 * here.
 */
package com.welratec.yourong.model;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.hilon.MyJiami;
import com.welratec.arad.http.IDao;
import com.welratec.arad.http.INetResult;
import com.welratec.arad.utils.JsonUtil;
import com.welratec.yourong.AppHolder;
import com.welratec.yourong.bean.CardDetail;
import com.welratec.yourong.bean.Comment;
import com.welratec.yourong.bean.HomePage;
import com.welratec.yourong.bean.Partner;
import com.welratec.yourong.utils.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewCardDao extends IDao {

    /**
     * Null until a code 0 answer arrives.
     */
    private CardDetail cardDetail;   ///卡劵详情

    List<HomePage> imgList = new ArrayList<>();//图片
    List<HomePage> productList = new ArrayList<>();//产品
    List<Comment> commentList = new ArrayList<>();//评论

    /**
     * Set by the code 1 answer and read through getPartner.
     */
    Partner partner;

    public NewCardDao(INetResult callback) {
        super(callback);
    }

    /**
     * 获取卡劵详情
     *
     * @param id:该卡劵的ID
     */
    public void requestCardDetail(String id, String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "cardORActDetail");
        params.put("id", id);
        params.put("uid", uid);
        params.put("state", "0");
        // Code 0 stores the parsed "card" node in cardDetail.
        getRequestForCode(Constants.URL, params, 0);
    }

    /**
     * 获取企业名片
     */
    public void requestEnterpriseDetail(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "partnerDetail");
        // Sends the signed-in user from AppHolder as uid and the given id as id.
        params.put("uid", AppHolder.getInstance().user.getId());
        params.put("id", id);
        getRequestForCode(Constants.URL, params, 1);
    }

    /**
     * 领取卡劵
     */
    public void optainCard() {
        Map<String, String> params = new HashMap<>();
        params.put("act", "receiveCard");
        params.put("id", AppHolder.getInstance().user.getId());
        // Reads cardDetail, so requestCardDetail must have succeeded first; otherwise this throws
        // a NullPointerException.
        params.put("tid", cardDetail.getId());
        params.put("pid", cardDetail.getPid());
        params.put("state", "0");
        getRequestForCode(Constants.URL, params, 2);
    }

    // 成功
    private String ordernum;

    public void optainCardSuccess() {
        Map<String, String> params = new HashMap<>();
        params.put("act", "receiveCard");
        params.put("id", AppHolder.getInstance().user.getId());
        params.put("tid", cardDetail.getId());
        params.put("pid", cardDetail.getPid());
        params.put("state", "1");
        // ordernum is set only by a code 2 answer, so optainCard must have succeeded before this
        // call.
        params.put("ordernum", MyJiami.encode(ordernum));
        getRequestForCode(Constants.URL, params, 3);
    }

    /**
     * 收藏卡劵
     */
    public void collectCard() {
        Map<String, String> params = new HashMap<>();
        params.put("act", "addCollect");
        params.put("uid", AppHolder.getInstance().user.getId());
        params.put("id", cardDetail.getId());
        params.put("state", "0");
        getRequestForCode(Constants.URL, params, 4);
    }

    @Override
    public void onRequestSuccess(JsonNode node, int requestCode) throws IOException {
        if (requestCode == 0) {//名片详情
            cardDetail = JsonUtil.node2pojo(node.get("card"), CardDetail.class);
        } else if (requestCode == 1) {
            //图片轮播列表
            List<HomePage> _imgList = JsonUtil.node2pojo(node.get("imgList"), new TypeReference<List<HomePage>>() {
            });
            // Each list is added to only when its node parses to a non-null list.
            if (_imgList != null) {
                imgList.addAll(_imgList);
            }
            List<HomePage> _productList = JsonUtil.node2pojo(node.get("productList"), new TypeReference<List<HomePage>>() {
            });
            if (_productList != null) {
                productList.addAll(_productList);
            }
            List<Comment> _commentList = JsonUtil.node2pojo(node.get("commentList"), new TypeReference<List<Comment>>() {
            });
            if (_commentList != null) {
                commentList.addAll(_commentList);
            }
            partner = JsonUtil.node2pojo(node.get("partner"), Partner.class);

        } else if (requestCode == 2) {
            // Saved here for optainCardSuccess to send back.
            ordernum = node.get("ordernum").asText();
        }
    }

    public CardDetail getCardDetail() {
        return cardDetail;
    }

    public List<HomePage> getImgList() {
        return imgList;
    }

    public List<HomePage> getProductList() {
        return productList;
    }

    public Partner getPartner() {
        // Returns a new empty Partner while no profile has loaded, so callers need no null check;
        // changes made to that object are not kept.
        return partner == null ? new Partner() : partner;
    }

    public List<Comment> getCommentList() {
        return commentList;
    }
}
