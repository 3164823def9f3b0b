/*
 * Robolectric tests that drive the game Activity's xmw object end to end. They check callback
 * strings, requests received by a MockWebServer, dialogs, started intents and the HMSAgent static
 * fields. Each callback appends "code msg" to results, and next pumps the main looper until an
 * entry appears, so callbacks are consumed oldest first. One dispatcher answers every request: the
 * APK path returns apk, version checks return versionAnswer, /order returns a sign, and every
 * other path reports success.
 */
package com.calribex.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.braverel.sdk.platform.UxmwPlatform;
import com.calribex.example.GameActivity;
import com.calribex.inface.XmwIDispatcherCallback;
import com.calribex.model.GameRoleInfo;
import com.calribex.model.PayInfo;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.game.PlayerCertificationInfo;

import java.io.File;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

//每个测试从游戏调用 XmwMatrix_all 开始；服务器由 MockWebServer 在清单的端口上回答
@RunWith(RobolectricTestRunner.class)
public class XmwMatrixTest {
	private final MockWebServer server = new MockWebServer();
	/**
	 * Body for /versions/latest; an empty object unless a test announces a newer version.
	 */
	private String versionAnswer = "{}";
	/**
	 * Response for /game.apk; null until the update test sets it.
	 */
	private MockResponse apk;
	private ActivityController<GameActivity> controller;
	private GameActivity game;
	private final List<String> results = new CopyOnWriteArrayList<>();
	private final XmwIDispatcherCallback record = (code, msg) -> results.add(code + " " + msg);

	@Before
	public void setUp() throws Exception {
		// HMSAgent keeps its state in static fields, so each test clears the player, the
		// certification info and the paid flag before the Activity is built.
		HMSAgent.Game.player = null;
		HMSAgent.Game.certificationInfo = null;
		HMSAgent.Pay.paid = false;
		server.setDispatcher(new Dispatcher() {
			@Override
			public MockResponse dispatch(RecordedRequest request) {
				String path = request.getPath();
				if (path.equals("/game.apk")) {
					return apk;
				}
				if (path.startsWith("/versions/latest")) {
					return new MockResponse().setBody(versionAnswer);
				}
				return new MockResponse().setBody(path.equals("/order") ? "{\"sign\":\"s1\"}" : "{\"status\":\"success\"}");
			}
		});
		// Same host and port as the default XmwTimeData.ahost, so the SDK's requests arrive here.
		server.start(InetAddress.getByName("localhost"), 18080);
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		game = controller.get();
	}

	@After
	public void tearDown() throws Exception {
		server.shutdown();
	}

