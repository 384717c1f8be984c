/*
 * Password change screen for the logged-in user. The button listener checks that the old and new
 * passwords are non-empty and that the new one matches its confirmation. modifyPassword then posts
 * the user name from application.user together with the old and new passwords and the imei value.
 * On a success reply, the stored user gets the new password and is passed to application.login
 * again before the screen closes.
 */
package com.solmevia;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ab.a.a;
import com.solmevia.global.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class ModPwdActivity extends a {

	EditText oldPwdEdit = null;
	EditText newPwdEdit = null;
	EditText newPwdConfirmEdit = null;
	private MyApplication application;
	private com.ab.view.d.b titleBar = null;

	public void modifyPassword(final String oldPassword, String newPassword) {
		com.ab.f.j mAbHttpUtil = com.ab.f.j.a(this);
		com.ab.f.k params = new com.ab.f.k();
		// application.user must be set when this runs; its user name identifies the account, not
		// any field on this screen.
		params.a("userName", application.user.getUserName());
		params.a("oldPasswd", oldPassword);
		params.a("newPasswd", newPassword);
		params.a("imei", com.ab.j.b.e(this));
		String targetUrl = "http://203.0.113.13:8080/service/appuser/modPasswd";
		
		mAbHttpUtil.a(targetUrl, params, new ModPwdResponseListener(this));
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		a(R.layout.mod_pwd);
		//初始化TitleBar
		titleBar = f();
		titleBar.setTitleText(R.string.setting_pwd);
		titleBar.setLogo(R.drawable.button_selector_back);
		titleBar.setTitleBarBackground(R.drawable.top_bg);
		titleBar.a(10, 0, 0, 0);
		titleBar.setLogoLine(R.drawable.line);
		
		b(true);
		
		application = (MyApplication)o_2;
		
		oldPwdEdit = (EditText)findViewById(R.id.user_pwd);
		newPwdEdit = (EditText)findViewById(R.id.user_newpwd);
		newPwdConfirmEdit = (EditText)findViewById(R.id.user_newpwd2);
		
		Button modPwdBtn = (Button) findViewById(R.id.modPwdBtn);
		
		modPwdBtn.setOnClickListener(new ModPwdClickListener(this));

	}
	
	static class ModPwdClickListener implements View.OnClickListener {
		private final ModPwdActivity activity;

		ModPwdClickListener(ModPwdActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			String oldPassword = activity.oldPwdEdit.getText().toString();
			String newPassword = activity.newPwdEdit.getText().toString();
			// Neither password is trimmed, so spaces count as content and as part of the
			// comparison below.
			if (oldPassword.length() == 0 || newPassword.length() == 0) {
				Toast.makeText(activity, "请输入原密码和新密码", Toast.LENGTH_SHORT).show();
			} else if (!newPassword.equals(activity.newPwdConfirmEdit.getText().toString())) {
				Toast.makeText(activity, "两次输入的新密码不一致", Toast.LENGTH_SHORT).show();
			} else {
				activity.modifyPassword(oldPassword, newPassword);
			}
		}
	}

	static class ModPwdResponseListener extends com.ab.f.l {
		private final ModPwdActivity activity;

		ModPwdResponseListener(ModPwdActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			try {
				JSONObject json = new JSONObject(content);
				if (json.getBoolean("success")) {
					// The new password is read again from newPwdEdit when the reply arrives, not
					// taken from the request that was sent.
					activity.application.user.setPassword(activity.newPwdEdit.getText().toString());
					activity.application.login(activity.application.user);
					activity.finish();
				}
				// The message is shown on both outcomes; JSON errors, including a missing success
				// or message key, go to onFailure with the raw body.
				Toast.makeText(activity, json.getString("message"), Toast.LENGTH_SHORT).show();
			} catch (JSONException e) {
				onFailure(statusCode, content, e);
			}
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			Toast.makeText(activity, "修改密码失败：" + content, Toast.LENGTH_SHORT).show();
		}
	}
}
