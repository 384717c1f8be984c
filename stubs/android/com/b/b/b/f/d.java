// Stand-in for the WeChat SDK's API factory (a billing service: not rebuilt).
package com.b.b.b.f;

import android.content.Context;

public class d {

	public static a a(Context context, String appId) {
		// appId is ignored in this stub; the WeChat SDK's factory creates the API for that app id.
		return new a(context);
	}
}
