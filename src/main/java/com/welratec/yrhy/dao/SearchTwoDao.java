package com.welratec.yrhy.dao;

import com.fasterxml.jackson.databind.JsonNode;
import com.welratec.arad.http.IDao;
import com.welratec.arad.http.INetResult;
import com.welratec.yrhy.utils.Constants;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The voice assistant's translation: the text, its language and the wanted one (Baidu
 * translate codes) go to the server's translate; request code 1 brings back the result.
 */
public class SearchTwoDao extends IDao {

	private String src;
	private String from;
	private String to;
	private String resultStr;

	public SearchTwoDao(INetResult activity) {
		super(activity);
	}

	public void requestTranslate() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("q", src);
		params.put("from", from);
		params.put("to", to);
		getRequestForCode(Constants.URL + "translate", params, 1);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
		if (requestCode == 1) {
			resultStr = result.path("trans_result").path(0).path("dst").asText();
		}
	}

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getResultStr() {
		return resultStr;
	}
}
