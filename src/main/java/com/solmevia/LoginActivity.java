package com.solmevia;

import android.content.Context;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;

import com.ab.a.a;
import com.solmevia.model.LoginUser;
import com.solmevia.global.MyApplication;

public class LoginActivity extends a {
	
	MyApplication application;
	EditText userNameEdit = null;
	EditText passwordEdit = null;
	String userNameText = null;
	String passwordText = null;
	private com.ab.view.d.b titleBar = null;
	Button loginButton = null;
	ImageButton clearNameButton, clearPwdButton = null;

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

		cBRemember.setOnCheckedChangeListener(new RememberCheckedChangeListener(this));		
			
		//获得cookie
		String userName = com.ab.j.j.a(this, "cookieName");
		String userPwd = com.ab.j.j.a(this, "cookiePassword");
		Boolean remember = com.ab.j.j.b(this, "cookieRemember", false);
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
		
		userNameEdit.addTextChangedListener(new LoginNameTextWatcher(this));
		
		passwordEdit.addTextChangedListener(new LoginPwdTextWatcher(this));
		
		clearNameButton.setOnClickListener(new LoginClearNameClickListener(this));
		
		clearPwdButton.setOnClickListener(new LoginClearPwdClickListener(this));
		
	}
	
}
