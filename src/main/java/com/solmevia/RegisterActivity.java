/*
 * Registration screen. The register button checks for a trimmed user name and for a password that
 * matches its confirmation. register then posts the name, password, optional mobile and email, and
 * the imei value. RegisterResponseListener closes the screen when the reply's success is true, and
 * always shows its message. The agreement checkbox enables or disables the register button, and
 * the agreement button opens AgreementActivity. The five text watchers and five clear listeners
 * each share one base class, and the subclasses only choose which field or button they act on.
 */
package com.solmevia;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.ab.a.a;
import com.solmevia.global.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends a {
	
	private MyApplication application;
	EditText userNameEdit = null;
	EditText passwordEdit = null;
	EditText passwordConfirmEdit = null;
	EditText mobileEdit = null;
	EditText emailEdit = null;
	CheckBox agreeCheckBox = null;
	private com.ab.view.d.b titleBar = null;
	/**
	 * There is one clear button per input field; each is shown by its field's watcher and clears
	 * that field when tapped.
	 */
	ImageButton clearNameButton,clearPwdButton,clearPwd2Button,clearMobileButton,clearEmailButton;

	/**
	 * Mobile and email may be empty strings here; this method sends whatever values it is given.
	 */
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
		
		// Listeners are attached only after every view field above is looked up, because each
		// listener dereferences those fields.
		agreementBtn.setOnClickListener(new AgreementClickListener(this));

		registerBtn.setOnClickListener(new RegisterClickListener(this));
		
		titleBar.getLogoView().setOnClickListener(new RegisterBackClickListener(this));
		
		// The listener fires only on changes, so until the checkbox is first toggled the register
		// button keeps whatever enabled state the layout sets.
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
	
	static class RegisterClickListener implements View.OnClickListener {
		private final RegisterActivity activity;

		RegisterClickListener(RegisterActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			String userName = activity.userNameEdit.getText().toString().trim();
			String password = activity.passwordEdit.getText().toString();
			// Checks run in order and stop at the first failure: empty name, then empty password,
			// then mismatch. Example: name " bob ", password "pw" and confirm "pw " fail on the
			// mismatch, because only the name is trimmed.
			if (userName.length() == 0) {
				Toast.makeText(activity, "请输入用户名", Toast.LENGTH_SHORT).show();
			} else if (password.length() == 0) {
				Toast.makeText(activity, "请输入密码", Toast.LENGTH_SHORT).show();
			} else if (!password.equals(activity.passwordConfirmEdit.getText().toString())) {
				Toast.makeText(activity, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
			} else {
				// Mobile and email are trimmed but not required, unlike FindPwdActivity, which
				// needs one of them.
				activity.register(userName, password, activity.mobileEdit.getText().toString().trim(),
						activity.emailEdit.getText().toString().trim());
			}
		}
	}

	// 同意协议后才能注册
	static class AgreeCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
		private final RegisterActivity activity;

		AgreeCheckedChangeListener(RegisterActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Looks the button up by id on each change instead of keeping a field; unchecking
			// disables it, so RegisterClickListener cannot run until the box is checked again.
			activity.findViewById(R.id.registerBtn).setEnabled(isChecked);
		}
	}

	static class RegisterResponseListener extends com.ab.f.l {
		private final RegisterActivity activity;

		RegisterResponseListener(RegisterActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			try {
				JSONObject json = new JSONObject(content);
				// Only a true success closes the screen, returning to the screen that opened it,
				// such as LoginActivity.
				if (json.getBoolean("success")) {
					activity.finish();
				}
				// The message is shown on both outcomes; a body that is not JSON, or a missing
				// key, goes to onFailure with the raw text.
				Toast.makeText(activity, json.getString("message"), Toast.LENGTH_SHORT).show();
			} catch (JSONException e) {
				onFailure(statusCode, content, e);
			}
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			Toast.makeText(activity, "注册失败：" + content, Toast.LENGTH_SHORT).show();
		}
	}

	static class AgreementClickListener implements View.OnClickListener {
		private final RegisterActivity activity;

		AgreementClickListener(RegisterActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Opens AgreementActivity on top of this screen; the entered form fields stay as they
			// are.
			activity.startActivity(new Intent(activity, AgreementActivity.class));
		}
	}

	static class RegisterBackClickListener implements View.OnClickListener {
		private final RegisterActivity activity;

		RegisterBackClickListener(RegisterActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}

	// 输入框有内容时显示清除按钮
	static class RegisterNameTextWatcher implements TextWatcher {
		final RegisterActivity activity;

		RegisterNameTextWatcher(RegisterActivity activity) {
			this.activity = activity;
		}

		/**
		 * The base class chooses the name field's button; the four subclasses below override only
		 * this method.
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
			// The button is shown while the field has any content and is GONE when it is empty;
			// for example, emptying the email field hides clearEmailButton.
			clearButton().setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
		}
	}

	static class RegisterPwdTextWatcher extends RegisterNameTextWatcher {
		RegisterPwdTextWatcher(RegisterActivity activity) {
			super(activity);
		}

		@Override
		ImageButton clearButton() {
			return activity.clearPwdButton;
		}
	}

	static class RegisterPwd2TextWatcher extends RegisterNameTextWatcher {
		RegisterPwd2TextWatcher(RegisterActivity activity) {
			super(activity);
		}

		@Override
		ImageButton clearButton() {
			return activity.clearPwd2Button;
		}
	}

	static class RegisterMobileTextWatcher extends RegisterNameTextWatcher {
		RegisterMobileTextWatcher(RegisterActivity activity) {
			super(activity);
		}

		@Override
		ImageButton clearButton() {
			return activity.clearMobileButton;
		}
	}

	static class RegisterEmailTextWatcher extends RegisterNameTextWatcher {
		RegisterEmailTextWatcher(RegisterActivity activity) {
			super(activity);
		}

		@Override
		ImageButton clearButton() {
			return activity.clearEmailButton;
		}
	}

	static class RegisterClearNameClickListener implements View.OnClickListener {
		final RegisterActivity activity;

		RegisterClearNameClickListener(RegisterActivity activity) {
			this.activity = activity;
		}

		/**
		 * Overridden by the four subclasses below to clear the password, confirmation, mobile or
		 * email field instead.
		 */
		EditText edit() {
			return activity.userNameEdit;
		}

		@Override
		public void onClick(View v) {
			// Emptying the field fires its watcher, which then hides the matching clear button.
			edit().setText("");
		}
	}

	static class RegisterClearPwdClickListener extends RegisterClearNameClickListener {
		RegisterClearPwdClickListener(RegisterActivity activity) {
			super(activity);
		}

		@Override
		EditText edit() {
			return activity.passwordEdit;
		}
	}

	static class RegisterClearPwd2ClickListener extends RegisterClearNameClickListener {
		RegisterClearPwd2ClickListener(RegisterActivity activity) {
			super(activity);
		}

		@Override
		EditText edit() {
			// The confirmation field has its own clear button, so clearing it leaves passwordEdit
			// untouched.
			return activity.passwordConfirmEdit;
		}
	}

	static class RegisterClearMobileClickListener extends RegisterClearNameClickListener {
		RegisterClearMobileClickListener(RegisterActivity activity) {
			super(activity);
		}

		@Override
		EditText edit() {
			return activity.mobileEdit;
		}
	}

	static class RegisterClearEmailClickListener extends RegisterClearNameClickListener {
		RegisterClearEmailClickListener(RegisterActivity activity) {
			super(activity);
		}

		@Override
		EditText edit() {
			return activity.emailEdit;
		}
	}
}
