/*
 * Robolectric tests that drive the account and pay screens against StubBackend, which is started
 * once for the class on a free port. Answers reach the screens through main-looper posts, so await
 * polls while idling the looper, and awaitToast takes and clears the newest toast. Users the
 * backend stores persist across tests, so every test registers its own name. The fill helpers type
 * into a screen, click its button and return it; register and logIn also require the success toast
 * and a finished screen.
 */
package com.solmevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solmevia.global.MyApplication;
import com.solmevia.wxapi.WXPayEntryActivity;

import backend.StubBackend;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Account and pay jobs against the stub backend, reached through the proxy setting. */
@RunWith(RobolectricTestRunner.class)
public class BackendJobsTest {

	/**
	 * Static so that one server serves every test; its stored users are never cleared between
	 * tests.
	 */
	private static StubBackend backend;
	private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void startBackend() throws Exception {
		backend = StubBackend.start(0);
		// Set once before any test, so every request the app sends uses the backend's port as its
		// proxy port.
		System.setProperty("http.proxyPort", String.valueOf(backend.port()));
	}

	@AfterClass
	public static void stopBackend() {
		backend.stop();
	}

	/**
	 * Checks up to 500 times, sleeping 10 ms and idling the main looper each round, so about 5 s
	 * at most. The final assert fails the test on timeout.
	 */
	private static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private static String awaitToast() throws InterruptedException {
		await(() -> ShadowToast.getLatestToast() != null);
		String text = ShadowToast.getTextOfLatestToast();
		// Reset so that the next awaitToast waits for a new toast instead of returning this one
		// again.
		ShadowToast.reset();
		return text;
	}

	private static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	private static RegisterActivity fillRegister(String name, String pwd, String pwd2) {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(register, R.id.userName, name);
		type(register, R.id.userPwd, pwd);
		type(register, R.id.userPwd2, pwd2);
		type(register, R.id.mobile, "13800000000");
		type(register, R.id.email, name + "@example.com");
		((CheckBox) register.findViewById(R.id.register_check)).setChecked(true);
		// The agreement box is ticked first, since unticking it disables registerBtn.
		register.findViewById(R.id.registerBtn).performClick();
		return register;
	}

	private static void register(String name, String pwd) throws InterruptedException {
		RegisterActivity register = fillRegister(name, pwd, pwd);
		assertEquals("注册成功", awaitToast());
		assertTrue(register.isFinishing());
	}

