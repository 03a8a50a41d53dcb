/*
 * Records itself in the static appActivity when created, starts the analytics setup through
 * UMUtil.initSDK, and passes each resume and pause on to UMUtil.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;

/**
 * The game's main activity: the context of every UMUtil call.
 */
public class AppActivity extends Activity {

    public static AppActivity appActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initSDK runs, which the launch test shows using this activity.
        appActivity = this;
        UMUtil.initSDK();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtil.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMUtil.onPause();
    }
}
