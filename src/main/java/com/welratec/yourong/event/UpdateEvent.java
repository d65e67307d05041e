package com.welratec.yourong.event;

/**
 * A dish's count changed on the menu: the dish id, its new count, and the change in money
 * (negative when a portion is taken away).
 */
public class UpdateEvent {

	private String id;
	private int count;
	private double money;

	public UpdateEvent(String id, int count, double money) {
		this.id = id;
		this.count = count;
		this.money = money;
	}

	public String getId() {
		return id;
	}

	public int getCount() {
		return count;
	}

	public double getMoney() {
		return money;
	}
}
