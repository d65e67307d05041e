/*
 * Fetches the product list for an id and collects the returned dataList entries into productList.
 * Callers read them through getProductList after the success callback with code 0.
 */
package com.welratec.yourong.model;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.welratec.arad.http.IDao;
import com.welratec.arad.http.INetResult;
import com.welratec.arad.utils.JsonUtil;
import com.welratec.yourong.bean.HomePage;
import com.welratec.yourong.utils.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductDao extends IDao {

	private List<HomePage> productList=new ArrayList<>();
	
	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	public ProductDao(INetResult activity) {
		super(activity);
	}
	
	public void requestAllProduct(String id){
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "productList");
		params.put("id", id);
		getRequestForCode(Constants.URL, params, 0);
	}

	public List<HomePage> getProductList() {
		return productList;
	}

	@Override
	public void onRequestSuccess(JsonNode result, int methodCode)
			throws IOException {
		if(methodCode==0){
			List<HomePage> _homePage=JsonUtil.node2pojo(result.get("dataList"), new TypeReference<List<HomePage>>(){});
			if(_homePage!=null){
				// Appends without clearing, so each repeat of requestAllProduct adds its entries
				// after the earlier ones. A null parse result leaves the list unchanged.
				productList.addAll(_homePage);
			}
		}
	}

}
