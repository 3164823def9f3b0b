/*
 * Connects a game to the Uxmw platform SDK and routes each SDK result back to whichever
 * XmwIDispatcherCallback the game most recently registered. It covers permission-gated
 * initialization, login, logout, account switching, payment, role reporting and exit. After init
 * it also checks a version endpoint on a background thread. If a newer game or SDK version is
 * reported, it prompts the player, downloads the APK to external storage and launches the
 * installer. Background threads and SDK listeners hand work to the main thread through mHandler by
 * message code. The host activity must forward its lifecycle, permission and activity-result calls
 * here.
 */
package com.calribex.control;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import com.braverel.sdk.PayParams;
import com.braverel.sdk.ProductQueryResult;
import com.braverel.sdk.UserExtraData;
import com.braverel.sdk.UxmwSDK;
import com.braverel.sdk.platform.UxmwExitListener;
import com.braverel.sdk.platform.UxmwInitListener;
import com.braverel.sdk.platform.UxmwPlatform;
import com.braverel.sdk.utils.UxmwHttpUtils;
import com.braverel.sdk.verify.UToken;
import com.calribex.app.res.Rx;
import com.calribex.data.XmwTimeData;
import com.calribex.inface.XmwIDispatcherCallback;
import com.calribex.model.GameRoleInfo;
import com.calribex.model.PayInfo;
import com.calribex.model.UpdateData;
import com.calribex.model.XmwGameRoleInfo;
import com.calribex.model.XmwPayParams;
import com.calribex.utils.DeviceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state lives in instance fields, so the same instance must receive every call for a session;
 * callbacks stored by one call are read when later SDK events arrive.
 */
public abstract class XmwMatrix_all {
	public final String TAG = "XMW";
	/**
	 * Loading dialog built by message 5 and closed by message 6; each progress() call replaces
	 * this reference, so disprogress() dismisses only the most recent one.
	 */
	private AlertDialog alertDialog;
	/**
	 * Holds the payment request between invokePayNew and message 51, which reads it on the main
	 * thread; a second invokePayNew before the message runs replaces it.
	 */
	private XmwPayParams xmwPayParams;
	public boolean isLandScape = true;
	/**
	 * Username from the last successful SDK login, sent as "account" with role reports; null until
	 * a login succeeds.
	 */
	private String xmwAccount;
	/**
	 * Set by initxmw; dialogs, permission requests and installs all use it, and several paths cast
	 * it to Activity, so it must be an Activity for those paths.
	 */
	public Context mcontext;
	//初始化
	public String OPENAPPID = "";
	public String agentID = "1001";
	//调用支付
	public XmwIDispatcherCallback curcallback;
	//登录
	public XmwIDispatcherCallback loginCallback;
	//用户登出
	public XmwIDispatcherCallback logoutCallback;
	//切换账号
	public XmwIDispatcherCallback changeUserCallback;
	public XmwIDispatcherCallback tokenCallback;
	/**
	 * Created only when SDK init reports success, so it is null before that and role reports then
	 * treat every role as already known.
	 */
	private SharedPreferences rolepreferences;
	/**
	 * Returns threadPool when it is set; otherwise each call builds a new cached pool, so a caller
	 * wanting one shared pool must keep the returned instance.
	 */
	public ExecutorService getThreadPool() {
		if (threadPool != null){
			return  threadPool;
		}else {
			return Executors.newCachedThreadPool();

		}
	}
	private ExecutorService threadPool;
	public static String getSystemModel() {
		return android.os.Build.MODEL;
	}

