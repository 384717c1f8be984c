// Stand-in for the AndBase library's view helper (not the library).
package com.ab.j;

import android.view.View;

public class o {

	/** AndBase scales a view from its design size to the screen; these layouts are in dp already, so sizes stay. */
	public static void a(View view) {
		view.requestLayout();
	}
}
