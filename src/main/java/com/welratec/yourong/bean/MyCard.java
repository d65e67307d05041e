package com.welratec.yourong.bean;

/**
 * One of the user's cards: a membership card (code, balance "money" of a stored-value card of
 * type "CHUZHIKA", its codes' images, "dialog" the usage text) or a stored physical card (remark,
 * front and back photos). "top" is 1 for the pinned card.
 */
public class MyCard {

	private String id;
	private String code;
	private String cardId;
	private String pid;
	private String title;
	private String image;
	private String member;
	private String money;
	private String type;
	private String dialog;
	private String ercode;
	private String barcode;
	private String isCoupon;
	private int isTongyong;
	private String isMessage;
	private int top;
	private String range;
	private String remark;
	private String front;
	private String side;

	public String getId() {
		return id;
	}

	public String getCode() {
		return code;
	}

	public String getCardId() {
		return cardId;
	}

	public String getPid() {
		return pid;
	}

	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}

	public String getMember() {
		return member;
	}

	public String getMoney() {
		return money;
	}

	public String getType() {
		return type;
	}

	public String getDialog() {
		return dialog;
	}

	public String getErcode() {
		return ercode;
	}

	public String getBarcode() {
		return barcode;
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

	public void setIsMessage(String isMessage) {
		this.isMessage = isMessage;
	}

	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
	}

	public String getRange() {
		return range;
	}

	public String getRemark() {
		return remark;
	}

	public String getFront() {
		return front;
	}

	public String getSide() {
		return side;
	}
}
