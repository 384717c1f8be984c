// Stand-in for the WeChat SDK's pay request (a billing service: not rebuilt).
package com.b.b.b.e;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class a extends BaseReq {

	/** appId, partnerId, prepayId, nonceStr, timeStamp, packageValue, sign. */
	public String c, d, e, f, g, h, i;
}
