/*
 * Robolectric tests that run the app's screens with no server behind them, building each activity
 * and checking what it shows, loads or starts. Work the code posts to the main looper only runs
 * when a test idles it, so started activities are read after an idle. The tests share the one test
 * application, whose session fields they write directly, and the WeChat stub's static registry.
 */
package com.solmevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solmevia.global.MyApplication;
import com.solmevia.model.LoginUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** Jobs without a server: splash, hybrid main screen, session, about, agreement, web screens. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

	/**
	 * Cast to the app's own class so tests can reach prefs, loggedIn, user and clearSession
	 * directly.
	 */
	private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

	@Test
	public void launcherShowsVersionThenOpensMainActivity() {
		LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		assertEquals("V 1.0", ((TextView) launcher.findViewById(R.id.version)).getText().toString());
		// The hand-off to the main screen is only expected after queued main-looper tasks run.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void mainActivityLoadsLaunchPageFromConfig() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		WebView webView = main.findViewById(100);
		assertEquals("file:///android_asset/www/index.html", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void rememberedLoginIsRestoredAtStartAndClearSessionEndsIt() {
		// commit() stores the four remembered-login keys before onCreate() is run again by hand,
		// so that it restores the session from them.
		app.prefs.edit().putString("cookieUserid", "7").putString("cookieName", "amy")
				.putString("cookiePassword", "pw").putBoolean("cookieRemember", true).commit();
		app.onCreate();
		assertTrue(app.loggedIn);
		assertTrue(app.rememberLogin);
		assertEquals("amy", app.user.getUserName());
		assertEquals("7", app.getLoginUserId());
		// clearSession must drop both the in-memory user and the id that getLoginUserId returns.
		app.clearSession();
		assertFalse(app.loggedIn);
		assertNull(app.user);
		assertNull(app.getLoginUserId());
	}

	@Test
	public void buildSignIsUpperCaseMd5OfTheOrderedFields() {
		// Fields c to h follow the order the stub lists, appId through packageValue, and i stays
		// null. The fixed 32-character upper-case result fails on any change to what enters the
		// sign.
		com.b.b.b.e.a req = new com.b.b.b.e.a();
		req.c = "wx0001";
		req.d = "1000000001";
		req.e = "wx42";
		req.f = "abc123";
		req.g = "1700000000";
		req.h = "Sign=WXPay";
		assertEquals("D00EDCAA58B4BE3FC93890E6B697DC8F", new PayActivity().buildSign(req, "0123456789abcdef0123456789abcdef"));
	}

	@Test
	public void weChatBroadcastRegistersTheAppId() {
		// registered is static and outlives each test, so it is emptied first and the check below
		// sees only this broadcast's registration.
		com.b.b.b.f.a.registered.clear();
		app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP").setPackage(app.getPackageName()));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(java.util.List.of("YOUR_WECHAT_APP_ID"), com.b.b.b.f.a.registered);
	}

	@Test
	public void aboutShowsVersionAndLogoCloses() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		// About shows V1.0, without the space that the launcher's V 1.0 has.
		assertEquals("V1.0", ((TextView) about.findViewById(R.id.version_val)).getText().toString());
		about.f().getLogoView().performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void agreementShowsItsText() {
		AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class).setup().get();
		assertTrue(shows(agreement.getWindow().getDecorView(), app.getString(R.string.agreement_text)));
	}

	/**
	 * Depth-first search for a TextView whose text equals text exactly; any other leaf view gives
	 * false.
	 */
	private static boolean shows(View view, String text) {
		if (view instanceof TextView) return text.contentEquals(((TextView) view).getText());
		if (!(view instanceof ViewGroup)) return false;
		for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
		return false;
	}

	@Test
	public void webScreensLoadTheirPagesShowProgressKeepLinksAndClose() {
		app.user = new LoginUser();
		app.user.setUserId("7");
		// The permission lets the device id be read, so URLs ending in q carry
		// imei=860000000000001 alongside userid=7.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		String q = "?userid=7&imei=860000000000001";
		// Each row is a screen class and the URL it must load first; both yearlists and the yati
		// list carry no q.
		Object[][] screens = {
				{BookWebActivity.class, "http://203.0.113.13:8080/service/directory/app/list" + q},
				{ExamWebActivity.class, "http://203.0.113.13:8080/service/exam/app/yearlist"},
				{FavoriteWebActivity.class, "http://203.0.113.13:8080/service/favorite/app/list" + q},
				{PracticeWebActivity.class, "http://203.0.113.13:8080/service/practice/app/yearlist"},
				{SearchWebActivity.class, "http://203.0.113.10:8080/XPRO/search/app/toSearch" + q},
				{YatiWebActivity.class, "http://203.0.113.10:8080/XPRO/yati/app/list"},
				{ZhuantiWebActivity.class, "http://203.0.113.10:8080/XPRO/zhuantidirectory/app/list" + q},
				{ZongjieWebActivity.class, "http://203.0.113.10:8080/XPRO/zongjiedirectory/app/list" + q}};
		for (Object[] screen : screens) {
			@SuppressWarnings("unchecked")
			com.ab.a.a activity = Robolectric.buildActivity((Class<? extends com.ab.a.a>) screen[0]).setup().get();
			WebView webView = find(activity.getWindow().getDecorView(), WebView.class);
			ShadowWebView web = shadowOf(webView);
			assertEquals(screen[1], web.getLastLoadedUrl());

			View progressBar = find(activity.getWindow().getDecorView(), ProgressBar.class);
			// Below 100 the bar must show; at 100 it must be GONE, not merely invisible.
			web.getWebChromeClient().onProgressChanged(webView, 40);
			assertEquals(View.VISIBLE, progressBar.getVisibility());
			web.getWebChromeClient().onProgressChanged(webView, 100);
			assertEquals(View.GONE, progressBar.getVisibility());

			// The client must report the link as handled and load it in the same WebView, so links
			// stay on the screen.
			assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, "http://203.0.113.13:8080/next"));
			assertEquals("http://203.0.113.13:8080/next", web.getLastLoadedUrl());
			// Two history entries make canGoBack true, so the back key should step back once in
			// the WebView and leave the screen open.
			web.pushEntryToHistory((String) screen[1]);
			web.pushEntryToHistory("http://203.0.113.13:8080/next");
			assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
			assertEquals(1, web.getGoBackInvocations());
			assertFalse(activity.isFinishing());

			activity.f().getLogoView().performClick();
			assertTrue(activity.isFinishing());
		}
	}

	/**
	 * Pre-order search that returns the first view of the type, the root included, or null.
	 */
	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) return type.cast(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) return found;
			}
		return null;
	}
}
