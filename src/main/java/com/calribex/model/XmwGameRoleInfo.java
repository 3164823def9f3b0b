/*
 * Mutable bean for a role report. Level, gold, diamond and gender are numbers and both timestamps
 * are longs, in contrast to GameRoleInfo, where every field is text. Party ID, gender and power
 * have setters but no getters, so anything that must read them back needs accessors added here.
 */
package com.calribex.model;

public class XmwGameRoleInfo {

	private int dataType;
	private long roleCreateTime;
	private String serverId;
	private String serverName;
	private String roleId;
	private String roleName;
	/**
	 * An int, so a text level from GameRoleInfo such as "7" has to be parsed before it is stored
	 * here.
	 */
	private int roleLevel;
	private String vip;
	/**
	 * Gold and diamond are ints here but Strings in GameRoleInfo.
	 */
	private int gold;
	private int diamond;
	private String professionName;
	private String partyId;
	private String partyName;
	/**
	 * Write-only; there is no getter for it.
	 */
	private int roleGender;
	/**
	 * A String, unlike the other numeric role stats in this class.
	 */
	private String power;
	/**
	 * A long, like roleCreateTime; the unit is whatever the caller supplies.
	 */
	private long roleLevelUpTime;

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public long getRoleCreateTime() {
		return roleCreateTime;
	}

	public void setRoleCreateTime(long roleCreateTime) {
		this.roleCreateTime = roleCreateTime;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public int getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getVip() {
		return vip;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public int getGold() {
		return gold;
	}

	public void setGold(int gold) {
		this.gold = gold;
	}

	public int getDiamond() {
		return diamond;
	}

	public void setDiamond(int diamond) {
		this.diamond = diamond;
	}

	public String getProfessionName() {
		return professionName;
	}

	public void setProfessionName(String professionName) {
		this.professionName = professionName;
	}

	public void setPartyId(String partyId) {
		this.partyId = partyId;
	}

	public String getPartyName() {
		return partyName;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public void setRoleGender(int roleGender) {
		this.roleGender = roleGender;
	}

	public void setPower(String power) {
		this.power = power;
	}

	public long getRoleLevelUpTime() {
		return roleLevelUpTime;
	}

	public void setRoleLevelUpTime(long roleLevelUpTime) {
		this.roleLevelUpTime = roleLevelUpTime;
	}
}
