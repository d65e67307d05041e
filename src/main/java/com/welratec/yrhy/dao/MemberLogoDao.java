/*
 * Uploads a member's logo image and records the returned image address in the shared member data.
 * uploadLogo posts the member id and the image stream as a multipart request under code 0, and the
 * reply's url is written into AppHolder's member map under "image".
 */
package com.welratec.yrhy.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.welratec.arad.http.IDao;
import com.welratec.arad.http.INetResult;
import com.welratec.arad.utils.JsonUtil;
import com.welratec.yrhy.AppHolder;
import com.welratec.yrhy.utils.Constants;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.io.InputStream;

public class MemberLogoDao extends IDao {

	private String success;
	private String message;
	private String url;

	public MemberLogoDao(INetResult activity) {
		super(activity);
	}

	public void uploadLogo(InputStream logo) {

		RequestParams params = new RequestParams();

		params.put("memberId", AppHolder.getInstance().member.get("id"));

		// The stream goes under the field name "front" with the file name logo.jpg.
		params.put("front", logo, "logo.jpg");

		postRequest(Constants.URL + "uploadMemberLogo", params, 0);

	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode)
			throws IOException {
		if (requestCode == 0) {
			success = JsonUtil.node2pojo(result.get("success"),
					new TypeReference<String>() {
					});
			message = JsonUtil.node2pojo(result.get("message"),
					new TypeReference<String>() {
					});
			url = JsonUtil.node2pojo(result.get("url"),
					new TypeReference<String>() {
					});
			
			// Any code reading the member map sees the new url without a separate request.
			AppHolder.getInstance().member.put("image", url);
		}
	}

}
