package com.solmevia;

import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;

import com.ab.a.a;
import com.solmevia.global.MyApplication;

public class RegisterActivity extends a {
	
	private MyApplication application;
	EditText userNameEdit = null;
	EditText passwordEdit = null;
	EditText passwordConfirmEdit = null;
	EditText mobileEdit = null;
	EditText emailEdit = null;
	CheckBox agreeCheckBox = null;
	private com.ab.view.d.b titleBar = null;
	ImageButton clearNameButton,clearPwdButton,clearPwd2Button,clearMobileButton,clearEmailButton;

	public void register(String userName, String password, String mobile, String email) {
		com.ab.f.j mAbHttpUtil = com.ab.f.j.a(this);
		com.ab.f.k params = new com.ab.f.k();
		params.a("userName", userName);
		params.a("password", password);
		params.a("mobile", mobile);
		params.a("email", email);
		params.a("imei", com.ab.j.b.e(this));
		String targetUrl = "http://203.0.113.13:8080/service/appuser/register";
		
		mAbHttpUtil.a(targetUrl, params, new RegisterResponseListener(this));
		
	}
	
	private void initLayout() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		a(R.layout.register);
		application = (MyApplication)o_2;
		//初始化TitleBar
		titleBar = f();
		titleBar.setTitleText(R.string.register_name);
		titleBar.setLogo(R.drawable.button_selector_back);
		titleBar.setTitleBarBackground(R.drawable.top_bg);
		titleBar.a(10, 0, 0, 0);
		titleBar.setLogoLine(R.drawable.line);
		
		b(true);
		
		//用户名
		userNameEdit = (EditText)findViewById(R.id.userName);
		//密码
		passwordEdit = (EditText)findViewById(R.id.userPwd);
		//密码确认
		passwordConfirmEdit = (EditText)findViewById(R.id.userPwd2);
		//手机
		mobileEdit = (EditText)findViewById(R.id.mobile);
		//邮箱
		emailEdit = (EditText)findViewById(R.id.email);
		//同意协议
		agreeCheckBox = (CheckBox)findViewById(R.id.register_check);
		
		clearNameButton = (ImageButton)findViewById(R.id.clearName);
		clearPwdButton = (ImageButton)findViewById(R.id.clearPwd);
		clearPwd2Button = (ImageButton)findViewById(R.id.clearPwd2);
		clearMobileButton = (ImageButton)findViewById(R.id.clearMobile);
		clearEmailButton = (ImageButton)findViewById(R.id.clearEmail);
		Button agreementBtn = (Button)findViewById(R.id.agreementBtn);
		Button registerBtn = (Button)findViewById(R.id.registerBtn);
		
		agreementBtn.setOnClickListener(new AgreementClickListener(this));

		registerBtn.setOnClickListener(new RegisterClickListener(this));
		
		titleBar.getLogoView().setOnClickListener(new RegisterBackClickListener(this));
		
		agreeCheckBox.setOnCheckedChangeListener(new AgreeCheckedChangeListener(this));
		
		userNameEdit.addTextChangedListener(new RegisterNameTextWatcher(this));
		
		passwordEdit.addTextChangedListener(new RegisterPwdTextWatcher(this));
		
		passwordConfirmEdit.addTextChangedListener(new RegisterPwd2TextWatcher(this));
		
		mobileEdit.addTextChangedListener(new RegisterMobileTextWatcher(this));
		
		emailEdit.addTextChangedListener(new RegisterEmailTextWatcher(this));
		
		clearNameButton.setOnClickListener(new RegisterClearNameClickListener(this));
		
		clearPwdButton.setOnClickListener(new RegisterClearPwdClickListener(this));
		
		clearPwd2Button.setOnClickListener(new RegisterClearPwd2ClickListener(this));
		
		clearMobileButton.setOnClickListener(new RegisterClearMobileClickListener(this));
		
		clearEmailButton.setOnClickListener(new RegisterClearEmailClickListener(this));

		initLayout();
	}
	
}
