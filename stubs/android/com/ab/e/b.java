// Stand-in for the AndBase library's constants (not the library).
package com.ab.e;

public class b {

	/** Name of the shared preferences file. */
	public static final String d = "ab_share";
}
