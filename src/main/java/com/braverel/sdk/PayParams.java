/*
 * Holds one purchase request's product, price, order and role details as a mutable bean that is
 * handed to IPay.pay. Only price, product name, product description and order ID can be read back;
 * every other field is write-only in this class.
 */
package com.braverel.sdk;

public class PayParams {

	private int coinNum;
	/**
	 * An int. PayInfo carries its amount as text instead.
	 */
	private int price;
	private int buyNum;
	private String extension;
	private String productId;
	private String productName;
	private String productDesc;
	private String orderID;
	private String roleId;
	/**
	 * An int here, while UserExtraData keeps the role level as a String.
	 */
	private int roleLevel;
	private String roleName;
	private String serverId;
	private String serverName;
	private String vip;

	public void setCoinNum(int coinNum) {
		this.coinNum = coinNum;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}
}
