// Stand-in for the AndBase library's base activity (not the library): a title bar above the content.
package com.ab.a;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class a extends Activity {

	/** The application. */
	public Application o_2;
	private com.ab.view.d.b titleBar;
	private FrameLayout content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		o_2 = getApplication();
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		titleBar = new com.ab.view.d.b(this);
		content = new FrameLayout(this);
		root.addView(titleBar);
		root.addView(content, new LinearLayout.LayoutParams(-1, -1));
		setContentView(root);
	}

	/** Puts the layout under the title bar. */
	public void a(int layoutId) {
		getLayoutInflater().inflate(layoutId, content, true);
	}

	/** The title bar. */
	public com.ab.view.d.b f() {
		return titleBar;
	}

	/** Shows or hides the title bar. */
	public void b(boolean shown) {
		titleBar.setVisibility(shown ? View.VISIBLE : View.GONE);
	}
}
