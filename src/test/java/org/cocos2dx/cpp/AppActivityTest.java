/*
 * Launches AppActivity with both analytics classes spied on and checks the settings made at
 * creation. It then runs the script-side preInit, initUM and login calls, followed by a pause and
 * a resume, and checks that each reaches the SDK with this activity.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertSame;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.never;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The game's start: Android launches AppActivity and this test plays the game scripts, with the
 * real analytics SDK behind the watched calls.
 */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void gameStartsAndReportsToAnalytics() throws Exception {
        // isinitUM is static and may be left true by another test, which would change whether
        // resume reaches the SDK.
        UMUtil.isinitUM = false;
        // CALLS_REAL_METHODS runs the real SDK while recording the calls; closing the mocks at the
        // end of the block restores the classes for later tests.
        try (MockedStatic<MobclickAgent> agent = mockStatic(MobclickAgent.class, CALLS_REAL_METHODS);
             MockedStatic<UMConfigure> configure = mockStatic(UMConfigure.class, CALLS_REAL_METHODS)) {
            ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
            AppActivity activity = controller.get();
            assertSame(activity, AppActivity.appActivity);
            agent.verify(() -> MobclickAgent.setSessionContinueMillis(30000));
            agent.verify(() -> MobclickAgent.setScenarioType(activity, MobclickAgent.EScenarioType.E_UM_GAME));
            configure.verify(() -> UMConfigure.setLogEnabled(true));
            configure.verify(() -> UMConfigure.setEncryptEnabled(true));
            // setup() runs create, start and resume, yet before initUM the resume must not reach
            // the SDK.
            agent.verify(() -> MobclickAgent.onResume(any()), never());

            UMUtil.preInit(activity, "game-key", "channel");
            UMUtil.initUM(activity, "game-key", "channel");
            UMUtil.login(new JSONObject().put("userName", "player"));
            controller.pause().resume();
            // The script's userName is sent under the key userid.
            agent.verify(() -> MobclickAgent.onEvent(activity, "__login", Collections.singletonMap("userid", "player")));
            agent.verify(() -> MobclickAgent.onPause(activity));
            agent.verify(() -> MobclickAgent.onResume(activity));
        }
    }
}
