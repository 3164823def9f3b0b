// Stand-in for Huawei HMS (not served here): called members only.
package com.huawei.hms.support.api.entity.game;

public class GamePlayerInfo {
	public String area;
	public String rank;
	public String role;
}
