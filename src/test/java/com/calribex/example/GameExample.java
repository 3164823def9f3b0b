/*
 * Drives one game session through the SDK under Robolectric. It builds GameActivity, grants two
 * permissions and gives the HMS stub a signed-in player. It then calls init, login, pay, role
 * update, logout and exit in that order. Each call that answers gets a callback from print, which
 * increments the shared callbacks field. mainLoop then runs the main looper until that count
 * reaches the expected running total, so each step waits for the previous answer.
 */
package com.calribex.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.calribex.inface.XmwIDispatcherCallback;
import com.calribex.model.GameRoleInfo;
import com.calribex.model.PayInfo;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.hms.support.api.entity.game.GameUserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

//示例：游戏按顺序调用 SDK，打印每个回调；需先启动 stubs/server/UxmwStubServer.java
@RunWith(RobolectricTestRunner.class)
public class GameExample {
	private int callbacks = 0;

	@Test
	public void play() throws InterruptedException {
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		shadowOf(game.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
		// Without a player, the HMS stub's login answers -1. The timestamp field is the current
		// time in milliseconds, as a decimal string.
		HMSAgent.Game.player = new GameUserData("player1001", 12, 1, "" + System.currentTimeMillis(), "auth-sign");

		GameRoleInfo role = new GameRoleInfo();
		role.setAccountid("role1001");
		role.setServerid("1");
		role.setServername("S1");
		role.setRolename("Knight");
		role.setRolelv("12");
		PayInfo pay = new PayInfo();
		pay.setPurchase_serial("order-" + System.currentTimeMillis());
		pay.setAmount("6");
		pay.setApp_subject("60 gems");

		game.xmw.initxmw(game, print("init"));
		// The counts passed to mainLoop are cumulative: 1 after init, 2 after login, 3 after pay.
		// setGameRole and upDataRole take no callback, so nothing waits on them.
		mainLoop(1);
		game.xmw.invokeLogin(game, print("login"), true);
		mainLoop(2);
		game.xmw.setGameRole(role);
		game.xmw.invokePay(game, print("pay"), pay);
		mainLoop(3);
		role.setRolelv("13");
		game.xmw.upDataRole(role);
		game.xmw.logoutXMW(game, print("logout"));
		game.xmw.exitXMW(game, print("exit"));
		//退出没有回调：主循环跑满时间，等角色上报发完
		mainLoop(5);
		System.out.println("activity finishing: " + game.isFinishing());
	}

	private XmwIDispatcherCallback print(final String call) {
		return (code, msg) -> {
			callbacks++;
			System.out.println(call + ": " + code + " " + msg);
		};
	}

	//游戏主循环：处理主线程消息，直到收到第 count 个回调（最多 3 秒）
	private void mainLoop(int count) throws InterruptedException {
		// 60 rounds of 50 ms give the 3 s cap. The idle after the loop also runs messages posted
		// during the last sleep.
		for (int i = 0; i < 60 && callbacks < count; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
