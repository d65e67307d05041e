package com.welratec.yourong.model;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.welratec.arad.http.IDao;
import com.welratec.arad.http.INetResult;
import com.welratec.arad.utils.JsonUtil;
import com.welratec.yourong.AppHolder;
import com.welratec.yourong.bean.YhjEnterprise;
import com.welratec.yourong.bean.YouHuiJDetail;
import com.welratec.yourong.utils.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Coupons: a merchant's or the user's (code 0), claiming them (code 1), those usable for an
 * amount (code 3), and paying with a card and a coupon (code 4).
 */
public class YouHuiJDao extends IDao {

	private List<YhjEnterprise> yhjList = new ArrayList<YhjEnterprise>();
	private List<YouHuiJDetail> yhjDiaList = new ArrayList<YouHuiJDetail>();
	private String useCardMessage;

	public YouHuiJDao(INetResult activity) {
		super(activity);
	}

	public void requestEnterpriseYhj(String entId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "couponList");
		params.put("pid", entId);
		getRequestForCode(Constants.URL, params, 0);
	}

	/** the user's coupons that are not used yet, by merchant */
	public void requestMyYhj() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "myCoupons");
		params.put("uid", AppHolder.getInstance().user.getId());
		getRequestForCode(Constants.URL, params, 0);
	}

	/** claims each of the merchant's coupons that the user does not hold yet */
	public void receiveYhj(String entId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "receiveCoupon");
		params.put("pid", entId);
		params.put("uid", AppHolder.getInstance().user.getId());
		getRequestForCode(Constants.URL, params, 1);
	}

	/** the user's coupons of the merchant that the amount may use (code 3) */
	public void requestDialogYhj(String entId, String cardId, String money) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "useCoupons");
		params.put("pid", entId);
		params.put("cardId", cardId);
		params.put("money", money);
		params.put("uid", AppHolder.getInstance().user.getId());
		getRequestForCode(Constants.URL, params, 3);
	}

	/**
	 * pays the amount with the card (code 4), lastMoney after the coupon yhjId (empty for none);
	 * the outcome is getUseCardMessage(): "200" paid, "501" failed, "502" balance too low, "503"
	 * no uses left
	 */
	public void requestPayForUseYHJ(String cardId, double money, double lastMoney, String entId, String yhjId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "payCard");
		params.put("id", cardId);
		params.put("uid", AppHolder.getInstance().user.getId());
		params.put("money", String.valueOf(money));
		params.put("lastMoney", String.valueOf(lastMoney));
		params.put("pid", entId);
		params.put("cId", yhjId);
		getRequestForCode(Constants.URL, params, 4);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int methodCode) throws IOException {
		if (methodCode == 0) {
			List<YhjEnterprise> list = JsonUtil.node2pojo(result.get("dataList"), new TypeReference<List<YhjEnterprise>>() {
			});
			yhjList.clear();
			yhjList.addAll(list);
		} else if (methodCode == 3) {
			List<YouHuiJDetail> list = JsonUtil.node2pojo(result.get("dataList"), new TypeReference<List<YouHuiJDetail>>() {
			});
			yhjDiaList.clear();
			yhjDiaList.addAll(list);
		} else if (methodCode == 4) {
			useCardMessage = result.get("result").asText();
		}
	}

	public List<YhjEnterprise> getYhjList() {
		return yhjList;
	}

	public List<YouHuiJDetail> getYhjDiaList() {
		return yhjDiaList;
	}

	public String getUseCardMessage() {
		return useCardMessage;
	}
}