	private static LoginActivity fillLogin(String name, String pwd, boolean remember) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.userName, name);
		type(login, R.id.userPwd, pwd);
		((CheckBox) login.findViewById(R.id.login_check)).setChecked(remember);
		login.findViewById(R.id.loginBtn).performClick();
		return login;
	}

	private static void logIn(String name, String pwd, boolean remember) throws InterruptedException {
		LoginActivity login = fillLogin(name, pwd, remember);
		assertEquals("登录成功", awaitToast());
		assertTrue(login.isFinishing());
	}

	@Test
	public void registerThenLogInRemembered() throws Exception {
		register("amy", "pw1");
		logIn("amy", "pw1", true);
		assertTrue(app.loggedIn);
		assertEquals("amy", app.user.getUserName());
		assertTrue(app.prefs.getBoolean("cookieRemember", false));
		// The login must also store a cookie for the service URL that holds the new user's id.
		assertTrue(CookieManager.getInstance().getCookie("http://203.0.113.13:8080/service/").contains("userId=" + app.user.getUserId()));
		// A fresh login screen is expected to be pre-filled from the remembered name and password.
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("amy", ((TextView) again.findViewById(R.id.userName)).getText().toString());
		assertEquals("pw1", ((TextView) again.findViewById(R.id.userPwd)).getText().toString());
	}

	@Test
	public void changePasswordKeepsTheNewOneInTheSession() throws Exception {
		register("bob", "old");
		// Remembered, so the new password must reach both the session and the stored
		// cookiePassword.
		logIn("bob", "old", true);
		ModPwdActivity mod = Robolectric.buildActivity(ModPwdActivity.class).setup().get();
		type(mod, R.id.user_pwd, "old");
		type(mod, R.id.user_newpwd, "new");
		type(mod, R.id.user_newpwd2, "new");
		mod.findViewById(R.id.modPwdBtn).performClick();
		assertEquals("密码修改成功", awaitToast());
		assertTrue(mod.isFinishing());
		assertEquals("new", app.user.getPassword());
		assertEquals("new", app.prefs.getString("cookiePassword", null));
	}

	@Test
	public void findPasswordShowsTheNewPassword() throws Exception {
		register("cat", "pw");
		FindPwdActivity find = Robolectric.buildActivity(FindPwdActivity.class).setup().get();
		type(find, R.id.userName, "cat");
		type(find, R.id.email, "cat@example.com");
		find.findViewById(R.id.findPwdBtn).performClick();
		assertTrue(awaitToast().contains("新密码"));
		assertTrue(find.isFinishing());
	}

	@Test
	public void accountChecksAndRefusals() throws Exception {
		// An empty name is refused and the login screen stays open.
		LoginActivity login = fillLogin("", "pw", false);
		assertEquals("请输入用户名", awaitToast());
		assertFalse(login.isFinishing());

		// Passwords a and b differ, so registration is refused; the same screen is reused below.
		RegisterActivity register = fillRegister("dan", "a", "b");
		assertEquals("两次输入的密码不一致", awaitToast());
		((CheckBox) register.findViewById(R.id.register_check)).setChecked(false);
		assertFalse(register.findViewById(R.id.registerBtn).isEnabled());
		register.findViewById(R.id.agreementBtn).performClick();
		assertEquals(AgreementActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());

		register("dan", "pw");
		// dan already exists from the line above, so a second registration is refused.
		fillRegister("dan", "pw", "pw");
		assertEquals("用户名已存在", awaitToast());
		// A wrong password must leave the screen open and the app logged out.
		login = fillLogin("dan", "wrong", false);
		assertEquals("用户名或密码错误", awaitToast());
		assertFalse(login.isFinishing());
		assertFalse(app.loggedIn);
		logIn("dan", "pw", false);
		assertEquals(app.user.getUserId(), app.getLoginUserId());
	}

	@Test
	public void loginScreenControls() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		View clear = login.findViewById(R.id.clearName);
		type(login, R.id.userName, "x");
		// The clear button shows once the name has text; a click empties the name and hides the
		// button.
		assertEquals(View.VISIBLE, clear.getVisibility());
		clear.performClick();
		assertEquals("", ((TextView) login.findViewById(R.id.userName)).getText().toString());
		assertEquals(View.GONE, clear.getVisibility());
		login.findViewById(R.id.registerBtn).performClick();
		assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		login.findViewById(R.id.pwdBtn).performClick();
		assertEquals(FindPwdActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		login.f().getLogoView().performClick();
		assertTrue(login.isFinishing());
	}

	@Test
	public void payShowsPriceAndNeedsLogin() throws Exception {
		PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
		// Waits for the price the backend answers with, 30.00 by default, to appear.
		await(() -> "30.00".equals(((TextView) pay.findViewById(R.id.pay_amount_val)).getText().toString()));
		// With nobody logged in, paying must stop at a toast and start no activity.
		pay.findViewById(R.id.payBtn).performClick();
		assertEquals("请先登录", awaitToast());
		assertNull(shadowOf(pay).getNextStartedActivity());
	}

	/**
	 * Opens a new pay screen, pays, and returns the intent the WeChat stub starts; the caller must
	 * be logged in first.
	 */
	private Intent payAnswer() throws InterruptedException {
		PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
		pay.findViewById(R.id.payBtn).performClick();
		// peek leaves the intent queued, so getNextStartedActivity below still returns it.
		await(() -> shadowOf(pay).peekNextStartedActivity() != null);
		Intent answer = shadowOf(pay).getNextStartedActivity();
		assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
		return answer;
	}

	@Test
	public void payReachesWeChatWhichAnswersUnpaid() throws Exception {
		register("eve", "pw");
		logIn("eve", "pw", false);
		WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class, payAnswer()).setup().get();
		// The stub's default result of -2 must show the cancel text both on screen and as a toast.
		assertEquals(app.getString(R.string.errcode_cancel), ((TextView) result.findViewById(R.id.tv_wx_result)).getText().toString());
		assertEquals(app.getString(R.string.errcode_cancel), ShadowToast.getTextOfLatestToast());

		// result is static, so 0 holds for one payment only and is restored in finally even if
		// building throws.
		com.b.b.b.f.a.result = 0;
		try {
			result = Robolectric.buildActivity(WXPayEntryActivity.class, payAnswer()).setup().get();
		} finally {
			com.b.b.b.f.a.result = -2;
		}
		assertEquals(app.getString(R.string.errcode_success), ((TextView) result.findViewById(R.id.tv_wx_result)).getText().toString());
		result.findViewById(R.id.button1).performClick();
		assertTrue(result.isFinishing());
	}
}
