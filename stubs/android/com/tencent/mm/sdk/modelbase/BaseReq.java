// Stand-in for the WeChat SDK's request base type (a billing service: not rebuilt).
package com.tencent.mm.sdk.modelbase;

/**
 * Empty in this stub; the WeChat SDK's BaseReq carries a transaction field and abstract methods
 * that each request implements.
 */
public abstract class BaseReq {
}
