/*
 * Bridges the UxmwSDK framework to the HMSAgent library for init, login, payment, player info and
 * real-name checks. Results go back through numbered UxmwSDK.onResult codes and onLoginResult. One
 * shared instance holds a state enum that moves from default through initing and inited to login
 * and logined, and initSDK connects and then starts login once the connect succeeds. Payment has
 * two stages: pay stores its parameters in a static field and runs GetOrderTask, which posts a
 * pre-order to the UxmwSDK server on a background thread and passes the response to doPay on the
 * UI thread. Anti-addiction checks read certification info, report it to the server through the
 * same task class, and cache a per-user flag in SharedPreferences so later queries for that user
 * skip the lookup.
 */
package com.braverel.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.GetCertificationInfoHandler;
import com.huawei.android.hms.agent.game.handler.GetCertificationIntentHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.game.handler.SaveInfoHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.game.CertificateIntentResult;
import com.huawei.hms.support.api.game.PlayerCertificationInfo;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.braverel.sdk.platform.UxmwExitListener;
import com.braverel.sdk.utils.UxmwHttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HuaWeiSDK {

    private String TAG = "HuaWei";

    private static HuaWeiSDK instance = null;
    /**
     * Static so the static preRxmwOrder can read them; parseSDKParams fills both, and both must be
     * set before any order or pay request.
     */
    private static String appId;
    private static String cpId;
    private String merchantName;

    /**
     * Declaration order matters because isInited compares ordinals, so StateInited, StateLogin and
     * StateLogined all count as initialized.
     */
    enum SDKState {
        StateDefault, StateIniting, StateInited, StateLogin, StateLogined
    }

    private SDKState state = SDKState.StateDefault;
    private boolean loginAfterInit = false;
    /**
     * Holds the parameters of the most recent pay call and is read later by preRxmwOrder on the
     * background thread and by createPayReq.
     */
    private static PayParams payParams;

    private HuaWeiSDK() {

    }

    /**
     * Creates the instance on the first call, and every later call returns that same object.
     */
    public static HuaWeiSDK getInstance() {
        if (instance == null) {
            instance = new HuaWeiSDK();
        }
        return instance;
    }

    /**
     * replace strips every occurrence of the label, so a configured value such as "appid=12345"
     * becomes "12345" and a bare "12345" is left unchanged.
     */
    private void parseSDKParams(SDKParams params) {
        appId = params.getString("com.huawei.hms.client.appid").replace("appid=", "");
        cpId = params.getString("com.huawei.hms.client.cpid").replace("cpid=", "");
        merchantName = params.getString("merchantName");
    }

    /**
     * Parses the params first so appId, cpId and merchantName are in place before the connect can
     * lead to login or a later pay.
     */
    public void initSDK(SDKParams params) {
        parseSDKParams(params);
        initSDK(UxmwSDK.getInstance().getContext());
    }

    public void initSDK(final  Activity context) {
        // Only a call made while the state is StateIniting is dropped, and a call made after init
        // finishes repeats the init, the connect and the callback registration.
        if (state == SDKState.StateIniting) {
            return;
        }
        state = SDKState.StateIniting;
        // Created once and shared with queryAntiAddiction and GetOrderTask, which read and write
        // the per-user "_hasAdault" flags stored in it.
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("AUTH_RESULT", Context.MODE_PRIVATE);
        }
        HMSAgent.init(context);
        // The state is set before the connect so that isInited, and a login started from the
        // connect callback, already see an initialized SDK.
        state = SDKState.StateInited;
        // Code 1 is reported right after HMSAgent.init, before the connect result is known.
        UxmwSDK.getInstance().onResult(1, "INIT_SUCCESS");
        checkHWConnect(context);

        HMSAgent.checkUpdate(context,new CheckUpdateHandler() {
            @Override
            public void onResult(int rst){
            }
        });
        //显示关闭悬浮按钮
        UxmwSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onResume() {
                super.onResume();
                showFloatView(context);
            }

            @Override
            public void onPause() {
                super.onPause();
                closeFloatView(context);
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        });
    }

    /**
     * 在onResume时显示悬浮窗
     *
     * @param context
     */
    private  void showFloatView(final Activity context) {
        // Posted through runOnMainThread, so the float-window call runs on the main thread
        // whichever thread delivers the activity callback.
        UxmwSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                HMSAgent.Game.showFloatWindow(context);
            }
        });

    }

    /**
     * 在onPause时隐藏悬浮窗
     *
     * @param context
     */
    private  void closeFloatView(final Activity context) {
        UxmwSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                HMSAgent.Game.hideFloatWindow(context);
            }
        });
    }


    /**
     * Code 0 leads to login and 13 retries the connect, while 1, 2, 3 and any other code end
     * without a report.
     */
    private  void checkHWConnect(final Activity context){
        HMSAgent.connect(context, new ConnectHandler() {
            @Override
            public void onConnect(int rst) {
                if (rst == 0){
                    // 连接成功，进行登录
                    login(context);
                } else if (rst == 1) {
                } else if (rst == 2) {
                } else if (rst == 3) {
                } else if (rst == 13) {
                    // 重新连接
                    checkHWConnect(context);
                }
            }
        });
    }

    public void login(final Activity context) {
        state = SDKState.StateInited;
        if (state.ordinal() < SDKState.StateInited.ordinal()) {
            loginAfterInit = true;
            initSDK(context);
        } else {
            // Without a network the attempt stops with code 0 and the state is left at
            // StateInited.
            if (!SDKTools.isNetworkAvailable(context)) {
                UxmwSDK.getInstance().onResult(0, "The network now is unavailable");
                return;
            }
            // StateLogin marks a login as pending until the handler below moves the state on.
            state = SDKState.StateLogin;
            HMSAgent.Game.login(new LoginHandler() {
                @Override
                public void onResult(int retCode, GameUserData userData) {
                    Log.e("hwsdk", "登录retCode:"+retCode);
                    // Success needs retCode 0, non-null userData and isAuth 1; a zero code whose
                    // user data has a different isAuth reports nothing and leaves the state at
                    // StateLogin.
                    if (retCode == 0 && userData != null){
                        if (userData.getIsAuth()==1) {
                            state = SDKState.StateLogined;
                            // Builds a JSON string with appId, cpId, playerId, playerLevel as
                            // text, ts and gameAuthSign, which UxmwSDK receives as the login
                            // result.
                            String message = encodeLoginResult(appId, cpId, userData.getPlayerId(), userData.getPlayerLevel() + "", userData.getTs(), userData.getGameAuthSign());
                            UxmwSDK.getInstance().onLoginResult(message);
                        }
                    } else if (retCode == 7003) {
                        state = SDKState.StateInited;
                        UxmwSDK.getInstance().onResult(5," msg:" + retCode);
                        checkHWConnect(context);
                    } else if (retCode == 7013) {
                        state = SDKState.StateInited;
                        UxmwSDK.getInstance().onResult(5," msg:" + retCode);
                    } else if (retCode == 7004) {
                        state = SDKState.StateInited;
                        UxmwSDK.getInstance().onResult(5," msg:" + retCode);
                    } else if (retCode == -1) {
                        state = SDKState.StateInited;
                        UxmwSDK.getInstance().onResult(5," msg:" + retCode);
                    } else if (retCode == 7014) {
                        state = SDKState.StateInited;
                        UxmwSDK.getInstance().onResult(5," msg:" + retCode);
                    } else {
                        state = SDKState.StateInited;
                        UxmwSDK.getInstance().onResult(5," msg:" + retCode);
                    }
                }

                @Override
                public void onChange() {
                    // The whole login is started again, including the network check and the state
                    // change.
                    login(context);
                }
            }, 1);
        }
    }

    public void switchLogin(Activity context) {
        // logout here only reports through UxmwSDK, so a switch reports code 8, calls onLogout,
        // and then starts a fresh login.
        logout(context);
        login(context);
        Log.e(TAG, "触发switchLogin()");
    }

    public void logout(Activity context) {
        //通知登出结果
        UxmwSDK.getInstance().onResult(8,"logout success");
        UxmwSDK.getInstance().onLogout();
    }

    public void exitSDK(UxmwExitListener uXmwExitListener) {
        //直接结束当前Activity
        UxmwSDK.getInstance().getContext().finish();
    }

    /************************************支付********************************** */
    public void pay(Activity context, final PayParams params) {

        // Each early exit comes before payParams is replaced: null params end silently, an
        // uninitialized SDK reports code 2, and no network reports code 0.
        if(params == null)
            return;

        //检查是否已初始化
        if(!isInited()) {
            UxmwSDK.getInstance().onResult(2,"The sdk is not inited.");
            return;
        }

        if(!SDKTools.isNetworkAvailable(context)) {
            UxmwSDK.getInstance().onResult(0,"The network now is unavailable");
            return;
        }

        // Stored in the static field because the background preRxmwOrder and the later
        // createPayReq read it from there, not from an argument.
        payParams = params;
        // Any action other than "commitAuth" makes the task post the pre-order in the background
        // and then call doPay with the response.
        GetOrderTask getOrderTask = new GetOrderTask("order","");
        getOrderTask.execute();
    }

    //支付
    private void doPay(String preOrderJson){

        // preRxmwOrder returns null when the post throws, and that case ends the payment here with
        // no result reported.
        if (preOrderJson == null || preOrderJson.equals("")){
            return;
        }
        try {
            JSONObject res = new JSONObject(preOrderJson);
            // The server response must carry a non-empty "sign"; if it does not, the payment stops
            // without a report.
            String order_sign = res.optString("sign","");

            if (order_sign == null || order_sign.equals("")){
                return;
            }

            PayReq payReq = createPayReq();
            
            if (payReq != null){
            	payReq.sign = order_sign;

            	// Code 0 with a non-null payInfo reports code 10, codes 30002, 30005 and -1005
            	// report nothing, and any other code reports 11 with the code appended.
            	HMSAgent.Pay.pay(payReq, new PayHandler() {
            		@Override
            		public void onResult(int retCode, PayResultInfo payInfo) {
                        if (retCode == 0 && payInfo != null) {
                            UxmwSDK.getInstance().onResult(10, "游戏客户端 支付成功");

                        } else if (retCode == 30002) {
                        } else if (retCode == 30005) {
                        } else if (retCode == -1005) {
                        } else {
                            UxmwSDK.getInstance().onResult(11, "游戏客户端 支付失败:" + retCode);
                        }
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //创建支付请求
    private PayReq createPayReq() {
        // The fields repeat the values preRxmwOrder posted, and doPay attaches the sign returned
        // for that post; the amount gets ".00" appended, so a price that prints as 6 becomes
        // "6.00".
        PayReq payReq = new PayReq();
        payReq.productName =payParams.getProductName();//产品名称
        payReq.productDesc = payParams.getProductDesc();//产品描述
        payReq.applicationID = appId;//应用ID
        // The order ID goes into both requestId and extReserved.
        payReq.requestId = payParams.getOrderID();//订单号 确保唯一性
        payReq.amount = payParams.getPrice() + ".00";//交易金额
        payReq.merchantId = cpId;//支付平台分配的商户号
        payReq.serviceCatalog = "X6";//支付类型： 固定值
        payReq.merchantName = merchantName;//商户认证后的名称
        payReq.sdkChannel = 3;//渠道号：固定值填写
        payReq.currency = "CNY";//币种：固定值填写
        payReq.url = "http://rsdk.paysdk.example/notification/huawei_7.2.3.300";//回调地址
        payReq.country = "CN";//国家码：固定值填写
        payReq.urlVer="2";
        payReq.extReserved = payParams.getOrderID();//保留字段，支付结果调用时原样返回

        return payReq;
    }

    /************************************状态********************************** */
    public boolean isInited() {
        // Stays true from the moment initSDK sets StateInited, including while a login is pending
        // or finished.
        return state.ordinal() >= SDKState.StateInited.ordinal();
    }

    /**
     * A put that throws is only printed, and the JSON built up to that point is still returned.
     */
    private String encodeLoginResult(String appId, String cpId, String playerId, String playerLevel, String ts, String gameAuthSign) {
        JSONObject json = new JSONObject();
        try {
            json.put("appId", appId);
            json.put("cpId", cpId);
            json.put("playerId", playerId);
            json.put("playerLevel", playerLevel);
            json.put("ts", ts);
            json.put("gameAuthSign", gameAuthSign);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    public void submitExtraData(UserExtraData extraData) {
        // Null data is ignored, and the server ID is turned into text for the area field.
        if (extraData == null)
            return;

        GamePlayerInfo playerInfo = new GamePlayerInfo();

        playerInfo.area = extraData.getServerID() + "";
        playerInfo.rank = extraData.getRoleLevel();
        playerInfo.role = extraData.getRoleName();
        // The status code passed to the save handler is not acted on.
        HMSAgent.Game.savePlayerInfo(playerInfo, new SaveInfoHandler() {
            @Override
            public void onResult(int statusCode) {
            }
        });
    }

    /**
     * Request code used when starting the certification screen; the activity callback's
     * onActivityResult only passes results on to super.
     */
    final int certResultCode = 1215689;
    private String xmwuserID;
    private SharedPreferences sharedPreferences;

    public void queryAntiAddiction(Activity context, String userID){
        xmwuserID = userID;
        // If initSDK has not created the preferences yet, every query goes straight to the
        // certification lookup.
        if (sharedPreferences != null) {
            // A flag stored as true by an earlier successful report for this user skips the
            // lookup; a missing flag reads as false.
            if (!sharedPreferences.getBoolean(xmwuserID + "_hasAdault", false)) {
                realNameRegister(context, userID);
                Log.e("hwsdk", "查询防沉迷");
            }
        } else {
            realNameRegister(context, userID);
        }
    }

    /**
     * Runs on the GetOrderTask background thread and returns null when payParams is null or the
     * post throws.
     */
    public static String preRxmwOrder() {

        String response = null;

        if(payParams != null) {
            try {
                String action = "/order";
                Map<String, String> params = new HashMap<String, String>();

                // These values match those createPayReq puts in the request, plus rsdk and serial,
                // the order ID again, for the server.
                params.put("amount",payParams.getPrice()+".00");
                params.put("productName",payParams.getProductName());
                params.put("productDesc",payParams.getProductDesc());
                params.put("merchantId",cpId);
                params.put("applicationID",appId);
                params.put("requestId",payParams.getOrderID());
                params.put("country","CN");
                params.put("currency","CNY");
                params.put("sdkChannel","3");
                params.put("urlVer","2");
                params.put("url","http://rsdk.paysdk.example/notification/huawei_7.2.3.300");
                params.put("rsdk", UxmwSDK.getInstance().getChannleName());
                params.put("serial",payParams.getOrderID());
                response = UxmwHttpUtils.httpPost(UxmwSDK.getInstance().getUxmwServerURL() + action, params);

            } catch (Exception e) {
                Log.e("UxmwSDK", "uxmwserver getSign exception." , e);
                e.printStackTrace();
            }
        }
        return response;
    }

    //实名注册【第一步】
    public void realNameRegister(final Activity context, final String userID){

        // Nothing happens unless both the result code and the status code are 0 and the info is
        // non-null.
        HMSAgent.Game.getCertificationInfo(new GetCertificationInfoHandler() {
            @Override
            public void onResult(int resultCode, PlayerCertificationInfo certificationInfo) {
                if(resultCode == 0 && certificationInfo != null) {
                    int statusCode = certificationInfo.getStatus().getStatusCode();
                    if (statusCode == 0) {
                        // A value of 1 reports age "25" and 0 reports age "10"; any other value
                        // moves on to step two.
                        if (certificationInfo.hasAdault() == 1) {
                            //已成年，上报
                            GetOrderTask getOrderTask = new GetOrderTask("commitAuth",encodeAuthResult(userID,"","25","yes"));
                            getOrderTask.execute();
                            Log.e("hwsdk","上报接口成年");
                        }else if (certificationInfo.hasAdault() == 0){
                            //未成年，上报
                            GetOrderTask getOrderTask = new GetOrderTask("commitAuth",encodeAuthResult(userID,"","10","yes"));
                            getOrderTask.execute();
                            Log.e("hwsdk","上报接口未成年");
                        }else {
                            //继续步骤二，拉起实名认证界面
                            getCertificationIntent(context);
                        }
                    }
                }
            }
        });
    }

    //实名注册【第二步】
    public void getCertificationIntent(final Activity context){

        // The returned intent is only started when both the result code and the status code are 0
        // and the result is non-null.
        HMSAgent.Game.getCertificationIntent(new GetCertificationIntentHandler() {
            @Override
            public void onResult(int resultCode, CertificateIntentResult result) {
                if (resultCode == 0 && result != null) {
                    int statusCode = result.getStatus().getStatusCode();
                    if (statusCode == 0) {
                        Intent intent = result.getCertificationIntent();
                        // The intent is started from the activity passed in, with certResultCode
                        // as its request code.
                        context.startActivityForResult(intent,certResultCode);
                    }
                }
            }
        });
    }

    //上报实名认证结果
    public static String commitAuth(String authResult) {
        // Starts as an empty string, so a failed post returns "", which onPostExecute treats the
        // same as null.
        String response="";
        try {
            Map<String, String> params = new HashMap<String, String>();

            params.put("appid", UxmwSDK.getInstance().getChannleAppID());//渠道的id
            params.put("rsdk",UxmwSDK.getInstance().getChannleName());//渠道标识
            params.put("data",authResult);
            response = UxmwHttpUtils.httpPost(UxmwSDK.getInstance().getUxmwServerURL() + "/certification", params);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * One task class serves both server calls: whichAction picks commitAuth or preRxmwOrder in the
     * background, and onPostExecute handles the response on the UI thread.
     */
    class GetOrderTask extends AsyncTask <Void, Void, String>{

        String whichAction,authResult;
        public GetOrderTask( String whichAction,String authResult){
            this.whichAction = whichAction;
            this.authResult = authResult;
        }
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(Void... params) {
            // Only the exact action "commitAuth" reports certification; null, empty or any other
            // text posts the pay order.
            return !TextUtils.isEmpty(whichAction) && whichAction.equals("commitAuth") ? commitAuth(authResult) : preRxmwOrder();
        }

        @Override
        protected void onPostExecute(String preOrderJson) {
            // Must match the test in doInBackground so each response goes to the handler for the
            // call that produced it.
            if(!TextUtils.isEmpty(whichAction) && whichAction.equals("commitAuth"))
            {
                if (preOrderJson == null || preOrderJson.equals(""))
                    return;
                try {
                    JSONObject res = new JSONObject(preOrderJson);
                    String result = res.optString("status", "");
                    // The flag is written only when the response "status" is exactly "success", so
                    // a failed report leaves the user to be queried again.
                    if(!TextUtils.isEmpty(result) &&  result.equals("success")){
                        if (sharedPreferences != null){
                            SharedPreferences.Editor editor =sharedPreferences.edit();//获取编辑器
                            // The key is rebuilt from the "userId" in authResult, the same userID
                            // plus "_hasAdault" key that queryAntiAddiction reads, and commit
                            // writes it synchronously.
                            editor.putBoolean(new JSONObject(authResult).optString("userId") + "_hasAdault",true);
                            editor.commit();//提交修改
                        }
                        Log.e("hwsdk", "上报success");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else{
                // Any response, including null or empty, goes to doPay, which checks it.
                doPay(preOrderJson);
            }
        }
    }

    /**
     * Both calls in the shown code pass an empty ids and "yes" for hasAdault, so only userId and
     * age vary.
     */
    private String encodeAuthResult(String userID, String ids,String age,String hasAdault) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userID);
            json.put("ids", ids);
            json.put("age", age);
            json.put("hasAdault", hasAdault);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return json.toString();
    }
}