	/**
	 * Parses number as a decimal int and falls back to i when it is null, empty or unparsable. For
	 * example ("12",1) gives 12, while ("12a",1) and (null,1) give 1. A value beyond int range
	 * also falls back, because parseInt throws.
	 */
	public int stringToInt(String number,int i)
	{
		if(!TextUtils.isEmpty(number))
		{
			try {
				i = Integer.parseInt(number);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return i;
	}
	public  void onConfigurationChanged(
			Configuration newConfig) {
		if (newConfig != null)
			UxmwSDK.getInstance().onConfigurationChanged(newConfig);
	}
	public void onWindowFocusChanged(boolean hasFocus) {

	}
	public void onSaveInstanceState(Bundle outState) {
	}
	/**
	 * Shared by the storage request made before downloading and by the install-packages request;
	 * onRequestPermissionsResult tells them apart by the first permission name.
	 */
	public static final int PERMISSIONS_REQUEST_CODE = 1855566;
	/**
	 * Posts message 5 instead of building the dialog here, so this can be called from any thread.
	 */
	public void progress() {
		mHandler.sendEmptyMessage(5);
	}
	public void disprogress() {
		mHandler.sendEmptyMessage(6);
	}
	public void setChangeUserCallBack(XmwIDispatcherCallback callback) {
		this.changeUserCallback = callback;
	}

	/**
	 * Defaults to landscape.
	 */
	public void initxmw(Activity context, XmwIDispatcherCallback callback){
		initxmw(context,callback,true);
	}
	/**
	 * The callback is stored before logout starts because the SDK reports back asynchronously
	 * through onLogout, which reads logoutCallback.
	 */
	public void logoutXMW(Activity context,XmwIDispatcherCallback logoutCallback2) {
		this.logoutCallback = logoutCallback2;
		UxmwPlatform.getInstance().logout();
	}
	public void logoutXMW(Context context,XmwIDispatcherCallback logoutCallback2) {
		this.logoutCallback = logoutCallback2;
		UxmwPlatform.getInstance().logout();
	}

	public void showXMWFloating() {

	}

	public void dismissXMWFloating() {

	}
	public void showTTAD(int adType, String adCode, String userID, XmwIDispatcherCallback showadCallback) {
		showadCallback.onFinished(new Random().nextInt(6), "广告回调");
		return;
	}

	/**
	 * Both payment entry points go through payMethod, which converts PayInfo into XmwPayParams.
	 */
	public void invokePaypanda(Context context,
							   XmwIDispatcherCallback iDispatcherCallback,PayInfo payinfo) {
		payMethod(context,iDispatcherCallback,payinfo);
	}
	public void invokePay(Context context,
						  XmwIDispatcherCallback iDispatcherCallback, PayInfo payinfo) {
		payMethod(context, iDispatcherCallback, payinfo);

	}
	public void invokeLogin(Context context, XmwIDispatcherCallback callback, boolean islogin) {
		invokeLogin(context, callback, islogin,123);
	}

	/**
	 * The callback is stored before login starts because the result arrives later through
	 * onLoginResult and handler messages 3 and 4. A null context reports code 1 at once. A
	 * non-Activity context fails the cast.
	 */
	public void invokeLogin(Context context,
							XmwIDispatcherCallback loginCallback2, boolean islogin, int roleLevel) {
		if (context != null){
			this.loginCallback = loginCallback2;
			UxmwPlatform.getInstance().login((Activity)context);
		}
		else
		{
			loginCallback2.onFinished(1,"调用登录失败,Context不能为NULL");
		}
	}

	/**
	 * A null context reports code 1 here. exitXMW passes straight to exitMethod, which reports
	 * code 2 for the same case.
	 */
	public void exitAndChangeXMW(final Activity context,final XmwIDispatcherCallback exitcallback) {
		if (context != null){
			exitMethod(context, exitcallback);
		}
		else
		{
			exitcallback.onFinished(1, "调用退出游戏方法失败,Context不能为NULL");
		}

	}

	public void exitXMW(Activity context, XmwIDispatcherCallback exitcallback) {
		exitMethod(context,exitcallback);
	}

	/**
	 * The first report for an accountid is type 2, stamped with a creation time, and flagged in
	 * rolepreferences so later reports become type 3. Without preferences, that is before SDK init
	 * succeeds, type 3 is used. Numeric fields fall back through stringToInt to level 1 and gold
	 * and diamond 0. Party, gender and power are fixed values.
	 */
	public void setGameRole(GameRoleInfo info) {
		XmwGameRoleInfo gameRoleData = new XmwGameRoleInfo();
		if(rolepreferences != null){
			// commit writes synchronously, so a second call right after already sees the flag and
			// reports type 3.
			if(!rolepreferences.getBoolean("create_role"+info.getAccountid(),false)){
				gameRoleData.setDataType(2);
				// Seconds since the epoch, e.g. 1700000000123 ms becomes 1700000000.
				gameRoleData.setRoleCreateTime(System.currentTimeMillis()/1000);
				rolepreferences.edit().putBoolean("create_role"+info.getAccountid(),true).commit();
			}else{
				gameRoleData.setDataType(3);
			}
		}else{
			gameRoleData.setDataType(3);
		}
		gameRoleData.setServerId(info.getServerid());
		gameRoleData.setServerName(info.getServername());
		gameRoleData.setRoleId(info.getAccountid());
		gameRoleData.setRoleName(info.getRolename());
		gameRoleData.setRoleLevel(stringToInt(info.getRolelv(),1));
		gameRoleData.setVip(info.getRolevip()==null?"1":info.getRolevip());
		gameRoleData.setGold(stringToInt(info.getGold(),0));
		gameRoleData.setDiamond(stringToInt(info.getDiamond(),0));
		gameRoleData.setProfessionName(info.getProfession()==null?"法师":info.getProfession());
		gameRoleData.setPartyId("1");
		gameRoleData.setPartyName("1");
		gameRoleData.setRoleGender(0);
		gameRoleData.setPower("1");
		gameRoleData.setRoleLevelUpTime(System.currentTimeMillis()/1000);
		submitGameRoleData(gameRoleData);
	}

	/**
	 * Same field mapping as setGameRole but always type 4; a null info is ignored without notice.
	 */
	public void upDataRole(GameRoleInfo info) {
		if(info != null){
			XmwGameRoleInfo gameRoleData = new XmwGameRoleInfo();
			gameRoleData.setDataType(4);
			gameRoleData.setServerId(info.getServerid());
			gameRoleData.setServerName(info.getServername());
			gameRoleData.setRoleId(info.getAccountid());
			gameRoleData.setRoleName(info.getRolename());
			gameRoleData.setRoleLevel(stringToInt(info.getRolelv(),1));
			gameRoleData.setVip(info.getRolevip()==null?"1":info.getRolevip());
			gameRoleData.setGold(stringToInt(info.getGold(),0));
			gameRoleData.setDiamond(stringToInt(info.getDiamond(),0));
			gameRoleData.setProfessionName(info.getProfession()==null?"法师":info.getProfession());
			gameRoleData.setPartyId("1");
			gameRoleData.setPartyName("1");
			gameRoleData.setRoleGender(0);
			gameRoleData.setPower("1");
			gameRoleData.setRoleLevelUpTime(System.currentTimeMillis()/1000);
			submitGameRoleData(gameRoleData);
		}
	}

	/**
	 * Last role reported; payMethod and payUxmw copy its fields into payments, so a payment made
	 * before any role report carries no role data.
	 */
	private XmwGameRoleInfo xmwRoleInfo;

	/**
	 * The role is stored before submitting so later payments use it. submitUxmwExtraData runs
	 * first because it may change type 3 to 2 on the same object, and subGameRoleToXMW then reads
	 * the updated type.
	 */
	public void submitGameRoleData(XmwGameRoleInfo info) {

		this.xmwRoleInfo = info;

		submitUxmwExtraData(xmwRoleInfo);
		subGameRoleToXMW(xmwRoleInfo.getDataType(),xmwRoleInfo);

	}

	/**
	 * Handles two request codes and forwards every result to the SDK afterwards. For init, denials
	 * are counted, and init proceeds once both permissions are granted. Otherwise the settings
	 * dialog appears if any denial has been counted. For the update flow, the outcome of the
	 * storage or install request decides whether download or install continues.
	 */
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if(requestCode == INIT_PER_REQUEST_CODE)
		{
			// An empty result, as from an interrupted request, does nothing and leaves init
			// pending.
			if(grantResults.length > 0)
			{
				for (int i : grantResults) {
					if (i != PackageManager.PERMISSION_GRANTED) {
						// 如果没有授予该权限，就去提示用户请求
						initReadIMEICount += 1;
					}
				}
				// Checks the live permission state instead of grantResults, so a permission
				// granted earlier still counts.
				if(DeviceUtil.getInstance().selfPermissionGranted(mcontext,Manifest.permission.WRITE_EXTERNAL_STORAGE) && DeviceUtil.getInstance().selfPermissionGranted(mcontext,Manifest.permission.READ_PHONE_STATE))
				{
					initXMWReal();
				}else{
					// initReadIMEICount builds up across results and is reset only after returning
					// from settings with both permissions granted.
					if(initReadIMEICount > 0){
						goSetting("权限申请","没有会影响到游戏运行，请在设置权限中给予存储和读取设备状态信息权限",INIT_IMEI_CODE);
					}
				}
			}
		}else if(requestCode == PERMISSIONS_REQUEST_CODE)//存储及安装权限回调
		{
			if(permissions.length > 0){
				// Only the first permission decides the branch; each request made with this code
				// asks for a single permission.
				switch (permissions[0]){
					case Manifest.permission.WRITE_EXTERNAL_STORAGE:
						if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
							new downloadApkThread().start();
							writeExternalCount = 0;
						}else{
							// First denial sets the count to 1 and asks again. The second gives 2
							// and opens the settings dialog with WRITE_REQUEST_CODE, whose result
							// calls downloadApk again in onActivityResult. A grant resets the
							// count.
							writeExternalCount++;
							if(writeExternalCount < 2){
								ActivityCompat.requestPermissions((Activity) mcontext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_CODE);
							}else{
								goSetting("存储权限申请","该权限会影响到游戏运行，请在设置中给予存储权限",WRITE_REQUEST_CODE);
							}
						}
						break;
					case Manifest.permission.REQUEST_INSTALL_PACKAGES:
						if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
							doinstallApk();
							installPermissionCount = 0;
						}else {
							// When install permission is refused, this opens the unknown-sources
							// screen. Its result, with INSTALL_REQUEST_CODE, reruns installApk.
							Uri packageURI = Uri.parse("package:" + mcontext.getPackageName());
							Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
							((Activity) mcontext).startActivityForResult(intent, INSTALL_REQUEST_CODE);
						}
						break;
				}
			}
		}
		UxmwSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
	}
	/**
	 * Not cancelable, so the player must choose a button. Declining with isforce 0 just closes the
	 * prompt. Otherwise closeXmw runs, the home screen is shown and the process is killed.
	 */
	public  void  initalert(String title,final UpdateData data){
		AlertDialog.Builder builder= new AlertDialog.Builder(mcontext, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setCancelable(false).setTitle(title).setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The URL is stored before the download dialog starts, because the download thread
				// reads updataurl.
				isdown = true;
				updataurl = data.getUrl();
				showDownloadDialog();
				dialog.dismiss();
			}
		}).setNegativeButton("下次再说", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(data.getIsforce()==0){
					dialog.dismiss();
				}else{
					closeXmw(mcontext);
					dialog.dismiss();
					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_HOME);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					mcontext.startActivity(intent);
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			}
		});
		if(data!=null){
			builder.setMessage(data.getContent());
		}
		builder.create().show();
	}

	/**
	 * The bar runs from 0 to 1000, matching the per-mille progress written by the download thread.
	 * OK installs only after message 36 has set goInstalled. Cancel sets cancelUpdate for optional
	 * updates and leaves the app for forced ones.
	 */
	public void showDownloadDialog() {
		// 构建软件下载对话框
		updataDialog = new ProgressDialog(mcontext, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		updataDialog.setTitle("正在下载");
		updataDialog.setMessage("请稍候...");
		updataDialog.setCancelable(false);
		updataDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		updataDialog.setMax(1000);
		updataDialog.setProgress(0);
		updataDialog.setCanceledOnTouchOutside(false);
		updataDialog.setButton(ProgressDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(goInstalled){
					installApk();
				}
				if(isforce==1){
					//关闭
					updataDialog.dismiss();
					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_HOME);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					mcontext.startActivity(intent);
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			}
		});
		updataDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(isforce==1){
					//关闭
					updataDialog.dismiss();
					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_HOME);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					mcontext.startActivity(intent);
					android.os.Process.killProcess(android.os.Process.myPid());
				}else{
					cancelUpdate = true;
					updataDialog.dismiss();
				}
			}
		});
		updataDialog.show();
		// 下载文件
		cancelUpdate = false;
		downloadApk();
	}

	/**
	 * Does nothing when mcontext is null or the file is missing. From Android O, installing needs
	 * canRequestPackageInstalls. Without it, REQUEST_INSTALL_PACKAGES is requested under
	 * PERMISSIONS_REQUEST_CODE and the flow continues in onRequestPermissionsResult. Older
	 * versions install directly.
	 */
	public void installApk() {
		if(mcontext!=null){
			File apkfile = new File(mSavePath, apkname);
			System.out.println("SavePath:"+mSavePath+"  apkName:"+apkname+" sdkName:"+apkfile.toString());
			if (apkfile.exists()) {
				if(Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.O) {
					boolean hasInstallPermission = mcontext.getPackageManager().canRequestPackageInstalls();
					if(hasInstallPermission){
						doinstallApk();
					}else{
						Toast.makeText(mcontext,"升级新版本安装应用需要打开未知来源权限",Toast.LENGTH_LONG).show();
						ActivityCompat.requestPermissions((Activity) mcontext, new String[]{ Manifest.permission.REQUEST_INSTALL_PACKAGES }, PERMISSIONS_REQUEST_CODE);
					}
				}else{
					doinstallApk();
				}
			}
		}
	}

	public void doinstallApk() {
		if (mcontext != null) {
			File apkfile = new File(mSavePath, apkname);
			if (apkfile.exists() && isSameSigned(apkfile)) {
				Intent intent = new Intent("android.intent.action.INSTALL_PACKAGE");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					try {
						// authorities 与清单文件中配置的 FileProvider 一致
						Uri contentUri = FileProvider.getUriForFile(mcontext.getApplicationContext(), mcontext.getPackageName()+".xmw_file_provider", apkfile);
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						intent.setDataAndType(contentUri,"application/vnd.android.package-archive");
					}catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					intent.setDataAndType(Uri.fromFile(apkfile),"application/vnd.android.package-archive");
				}
				mcontext.startActivity(intent);
			}
		}
	}

	//下载的安装包须与本应用同包名、同签名才安装
	private boolean isSameSigned(File apkfile) {
		try {
			PackageManager pm = mcontext.getPackageManager();
			PackageInfo apk = pm.getPackageArchiveInfo(apkfile.getPath(), PackageManager.GET_SIGNATURES);
			PackageInfo own = pm.getPackageInfo(mcontext.getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals compares the signature arrays element by element, so a different count
			// or order fails. An archive that getPackageArchiveInfo cannot parse yields null and
			// also fails.
			return apk != null && own.packageName.equals(apk.packageName) && Arrays.equals(own.signatures, apk.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			// If the app's own package cannot be found, nothing is installed.
			return false;
		}
	}

	public int initReadIMEICount = 0;
	/**
	 * Stores the context, also in Rx.conR, and keeps the callback in initcallbackReal so init can
	 * finish after permissions arrive. With both permissions, init runs immediately. Otherwise
	 * they are requested and init resumes from onRequestPermissionsResult or onActivityResult.
	 * goSetting only shows the builder created here, so when permissions were already granted it
	 * shows nothing.
	 */
	public void initxmw(Context context,XmwIDispatcherCallback initcallback,boolean isLandScape) {
		this.isLandScape = isLandScape;
		mcontext = context;
		Rx.conR = context;
		initcallbackReal = initcallback;
		if(DeviceUtil.getInstance().selfPermissionGranted(mcontext,Manifest.permission.WRITE_EXTERNAL_STORAGE) && DeviceUtil.getInstance().selfPermissionGranted(mcontext,Manifest.permission.READ_PHONE_STATE))
		{
			initXMWReal();
		}else//没有存储或读取设备状态权限
		{
			builder = new AlertDialog.Builder(mcontext, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
			ActivityCompat.requestPermissions((Activity) mcontext,NEED_PERMISSIONS,INIT_PER_REQUEST_CODE);
		}
	}
	/**
	 * A null callback means init results go nowhere, since onInitResult checks for null before
	 * reporting.
	 */
	public void initxmw(Context context,boolean isLandScape) {
		this.initxmw( context,null,isLandScape);
		return;
	}
	public void closeXmw(Context context) {

	}

	/**
	 * The lifecycle forwarders skip a null activity; the SDK calls themselves take no activity.
	 */
	public void onPause(Activity context) {
		if (context != null)
			UxmwSDK.getInstance().onPause();
	}

	public void onResume(Activity context) {
		if (context != null)
			UxmwSDK.getInstance().onResume();
	}

	public void onDestroy(Activity context) {
		if (context != null)
			UxmwSDK.getInstance().onDestroy();
	}
	/**
	 * Default file name, replaced by the last URL segment when a download starts.
	 */
	public String apkname = "xmw_updataapk.apk";// 下载后文件名
	ProgressDialog updataDialog; // 下载进度条
	public boolean cancelUpdate = false; // 是否取消下载
	/**
	 * Download progress in thousandths, written by the download thread and applied to the bar by
	 * message 35.
	 */
	public int progress; // 当前进度
	/**
	 * Set by the download thread to the "download" folder on external storage; null before the
	 * first download, and both install methods build the file path from it.
	 */
	public String mSavePath;
	/**
	 * The no-argument Handler binds to the Looper of the thread that creates this object, so the
	 * object must be created on the main thread for dialogs and callbacks to run there.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 3:
					// The token string is JSON of the form {"authorization_code": token}, built in
					// onLoginResult or onSwitchAccount; the login callback gets code 0 with it.
					String token = (String) msg.obj;
					if(loginCallback!=null)
					{
						loginCallback.onFinished(0,token);
					}
					break;
				case 4:
					if(loginCallback!=null)
					{
						loginCallback.onFinished(1,"登录失败");
					}
					break;
				case 5:
					// setContentView comes after show() because AlertDialog installs its own
					// content when first shown, which would replace a layout set earlier. Back and
					// search keys are swallowed so the player cannot dismiss it.
					alertDialog = new AlertDialog.Builder(mcontext).create();
					// A no-argument ColorDrawable is transparent, so only the custom layout is
					// visible.
					alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
					alertDialog.setCancelable(false);
					alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
						public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
							if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK)
							{
								return true;
							}
							return false;
						}
					});
					alertDialog.show();
					alertDialog.setContentView(Rx.layout.loading_alert);
					alertDialog.setCanceledOnTouchOutside(false);
					break;
				case 6:
					if (alertDialog != null && alertDialog.isShowing()) {
						alertDialog.dismiss();
					}
					break;
				case 7:
					initalert("更新提示",(UpdateData) msg.obj);
					break;
				//下载
				case 35://更新下载进度
					// updataDialog is created by showDownloadDialog before the download thread
					// starts.
					updataDialog.setProgress(progress);
					break;
				case 36:
					//下载完成后安装
					installApk();
					goInstalled = true;
					if(isforce == 0)//非强制更新
					{
						if(updataDialog != null)
						{
							updataDialog.dismiss();
						}
					}
					break;
				case 51:
					// Runs the payment on the main thread with the parameters stored by
					// invokePayNew.
					payUxmw(xmwPayParams);
					break;
				default:
					break;
			}
		}


	};

	/**
	 * Maps PayInfo to XmwPayParams. Product id and extension both come from app_ext1, or "1". The
	 * cp order id falls back to the current time in seconds. Name and description get default
	 * text. The amount goes through stringToInt, so "600" gives 600 and "6.00" gives 0. Role
	 * fields are copied when a role has been reported. Null payinfo reports code 1.
	 */
	private void payMethod(Context context, final XmwIDispatcherCallback iDispatcherCallback,PayInfo payinfo) {

		if (payinfo != null)
		{
			curcallback = iDispatcherCallback;
			XmwPayParams  payParams = new XmwPayParams();
			payParams.setXmwOrderId(payinfo.getPurchase_serial());
			payParams.setPrice(stringToInt(payinfo.getAmount(),0));
			payParams.setProductId(payinfo.getApp_ext1()==null?"1":payinfo.getApp_ext1());
			payParams.setCpOrderId(payinfo.getApp_order_id()==null?""+System.currentTimeMillis()/1000:payinfo.getApp_order_id());
			payParams.setProductName(payinfo.getApp_subject()==null?"充值":payinfo.getApp_subject());
			payParams.setProductDesc(payinfo.getApp_description()==null?"充值":payinfo.getApp_description());
			payParams.setExtension(payinfo.getApp_ext1()==null?"1":payinfo.getApp_ext1());
			if (xmwRoleInfo != null) {
				payParams.setRoleId(xmwRoleInfo.getRoleId());
				payParams.setRoleName(xmwRoleInfo.getRoleName());
				payParams.setRoleLevel(xmwRoleInfo.getRoleLevel());
				payParams.setServerId(xmwRoleInfo.getServerId());
				payParams.setServerName(xmwRoleInfo.getServerName());
				payParams.setVip(xmwRoleInfo.getVip());
			}
			invokePayNew(context,iDispatcherCallback,payParams);
		}
		else
		{
			iDispatcherCallback.onFinished(1,"调用支付失败,PayInfo不能为NULL");
		}

	}
	/**
	 * Keeps the callback in curcallback for onPayResult and posts message 51 so the SDK pay call
	 * runs on the main thread.
	 */
	public void invokePayNew(Context context, final XmwIDispatcherCallback iDispatcherCallback,XmwPayParams payParams) {
		if (payParams != null)
		{
			curcallback = iDispatcherCallback;
			xmwPayParams = payParams;
			mHandler.sendEmptyMessage(51);
		}
		else
		{
			iDispatcherCallback.onFinished(1,"调用支付失败,XmwPayParams不能为NULL");
		}

	}

	/**
	 * Buys one unit. The description falls back to the product name, and role fields come from the
	 * last reported role.
	 */
	private void payUxmw(XmwPayParams payParams) {
		PayParams sdkPayParams =new PayParams();
		sdkPayParams.setCoinNum(payParams.getCoinNum());
		sdkPayParams.setPrice(payParams.getPrice());
		sdkPayParams.setBuyNum(1);
		sdkPayParams.setExtension(""+payParams.getExtension());
		sdkPayParams.setProductId(payParams.getProductId());
		sdkPayParams.setProductName(payParams.getProductName());
		sdkPayParams.setProductDesc(payParams.getProductDesc()==null?payParams.getProductName():payParams.getProductDesc());

		sdkPayParams.setOrderID(payParams.getXmwOrderId());
		if (xmwRoleInfo != null) {

			sdkPayParams.setRoleId(xmwRoleInfo.getRoleId());
			sdkPayParams.setRoleLevel(xmwRoleInfo.getRoleLevel());
			sdkPayParams.setRoleName(xmwRoleInfo.getRoleName());
			sdkPayParams.setServerId(xmwRoleInfo.getServerId());
			sdkPayParams.setServerName(xmwRoleInfo.getServerName());
			sdkPayParams.setVip(xmwRoleInfo.getVip());
		}

		UxmwPlatform.getInstance().pay((Activity)mcontext,sdkPayParams);
	}

	/**
	 * One listener receives every SDK event for the session. An exception thrown by init is caught
	 * and not reported, so the callback is not called in that case.
	 */
	private void initUxmwSDK(final Context context, final XmwIDispatcherCallback initcallback) {
		try {
			UxmwPlatform.getInstance().init((Activity) context, new UxmwInitListener() {
				@Override
				public void onInitResult(int i, String s) {
					switch (i){
						// The init callback runs before rolepreferences is created, so a
						// setGameRole made synchronously inside that callback still sees null
						// preferences and reports type 3. The file name is the channel plus "sp",
						// so role flags are kept per channel.
						case 1://初始化成功
							if(initcallback != null)
							{
								initcallback.onFinished(0,"SDK初始化完成！");
							}
							String channel = UxmwSDK.getInstance().getChannleName();
							rolepreferences = mcontext.getSharedPreferences(channel+"sp",Context.MODE_PRIVATE);
							break;
						case 2://初始化失败
							if(initcallback != null)
							{
								initcallback.onFinished(1,"SDK初始化异常！");
							}
							break;
					}
				}

				@Override
				public void onProductQueryResult(List<ProductQueryResult> list) {
					;
				}

				@Override
				public void onLoginResult(int i, final UToken uToken) {
					switch (i) {
						// Keeps the username for role reports, wraps the token in JSON and posts
						// message 3 so the game's login callback runs on the main thread.
						case 4://登录成功
							xmwAccount = uToken.getUsername();
							try {

									JSONObject jsonObject = new JSONObject();
									jsonObject.put("authorization_code", uToken.getToken());
									Message msg = new Message();
									msg.what = 3;
									msg.obj =jsonObject.toString();
									mHandler.sendMessage(msg);
							} catch (JSONException e) {
								e.printStackTrace();
							}

							break;
						// Failure is posted as message 4, which reports code 1 to the login
						// callback.
						case 5://登录失败
							if (mHandler != null) {
								Message msg = new Message();
								msg.what = 4;
								msg.obj = "登录失败";
								mHandler.sendMessage(msg);
							}
							break;
					}
				}

				@Override
				public void onLogout() {
					if (logoutCallback != null){
						try {
							XmwTimeData.getInstance().access_token = "";
							closeXmw(context);
							logoutCallback.onFinished(0, "登出");
						}catch (Exception e){
							logoutCallback.onFinished(1, "登出异常!");
						}
						return;
					}
					if (changeUserCallback != null){
						changeUserCallback.onFinished(1, "切换账号");
					}

				}

				@Override
				public void onPayResult(int i, String s) {
					switch (i){
						case 10://支付成功
							curcallback.onFinished(0,"支付成功");
							break;
						case 11:
							curcallback.onFinished(99,s+"");
							break;
						case 33:
							curcallback.onFinished(99,"支付失败");
							break;
						case 34:
							curcallback.onFinished(99,"支付失败");
							break;
					}
				}

				@Override
				public void onSwitchAccount(UToken uToken) {
					if (logoutCallback != null)
						logoutCallback.onFinished(0, "登出");
					if(uToken!=null) {
						try {
							JSONObject jsonObject = new JSONObject();
							jsonObject.put("authorization_code", uToken.getToken());
							Message msg = new Message();
							msg.what = 3;
							msg.obj = jsonObject.toString();
							mHandler.sendMessage(msg);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			});

		}catch (Exception ex){

		}
	}


	public void onStop(Activity context) {
		if (context != null)
			UxmwSDK.getInstance().onStop();
	}

	public void onStart(Activity context) {
		if (context != null)
			UxmwSDK.getInstance().onStart();
	}

	public void onNewIntent(Intent intent) {
		if (intent != null)
			UxmwSDK.getInstance().onNewIntent(intent);
	}

	public void onRestart(Activity context) {
		if (context != null)
			UxmwSDK.getInstance().onRestart();
	}

	/**
	 * Both onCreate overloads make the same SDK call; the Bundle is not passed on.
	 */
	public void onCreate(Activity context, Bundle savedInstanceState) {
		if (context != null)
			UxmwSDK.getInstance().onCreate();
	}

	public void onCreate(Activity context) {
		if (context != null)
			UxmwSDK.getInstance().onCreate();
	}

	/**
	 * INIT_IMEI_CODE rechecks both permissions and either continues init or reopens the settings
	 * dialog. INSTALL_REQUEST_CODE retries the install. WRITE_REQUEST_CODE retries the download,
	 * which asks for storage again if it is still missing. Every result is then forwarded to the
	 * SDK.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode)
		{
			case INIT_IMEI_CODE://从设置页返回后重新检查初始化权限
				if(DeviceUtil.getInstance().selfPermissionGranted(mcontext,Manifest.permission.WRITE_EXTERNAL_STORAGE) && DeviceUtil.getInstance().selfPermissionGranted(mcontext,Manifest.permission.READ_PHONE_STATE))
				{
					initReadIMEICount = 0;
					initXMWReal();
				}else{
					goSetting("权限申请","没有会影响到游戏运行，请在设置权限中给予存储和读取设备状态信息权限",INIT_IMEI_CODE);
				}
				break;
			case INSTALL_REQUEST_CODE://来源安装
				installApk();
				break;
			case WRITE_REQUEST_CODE:
				downloadApk();
				break;
		}
		UxmwSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Reuses the builder from initxmw, updating title, message and buttons on each call, and shows
	 * nothing when that builder is null. The settings button opens this app's details page with
	 * requestCode, so onActivityResult resumes the interrupted flow. The exit button ends the
	 * process.
	 */
	public void goSetting(final String title,final String message,final int requestCode)
	{
			if (builder != null) {
				builder.setTitle(title);
				builder.setMessage(message);
				builder.setCancelable(false);
				builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						Uri uri = Uri.fromParts("package", mcontext.getPackageName(), null);
						intent.setData(uri);
						try {
							((Activity) mcontext).startActivityForResult(intent, requestCode);
							dialog.dismiss();
						}catch (Exception e){
							e.printStackTrace();
						}
					}
				});
				builder.setNeutralButton("退出游戏", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						System.exit(0);
					}
				});
				builder.show();
			}
	}
	AlertDialog.Builder builder;
	//request codes
	public final int INIT_PER_REQUEST_CODE = 19800;
	public final int INIT_IMEI_CODE = 19801;
	public final int INSTALL_REQUEST_CODE = 1865566;
	public final int WRITE_REQUEST_CODE = 1865577;
	/**
	 * Starts the download thread when storage is writable; otherwise requests the permission, and
	 * the flow continues in onRequestPermissionsResult.
	 */
	public  void downloadApk()
	{
		boolean writePermission = DeviceUtil.getInstance().selfPermissionGranted(mcontext,Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if(writePermission == true)//有写入权限
		{
			new downloadApkThread().start();
		}else
		{
			ActivityCompat.requestPermissions((Activity) mcontext,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},PERMISSIONS_REQUEST_CODE);
		}

	}
	public int writeExternalCount = 0;
	public int installPermissionCount = 0;
	/**
	 * Downloads only when external storage is mounted. The file is named after the URL's last
	 * segment and read in 1 KB chunks until read signals end of stream or cancelUpdate is set. IO
	 * and URL errors are printed. Afterwards the dialog is closed for optional updates.
	 */
	public class downloadApkThread extends Thread
	{
		@Override
		public void run() {
			try {
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					String sdPath = Environment.getExternalStorageDirectory()
							+ "/";
					mSavePath = sdPath + "download";
					URL url = new URL(updataurl);
					System.out.println("updataurl:"+updataurl);
					// 创建连接
					apkname = getApkName(updataurl);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.connect();
					// 获取文件大小
					int length = conn.getContentLength();
					// 创建输入流
					InputStream is = conn.getInputStream();

					File file = new File(mSavePath);
					// 判断文件目录是否存在
					if (!file.exists()) {
						file.mkdir();
					}
					File apkFile = new File(mSavePath, apkname);
					FileOutputStream fos = new FileOutputStream(apkFile);
					int count = 0;
					// 缓存
					byte buf[] = new byte[1024];
					// 写入到文件中
					do {
						int numread = is.read(buf);
						count += numread;
						// 计算进度条位置
						progress = (int) (count * 1000.0F / length);
						// 更新进度
						mHandler.sendEmptyMessage(35);
						// read returns -1 at end of stream; message 36 then triggers the install
						// on the main thread.
						if (numread <= 0) {
							// 下载完成
							//通知安装
							mHandler.sendEmptyMessage(36);
							break;
						}
						// 写入文件
						fos.write(buf, 0, numread);
					} while (!cancelUpdate);// 点击取消就停止下载.
					fos.close();
					is.close();
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// 取消下载对话框显示
			if (isforce == 0) {
				if (updataDialog != null) {
					updataDialog.dismiss();
				}
			}
		}
	}
	/**
	 * Set once the first download finishes, letting the OK button rerun installApk.
	 */
	private boolean goInstalled = false;
	/**
	 * Takes the text after the last "/", so "a/b/game.apk" gives "game.apk" and "x/y.apk?v=2"
	 * keeps "y.apk?v=2".
	 */
	public String getApkName(String updataurl2) {
		String ApkName = "xmwupdata.apk";
		if (updataurl2 != "") {
			String[] arr = updataurl2.split("/");
			ApkName = arr[arr.length - 1];
		}
		return ApkName;
	}

	/**
	 * Starts SDK init, then reads the CLIENTID meta-data, builds agent_id as "rsdk_" plus the
	 * channel name, records the version code and starts the update check. A missing package only
	 * prints the error. A null context reports code 1 to the init callback.
	 */
	public void initXMWReal()
	{
		if (mcontext != null)
		{
			initUxmwSDK(mcontext, initcallbackReal);
			try
			{
				PackageManager packageManager = mcontext.getPackageManager();
				ApplicationInfo appInfo = packageManager.getApplicationInfo(mcontext.getPackageName(),
						PackageManager.GET_META_DATA);
				XmwTimeData.getInstance().OAppId = appInfo.metaData.getString("CLIENTID");
				XmwTimeData.getInstance().agent_id = "rsdk_" + UxmwSDK.getInstance().getChannleName();
				PackageInfo packinfo = packageManager.getPackageInfo(mcontext.getPackageName(), 0);
				XmwTimeData.getInstance().versionCode = packinfo.versionCode;
				updataVersion(XmwTimeData.getInstance().OAppId, XmwTimeData.getInstance().agent_id, XmwTimeData.getInstance().versionCode);
			}
			catch (PackageManager.NameNotFoundException e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			if(initcallbackReal!=null)
			{
				initcallbackReal.onFinished(1,"初始化失败,Context不能为NULL");
			}
		}
	}

	XmwIDispatcherCallback initcallbackReal;
	/**
	 * Both permissions must be held before init runs; each is rechecked individually after results
	 * return.
	 */
	private static final String[] NEED_PERMISSIONS = new String[]{
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_PHONE_STATE};

	/**
	 * Set from the update data when the player accepts; the download thread reads it.
	 */
	public String updataurl = "";// 下载地址
	/**
	 * Written by the version-check thread from "force". At 1, declining or cancelling the update
	 * ends the app; at 0 play continues.
	 */
	private int isforce = 0;
	/**
	 * Sends a GET to versionUrl with client_id and agent_id on a new thread, and ignores a null or
	 * empty reply. If gameversion exceeds the installed versionCode, or sdkversion exceeds
	 * SDKVersion, it posts message 7 with the update data. For example, gameversion "12" against
	 * versionCode 10 prompts an update.
	 */
	public void updataVersion(final String oappid,final String agentid, final int versioncode) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("client_id",oappid);
				params.put("agent_id",agentid);
                String echostr = UxmwHttpUtils.httpGet(versionUrl, params);
                if (echostr!=null && !echostr.equals("")) {
					try {
						JSONObject jsonObject = new JSONObject(echostr);
						int gameversion = Integer.parseInt(jsonObject.optString("gameversion","0"));
						int sdkVersion;
						if(jsonObject.optString("sdkversion","0")==null){
							sdkVersion = 0;
						}else {
							sdkVersion = Integer.parseInt(jsonObject.optString("sdkversion", "0"));
						}
						// isforce is stored even when no update is offered.
						isforce = jsonObject.optInt("force",0);
						System.out.println("gameversion:"+gameversion+" Version:"+versioncode);
						System.out.println("sdkversion:"+sdkVersion+" sdkVersion:"+XmwTimeData.getInstance().SDKVersion);
						if (gameversion > versioncode || sdkVersion > XmwTimeData.getInstance().SDKVersion) {
							UpdateData resultdata = new UpdateData();
							resultdata.setContent(jsonObject.optString("description",""));
							resultdata.setUrl(jsonObject.optString("url", "http://dl.vendor.example/bfsy.apk"));
							resultdata.setIsforce(isforce);
							Message msg = new Message();
							msg.what = 7;
							msg.obj = resultdata;
							mHandler.sendMessage(msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
                }
			}
		}).start();
	}


	public boolean isdown = false;

	/**
	 * Built once when the object is created, so a later change to ahost does not affect it.
	 */
	public String versionUrl = XmwTimeData.getInstance().ahost + "/versions/latest";//获取版本号

	/**
	 * POSTs the role to ahost plus a path chosen from its type: 2 and 3 go to login_role, 4 and
	 * any other type to upgrade. Runs on a new thread per call.
	 */
	public void subGameRoleToXMW(final int uxmwTag,final XmwGameRoleInfo data){
		new Thread(new Runnable() {
			@Override
			public void run() {
				String path = "/games/upgrade";
				if(data.getDataType() == 2){
					path = "/games/login_role";
				}else if(data.getDataType() == 3){
					path = "/games/login_role";
				}else if(data.getDataType() == 4){
					path = "/games/upgrade";
				}
				Map<String, String> params = new HashMap<String, String>();
				params.put("client_id",XmwTimeData.getInstance().OAppId);
				// xmwAccount is null until a login succeeds; HashMap accepts that null value.
				params.put("account",xmwAccount);
				params.put("accountid",data.getRoleId());
				params.put("serverid",data.getServerId());
				params.put("servername",data.getServerName());
				params.put("rolename",data.getRoleName());
				params.put("rolelv",""+data.getRoleLevel());
				params.put("rolevip",data.getVip());
				params.put("gold",""+data.getGold());
				params.put("diamond",""+data.getDiamond());
				params.put("profession",data.getProfessionName());
				String echostr = UxmwHttpUtils.httpPost(XmwTimeData.getInstance().ahost+path,params);
				if (echostr!=null && !echostr.equals("")){
					try
					{
						JSONObject jo = new JSONObject(echostr);
						String status = jo.optString("status");
						if(!TextUtils.isEmpty(status))
						{
							if(status.equals("success"))
							{

							}

						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	/**
	 * A type-3 report for a roleId not yet flagged becomes type 2 with a creation time, and the
	 * role is flagged. This covers reports passed straight to submitGameRoleData. The server id
	 * goes through stringToInt with fallback 1, so "s1" gives 1, and gold is sent as the money
	 * amount.
	 */
	private void submitUxmwExtraData(XmwGameRoleInfo gameRoleInfo) {
		if(gameRoleInfo.getDataType() == 3){//老用户登录
			if(rolepreferences != null){
				if(!rolepreferences.getBoolean("create_role"+gameRoleInfo.getRoleId(),false)){//本地还没存数据，判为新用户
					gameRoleInfo.setDataType(2);//转为新用户
					gameRoleInfo.setRoleCreateTime(System.currentTimeMillis()/1000);
					rolepreferences.edit().putBoolean("create_role"+gameRoleInfo.getRoleId(),true).commit();
				}
			}
		}	
		String serverId = gameRoleInfo.getServerId();
		UserExtraData extraData = new UserExtraData();
		extraData.setDataType(gameRoleInfo.getDataType());
		extraData.setServerID(stringToInt(serverId, 1));
		extraData.setServerName(gameRoleInfo.getServerName());
		extraData.setRoleID(gameRoleInfo.getRoleId());
		extraData.setRoleName(gameRoleInfo.getRoleName());
		extraData.setPartyName("" + gameRoleInfo.getPartyName());
		extraData.setRoleLevel("" + gameRoleInfo.getRoleLevel());
		extraData.setVip(gameRoleInfo.getVip());
		extraData.setRoleCreateTime(gameRoleInfo.getRoleCreateTime());
		extraData.setRoleLevelUpTime(gameRoleInfo.getRoleLevelUpTime());
		extraData.setMoneyNum(gameRoleInfo.getGold());
		UxmwPlatform.getInstance().submitExtraData(extraData);
	}

	/**
	 * If the SDK has its own exit dialog, its finish reports 0. Otherwise a local confirmation
	 * offers to keep playing or to exit, and exiting shuts the SDK and reports 0. The parameter
	 * shadows the field. A null activity reports code 2.
	 */
	public void exitMethod(final Activity mcontext,final XmwIDispatcherCallback exitcallback) {
		if (mcontext != null){
			if (UxmwPlatform.getInstance().hasExitDialog()) {
				UxmwPlatform.getInstance().exitSDK(new UxmwExitListener() {
					@Override
					public void onExitFinish() {
						exitcallback.onFinished(0,"退出游戏");
					}
				});
			} else{
				AlertDialog.Builder builder = new AlertDialog.Builder(mcontext,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
				builder.setTitle("退出确认");
				builder.setMessage("现在还早，要不要再玩一会？");
				builder.setCancelable(true);

				// An empty listener keeps playing, because AlertDialog dismisses itself on any
				// button click.
				builder.setPositiveButton("好吧", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});

				builder.setNeutralButton("一会再玩", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						UxmwPlatform.getInstance().exitSDK();
						exitcallback.onFinished(0,"退出游戏");

					}
				});

				builder.show();
			}
		}
		else
		{
			exitcallback.onFinished(2,"调用退出游戏方法失败,Context不能为NULL");
		}
	}


	public String getSys() {
		return android.os.Build.VERSION.RELEASE;
	}

	public String getaid(Context mContext) {


		return Settings.System.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

}
