/*
 * Stand-in: the game SDK's bind-phone screen belongs to its sign-in service, which is not rebuilt
 * here. This plain activity only lets BindPhoneClickListener start it.
 */
package com.xqhy.gamesdk.login.view;

import android.app.Activity;

public class BindPhoneActivity extends Activity {
}
