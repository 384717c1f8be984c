// Stand-in for the AndBase library's title bar view (not the library): logo, logo line, title.
package com.ab.view.d;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class b extends LinearLayout {

	private final ImageView logo;
	private final ImageView logoLine;
	private final TextView title;

	public b(Context context) {
		super(context);
		setGravity(Gravity.CENTER_VERTICAL);
		logo = new ImageView(context);
		logoLine = new ImageView(context);
		title = new TextView(context);
		title.setTextSize(20);
		title.setTextColor(0xffffffff);
		addView(logo);
		addView(logoLine);
		addView(title);
	}

	public void setTitleText(int resId) {
		title.setText(resId);
	}

	public void setLogo(int resId) {
		logo.setImageResource(resId);
	}

	public void setTitleBarBackground(int resId) {
		setBackgroundResource(resId);
	}

	public void setLogoLine(int resId) {
		logoLine.setImageResource(resId);
	}

	/** Margins of the title text. */
	public void a(int left, int top, int right, int bottom) {
		((LayoutParams) title.getLayoutParams()).setMargins(left, top, right, bottom);
	}

	public View getLogoView() {
		return logo;
	}
}
