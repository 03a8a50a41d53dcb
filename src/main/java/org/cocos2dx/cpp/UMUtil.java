/*
 * Static wrapper around the Umeng analytics SDK that the game calls for setup, lifecycle and game
 * events. preInit and initUM take the app key. initUM runs only once and sets the isinitUM flag,
 * which every event and lifecycle method checks first, returning silently until it is set. Event
 * methods read fields from a JSONObject, copy them into a string map under reserved event names,
 * and send them against the static AppActivity.appActivity.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UMUtil {
    /**
     * Set by the first accepted initUM call and never cleared, so later calls with another key are
     * ignored.
     */
    static boolean isinitUM = false;
    /**
     * Initialized to true; while it holds, initSDK turns on SDK logging and encryption and logs
     * device info.
     */
    static boolean bDebug = true;

    public static void initSDK()
    {
        // Session continuation window of 30 * 1000 = 30000 ms.
        MobclickAgent.setSessionContinueMillis(30 * 1000);
        MobclickAgent.setScenarioType(AppActivity.appActivity, MobclickAgent.EScenarioType.E_UM_GAME);

        if (bDebug)
        {
            UMConfigure.setLogEnabled(true);
            // Return value is discarded; the call only logs, and only if initUM has already run.
            getTestDeviceInfo();
            UMConfigure.setEncryptEnabled(true);
        }
    }


    public static void preInit(Context context, String appkey, String channel){
        Log.d("UMENG", " preInit UM = appkey = " + appkey+ "   channel = " + channel );
        // A null or empty key skips preInit entirely, with no log beyond the line above.
        if (appkey == null || appkey.isEmpty())
        {
            return;
        }
        UMConfigure.preInit(context, appkey, channel);
    }

    // init友盟统计sdk
    public static void initUM(Activity act, String appkey, String channel){
        // Guards against re-init: a second call, or a null or empty key, returns without touching
        // the SDK.
        if (isinitUM || appkey == null || appkey.isEmpty())
        {
            return;
        }

        isinitUM = true;
        Log.d("UMENG", "appkey = " + appkey+ "   channel = " + channel );
        UMConfigure.init(act, appkey, channel, UMConfigure.DEVICE_TYPE_PHONE, "");

    }

    public static String[] getTestDeviceInfo(){
        // Slot 0 holds the device id and slot 1 the MAC; slots stay null when initUM has not run
        // or a lookup throws.
        String[] deviceInfo = new String[2];
        if (isinitUM) {
            try {
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(AppActivity.appActivity);
                deviceInfo[1] = DeviceConfig.getMac(AppActivity.appActivity);
                Log.d("UMENG", "getTestDeviceInfo: deviceInfo[0] = {device_id:\"" + deviceInfo[0]);
                Log.d("UMENG", "getTestDeviceInfo: deviceInfo[1] = " + deviceInfo[1]);
            } catch (Exception e) {
            }
        }
        return deviceInfo;
    }

    public static void submitPay(JSONObject tempJson){
        if (!isinitUM) {
            return;
        }
        Log.d("UMENG", "pay: ");
        try {
            // getString throws JSONException for a missing key, which aborts the event with only a
            // stack trace; numeric values arrive as their string form.
            String userId = tempJson.getString("userId");
            String orderid = tempJson.getString("orderid");
            String productName = tempJson.getString("productName");
            String productPrice = tempJson.getString("productPrice");

            //设置购买商品的币值。
            Map<String, String> variables = new HashMap<String, String>();
            variables.put("userid",userId);
            variables.put("orderid", orderid);
            variables.put("item", productName);
            variables.put("amount", productPrice);
            // JSON key userId is sent as userid, productName as item and productPrice as amount.
            MobclickAgent.onEvent(AppActivity.appActivity, "__submit_payment", variables);
            Log.d("UMENG", "__submit_payment compelte "+ tempJson.toString() );
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void finishPay(JSONObject tempJson){
        if (!isinitUM) {
            return;
        }
        Log.d("UMENG", "pay: ");
        try {
            String userId = tempJson.getString("userId");
            String orderid = tempJson.getString("orderid");
            String productName = tempJson.getString("productName");
            String productPrice = tempJson.getString("productPrice");

            //设置购买商品的币值。
            Map<String, String> variables = new HashMap<String, String>();
            variables.put("userid",userId);
            variables.put("orderid", orderid);
            variables.put("item", productName);
            variables.put("amount", productPrice);

            // Same payload as submitPay, sent under __finish_payment instead.
            MobclickAgent.onEvent(AppActivity.appActivity, "__finish_payment", variables);
            Log.d("UMENG", "__finish_payment compelte "+ tempJson.toString() );

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void newRole(JSONObject tempJson){
        if (!isinitUM) {
            return;
        }
        Log.d("UMENG", "newRole: ");
        try {
            String roleName = tempJson.getString("roleName");

            Map<String, String> variables = new HashMap<String, String>();
            // Only roleName is read; it is sent under the key role.
            variables.put("role", roleName);

            MobclickAgent.onEvent(AppActivity.appActivity, "__create_role", variables);
            Log.d("UMENG", "__create_role compelte "+ tempJson.toString() );
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void register(JSONObject tempJson){
        if (!isinitUM) {
            return;
        }
        Log.d("UMENG", "register" );
        try {
            String userName = tempJson.getString("userName");


            Map<String, String> variables = new HashMap<String, String>();
            // userName is reported under the key userid, as login also does.
            variables.put("userid",userName);

            MobclickAgent.onEvent(AppActivity.appActivity, "__register", variables);
            Log.d("UMENG", "__register compelte "+ tempJson.toString() );
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void login(JSONObject tempJson){
        if (!isinitUM) {
            return;
        }
        Log.d("UMENG", "enterGame" );
        try {
            String userName = tempJson.getString("userName");

            Map<String, String> variables = new HashMap<>();
            variables.put("userid",userName);

            MobclickAgent.onEvent(AppActivity.appActivity, "__login", variables);
            Log.d("UMENG", "__login compelte "+ tempJson.toString() );
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static void exitGame(){
        if (!isinitUM) {
            return;
        }
        // Tells the SDK the process is being killed; like the calls below, it is skipped before
        // initUM.
        MobclickAgent.onKillProcess(AppActivity.appActivity);
    }

    public static void onResume(){
        if (!isinitUM) {
            return;
        }
        // Forwarded only after initUM; earlier resumes and pauses are dropped, not queued.
        MobclickAgent.onResume(AppActivity.appActivity);
    }

    public static void onPause(){
        if (!isinitUM) {
            return;
        }
        MobclickAgent.onPause(AppActivity.appActivity);
    }


}
