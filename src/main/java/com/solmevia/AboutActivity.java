/*
 * Shows the about screen: sets up the title bar, makes the logo finish the activity, and fills
 * version_val with "V" plus the installed versionName, looked up by the fixed package name
 * com.solmevia.
 */
package com.solmevia;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ab.a.a;

public class AboutActivity extends a {

	String appVersion = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 添加view
		a(R.layout.activity_about);
		com.ab.view.d.b mAbTitleBar = f();
		mAbTitleBar.setTitleText(R.string.about);
		mAbTitleBar.setLogo(R.drawable.button_selector_back);
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.a(10, 0, 0, 0);
		mAbTitleBar.setLogoLine(R.drawable.line);
		
		b(true);
		
		mAbTitleBar.getLogoView().setOnClickListener(new AboutBackClickListener(this));

		//获取版本号
		TextView versionText = (TextView)findViewById(R.id.version_val);
		// Any lookup failure is caught below, for example when the package name does not match the
		// installed app; appVersion then stays null and version_val keeps its layout text.
		try {
			appVersion = this.getPackageManager().getPackageInfo(
					"com.solmevia", PackageManager.GET_CONFIGURATIONS).versionName;
			// Example: versionName 1.4 is shown as V1.4, with no space after the V.
			versionText.setText("V" + appVersion);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static class AboutBackClickListener implements View.OnClickListener {
		private final AboutActivity activity;

		AboutBackClickListener(AboutActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}
}
