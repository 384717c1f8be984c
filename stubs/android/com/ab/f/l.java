// Stand-in for the AndBase library's text response listener (not the library).
package com.ab.f;

public abstract class l {

	public abstract void onSuccess(int statusCode, String content);

	public abstract void onFailure(int statusCode, String content, Throwable error);
}
