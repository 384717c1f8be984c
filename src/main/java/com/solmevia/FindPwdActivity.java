/*
 * Lets a user request a password reset. The button listener trims the three fields and checks that
 * a user name and at least one of mobile or email were entered. Only then does it call
 * requestPassword, which posts the fields with the imei value to initPasswd.
 * FindPwdResponseListener reads the JSON reply: when success is true it finishes the screen, and
 * in every parsed case it shows the server's message.
 */
package com.solmevia;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ab.a.a;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPwdActivity extends a {
	
	EditText userNameEdit = null;
	EditText mobileEdit = null;
	EditText emailEdit = null;
	String userNameText = null;
	String mobileText = null;
	String emailText = null;
	
	private com.ab.view.d.b titleBar = null; 

	/**
	 * Fields are sent even when they are empty, so a request with only a mobile number carries
	 * email as an empty string.
	 */
	public void requestPassword(String userName, String mobile, String email) {
		com.ab.f.j mAbHttpUtil = com.ab.f.j.a(this);
		com.ab.f.k params = new com.ab.f.k();
		params.a("userName", userName);
		params.a("mobile", mobile);
		params.a("email", email);
		params.a("imei", com.ab.j.b.e(this));
		String targetUrl = "http://203.0.113.13:8080/service/appuser/initPasswd";
		
		mAbHttpUtil.a(targetUrl, params, new FindPwdResponseListener(this));
		
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		a(R.layout.find_pwd);
		//初始化TitleBar
		titleBar = f();
		titleBar.setTitleText(R.string.find_pwd);
		titleBar.setLogo(R.drawable.button_selector_back);
		titleBar.setTitleBarBackground(R.drawable.top_bg);
		titleBar.a(10, 0, 0, 0);
		titleBar.setLogoLine(R.drawable.line);
		
		b(true);
		
		userNameEdit = (EditText)findViewById(R.id.userName);
		mobileEdit = (EditText)findViewById(R.id.mobile);
		emailEdit = (EditText)findViewById(R.id.email);
		Button findPwdBtn = (Button)findViewById(R.id.findPwdBtn);
		findPwdBtn.setOnClickListener(new FindPwdClickListener(this));
	}
	
	
	
	static class FindPwdClickListener implements View.OnClickListener {
		private final FindPwdActivity activity;

		FindPwdClickListener(FindPwdActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.userNameText = activity.userNameEdit.getText().toString().trim();
			activity.mobileText = activity.mobileEdit.getText().toString().trim();
			activity.emailText = activity.emailEdit.getText().toString().trim();
			// The trimmed length is checked, so a name made only of spaces counts as missing.
			if (activity.userNameText.length() == 0) {
				Toast.makeText(activity, "请输入用户名", Toast.LENGTH_SHORT).show();
			} else if (activity.mobileText.length() == 0 && activity.emailText.length() == 0) {
				Toast.makeText(activity, "请输入手机或邮箱", Toast.LENGTH_SHORT).show();
			} else {
				activity.requestPassword(activity.userNameText, activity.mobileText, activity.emailText);
			}
		}
	}

	static class FindPwdResponseListener extends com.ab.f.l {
		private final FindPwdActivity activity;

		FindPwdResponseListener(FindPwdActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			try {
				JSONObject json = new JSONObject(content);
				// A missing success or message key, or a body that is not JSON, throws
				// JSONException and ends in onFailure, which shows the raw body.
				if (json.getBoolean("success")) {
					activity.finish();
				}
				// The message is shown on both outcomes; when success is true it appears after
				// finish has already been called.
				Toast.makeText(activity, json.getString("message"), Toast.LENGTH_LONG).show();
			} catch (JSONException e) {
				onFailure(statusCode, content, e);
			}
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			Toast.makeText(activity, "找回密码失败：" + content, Toast.LENGTH_SHORT).show();
		}
	}
}
