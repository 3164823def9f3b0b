// Stand-in for Huawei HMS (not served here): called members only.
package com.huawei.hms.support.api.entity.game;

public class GameUserData {
	private String playerId;
	private int playerLevel;
	private int isAuth;
	private String ts;
	private String gameAuthSign;

	public GameUserData(String playerId, int playerLevel, int isAuth, String ts, String gameAuthSign) {
		this.playerId = playerId;
		this.playerLevel = playerLevel;
		this.isAuth = isAuth;
		this.ts = ts;
		this.gameAuthSign = gameAuthSign;
	}

	public String getPlayerId() {
		return playerId;
	}

	public int getPlayerLevel() {
		return playerLevel;
	}

	public int getIsAuth() {
		return isAuth;
	}

	public String getTs() {
		return ts;
	}

	public String getGameAuthSign() {
		return gameAuthSign;
	}
}
