// Stand-in for the WeChat SDK's API (a billing service: not rebuilt). No payment is made:
// a pay request is answered as WeChat answers, by starting <package>.wxapi.WXPayEntryActivity
// with the result, and that result is "cancelled" (unpaid) unless a test sets another.
package com.b.b.b.f;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import java.util.ArrayList;
import java.util.List;

public class a {

	/** The app ids registered with WeChat. */
	public static final List<String> registered = new ArrayList<String>();
	/** The result that WeChat answers a pay request with; -2: the user cancelled. */
	public static int result = -2;
	private static final String EXTRA = "_wxapi_baseresp_errcode";
	private final Context context;

	a(Context context) {
		this.context = context;
	}

	/** Registers the app id with WeChat. */
	public boolean a(String appId) {
		return registered.add(appId);
	}

	/** Sends the pay request; WeChat answers by starting the app's pay entry screen. */
	public boolean a(com.b.b.b.e.a req) {
		Intent intent = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
		context.startActivity(intent.putExtra(EXTRA, result).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		// Always true in this stub, while the WeChat SDK's sendReq returns false when the request
		// cannot be sent, for example when WeChat is not installed.
		return true;
	}

	/** Reads WeChat's answer from the intent and hands it to the handler. */
	public boolean a(Intent intent, IWXAPIEventHandler handler) {
		if (!intent.hasExtra(EXTRA)) return false;
		BaseResp resp = new BaseResp();
		resp.errCode = intent.getIntExtra(EXTRA, 0);
		handler.onResp(resp);
		return true;
	}
}
