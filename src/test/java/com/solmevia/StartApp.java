/*
 * Runs the app's startup once, as a launcher would, and prints what it shows. It resolves the
 * package's launch intent, builds that activity and prints three of its texts. After running
 * queued main-looper work, it builds whichever activity the launcher started and prints the URL
 * its WebView, id 100, loaded. Nothing is asserted, so the test fails only on an exception.
 */
package com.solmevia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as its host would: the manifest's launcher intent, run to its end (README). */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.solmevia");
		Activity launcher = start(launch);
		for (int id : new int[] {R.id.launchAppname, R.id.launcherText, R.id.version})
			System.out.println("shown: " + ((TextView) launcher.findViewById(id)).getText());
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(launcher).getNextStartedActivity();
		System.out.println("opened: " + next.getComponent().getClassName() + (launcher.isFinishing() ? ", launcher finished" : ""));
		WebView webView = start(next).findViewById(100);
		System.out.println("loaded: " + shadowOf(webView).getLastLoadedUrl());
	}

	/**
	 * Builds the activity named in the intent's component and passes the intent along to it.
	 */
	private static Activity start(Intent intent) throws ClassNotFoundException {
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
	}
}
