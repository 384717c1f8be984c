/*
 * Shows the agreement layout under a title bar titled agreement_name, with the back-arrow logo and
 * the top background; it has no handlers or state of its own.
 */
package com.solmevia;

import android.os.Bundle;

import com.ab.a.a;

public class AgreementActivity  extends a {
	
	private com.ab.view.d.b titleBar = null;  

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		a(R.layout.agreement);
		//初始化TitleBar
		titleBar = f();
		titleBar.setTitleText(R.string.agreement_name);
		titleBar.setLogo(R.drawable.button_selector_back);
		titleBar.setTitleBarBackground(R.drawable.top_bg);
		titleBar.a(10, 0, 0, 0);
		titleBar.setLogoLine(R.drawable.line);
		
		b(true);
	}
	
}
