/*
 * Manages the user's saved cards: it lists them (0), uploads one with two images (1), loads one
 * card's detail (2), deletes a card (3) and pins a card (4). Delete and pin store the card id
 * before sending. onRequestSuccess then uses that stored id to edit myCardList and filterList in
 * place, so the lists change without a reload. A second delete or pin sent before the first reply
 * overwrites the stored id. This class never adds fetched cards to filterList; it only applies
 * delete and pin edits to whatever the list holds.
 */
package com.welratec.yourong.model;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.welratec.arad.http.INetResult;
import com.welratec.arad.utils.JsonUtil;
import com.welratec.yourong.AppHolder;
import com.welratec.yourong.bean.MyCard;
import com.welratec.yourong.utils.Constants;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalCardDao extends ICardDao {
    private List<MyCard> myCardList = new ArrayList<MyCard>();

    private List<MyCard> filterList = new ArrayList<MyCard>();

    private MyCard myCardDetail;

    public LocalCardDao(INetResult activity) {
        super(activity);
    }

    public void requestLocalCards() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("act", "myCards");
        params.put("id", AppHolder.getInstance().user.getId());

        getRequestForCode(Constants.URL, params, 0);
    }

    /**
     * Builds a multipart POST with text fields and the two image streams, sent under the file
     * names 1.jpg and 2.jpg. The act is appended to the URL instead of being put in the params.
     */
    public void uploadCard(String title, String code, String remark, InputStream front, InputStream side) {
        RequestParams params = new RequestParams();

        // Sets UTF-8 as the encoding for the string fields, so non-ASCII titles and remarks are
        // encoded consistently.
        params.setContentEncoding("UTF-8");
        params.put("id", AppHolder.getInstance().user.getId());
        params.put("title", title);
        params.put("code", code);
        params.put("remark", remark);
        params.put("front", front, "1.jpg");
        params.put("side", side, "2.jpg");

        postRequest(Constants.URL + ("&act=uploadCard"), params, 1);
    }

    public void cardDetail(String cardId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("act", "myCardDetail");
        params.put("id", cardId);

        getRequestForCode(Constants.URL, params, 2);
    }

    private int deleteCardPosition;
    private int topCardPosition;
    /**
     * Holds the id of the latest card passed to deleteCard or topCard, and is read when the code 3
     * or 4 reply arrives.
     */
    private String cardId;

    @Override
    public void deleteCard(String cardId, int position) {
        deleteCardPosition = position;

        this.cardId = cardId;

        Map<String, String> params = new HashMap<String, String>();
        params.put("act", "myCardTopOrDel");
        params.put("id", cardId);
        // Both actions share the myCardTopOrDel act: state "1" here deletes and state "0" in
        // topCard pins. Request codes 3 and 4 tell their replies apart.
        params.put("state", "1");

        getRequestForCode(Constants.URL, params, 3);
    }

    @Override
    public void topCard(String cardId, int position) {
        topCardPosition = position;

        this.cardId = cardId;

        Map<String, String> params = new HashMap<String, String>();
        params.put("act", "myCardTopOrDel");
        params.put("id", cardId);
        params.put("state", "0");

        getRequestForCode(Constants.URL, params, 4);
    }

    @Override
    public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
        if (requestCode == 0) {
            List<MyCard> _localCard = JsonUtil.node2pojo(result.get("dataList"),
                    new TypeReference<List<MyCard>>() {
                    });

            // A null conversion keeps the old cards; any other reply replaces the list whole.
            if (_localCard != null) {
                myCardList.clear();
                myCardList.addAll(_localCard);
            }
        } else if (requestCode == 1) {

        } else if (requestCode == 2) {
            // Stored for getMyCardDetail, which hands back an empty MyCard until this field is
            // set.
            this.myCardDetail = JsonUtil.node2pojo(result.get("card"), MyCard.class);
        } else if (requestCode == 3) {
            // Each loop removes a card and breaks at once, so the for-each iterator never steps
            // after the change and raises no ConcurrentModificationException. Only the first card
            // with the id is removed.
            for (MyCard card : filterList) {
                if (card.getId().equals(cardId)) {
                    filterList.remove(card);
                    break;
                }
            }
            for (MyCard card : myCardList) {
                if (card.getId().equals(cardId)) {
                    myCardList.remove(card);
                    break;
                }
            }
        } else if (requestCode == 4) {
            // Every top flag is cleared first, so after the move below at most one card in the
            // list is marked pinned.
            for (MyCard card : myCardList) {
                card.setTop(0);
            }

            // The matching card is moved to index 0 with top set to 1. For cards A, B and C,
            // pinning C gives C, A, B. The break stops iteration right after the list changes.
            for (MyCard card : myCardList) {
                if (card.getId().equals(cardId)) {
                    myCardList.remove(card);
                    card.setTop(1);
                    myCardList.add(0, card);
                    break;
                }
            }

            // filterList gets the same clear-then-move, so both lists mark the same card as pinned
            // when it appears in both.
            for (MyCard card : filterList) {
                card.setTop(0);
            }

            for (MyCard card : filterList) {
                if (card.getId().equals(cardId)) {
                    filterList.remove(card);
                    card.setTop(1);
                    filterList.add(0, card);
                    break;
                }
            }
        }
    }

    public List<MyCard> getMyCardList() {
        return myCardList;
    }

    public MyCard getMyCardDetail() {
        // Gives an empty MyCard in place of null while no detail has loaded.
        return myCardDetail == null ? new MyCard() : myCardDetail;
    }

    public List<MyCard> getFilterList() {
        return filterList;
    }
}
