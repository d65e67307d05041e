package com.welratec.arad.http;

import com.fasterxml.jackson.databind.JsonNode;
import com.welratec.arad.Arad;
import com.welratec.arad.error.AradException;
import com.welratec.arad.utils.JsonUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the server's envelope: a JSON object whose status field (named in the constructor)
 * holds one of the success codes that {@link #handleInErrorCode(List)} lists; the payload
 * keys stand beside it. The no-argument form reads replies as the application's config does.
 */
public class HttpConfig {

	private final String statusKey;
	private final List<String> successCodes = new ArrayList<String>();

	public HttpConfig() {
		HttpConfig app = Arad.app == null || Arad.app.config == null ? null : Arad.app.config.httpConfig;
		this.statusKey = app == null ? null : app.statusKey;
		if (app != null) {
			successCodes.addAll(app.successCodes);
		}
	}

	public HttpConfig(String statusKey) {
		this.statusKey = statusKey;
		handleInErrorCode(successCodes);
	}

	/** adds the status codes that mean success */
	public void handleInErrorCode(List<String> staticErrorCode) {
	}

	public JsonNode handleResult(String body) throws AradException {
		JsonNode node;
		try {
			node = JsonUtil.mapper.readTree(body);
		} catch (IOException e) {
			throw new AradException("json", "数据解析错误");
		}
		if (node == null || !node.isObject()) {
			throw new AradException("json", "数据解析错误");
		}
		if (statusKey != null) {
			String status = node.path(statusKey).asText();
			if (!successCodes.contains(status)) {
				String message = node.has("message") ? node.get("message").asText() : node.path("msg").asText();
				throw new AradException(status, message);
			}
		}
		return node;
	}
}
