// Stand-in for the AndBase library's shared preferences helper (not the library).
package com.ab.j;

import android.content.Context;
import android.content.SharedPreferences;

public class j {

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(com.ab.e.b.d, Context.MODE_PRIVATE);
	}

	public static String a(Context context, String key) {
		return prefs(context).getString(key, null);
	}

	public static boolean b(Context context, String key, boolean defValue) {
		return prefs(context).getBoolean(key, defValue);
	}
}
