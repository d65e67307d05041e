package com.welratec.yourong.bean;

/**
 * A card as its detail page shows it: texts, price (0 = free), and whether it has coupons, other
 * stores (isTongyong > 0), messages, and the user's favourite mark.
 */
public class CardDetail {

	private String id;
	private String pid;
	private String title;
	private String content;
	private String image;
	private String androidDetail;
	private double price;
	private String isCoupon;
	private int isTongyong;
	private String isMessage;
	private boolean collect;

	public String getId() {
		return id;
	}

	public String getPid() {
		return pid;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getImage() {
		return image;
	}

	public String getAndroidDetail() {
		return androidDetail;
	}

	public double getPrice() {
		return price;
	}

	public String getIsCoupon() {
		return isCoupon;
	}

	public int getIsTongyong() {
		return isTongyong;
	}

	public String getIsMessage() {
		return isMessage;
	}

	public boolean isCollect() {
		return collect;
	}
}
