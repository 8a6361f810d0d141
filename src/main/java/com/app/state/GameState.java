/*
 * Holds app-wide mutable state as public static fields: user details, loaded model objects and
 * lists, setting flags, score and selection counters, timer activity flags, a general cache and
 * two int tables. Fields start at their declared values or null, and other classes read and write
 * them directly. Nothing here synchronizes access; the static synchronized methods of GameUtils
 * lock on GameUtils only, so direct field access elsewhere is outside that lock.
 */
package com.app.state;

import com.app.model.Batch;
import com.app.model.CharacterStats;
import com.app.model.Facility;
import com.app.model.Mission;
import com.app.model.Preferences;
import com.app.model.Session;
import com.app.model.Session2;
import com.app.model.SessionRecord;
import com.app.model.Simulation;

import java.util.HashMap;
import java.util.List;

public final class GameState {
  
  public static String userEmail;
  public static String deviceId;
  public static String facebookLink;
  public static CharacterStats profile;

  public static boolean debugMode = false;
  
  public static Preferences appUpdate;

  public static boolean soundOn;

  public static boolean mapOn;

  public static boolean gameWakeOn;

  public static boolean locationOn;
  
  public static boolean rateUsShown;

  public static Simulation player;

  public static Session2 stageCompletion;

  public static Session town;

  public static SessionRecord dailyGift;

  /**
   * Raw List fields carry no element type, so the compiler checks nothing about what is added to
   * them or read from them.
   */
  public static List jobs;

  public static List winners;

  public static List gangMembers;

  public static List<Facility> facilities;

  public static List fights;

  public static List bounties;

  public static List freeGifts;

  public static List specialItems;

  public static List recruits;

  public static Batch config;

  public static Mission mission;

  public static Session session;

  public static List achievements;

  public static String lastNotification;

  public static String defaultName = "";

  /**
   * Built once during class initialization from the initial value of defaultName; later
   * assignments to defaultName change neither this copy nor the others below.
   */
  public static String defaultNameCopy = new StringBuilder(String.valueOf(defaultName)).toString();

  public static String blankOne = "";

  public static String blankTwo = "";

  public static String blankThree = "";

  public static String defaultNameCopyTwo = new StringBuilder(String.valueOf(defaultName)).toString();

  public static String defaultNameCopyThree = new StringBuilder(String.valueOf(defaultName)).toString();

  public static String blankFour = "";

  public static String blankFive = "";

  public static String blankSix = "";

  public static String blankSeven = "";

  /**
   * Constant market search query strings, each pairing one search term with the same publisher
   * filter.
   */
  public static String chopperControlUrl = "http://market.android.com/search?q=\"chopper control\"pub:\"Sample Studio\"";

  public static String vampireUrl = "http://market.android.com/search?q=\"vampire\"pub:\"Sample Studio\"";

  public static String streetUrl = "http://market.android.com/search?q=\"street\"pub:\"Sample Studio\"";

  public static String missUrl = "http://market.android.com/search?q=\"miss\"pub:\"Sample Studio\"";

  public static String soccerUrl = "http://market.android.com/search?q=\"soccer\"pub:\"Sample Studio\"";

  public static String gangWarsUrl = "http://market.android.com/search?q=\"gang wars\"pub:\"Sample Studio\"";

  public static String colorCocktailUrl = "http://market.android.com/search?q=\"color cocktail\"pub:\"Sample Studio\"";

  public static String brainTwisterUrl = "http://market.android.com/search?q=\"brain twister\"pub:\"Sample Studio\"";

  public static String psychoCyclistUrl = "http://market.android.com/search?q=\"psycho cyclist\"pub:\"Sample Studio\"";

  public static String blankEight = "";

  public static String blankNine = "";

  public static String blankTen = "";

  public static String blankEleven = "";

  public static int currentScore = 0;

  public static int sortMode = 2;

  public static int currentIndex = -1;

  public static int selectedCount = 0;

  public static int totalCount = 0;

  public static int winCount = 0;

  /**
   * stats stays null until assigned, while cache starts as an empty raw HashMap.
   */
  public static HashMap<String, List> stats;

  public static HashMap cache = new HashMap<>();

  public static boolean timerInitialized = false;

  /**
   * GameUtils.updateTimers sets these three flags when it restarts a timer, and
   * GameUtils.tickCounters reads them before granting a point; minutes pairs with energy, seconds
   * with health and hours with stamina.
   */
  public static boolean minutesTimerActive = false;

  public static boolean secondsTimerActive = false;

  public static boolean hoursTimerActive = false;

  /**
   * FIGHT and FIGHT_REWARDS both hold 14 ascending values, so each index in one has a counterpart
   * in the other.
   */
  public static int[] FIGHT = {
    5, 10, 15, 30, 50, 75, 100, 150, 200, 250, 500, 1000, 5000, 10000
  };

  public static int[] FIGHT_REWARDS = {25, 50, 75, 100, 170, 250, 500, 750, 1000, 1500, 3000, 5000, 10000, 100000};

  public static boolean sendGiftEnabled = false;

  public static boolean recordsNotSynced = false;

  public static boolean launcherAppFound;
}
