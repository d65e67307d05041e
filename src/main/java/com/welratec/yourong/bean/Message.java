package com.welratec.yourong.bean;

/**
 * A message between the user and a merchant: a thread's first message or a reply in it.
 */
public class Message {

	private String id;
	private String content;
	/** "0" the user wrote it, "1" the merchant */
	private String from;
	private String time;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
