/*
 * Loads a food or table detail, places an order for the loaded food and then confirms payment with
 * the server. Each request passes a numeric code that onRequestSuccess matches: code 0 fills food,
 * cookbook and imgs, and code 2 stores the order number. The calls must run in order:
 * requestFoodDetail first, so pay sends the loaded food's id, then pay, so paySuccess has an
 * orderNum to send.
 */
package com.welratec.yourong.model;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.welratec.arad.http.IDao;
import com.welratec.arad.http.INetResult;
import com.welratec.arad.utils.JsonUtil;
import com.welratec.yourong.AppHolder;
import com.welratec.yourong.bean.Food;
import com.welratec.yourong.bean.HomePage;
import com.welratec.yourong.utils.Constants;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderFoodDao extends IDao {

	private Food food = new Food();

	private List<HomePage> cookbook = new ArrayList<HomePage>();

	private List<HomePage> imgs = new ArrayList<HomePage>();

	/**
	 * Set only by the code 2 response, so it holds no order number until pay has succeeded.
	 */
	String orderNum;

	public OrderFoodDao(INetResult activity) {
		super(activity);
	}

	public void requestFoodDetail(String id) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "otherDetail");
		params.put("id", id);
		// State 0 asks for food detail and state 1 for table detail. The two methods differ only
		// in this flag and in the request code.
		params.put("state", "0");
		getRequestForCode(Constants.URL, params, 0);
	}

	public void requestTableDetail(String id) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "otherDetail");
		params.put("id", id);
		params.put("state", "1");
		getRequestForCode(Constants.URL, params, 1);
	}

	public void pay(String status, String content, String money) {
		RequestParams params = new RequestParams();
		params.put("act", "otherOrder");
		// Uses the id of the food loaded by requestFoodDetail. Before that, it is the id of the
		// blank Food created when the field is initialised.
		params.put("id", food.getId());
		params.put("uid", AppHolder.getInstance().user.getId());
		params.put("state", "0");
		params.put("status", status);
		params.put("content", content);
		params.put("money", money);
		// The act is sent both in the query string and in the posted body.
		postRequest(Constants.URL + "&act=otherOrder", params, 2);
	}

	public void paySuccess() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "otherOrder");
		params.put("ordernum", orderNum);
		getRequestForCode(Constants.URL, params, 3);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode)
			throws IOException {
		if (requestCode == 0) {
			food = JsonUtil.node2pojo(result, Food.class);
			List<HomePage> _homePages = JsonUtil.node2pojo(
					result.get("dataList"), new TypeReference<List<HomePage>>() {
					});
			if (_homePages != null) {
				// Both lists are appended to, not replaced, so loading details twice leaves the
				// first entries followed by the second.
				cookbook.addAll(_homePages);
			}
			List<HomePage> _imgList = JsonUtil.node2pojo(result.get("imgs"),
					new TypeReference<List<HomePage>>() {
					});
			if (_imgList != null) {
				imgs.addAll(_imgList);
			}
		}else if (requestCode == 1) {
		} else if (requestCode == 2) {
			orderNum = result.get("ordernum").asText();
		}
	}

	public Food getFood() {
		return food;
	}

	public List<HomePage> getCookbook() {
		return cookbook;
	}

	public List<HomePage> getImgs() {
		return imgs;
	}

}
