/*
 * Reads and writes single app settings in a SharedPreferences file whose name each caller passes,
 * opened in private mode on every call, so the same key in two files holds two independent values.
 * Each getter returns the stored value, or a fixed default when the key is absent. Each setter
 * writes one key with commit(), which saves synchronously before the method returns true. Any
 * exception, including one from a null ctx or from a value of another type stored under the key,
 * is swallowed: getters return a fallback and setters return false. A getter and its setter share
 * one literal key string, matched exactly, including case.
 */
package com.app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class SettingsStore {

  /**
   * Returns 0 when nothing is stored; a non-long value under "lastMessageId" makes getLong throw,
   * and 0 is returned then as well.
   */
  public static long getLastMessageId(Context ctx, String prefsName) {
    try {
      SharedPreferences sp = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
      return sp.getLong("lastMessageId", 0);
    } catch (Exception e) {
      }
    return 0;
  }

  /**
   * Any long is accepted; a later getLastMessageId call returns exactly this value.
   */
  public static boolean setLastMessageId(Context ctx, String prefsName, long lastMessageId) {
    try {
      SharedPreferences sp = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
      SharedPreferences.Editor ed = sp.edit();
      ed.putLong("lastMessageId", lastMessageId);
      ed.commit();

      return true;
    } catch (Exception e) {
      }

    return false;
  }

  /**
   * Treated as enabled by default: true when the key is absent and true when reading fails.
   */
  public static boolean isGameWake(Context ctx, String prefsName) {
    try {
      SharedPreferences sp = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
      return sp.getBoolean("GameWake", true);
    } catch (Exception e) {
      }
    return true;
  }

  public static boolean setGameWake(Context ctx, String prefsName, boolean wakeEnabled) {
    try {
      SharedPreferences sp = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
      SharedPreferences.Editor ed = sp.edit();
      ed.putBoolean("GameWake", wakeEnabled);
      ed.commit();

      return true;
    } catch (Exception e) {
      }

    return false;
  }

  /**
   * "" covers both a missing key and a failed read, so neither can be told apart from a stored
   * empty string.
   */
  public static String getNotification(Context ctx, String prefsName) {
    try {
      SharedPreferences sp = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
      return sp.getString("notification", "");
    } catch (Exception e) {
      }
    return "";
  }

  /**
   * A null notification removes the key, after which getNotification gives "".
   */
  public static boolean setNotification(Context ctx, String prefsName, String notification) {
    try {
      SharedPreferences sp = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
      SharedPreferences.Editor ed = sp.edit();
      ed.putString("notification", notification);
      ed.commit();

      return true;
    } catch (Exception e) {
      }

    return false;
  }

  /**
   * Sound defaults to on, both when unset and on failure.
   */
  public static boolean isSoundEnabled(Context ctx, String prefsName) {
    try {
      SharedPreferences sp = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
      return sp.getBoolean("sounds", true);
    } catch (Exception e) {
      }
    return true;
  }

  public static boolean setSoundEnabled(Context ctx, String prefsName, boolean soundEnabled) {
    try {
      SharedPreferences sp = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
      SharedPreferences.Editor ed = sp.edit();
      ed.putBoolean("sounds", soundEnabled);
      ed.commit();

      return true;
    } catch (Exception e) {
      }

    return false;
  }

  /**
   * Stays true until clearRateUs stores false; no method here writes true back.
   */
  public static boolean isRateUs(Context ctx, String prefsName) {
    try {
      SharedPreferences sp = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
      return sp.getBoolean("rateus", true);
    } catch (Exception e) {
      }
    return true;
  }

  public static boolean clearRateUs(Context ctx, String prefsName) {
    try {
      SharedPreferences sp = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
      SharedPreferences.Editor ed = sp.edit();
      ed.putBoolean("rateus", false);
      ed.commit();

      return true;
    } catch (Exception e) {
      }

    return false;
  }

  /**
   * Only ever writes false under "LikeDialog".
   */
  public static boolean clearLikeDialog(Context ctx, String prefsName) {
    try {
      SharedPreferences sp = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
      SharedPreferences.Editor ed = sp.edit();
      ed.putBoolean("LikeDialog", false);
      ed.commit();
      return true;
    } catch (Exception e) {
      }

    return false;
  }

  /**
   * Gives 5 when the key is absent but 1 if reading throws, for example for a null ctx.
   */
  public static int getIntroScreen(Context ctx, String prefsName) {
    try {
      SharedPreferences sp = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
      return sp.getInt("introScreen", 5);
    } catch (Exception e) {
      }
    return 1;
  }

  /**
   * No range check: any int, including 0 or a negative, is stored and read back as is.
   */
  public static boolean setIntroScreen(Context ctx, String prefsName, int introScreen) {
    try {
      SharedPreferences sp = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
      SharedPreferences.Editor ed = sp.edit();
      ed.putInt("introScreen", introScreen);
      ed.commit();

      return true;
    } catch (Exception e) {
      }

    return false;
  }

  /**
   * Gives 10 when the key is absent but 1 if reading throws.
   */
  public static int getInterstitialAdd(Context ctx, String prefsName) {
    try {
      SharedPreferences sp = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
      return sp.getInt("interstitialAdd", 10);
    } catch (Exception e) {
      }
    return 1;
  }

  public static boolean setInterstitialAdd(
      Context ctx, String prefsName, int interstitialAdd) {
    try {
      SharedPreferences sp = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
      SharedPreferences.Editor ed = sp.edit();
      ed.putInt("interstitialAdd", interstitialAdd);
      ed.commit();

      return true;
    } catch (Exception e) {
      }

    return false;
  }

  // -------- Selection / counters --------
  public static int getLastSelectedCount(Context ctx, String prefsName) {
    try {
      SharedPreferences sp = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
      return sp.getInt("lastSelectedCount", 0);
    } catch (Exception e) {
      }
    return 0;
  }

  public static boolean setLastSelectedCount(
      Context ctx, String prefsName, int lastSelectedCount) {
    try {
      SharedPreferences sp = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
      SharedPreferences.Editor ed = sp.edit();
      ed.putInt("lastSelectedCount", lastSelectedCount);
      ed.commit();

      return true;
    } catch (Exception e) {
      }

    return false;
  }

  /**
   * Map and location flags both default to true when absent or unreadable.
   */
  public static boolean isMapEnabled(Context ctx, String prefsName) {
    try {
      SharedPreferences sp = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
      return sp.getBoolean("map", true);
    } catch (Exception e) {
      }
    return true;
  }

  public static boolean setMapEnabled(Context ctx, String prefsName, boolean mapEnabled) {
    try {
      SharedPreferences sp = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
      SharedPreferences.Editor ed = sp.edit();
      ed.putBoolean("map", mapEnabled);
      ed.commit();

      return true;
    } catch (Exception e) {
      }

    return false;
  }

  public static boolean isLocationEnabled(Context ctx, String prefsName) {
    try {
      SharedPreferences sp = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
      return sp.getBoolean("location", true);
    } catch (Exception e) {
      }
    return true;
  }

  public static boolean setLocationEnabled(
      Context ctx, String prefsName, boolean locationEnabled) {
    try {
      SharedPreferences sp = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
      SharedPreferences.Editor ed = sp.edit();
      ed.putBoolean("location", locationEnabled);
      ed.commit();

      return true;
    } catch (Exception e) {
      }

    return false;
  }

  /**
   * An absent key gives the literal "empty" and a failure gives "", so a caller comparing with
   * "empty" also matches a stored value of that text.
   */
  public static String getEmail(Context ctx, String prefsName) {
    try {
      SharedPreferences sp = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
      return sp.getString("email", "empty");
    } catch (Exception e) {
      }
    return "";
  }

  /**
   * A null email removes the key, so getEmail then returns "empty".
   */
  public static boolean setEmail(Context ctx, String prefsName, String email) {
    try {
      SharedPreferences sp = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
      SharedPreferences.Editor ed = sp.edit();
      ed.putString("email", email);
      ed.commit();

      return true;
    } catch (Exception e) {
      }

    return false;
  }

  /**
   * Same defaults as getEmail: "empty" when absent, "" on failure.
   */
  public static String getPassword(Context ctx, String prefsName) {
    try {
      SharedPreferences sp = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
      return sp.getString("password", "empty");
    } catch (Exception e) {
      }
    return "";
  }

  /**
   * Stores the text as given; a null password removes the key, so the getter returns "empty".
   */
  public static boolean setPassword(Context ctx, String prefsName, String password) {
    try {
      SharedPreferences sp = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
      SharedPreferences.Editor ed = sp.edit();
      ed.putString("password", password);
      ed.commit();

      return true;
    } catch (Exception e) {
      }

    return false;
  }
}
