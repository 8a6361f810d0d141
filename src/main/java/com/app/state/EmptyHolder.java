/*
 * Final class with no fields or methods.
 */
package com.app.state;

public final class EmptyHolder { 	
 }