	private void init() {
		// Granting both permissions up front lets init finish without the permission dialog that
		// initAsksForPermissions covers.
		shadowOf(game.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
		game.xmw.initxmw(game, record);
		assertEquals("0 SDK初始化完成！", next());
	}

	//主线程消息循环，直到有回调（最多 5 秒）
	private String next() {
		// Idles once before polling, so a callback that is already queued returns without a sleep.
		// If nothing arrives, remove(0) throws and fails the test.
		loop(0);
		for (int i = 0; i < 100 && results.isEmpty(); i++) {
			loop(50);
		}
		return results.remove(0);
	}

	private void loop(long millis) {
		// Idles both before and after the sleep, so main-thread work posted during the sleep also
		// runs.
		shadowOf(Looper.getMainLooper()).idle();
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String request(String path) throws Exception {
		RecordedRequest request;
		// Skips requests until one starts with the prefix; takeRequest returns null after 5 s, and
		// the getPath call on that null then fails the test.
		do {
			request = server.takeRequest(5, TimeUnit.SECONDS);
		} while (!request.getPath().startsWith(path));
		// Joins path and body before URL-decoding, so one check matches both GET query parameters
		// and POST form fields.
		return URLDecoder.decode(request.getPath() + "?" + request.getBody().readUtf8(), "UTF-8");
	}

	private AlertDialog dialog() {
		for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
			loop(50);
		}
		// Returns the latest dialog, which can be an earlier one unless ShadowAlertDialog.reset
		// ran first.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private GameRoleInfo role() {
		GameRoleInfo role = new GameRoleInfo();
		role.setAccountid("r1");
		role.setServerid("2");
		role.setRolename("Knight");
		role.setRolelv("7");
		return role;
	}

	@Test
	public void initSendsVersionCheck() throws Exception {
		init();
		String check = request("/versions/latest");
		assertTrue(check, check.contains("client_id=calribex_demo"));
		assertTrue(check, check.contains("agent_id=rsdk_huawei"));
	}

	@Test
	public void initAsksForPermissions() {
		game.xmw.initxmw(game, record);
		// No permissions are granted, so init asks for them and the shadow records that request.
		ShadowActivity.PermissionsRequest asked = shadowOf(game).getLastRequestedPermission();
		int[] refused = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
		game.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
		// A refusal shows a dialog and delivers no callback.
		assertEquals("权限申请", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertTrue(results.isEmpty());

		// Grants the permissions on the shadow application as well, then replays the result with
		// both granted.
		shadowOf(game.getApplication()).grantPermissions(asked.requestedPermissions);
		int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
		game.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
		assertEquals("0 SDK初始化完成！", next());
	}

	//下载更新包：取消则不装；签名不同的包不装；与本应用同包名、同签名的包才装
	@Test
	public void newerVersionOffersDownloadAndInstall() {
		// Announces game version 2 with a download URL on this server, so init shows the update
		// dialog.
		versionAnswer = "{\"gameversion\":\"2\",\"sdkversion\":\"0\",\"force\":0,\"url\":\"http://localhost:18080/game.apk\"}";
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(game.getPackageManager()).setCanRequestPackageInstalls(true);
		// The installed app's signature; archive gives the downloaded file either this signature
		// or a different one.
		shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).signatures = new Signature[] {new Signature("0a01")};
		File file = new File(Environment.getExternalStorageDirectory(), "download/game.apk");
		// 8 KB sent at 1 KB per 200 ms takes about 1.6 s, so the download is still running when
		// the negative button is pressed.
		apk = new MockResponse().setBody(new Buffer().write(new byte[8192])).throttleBody(1024, 200, TimeUnit.MILLISECONDS);
		archive(file, "0a01");
		assertNull(update(false));

		// A short body finishes at once, but signature 0b02 differs from the installed 0a01, so no
		// install starts.
		apk = new MockResponse().setBody("apk");
		archive(file, "0b02");
		assertNull(update(true));

		archive(file, "0a01");
		// Same package and signature yields the install intent, and the file stays in place.
		assertEquals("android.intent.action.INSTALL_PACKAGE", update(true).getAction());
		assertTrue(file.exists());
	}

	private void archive(File file, String signature) {
		// Makes getPackageArchiveInfo for that path report this app's package with the given
		// signature.
		PackageInfo info = new PackageInfo();
		info.packageName = game.getPackageName();
		info.signatures = new Signature[] {new Signature(signature)};
		shadowOf(game.getPackageManager()).setPackageArchiveInfo(file.getPath(), info);
	}

	private Intent update(boolean finish) {
		// Clears earlier dialogs so dialog() returns this run's update prompt.
		ShadowAlertDialog.reset();
		init();
		AlertDialog update = dialog();
		assertEquals("更新提示", shadowOf(update).getTitle());
		update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		if (!finish) {
			// Runs posted work so the next dialog exists, then cancels through its negative
			// button.
			loop(0);
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		}
		Intent install = null;
		for (int i = 0; i < 100 && install == null; i++) {
			loop(50);
			install = shadowOf(game).getNextStartedActivity();
		}
		return install;
	}

	@Test
	public void loginReturnsAuthorizationCodeOrFailure() throws Exception {
		init();
		// With no HMSAgent player set, login fails.
		game.xmw.invokeLogin(game, record, true);
		assertEquals("1 登录失败", next());

		HMSAgent.Game.player = new GameUserData("p1", 3, 1, "1700000000", "sig");
		game.xmw.invokeLogin(game, record, true);
		String login = next();
		assertTrue(login, login.startsWith("0 "));
		// Parsed twice: the outer object holds authorization_code as a string, and that string is
		// the JSON with playerId, appId and cpId. substring(2) drops the "0 " prefix.
		JSONObject result = new JSONObject(new JSONObject(login.substring(2)).getString("authorization_code"));
		assertEquals("p1", result.getString("playerId"));
		assertEquals("100200300", result.getString("appId"));
		assertEquals("900100200", result.getString("cpId"));
	}

	@Test
	public void logoutAndSwitchAccount() {
		HMSAgent.Game.player = new GameUserData("p1", 3, 1, "1700000000", "sig");
		init();
		game.xmw.invokeLogin(game, record, true);
		assertTrue(next().startsWith("0 {\"authorization_code\""));
		game.xmw.logoutXMW(game, record);
		assertEquals("0 登出", next());

		// The plugin reports a logout first, then a fresh login.
		UxmwPlatform.getInstance().switchLogin();
		assertEquals("0 登出", next());
		assertTrue(next().startsWith("0 {\"authorization_code\""));
	}

	@Test
	public void rolesArePostedAndSavedWithHuawei() throws Exception {
		init();
		game.xmw.setGameRole(role());
		String login = request("/games/login_role");
		assertTrue(login, login.contains("accountid=r1") && login.contains("rolename=Knight") && login.contains("client_id=calribex_demo"));
		// setGameRole also fills the HMSAgent player info: the role name as role, the server ID as
		// area.
		assertEquals("Knight", HMSAgent.Game.playerInfo.role);
		assertEquals("2", HMSAgent.Game.playerInfo.area);

		GameRoleInfo levelled = role();
		levelled.setRolelv("8");
		game.xmw.upDataRole(levelled);
		assertTrue(request("/games/upgrade").contains("rolelv=8"));
		assertEquals("8", HMSAgent.Game.playerInfo.rank);
	}

	@Test
	public void payPostsOrderAndReturnsResult() throws Exception {
		init();
		game.xmw.invokePay(game, record, null);
		assertEquals("1 调用支付失败,PayInfo不能为NULL", next());

		PayInfo pay = new PayInfo();
		pay.setPurchase_serial("o1");
		pay.setAmount("6");
		game.xmw.invokePay(game, record, pay);
		// Runs posted work before waiting for the /order post.
		loop(0);
		String order = request("/order");
		assertTrue(order, order.contains("amount=6.00") && order.contains("requestId=o1") && order.contains("rsdk=huawei"));
		// While paid is false the channel payment fails with code 99. The request it received
		// still carries s1 from /order.
		assertEquals("99 游戏客户端 支付失败:-1", next());
		assertEquals("s1", HMSAgent.Pay.lastReq.sign);
		assertEquals("Calribex", HMSAgent.Pay.lastReq.merchantName);

		game.xmw.setGameRole(role());
		// With a role set and paid true, the same PayInfo succeeds.
		HMSAgent.Pay.paid = true;
		game.xmw.invokePay(game, record, pay);
		assertEquals("0 支付成功", next());
	}

	@Test
	public void antiAddictionReportsAdultOnceOrAsksForCertification() throws Exception {
		init();
		HMSAgent.Game.certificationInfo = new PlayerCertificationInfo(1);
		UxmwPlatform.getInstance().queryAntiAddiction("adult1");
		String report = request("/certification");
		assertTrue(report, report.contains("\"age\":\"25\"") && report.contains("appid=100200300"));
		// The second query for the same user must not post again; every request that arrives
		// afterwards is checked.
		loop(1000);
		UxmwPlatform.getInstance().queryAntiAddiction("adult1");
		loop(500);
		for (RecordedRequest late; (late = server.takeRequest(100, TimeUnit.MILLISECONDS)) != null; ) {
			assertFalse(late.getPath(), late.getPath().startsWith("/certification"));
		}

		HMSAgent.Game.certificationInfo = null;
		UxmwPlatform.getInstance().queryAntiAddiction("unknown1");
		// Without certification info, the SDK starts an activity for a result with this request
		// code.
		assertEquals(1215689, shadowOf(game).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void exitFinishesActivity() {
		init();
		game.xmw.exitXMW(game, record);
		assertTrue(game.isFinishing());
	}

	@Test
	public void lifecycleShowsAndHidesFloatWindow() {
		init();
		// One pause/resume cycle shows the float window, and the next pause hides it.
		controller.pause().resume();
		assertTrue(HMSAgent.Game.floatWindowShown);
		controller.pause();
		assertFalse(HMSAgent.Game.floatWindowShown);
	}

	@Test
	public void loadingDialogShowsAndCloses() {
		init();
		game.xmw.progress();
		AlertDialog loading = dialog();
		assertTrue(loading.isShowing());
		assertTrue(((ViewGroup) loading.findViewById(android.R.id.content)).getChildAt(0) instanceof ProgressBar);
		// Dismissal takes effect only once the looper runs.
		game.xmw.disprogress();
		loop(0);
		assertFalse(loading.isShowing());
	}

	@Test
	public void adCallbackGivesCode() {
		game.xmw.showTTAD(1, "ad", "u1", record);
		// Read without pumping the looper, so the callback must arrive synchronously.
		String ad = results.get(0);
		assertTrue(ad, ad.matches("[0-5] 广告回调"));
	}
}
