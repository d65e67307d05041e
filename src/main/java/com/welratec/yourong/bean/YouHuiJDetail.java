package com.welratec.yourong.bean;

/**
 * A coupon: its id, value in yuan, condition and validity.
 */
public class YouHuiJDetail {

	private String cId;
	private String money;
	private String factNum;
	private String dates;

	public String getcId() {
		return cId;
	}

	public void setcId(String cId) {
		this.cId = cId;
	}

	public String getMoney() {
		return money;
	}

	public String getFactNum() {
		return factNum;
	}

	public String getDates() {
		return dates;
	}
}
