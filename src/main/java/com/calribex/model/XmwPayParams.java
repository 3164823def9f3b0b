/*
 * Holds one order's two identifiers, xmwOrderId and cpOrderId, together with price, product text
 * and role details. coinNum has a getter but no setter in this class. cpOrderId and the role and
 * server fields have setters only.
 */
package com.calribex.model;

public class XmwPayParams {

	/**
	 * Readable and writable, unlike cpOrderId, which can only be set.
	 */
	private String xmwOrderId;
	private int coinNum;
	/**
	 * An int, like PayParams.price; PayInfo carries the amount as text instead.
	 */
	private int price;
	private String productId;
	private String cpOrderId;
	private String productName;
	private String productDesc;
	private String extension;
	private String roleId;
	private String roleName;
	/**
	 * An int, matching PayParams.
	 */
	private int roleLevel;
	private String serverId;
	private String serverName;
	private String vip;

	public String getXmwOrderId() {
		return xmwOrderId;
	}

	public void setXmwOrderId(String xmwOrderId) {
		this.xmwOrderId = xmwOrderId;
	}

	public int getCoinNum() {
		return coinNum;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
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

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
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
