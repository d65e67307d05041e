/*
 * Sends comment requests through the inherited getRequestForCode, code 0 for a list and 1 for a
 * new comment. onRequestSuccess handles only code 0, where the parsed array under "list" replaces
 * commentList. A write leaves commentList unchanged, so the list must be requested again to show
 * the new comment.
 */
package com.welratec.yourong.model;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.welratec.arad.http.IDao;
import com.welratec.arad.http.INetResult;
import com.welratec.arad.utils.JsonUtil;
import com.welratec.yourong.AppHolder;
import com.welratec.yourong.bean.Comment;
import com.welratec.yourong.utils.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Comments on merchants: a merchant's or a user's list (code 0), and writing one (code 1).
 */
public class CommentDao extends IDao {

	private List<Comment> commentList = new ArrayList<Comment>();

	public CommentDao(INetResult activity) {
		super(activity);
	}

	/**
	 * @param id     the merchant's id for status "0", the user's for status "1"
	 */
	public void requestCommentList(String id, String status) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "commentList");
		params.put("id", id);
		params.put("status", status);
		getRequestForCode(Constants.URL, params, 0);
	}

	public void writeComment(String pid, float star, String content) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "saveComment");
		params.put("pid", pid);
		// The writer is always the logged-in user, so writeComment needs AppHolder's user set.
		params.put("uid", AppHolder.getInstance().user.getId());
		// The rating is sent as text, so 4.5f goes as "4.5".
		params.put("star", String.valueOf(star));
		params.put("content", content);
		getRequestForCode(Constants.URL, params, 1);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int methodCode) throws IOException {
		if (methodCode == 0) {
			List<Comment> list = JsonUtil.node2pojo(result.get("list"), new TypeReference<List<Comment>>() {
			});
			// Clearing first makes each reply replace the comments shown rather than add to them.
			commentList.clear();
			commentList.addAll(list);
		}
	}

	public List<Comment> getCommentList() {
		return commentList;
	}
}
