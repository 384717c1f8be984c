/*
 * For every broadcast it receives, it gets an object from com.b.b.b.f.d.a for the context and
 * passes that object the app id string; the intent is never read.
 */
package com.solmevia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		com.b.b.b.f.a api = com.b.b.b.f.d.a(context, null);

		api.a("YOUR_WECHAT_APP_ID");
	}

}
