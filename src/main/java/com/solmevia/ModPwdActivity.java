package com.solmevia;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.ab.a.a;
import com.solmevia.global.MyApplication;

public class ModPwdActivity extends a {

	EditText oldPwdEdit = null;
	EditText newPwdEdit = null;
	EditText newPwdConfirmEdit = null;
	private MyApplication application;
	private com.ab.view.d.b titleBar = null;

	public void modifyPassword(final String oldPassword, String newPassword) {
		com.ab.f.j mAbHttpUtil = com.ab.f.j.a(this);
		com.ab.f.k params = new com.ab.f.k();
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
	
}
