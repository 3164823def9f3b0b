/*
 * Carries the role details a game passes through UxmwPlatform.submitExtraData to the user plugin's
 * submitExtraData. Most fields are write-only; only server ID, role name and role level have
 * getters, so a plugin reading anything else needs new accessors here.
 */
package com.braverel.sdk;

public class UserExtraData {

	private int dataType;
	/**
	 * An int here, but a String in PayParams, so callers converting between the two must parse or
	 * format it.
	 */
	private int serverID;
	private String serverName;
	private String roleID;
	private String roleName;
	private String partyName;
	/**
	 * Kept as text, unlike the int role level in PayParams.
	 */
	private String roleLevel;
	private String vip;
	private long roleCreateTime;
	private long roleLevelUpTime;
	/**
	 * The only monetary amount in this class, held as an int.
	 */
	private int moneyNum;

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public int getServerID() {
		return serverID;
	}

	public void setServerID(int serverID) {
		this.serverID = serverID;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public void setRoleCreateTime(long roleCreateTime) {
		this.roleCreateTime = roleCreateTime;
	}

	public void setRoleLevelUpTime(long roleLevelUpTime) {
		this.roleLevelUpTime = roleLevelUpTime;
	}

	public void setMoneyNum(int moneyNum) {
		this.moneyNum = moneyNum;
	}
}
