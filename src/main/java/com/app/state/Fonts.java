/*
 * Static typeface slots, null until some caller assigns them.
 */
package com.app.state;

import android.graphics.Typeface;

public final class Fonts { 	
	public static Typeface titleFont;
	public static Typeface bodyFont;
 }
