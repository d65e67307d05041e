/*
 * Loads a card's detail, starts a recharge, confirms it, and loads partner details. Code 0 fills
 * myCard. Code 1 keeps the order number that reChargeSuccess sends through MyJiami.encode, so
 * reChargeSuccess needs a prior successful reCharge. Code 2 stores nothing. Code 5 fills the
 * image, product and comment lists and partner. reCharge and requestEnterpriseDetail read the
 * logged-in user from AppHolder.
 */
package com.welratec.yourong.model;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.hilon.MyJiami;
import com.welratec.arad.http.IDao;
import com.welratec.arad.http.INetResult;
import com.welratec.arad.utils.JsonUtil;
import com.welratec.yourong.AppHolder;
import com.welratec.yourong.bean.Comment;
import com.welratec.yourong.bean.HomePage;
import com.welratec.yourong.bean.MyCard;
import com.welratec.yourong.bean.Partner;
import com.welratec.yourong.utils.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UseCardNewDao extends IDao {
	
	private MyCard myCard;
	private String ordernum;
	
	/**
	 * Null until a code 5 response arrives; getPartner hides that by returning a fresh empty
	 * Partner.
	 */
	Partner partner;
	List<HomePage> imgList = new ArrayList<>();
	List<HomePage> productList = new ArrayList<>();
	List<Comment> commentList = new ArrayList<>();

	public UseCardNewDao(INetResult activity) {
		super(activity);
	}

	public void requestCardDetail(String cardId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "pCardDetail");
		params.put("code", cardId);
		params.put("state", "1");
		getRequestForCode(Constants.URL, params, 0);
	}

	public void reCharge(String cardId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "recharge");
		params.put("id", cardId);
		params.put("uid", AppHolder.getInstance().user.getId());
		params.put("state", "0");
		getRequestForCode(Constants.URL, params, 1);
	}
	
	public void reChargeSuccess(String money){
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "recharge");
		params.put("state", "1");
		// ordernum comes only from the code 1 response and is null until then.
		params.put("ordernum", MyJiami.encode(ordernum));
		params.put("money", MyJiami.encode(money));
		getRequestForCode(Constants.URL, params, 2);
	}
	
	/**
	 * 企业详情
	 */
	public void requestEnterpriseDetail(String id) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "partnerDetail"); 
		// Sends the current user's id along with the partner id, so the user in AppHolder must be
		// set.
		params.put("uid", AppHolder.getInstance().user.getId());
		params.put("id", id); 
		getRequestForCode(Constants.URL, params, 5);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int methodCode)
			throws IOException {
		if (methodCode == 0) {
			myCard = JsonUtil.node2pojo(result.get("card"), MyCard.class);
			// isMessage is read from the top level of the response and copied onto the parsed
			// card.
			myCard.setIsMessage(result.get("isMessage").asText());
		}else if (methodCode == 1) {
			ordernum = result.get("ordernum").asText();
		}else if (methodCode == 2) {
		}else if (methodCode == 5) {
			List<HomePage> _imgList = JsonUtil.node2pojo(
					result.get("imgList"),
					new TypeReference<List<HomePage>>() {
					});
			if (_imgList != null) {
				// Each list is cleared only when its new value has parsed. A response missing
				// imgList, productList or commentList leaves that list as it was, while the others
				// are replaced.
				imgList.clear();
				imgList.addAll(_imgList);
			}
			List<HomePage> _productList = JsonUtil.node2pojo(
					result.get("productList"),
					new TypeReference<List<HomePage>>() {
					});
			if (_productList != null) {
				productList.clear();
				productList.addAll(_productList);
			}
			List<Comment> _commentList = JsonUtil.node2pojo(
					result.get("commentList"),
					new TypeReference<List<Comment>>() {
					});
			if (_commentList != null) {
				commentList.clear();
				commentList.addAll(_commentList);
			}
			partner=JsonUtil.node2pojo(result.get("partner"), Partner.class);
		}
	}

	public MyCard getMyCard() {
		return myCard;
	}

	public List<HomePage> getImgList() {
		return imgList;
	}

	public List<HomePage> getProductList() {
		return productList;
	}
	
	public Partner getPartner() {
		// Never returns null. With no partner loaded, each call gives a new empty Partner, so
		// changes made to it are not kept.
		return partner==null?new Partner():partner;
	}

	public List<Comment> getCommentList() {
		return commentList;
	}

}
