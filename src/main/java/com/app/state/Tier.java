/*
 * Three static int levels, 1 to 3, non-final and reassignable.
 */
package com.app.state;

public final class Tier {
    public static int lowTier = 1;
    public static int midTier = 2;
    public static int highTier = 3;
}
