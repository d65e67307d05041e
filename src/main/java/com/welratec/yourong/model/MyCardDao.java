/*
 * Keeps the signed-in user's card lists in step with actions taken on the server. Each request
 * method fills a parameter map with an "act" and its own fields, then calls getRequestForCode with
 * a request code. onRequestSuccess later branches on that code to change the local lists: 0
 * deletes, 1 moves a card to the top, 3 loads the full list, 4 searches by class, 5 searches by
 * title. deleteCard and topCard store the card id in a field first, so the response handler knows
 * which card to remove or move; a second such call before the first answer arrives overwrites it.
 * filterList is a distance-sorted copy of myCardList built by nearby(), and it holds the same card
 * objects.
 */
package com.welratec.yourong.model;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.welratec.arad.http.INetResult;
import com.welratec.arad.utils.JsonUtil;
import com.welratec.yourong.AppHolder;
import com.welratec.yourong.bean.MyCard;
import com.welratec.yourong.utils.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MyCardDao extends ICardDao {

    private List<MyCard> myCardList = new ArrayList<>();      //我的卡劵的所有列表
    private List<MyCard> filterList = new ArrayList<>();      //过滤后的我的卡劵的所有列表

    /**
     * Recorded by topCard and deleteCard, but the response handler finds the card by cardId, not
     * by these positions.
     */
    private int topCardPosition;      //置顶我的卡劵的位置
    private int deleteCardPosition;   //删除我的卡劵的位置

    /**
     * Set by deleteCard and topCard, and read in onRequestSuccess for request codes 0 and 1.
     */
    private String cardId;    //我的卡劵的ID

    private List<MyCard> searchClass = new ArrayList<>();    //搜索的MyCard集合
    private List<MyCard> searchKeyword = new ArrayList<>();  //搜索的MyCard集合

    public MyCardDao(INetResult callback) {
        super(callback);
    }

    /**
     * 删除我的卡劵
     */
    @Override
    public void deleteCard(String cardId, int position) {
        deleteCardPosition = position;
        this.cardId = cardId;
        Map<String, String> params = new HashMap<>();
        params.put("act", "myCardTopOrDel");
        params.put("id", cardId);
        params.put("state", "1");
        params.put("type", "1");
        // Request code 0 routes the answer to the removal branch of onRequestSuccess, so the lists
        // change only once the server answers with success.
        getRequestForCode(Constants.URL, params, 0);
    }

    /**
     * 置顶我的卡劵
     */
    @Override
    public void topCard(String cardId, int position) {
        topCardPosition = position;
        this.cardId = cardId;
        Map<String, String> params = new HashMap<>();
        params.put("act", "myCardTopOrDel");
        params.put("id", cardId);
        params.put("state", "0");
        params.put("type", "1");
        // Code 1 routes the answer to the branch that makes this card the only top card and moves
        // it to the front.
        getRequestForCode(Constants.URL, params, 1);
    }

    /**
     * 请求我的卡劵
     */
    public void requestMyCards() {
        Map<String, String> params = new HashMap<>();
        params.put("act", "userCards");
        // User and location are read from the shared AppHolder instance, so both must be set
        // before this call; longitude goes in mapx and latitude in mapy.
        params.put("id", AppHolder.getInstance().user.getId());
        params.put("mapx",""+AppHolder.getInstance().location.getLongitude());
        params.put("mapy",""+AppHolder.getInstance().location.getLatitude());
        getRequestForCode(Constants.URL, params, 3);
    }

    /**
     * 按照分类搜索我的卡劵
     * @param classId
     */
    public void requestClassIdMyCards(String classId){
        Map<String, String> params = new HashMap<>();
        params.put("act", "userCards");
        params.put("id", AppHolder.getInstance().user.getId());
        params.put("classId",classId);
        // The answer lands in searchClass under code 4, apart from myCardList.
        getRequestForCode(Constants.URL, params, 4);
    }

    /**
     * 按标题搜索我的卡劵
     * @param keyword
     */
    public void requestSearchMyCards(String keyword){
        Map<String, String> params = new HashMap<>();
        params.put("act", "userCards");
        params.put("id", AppHolder.getInstance().user.getId());
        params.put("title",keyword);
        getRequestForCode(Constants.URL, params, 5);
    }

    /**
     * 按距离排序
     */
    public void nearby() {
        // A new list object is built on each call, so a list obtained earlier from getFilterList
        // does not see the new order.
        filterList = new ArrayList<>(myCardList);
        Collections.sort(filterList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                // Sorts by range, ascending: ranges 3.2, 0.5 and 1.0 come out as 0.5, 1.0, 3.2.
                return new Double(((MyCard) o1).getRange()).compareTo(new Double(((MyCard) o2).getRange()));
            }
        });
    }

    /**
     * 返回成功时所处理
     *
     * @param node
     * @param requestCode
     * @throws IOException
     */
    @Override
    public void onRequestSuccess(JsonNode node, int requestCode) throws IOException {
        if (requestCode == 0) {
            // The card is removed from both lists, because filterList is a separate list that
            // holds the same objects.
            Iterator<MyCard> iterator1 = filterList.iterator();
            MyCard card1;
            while (iterator1.hasNext()) {
                card1 = iterator1.next();
                if (card1.getId().equals(cardId)) {
                    filterList.remove(card1);
                    // Leaving the loop right after remove keeps the iterator from advancing over a
                    // changed list, which would throw ConcurrentModificationException; only the
                    // first card with a matching id is removed.
                    break;
                }
            }
            Iterator<MyCard> iterator = myCardList.iterator();
            MyCard card;
            while (iterator.hasNext()) {
                card = iterator.next();
                if (card.getId().equals(cardId)) {
                    myCardList.remove(card);
                    break;
                }
            }
        } else if (requestCode == 1) {
            // 先清除所有置顶标记，再把置顶的卡劵移到列表首位
            Iterator<MyCard> iterator = myCardList.iterator();
            while (iterator.hasNext()) {
                MyCard card = iterator.next();
                card.setTop(0);
            }
            // Example: [A, B, C] with C topped becomes [C, A, B], with C's top flag set to 1 and
            // the others to 0.
            iterator = myCardList.iterator();
            while (iterator.hasNext()) {
                MyCard card = iterator.next();
                if (card.getId().equals(cardId)) {
                    myCardList.remove(card);
                    card.setTop(1);
                    myCardList.add(0, card);
                    break;
                }
            }
            // The same steps are applied to filterList, so both lists agree on which card is on
            // top.
            Iterator<MyCard> iterator2 = filterList.iterator();
            while (iterator2.hasNext()) {
                MyCard card = iterator2.next();
                card.setTop(0);
            }
            iterator2 = filterList.iterator();
            MyCard card2;
            while (iterator2.hasNext()) {
                card2 = iterator2.next();
                if (card2.getId().equals(cardId)) {
                    filterList.remove(card2);
                    card2.setTop(1);
                    filterList.add(0,card2);
                    break;
                }
            }
        }else if(requestCode == 3){
            List<MyCard> _cardList = JsonUtil.node2pojo(node.get("dataList"), new TypeReference<List<MyCard>>() {
            });
            // A missing or unparsable dataList leaves the old list in place; filterList is not
            // rebuilt here, so nearby() must be called again to sort the new cards.
            if(_cardList!=null){
                myCardList.clear();
                myCardList.addAll(_cardList);
            }
        }else if(requestCode == 4){
            List<MyCard> _cardList = JsonUtil.node2pojo(node.get("dataList"), new TypeReference<List<MyCard>>() {
            });
            if(_cardList!=null){
                searchClass.clear();
                searchClass.addAll(_cardList);
            }
        }else if(requestCode == 5){
            List<MyCard> _cardList = JsonUtil.node2pojo(node.get("dataList"), new TypeReference<List<MyCard>>() {
            });
            if(_cardList!=null){
                searchKeyword.clear();
                searchKeyword.addAll(_cardList);
            }
        }
    }

    /**
     * @return 获取我的卡劵全部列表
     */
    public List<MyCard> getMyCardList() {
        // Returns the live list, so changes made by later responses show through to callers that
        // kept it.
        return myCardList;
    }

    /**
     * @return 获取按距离排序后的我的卡券列表
     */
    public List<MyCard> getFilterList() {
        return filterList;
    }

    /**
     * 获取搜索的分类的MyCard集合
     *
     * @return
     */
    public List<MyCard> getSearchClass() {
        return searchClass;
    }

    /**
     * 获取搜索的MyCard关键字集合
     *
     * @return
     */
    public List<MyCard> getSearchKeyword() {
        return searchKeyword;
    }
}
