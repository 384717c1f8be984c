// Stand-in for the WeChat SDK's response type (a billing service: not rebuilt).
package com.tencent.mm.sdk.modelbase;

/**
 * Concrete in this stub, while the WeChat SDK's BaseResp is abstract and also has a transaction
 * field.
 */
public class BaseResp {

	public int errCode;
	public String errStr;
}
