package com.welratec.yourong.event;

/**
 * Asks the screen that lists it to cancel an entry: id of the entry, type of the list
 * ("3" a notice).
 */
public class CancelEvent {

	private String id;
	private String type;

	public CancelEvent(String id, String type) {
		this.id = id;
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}
}
