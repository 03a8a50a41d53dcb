/*
 * Replaces both analytics classes with do-nothing static mocks, launches AppActivity before each
 * test, and drives UMUtil's script-facing calls to check which SDK calls follow. The tests cover
 * key checks and a single init, the field names each event maps to, and silence before init. The
 * static init flag is reset first, and the mocks are closed after each test.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyMap;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.never;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The game scripts' analytics calls, as they reach the SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class UMUtilTest {

    private MockedStatic<MobclickAgent> agent;
    private MockedStatic<UMConfigure> configure;
    private AppActivity activity;

    @Before
    public void launch() {
        UMUtil.isinitUM = false;
        // Without CALLS_REAL_METHODS these mocks run no SDK code and only record calls.
        agent = mockStatic(MobclickAgent.class);
        configure = mockStatic(UMConfigure.class);
        activity = Robolectric.setupActivity(AppActivity.class);
    }

    @After
    public void close() {
        // Mockito allows one static mock per class per thread, so leaving these open would make
        // the next test's mockStatic fail.
        agent.close();
        configure.close();
    }

    @Test
    public void analyticsStartSkipsEmptyKeysAndInitialisesOnce() {
        assertArrayEquals(new String[2], UMUtil.getTestDeviceInfo());
        UMUtil.preInit(activity, null, "channel");
        UMUtil.preInit(activity, "", "channel");
        UMUtil.initUM(activity, "", "channel");
        // Null and empty keys call neither SDK method and leave isinitUM false.
        configure.verify(() -> UMConfigure.preInit(any(), any(), any()), never());
        configure.verify(() -> UMConfigure.init(any(), any(), any(), anyInt(), any()), never());
        assertFalse(UMUtil.isinitUM);

        UMUtil.preInit(activity, "key", "channel");
        UMUtil.initUM(activity, "key", "channel");
        // A second initUM with another key is ignored: the any-argument check below passes only if
        // init ran once, and the next check shows that call used the first key.
        UMUtil.initUM(activity, "other", "channel");
        configure.verify(() -> UMConfigure.preInit(activity, "key", "channel"));
        configure.verify(() -> UMConfigure.init(any(), any(), any(), anyInt(), any()));
        configure.verify(() -> UMConfigure.init(activity, "key", "channel", UMConfigure.DEVICE_TYPE_PHONE, ""));
    }

    /**
     * Pairs up alternating keys and values, so fields("role", "hero") gives {role=hero}; an odd
     * count would throw on the last i + 1.
     */
    private static Map<String, String> fields(String... keysAndValues) {
        Map<String, String> fields = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            fields.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return fields;
    }

    @Test
    public void eventsSendTheirMappedFields() throws Exception {
        UMUtil.initUM(activity, "key", "channel");
        JSONObject pay = new JSONObject().put("userId", "u1").put("orderid", "o1")
                .put("productName", "gems").put("productPrice", "6");
        UMUtil.submitPay(pay);
        UMUtil.finishPay(pay);
        UMUtil.newRole(new JSONObject().put("roleName", "hero"));
        UMUtil.register(new JSONObject().put("userName", "player"));
        UMUtil.exitGame();

        // The scripts' userId, orderid, productName and productPrice become userid, orderid, item
        // and amount, and both pay events use the same map.
        Map<String, String> payFields = fields("userid", "u1", "orderid", "o1", "item", "gems", "amount", "6");
        agent.verify(() -> MobclickAgent.onEvent(activity, "__submit_payment", payFields));
        agent.verify(() -> MobclickAgent.onEvent(activity, "__finish_payment", payFields));
        agent.verify(() -> MobclickAgent.onEvent(activity, "__create_role", fields("role", "hero")));
        agent.verify(() -> MobclickAgent.onEvent(activity, "__register", fields("userid", "player")));
        agent.verify(() -> MobclickAgent.onKillProcess(activity));
    }

    @Test
    public void missingFieldSendsNothing() throws Exception {
        UMUtil.initUM(activity, "key", "channel");
        // Without productPrice the pay event is dropped, and login without userName sends nothing.
        UMUtil.submitPay(new JSONObject().put("userId", "u1").put("orderid", "o1").put("productName", "gems"));
        UMUtil.login(new JSONObject());
        agent.verify(() -> MobclickAgent.onEvent(any(), anyString(), anyMap()), never());
    }

    @Test
    public void nothingReachesTheSdkBeforeInit() throws Exception {
        // Launching the activity already called SDK setters through initSDK, so those calls are
        // cleared before checking that the calls below reach nothing.
        agent.clearInvocations();
        JSONObject all = new JSONObject().put("userId", "u1").put("orderid", "o1").put("productName", "gems")
                .put("productPrice", "6").put("roleName", "hero").put("userName", "player");
        UMUtil.submitPay(all);
        UMUtil.finishPay(all);
        UMUtil.newRole(all);
        UMUtil.register(all);
        UMUtil.login(all);
        UMUtil.exitGame();
        UMUtil.onPause();
        UMUtil.onResume();
        agent.verifyNoInteractions();
    }
}
