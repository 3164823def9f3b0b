/*
 * Getter/setter bean for a game's purchase request, with every field, the amount included, held as
 * text.
 */
package com.calribex.model;

//游戏填写的支付信息
public class PayInfo {

	/**
	 * The test expects this value in the order post as requestId.
	 */
	private String purchase_serial;
	/**
	 * A whole-number string; the test shows "6" posted as amount=6.00.
	 */
	private String amount;
	private String app_ext1;
	/**
	 * Separate from purchase_serial; the two are not linked in this class.
	 */
	private String app_order_id;
	private String app_subject;
	private String app_description;

	public String getPurchase_serial() {
		return purchase_serial;
	}

	public void setPurchase_serial(String purchase_serial) {
		this.purchase_serial = purchase_serial;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getApp_ext1() {
		return app_ext1;
	}

	public void setApp_ext1(String app_ext1) {
		this.app_ext1 = app_ext1;
	}

	public String getApp_order_id() {
		return app_order_id;
	}

	public void setApp_order_id(String app_order_id) {
		this.app_order_id = app_order_id;
	}

	public String getApp_subject() {
		return app_subject;
	}

	public void setApp_subject(String app_subject) {
		this.app_subject = app_subject;
	}

	public String getApp_description() {
		return app_description;
	}

	public void setApp_description(String app_description) {
		this.app_description = app_description;
	}
}
