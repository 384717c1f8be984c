/*
 * Login screen. onCreate wires the buttons, prefills the fields from the stored remember values
 * and attaches a clear button to each field. The login button validates the input and calls login,
 * which posts the user name, password and imei value. On success, LoginResponseListener stores a
 * LoginUser in MyApplication, writes WebView cookies through syncCookies and closes the screen.
 * The remember checkbox only copies its state into application.rememberLogin. The nested listeners
 * read and write the activity's package-private fields directly.
 */
package com.solmevia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.ab.a.a;
import com.solmevia.model.LoginUser;
import com.solmevia.global.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends a {
	
	MyApplication application;
	EditText userNameEdit = null;
	EditText passwordEdit = null;
	String userNameText = null;
	String passwordText = null;
	private com.ab.view.d.b titleBar = null;
	Button loginButton = null;
	ImageButton clearNameButton, clearPwdButton = null;

	/**
	 * createInstance has to run before CookieSyncManager.getInstance, which throws otherwise; sync
	 * then pushes the three cookies to storage. Each cookie is set against url, so later WebView
	 * requests under that host and path can send userId, userName and imei.
	 */
	public static void syncCookies(Context context, String url, LoginUser user) {
		CookieSyncManager.createInstance(context);
		//获取Cookie管理器
		CookieManager cookieManager = CookieManager.getInstance();
		//以键值对的方式设置一条Cookie
		cookieManager.setCookie(url, "userId=" + user.getUserId());
		cookieManager.setCookie(url, "userName=" + user.getUserName());
		cookieManager.setCookie(url, "imei=" + com.ab.j.b.e(context));
		CookieSyncManager.getInstance().sync();
	}
	
	private void initRememberState(){
	}


	/**
	 * The credentials are also handed to LoginResponseListener, so the values stored on success
	 * are the ones that were sent, even if the fields change while the request is pending.
	 */
	public void login(final String userName, final String password) {
		com.ab.f.j mAbHttpUtil = com.ab.f.j.a(this);
		com.ab.f.k params = new com.ab.f.k();
		params.a("userName", userName);
		params.a("password", password);
		params.a("imei", com.ab.j.b.e(this));
		String targetUrl = "http://203.0.113.13:8080/service/appuser/login";
		
		mAbHttpUtil.a(targetUrl, params, new LoginResponseListener(this, userName, password));
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		a(R.layout.activity_login);

		application = (MyApplication)o_2;
		
		//初始化TitleBar
		titleBar = f();
		titleBar.setTitleText(R.string.im_login);
		titleBar.setLogo(R.drawable.button_selector_back);
		titleBar.setTitleBarBackground(R.drawable.top_bg);
		titleBar.a(10,0,0,0);
		titleBar.setLogoLine(R.drawable.line);
		
		userNameEdit = (EditText)findViewById(R.id.userName);
		passwordEdit = (EditText)findViewById(R.id.userPwd);
		CheckBox cBRemember = (CheckBox)findViewById(R.id.login_check);
        clearNameButton = (ImageButton) findViewById(R.id.clearName);
        clearPwdButton = (ImageButton) findViewById(R.id.clearPwd);
		
		loginButton = (Button)findViewById(R.id.loginBtn);
		Button toRegisterPageBtn = (Button) findViewById(R.id.registerBtn);
		
		loginButton.setOnClickListener(new LoginClickListener(this));
		
		Button findPsd = (Button)findViewById(R.id.pwdBtn);
		findPsd.setOnClickListener(new LoginFindPwdClickListener(this));
		titleBar.getLogoView().setOnClickListener(new LoginBackClickListener(this));
		
		toRegisterPageBtn.setOnClickListener(new LoginRegisterClickListener(this));

		// The checkbox listener is attached before the prefill below. So setChecked(true) there
		// fires it and sets application.rememberLogin to true, while setChecked(false) on an
		// unchecked box fires nothing.
		cBRemember.setOnCheckedChangeListener(new RememberCheckedChangeListener(this));		
			
		//获得cookie
		String userName = com.ab.j.j.a(this, "cookieName");
		String userPwd = com.ab.j.j.a(this, "cookiePassword");
		// The remember flag defaults to false, so when nothing is stored the fields are cleared
		// and the box is left unchecked.
		boolean remember = com.ab.j.j.b(this, "cookieRemember", false);
		if (remember) {//判断是否记住了密码
			userNameEdit.setText(userName);
			passwordEdit.setText(userPwd);
			cBRemember.setChecked(true);
		} else {
			userNameEdit.setText("");
			passwordEdit.setText("");
			cBRemember.setChecked(false);
		}

		initRememberState();
		
		// The watchers are added after the prefill, so prefilled text does not run
		// afterTextChanged; the clear buttons keep their layout visibility until the first edit.
		userNameEdit.addTextChangedListener(new LoginNameTextWatcher(this));
		
		passwordEdit.addTextChangedListener(new LoginPwdTextWatcher(this));
		
		clearNameButton.setOnClickListener(new LoginClearNameClickListener(this));
		
		clearPwdButton.setOnClickListener(new LoginClearPwdClickListener(this));
		
	}
	
	static class LoginClickListener implements View.OnClickListener {
		private final LoginActivity activity;

		LoginClickListener(LoginActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.userNameText = activity.userNameEdit.getText().toString().trim();
			// The user name is trimmed but the password is not, so spaces around the password stay
			// part of it, and a password made of spaces passes the empty check.
			activity.passwordText = activity.passwordEdit.getText().toString();
			if (activity.userNameText.length() == 0) {
				Toast.makeText(activity, "请输入用户名", Toast.LENGTH_SHORT).show();
			} else if (activity.passwordText.length() == 0) {
				Toast.makeText(activity, "请输入密码", Toast.LENGTH_SHORT).show();
			} else {
				activity.login(activity.userNameText, activity.passwordText);
			}
		}
	}

	static class LoginResponseListener extends com.ab.f.l {
		private final LoginActivity activity;
		private final String userName;
		private final String password;

		LoginResponseListener(LoginActivity activity, String userName, String password) {
			this.activity = activity;
			this.userName = userName;
			this.password = password;
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			try {
				JSONObject json = new JSONObject(content);
				// On success the user id comes from the server reply, while the name and password
				// are the values captured when the request was sent.
				if (json.getBoolean("success")) {
					LoginUser user = new LoginUser();
					user.setUserId(json.getString("userId"));
					user.setUserName(userName);
					user.setPassword(password);
					activity.application.login(user);
					// Cookies are written for the service base URL, so pages loaded from URLs
					// under it can receive them.
					syncCookies(activity, "http://203.0.113.13:8080/service/", user);
					activity.finish();
				}
				// The server's message is shown in both cases; a missing key or a body that is not
				// JSON goes to onFailure, which shows the raw body.
				Toast.makeText(activity, json.getString("message"), Toast.LENGTH_SHORT).show();
			} catch (JSONException e) {
				onFailure(statusCode, content, e);
			}
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			Toast.makeText(activity, "登录失败：" + content, Toast.LENGTH_SHORT).show();
		}
	}

	static class RememberCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
		private final LoginActivity activity;

		RememberCheckedChangeListener(LoginActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Only updates the flag in MyApplication; nothing here writes the stored cookieName,
			// cookiePassword or cookieRemember values.
			activity.application.rememberLogin = isChecked;
		}
	}

	// 输入框有内容时显示清除按钮
	static class LoginNameTextWatcher implements TextWatcher {
		final LoginActivity activity;

		LoginNameTextWatcher(LoginActivity activity) {
			this.activity = activity;
		}

		/**
		 * Subclasses override this to apply the same visibility rule to another clear button.
		 */
		ImageButton clearButton() {
			return activity.clearNameButton;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Example: typing one character shows the button, and deleting the last one hides it
			// with GONE, which frees its layout space.
			clearButton().setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
		}
	}

	static class LoginPwdTextWatcher extends LoginNameTextWatcher {
		LoginPwdTextWatcher(LoginActivity activity) {
			super(activity);
		}

		@Override
		ImageButton clearButton() {
			return activity.clearPwdButton;
		}
	}

	static class LoginClearNameClickListener implements View.OnClickListener {
		final LoginActivity activity;

		LoginClearNameClickListener(LoginActivity activity) {
			this.activity = activity;
		}

		/**
		 * Follows the same override pattern as the watchers: LoginClearPwdClickListener swaps in
		 * the password field.
		 */
		EditText edit() {
			return activity.userNameEdit;
		}

		@Override
		public void onClick(View v) {
			// Setting empty text fires that field's watcher, which then hides the clear button.
			edit().setText("");
		}
	}

	static class LoginClearPwdClickListener extends LoginClearNameClickListener {
		LoginClearPwdClickListener(LoginActivity activity) {
			super(activity);
		}

		@Override
		EditText edit() {
			return activity.passwordEdit;
		}
	}

	static class LoginBackClickListener implements View.OnClickListener {
		private final LoginActivity activity;

		LoginBackClickListener(LoginActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}

	static class LoginRegisterClickListener implements View.OnClickListener {
		private final LoginActivity activity;

		LoginRegisterClickListener(LoginActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// The register screen opens on top of login, so when it finishes the user is back
			// here.
			activity.startActivity(new Intent(activity, RegisterActivity.class));
		}
	}

	static class LoginFindPwdClickListener implements View.OnClickListener {
		private final LoginActivity activity;

		LoginFindPwdClickListener(LoginActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.startActivity(new Intent(activity, FindPwdActivity.class));
		}
	}
}
