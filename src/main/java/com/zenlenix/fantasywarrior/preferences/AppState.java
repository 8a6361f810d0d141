/*
 * Keeps game-wide state in public static fields that any class reads and writes directly:
 * identifiers and titles, session and device ids, password-based crypto settings, a shared Timer,
 * a wake lock, one reference per activity screen, and assorted flags and counters. Values live as
 * long as the process and start from the initializers here, with the secret key, cipher, wake
 * lock, session token, device id and activity references starting as null.
 */
package com.zenlenix.fantasywarrior.preferences;

import android.graphics.drawable.Drawable;
import android.os.PowerManager;

import com.zenlenix.fantasywarrior.activities.DashBoard;
import com.zenlenix.fantasywarrior.activities.Fight;
import com.zenlenix.fantasywarrior.activities.FightActions;
import com.zenlenix.fantasywarrior.activities.Godfather;
import com.zenlenix.fantasywarrior.activities.Hitlist;
import com.zenlenix.fantasywarrior.activities.Jobs;
import com.zenlenix.fantasywarrior.activities.MyGang;
import com.zenlenix.fantasywarrior.activities.NationsMap;
import com.zenlenix.fantasywarrior.activities.News;
import com.zenlenix.fantasywarrior.activities.Properties;
import com.zenlenix.fantasywarrior.activities.ShoutOut;
import com.zenlenix.fantasywarrior.activities.Weapons;

import java.util.Timer;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.PBEParameterSpec;

public final class AppState {
	public static String gameId = "gangwarsistgame";
	public static String appName = "fantasywarrior";
	public static boolean isVisible;
	/**
	 * One Timer is created when the class loads and is shared by every user of this field.
	 */
	public static Timer timer = new Timer();
	public static String lastValue = "";
	public static String gameTitle = "Nations At War";
	public static Drawable background;
	public static String sessionToken;
	public static String androidId;
	/**
	 * The bytes come from the platform default charset and become the salt of pbeParams below.
	 */
	public static byte[] keyBytes = "SALT_PLACEHOLDER".getBytes();
	public static int levelUpBonus = 3;
	public static SecretKey secretKey = null;
	/**
	 * Built once at class initialization with an iteration count of 100, so assigning a new array
	 * to keyBytes later does not change this spec.
	 */
	public static PBEParameterSpec pbeParams = new PBEParameterSpec(keyBytes,
			100);
	public static Cipher cipher = null;
	public static PowerManager.WakeLock wakeLock;
	public static DashBoard dashBoard;
	public static Weapons weapons;
	public static Properties properties;
	public static Jobs jobs;
	public static Fight fight;
	public static FightActions fightActions;
	public static MyGang myGang;
	public static ShoutOut shoutOut;
	public static News news;
	public static Godfather godfather;
	public static Hitlist hitlist;
	public static NationsMap nationsMap;
	public static boolean isPaused = false;
	public static String[] screenSequence = { "Start", "Jobs", "DoJobs",
			"JobBack", "Weapons", "BuyWeapns" };
	public static int index = 0;
	public static String pendingMessage = "";
	public static String activitiesPackage = "com.zenlenix.fantasywarrior.activities";
	public static int hintAlpha = 245;
	public static String marketUrl = "market://details?id=";
	public static boolean isBusy = false;
	public static int counter = 0;
	public static boolean isRegistered = false;
	public static String facebookUrl = "http://www.facebook.com/pages/ExamplePage/100000000000000";
}
