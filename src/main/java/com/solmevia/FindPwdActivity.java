package com.solmevia;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.ab.a.a;

public class FindPwdActivity extends a {
	
	EditText userNameEdit = null;
	EditText mobileEdit = null;
	EditText emailEdit = null;
	String userNameText = null;
	String mobileText = null;
	String emailText = null;
	
	private com.ab.view.d.b titleBar = null; 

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
	
	
	
}
