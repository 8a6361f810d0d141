/*
 * Provides game helpers over the shared GameState and TimerState: income and cooldown math, money
 * and time formatting, input validation, and the regeneration cycle. Three CountdownTimers drive
 * stat refills: minutesTimer pairs with energy and GameLimits.secondLimit, secondsTimer with
 * health and thirdLimit, and hoursTimer with stamina and fourthLimit. updateTimers restarts or
 * ticks each timer, and tickCounters adds one point to a stat whose timer reads 0:00 while its
 * GameState flag is set. The public methods that touch GameState or TimerState are static
 * synchronized, so they never interleave with one another.
 */
package com.app.state;

import com.app.model.CharacterStats;
import com.app.model.Invoice;
import com.zenlenix.fantasywarrior.preferences.GameLimits;
import com.zenlenix.fantasywarrior.preferences.StatNames;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GameUtils {

  /**
   * Scales the payout by payoutIncrease percent times a mastery multiplier: 3 at mastery 300 and
   * up, 2 from 200, 1 from 100, unchanged below 100. The result is then floored; for example
   * payout 200, increase 10 and mastery 250 give 200 × 1.2 = 240.
   */
  public static double calculateIncome(Invoice ivrInvoice) {

    double dbPricePerSqMeter = ivrInvoice.getPayout();

    if (ivrInvoice.getMastery() >= 300) {
      dbPricePerSqMeter =
          dbPricePerSqMeter
              * (1 + ((double) ivrInvoice.getPayoutIncrease() * 3) / 100);
    } else if (ivrInvoice.getMastery() >= 200) {
      dbPricePerSqMeter =
          dbPricePerSqMeter
              * (1 + ((double) ivrInvoice.getPayoutIncrease() * 2) / 100);
    } else if (ivrInvoice.getMastery() >= 100) {
      dbPricePerSqMeter =
          dbPricePerSqMeter
              * (1 + ((double) ivrInvoice.getPayoutIncrease() * 1) / 100);
    }

    return Math.floor(dbPricePerSqMeter);
  }

  /**
   * Squares level in int arithmetic, divides by 16 as a double, scales by 100 and rounds up: level
   * 10 gives 625, and level 3 gives 0.5625, then 56.25, then 57.
   */
  public static long computeCooldownMillis(int level) {
    String s3 = String.valueOf(((level * level) / 16d));
    // The string round trip yields the same double that was formatted.
    StringBuilder stringbuffer = new StringBuilder(s3);
    double d2 = Double.parseDouble(stringbuffer.toString());
    return (long) Math.ceil(d2 * 100);
  }

  /**
   * Drops the last three characters, the cents, without rounding, so 1234.99 becomes "$1,234".
   */
  public static String formatMoney(double amount) {
    NumberFormat numberformat = NumberFormat.getCurrencyInstance(Locale.US);
    if (amount >= 0) {
      String s = numberformat.format(amount);
      return s.substring(0, s.length() - 3);
    } else {
      String s1 = numberformat.format(amount * -1D);
      return "-" + s1.substring(0, s1.length() - 3);
    }
  }

  /**
   * Zero-pads each part below 10, so 5 minutes 7 seconds gives "05:07"; 0:00 gives "", which
   * getTimerLabels replaces with a stat name.
   */
  private static String formatTime(CountdownTimer timer) {

    String resultLabel = "";

    int minutes = timer.getUnit(TimeField.MINUTES);
    int seconds = timer.getUnit(TimeField.SECONDS);

    if (!(minutes == 0 && seconds == 0)) {
      if (minutes < 10 && seconds < 10) {
        resultLabel =
            new StringBuilder("0").append(minutes).append(":0")
                .append(seconds).toString();
      } else if (minutes < 10) {
        resultLabel =
            new StringBuilder("0").append(minutes).append(":").append(seconds)
                .toString();
      } else if (seconds < 10) {
        resultLabel =
            new StringBuilder("").append(minutes).append(":0").append(seconds)
                .toString();
      } else {
        resultLabel =
            new StringBuilder("").append(minutes).append(":").append(seconds)
                .toString();
      }
    }

    return resultLabel;
  }

  /**
   * Each call moves everything by one second. It zeroes the timers of stats that are already full
   * and steps the clock back. Each stat timer is then ticked down, or, at 0:00, restarted at limit
   * × 60 seconds with its flag set when the stat is below max, or has its flag cleared when the
   * stat is full.
   */
  public static synchronized void updateTimers() {

    // Any exception ends the pass silently, leaving later timers unchanged for this call.
    try {

      resetFinishedTimers();

      if (GameState.profile != null &&
          TimerState.minutesTimer != null && TimerState.secondsTimer != null &&
          TimerState.hoursTimer != null) {

        // The clock stops at 00:00:00 instead of wrapping; this check uses the 12-hour HOUR field.
        if ((!(TimerState.clock.get(Calendar.HOUR) == 0 &&
            TimerState.clock.get(Calendar.MINUTE) == 0 && TimerState.clock
            .get(Calendar.SECOND) == 0))) {
          TimerState.clock.add(Calendar.SECOND, -1);
        }

        // A restart sets the flag but leaves the stat unchanged; tickCounters grants the point
        // when this timer next reaches 0:00 with the flag still set.
        if (TimerState.minutesTimer.getUnit(TimeField.MINUTES) == 0 &&
            TimerState.minutesTimer.getUnit(TimeField.SECONDS) == 0) {
          if (GameState.profile.getCurrentEnergy() <
              GameState.profile.getMaxEnergy()) {
            GameState.minutesTimerActive = true;

            TimerState.minutesTimer
                .setTotalSeconds(GameLimits.secondLimit * 60);
          } else {
            GameState.minutesTimerActive = false;
          }
        } else {
          TimerState.minutesTimer.tick();
        }

        if (TimerState.secondsTimer.getUnit(TimeField.MINUTES) == 0 &&
            TimerState.secondsTimer.getUnit(TimeField.SECONDS) == 0) {
          if (GameState.profile.getCurrentHealth() < GameState.profile
              .getMaxHealth()) {
            GameState.secondsTimerActive = true;
            TimerState.secondsTimer
                .setTotalSeconds(GameLimits.thirdLimit * 60);
          } else {
            GameState.secondsTimerActive = false;
          }
        } else {
          TimerState.secondsTimer.tick();
        }

        if (TimerState.hoursTimer.getUnit(TimeField.MINUTES) == 0 &&
            TimerState.hoursTimer.getUnit(TimeField.SECONDS) == 0) {
          if (GameState.profile.getCurrentStamina() < GameState.profile
              .getMaxStamina()) {
            GameState.hoursTimerActive = true;

            TimerState.hoursTimer
                .setTotalSeconds(GameLimits.fourthLimit * 60);
          } else {
            GameState.hoursTimerActive = false;
          }
        } else {
          TimerState.hoursTimer.tick();
        }

      }

    } catch (Exception ex) {

    }

  }

  /**
   * Copies six current values from playerStatus onto GameState.profile, which must already exist;
   * unlike startNewGame, it leaves counters, clock and timers untouched.
   */
  public static synchronized void restoreState(CharacterStats playerStatus) {

    GameState.profile.setCurrentHealth(playerStatus.getCurrentHealth());

    GameState.profile.setCurrentEnergy(playerStatus.getCurrentEnergy());

    GameState.profile.setCurrentStamina(playerStatus.getCurrentStamina());

    GameState.profile.setCash(playerStatus.getCash());

    GameState.profile.setGangSize(playerStatus.getGangSize());

    GameState.profile.setSuicideAttackers(playerStatus.getSuicideAttackers());

  }

  /**
   * Accepts 6 to 10 characters, each a letter, digit, '_' or '-': "abc_12" passes, while "abc" and
   * "pass word" fail. A null password throws NullPointerException.
   */
  public static boolean isValidPassword(String password) {

    boolean result = false;

    Pattern p = Pattern.compile("^[_A-Za-z0-9-]{6,10}$");
    Matcher m = p.matcher(password);
    result = m.matches();

    return result;
  }

  /**
   * Loads a saved status into profile and rebuilds the timers from its counters, but only when
   * profile, the clock and all three timers exist; otherwise it does nothing.
   */
  public static synchronized void startNewGame(CharacterStats playerStatus1) {
    try {
      if (GameState.profile != null && TimerState.clock != null &&
          TimerState.minutesTimer != null && TimerState.secondsTimer != null &&
          TimerState.hoursTimer != null) {

        GameState.profile.setCurrentHealth(playerStatus1.getCurrentHealth());
        GameState.profile.setCurrentEnergy(playerStatus1.getCurrentEnergy());
        GameState.profile.setCurrentStamina(playerStatus1.getCurrentStamina());
        GameState.profile.setCash(playerStatus1.getCash());
        GameState.profile.setGangSize(playerStatus1.getGangSize());
        GameState.profile.setCashCounter(playerStatus1.getCashCounter());
        GameState.profile.setEnergyCounter(playerStatus1.getEnergyCounter());
        GameState.profile.setHealthCounter(playerStatus1.getHealthCounter());
        GameState.profile.setStaminaCounter(playerStatus1.getStaminaCounter());

        // HOUR_OF_DAY 0 together with minute and second 0 zeroes the clock that updateTimers
        // counts down.
        TimerState.clock.set(Calendar.HOUR_OF_DAY, 0);
        TimerState.clock.set(Calendar.MINUTE, 0);
        TimerState.clock.set(Calendar.SECOND, 0);

        // Setting 0 first sends a timer whose copies disagree, such as a fresh one, to a
        // consistent 59:59, so the next call's real value is accepted rather than discarded.
        TimerState.minutesTimer.setTotalSeconds(0);

        TimerState.secondsTimer.setTotalSeconds(0);

        TimerState.hoursTimer.setTotalSeconds(0);

        // Remaining time is the full period minus the seconds already elapsed: a limit of 5 and an
        // energyCounter of 120 give 300 − 120 = 180, shown as 03:00.
        int totalSeconds =
            GameLimits.secondLimit * 60 - playerStatus1.getEnergyCounter();
        TimerState.minutesTimer.setTotalSeconds(totalSeconds);

        totalSeconds =
            GameLimits.thirdLimit * 60 - playerStatus1.getHealthCounter();
        TimerState.secondsTimer.setTotalSeconds(totalSeconds);

        totalSeconds =
            GameLimits.fourthLimit * 60 - playerStatus1.getStaminaCounter();
        TimerState.hoursTimer.setTotalSeconds(totalSeconds);
      }

    } catch (Exception e) {

    }
  }

  /**
   * Accepts 1 to 20 characters from the same set as passwords; the empty string fails.
   */
  public static boolean isValidUsername(String username) {

    boolean result = false;

    Pattern p = Pattern.compile("^[_A-Za-z0-9-]{1,20}$");
    Matcher m = p.matcher(username);
    result = m.matches();

    return result;
  }

  /**
   * Returns energy, health and stamina at indexes 0 to 2; index 3 stays 0, and all four are 0 when
   * profile is null.
   */
  public static synchronized int[] getCounters() {

    int[] result = new int[4];

    result[2] = 0;
    result[1] = 0;
    result[0] = 0;

    if (GameState.profile != null) {

      result[0] = GameState.profile.getCurrentEnergy();
      result[1] = GameState.profile.getCurrentHealth();
      result[2] = GameState.profile.getCurrentStamina();
    }
    return result;
  }

  /**
   * Grants one point to each stat whose timer reads 0:00, whose value is below its max and whose
   * flag is set, calling GameState.player.finish() for each grant; the health branch also adds one
   * to player energy. For example, energy 3 of max 5 becomes 4. GameState.player must be set
   * whenever a grant fires, and exceptions are swallowed.
   */
  public static synchronized void tickCounters() {

    try {

      if (GameState.profile != null && TimerState.minutesTimer != null &&
          TimerState.secondsTimer != null && TimerState.hoursTimer != null) {

        int tempMinutes;
        int tempSeconds;

        tempMinutes = TimerState.minutesTimer.getUnit(TimeField.MINUTES);
        tempSeconds = TimerState.minutesTimer.getUnit(TimeField.SECONDS);
        int tempNumberOfLevels = GameState.profile.getCurrentEnergy();

        if (tempMinutes == 0 && tempSeconds == 0) {
          if (tempNumberOfLevels < GameState.profile.getMaxEnergy()) {
            if (GameState.minutesTimerActive) {
              GameState.player.finish();
              GameState.profile.setCurrentEnergy(tempNumberOfLevels + 1);
            }
          }
        }

        tempMinutes = TimerState.secondsTimer.getUnit(TimeField.MINUTES);
        tempSeconds = TimerState.secondsTimer.getUnit(TimeField.SECONDS);
        tempNumberOfLevels = GameState.profile.getCurrentHealth();
        if (tempMinutes == 0 && tempSeconds == 0) {
          if (tempNumberOfLevels < GameState.profile.getMaxHealth()) {
            if (GameState.secondsTimerActive) {

              GameState.profile.setCurrentHealth(tempNumberOfLevels + 1);

              GameState.player.finish();

              GameState.player.setEnergy(GameState.player
                  .getEnergy() + 1);
            }
          }
        }

        tempMinutes = TimerState.hoursTimer.getUnit(TimeField.MINUTES);
        tempSeconds = TimerState.hoursTimer.getUnit(TimeField.SECONDS);
        tempNumberOfLevels = GameState.profile.getCurrentStamina();
        if (tempMinutes == 0 && tempSeconds == 0) {
          if (tempNumberOfLevels < GameState.profile.getMaxStamina()) {
            if (GameState.hoursTimerActive) {
              GameState.player.finish();
              GameState.profile.setCurrentStamina(tempNumberOfLevels + 1);
            }
          }
        }
      }
    } catch (Exception e) {

    }
  }

  /**
   * Builds four labels. The first is the clock as mm:ss, or StatNames.goodWill at a whole hour.
   * The others are the energy, health and stamina timers as mm:ss, each replaced by its StatNames
   * entry when the timer reads 0:00 or the stat is full. The clock and profile must be non-null.
   */
  public static synchronized String[] getTimerLabels() {

    String[] result = new String[4];

    String clockLabel = "";

    int cmin = TimerState.clock.get(Calendar.MINUTE);
    int csec = TimerState.clock.get(Calendar.SECOND);

    // Hours are left out, so a clock at 1:04:30 shows "04:30".
    if (!(cmin == 0 && csec == 0)) {
      if (cmin < 10 && csec < 10) {
        clockLabel = "0" + cmin + ":0" + csec;
      } else if (cmin < 10) {
        clockLabel = "0" + cmin + ":" + csec;
      } else if (csec < 10) {
        clockLabel = new StringBuilder("" + cmin).append(":0").append(csec).toString();
      } else {
        clockLabel =
            new StringBuilder("" + cmin).append(":").append(csec).toString();
      }
    }

    if (clockLabel.equals("")) {
      result[0] = StatNames.goodWill;
    } else {
      result[0] = clockLabel;
    }

    String label =
        GameUtils.formatTime(TimerState.minutesTimer);

    if (label.equals("") ||
        GameState.profile.getCurrentEnergy() == GameState.profile
            .getMaxEnergy()) {
      result[1] = StatNames.energy;
    } else {
      result[1] = label;
    }

    label = GameUtils.formatTime(TimerState.secondsTimer);

    if (label.equals("") ||
        GameState.profile.getCurrentHealth() == GameState.profile
            .getMaxHealth()) {
      result[2] = StatNames.health;
    } else {
      result[2] = label;
    }

    label = GameUtils.formatTime(TimerState.hoursTimer);

    if (label.equals("") ||
        GameState.profile.getCurrentStamina() == GameState.profile.getMaxStamina()) {
      result[3] = StatNames.stamina;
    } else {
      result[3] = label;
    }

    return result;
  }

  /**
   * Raises negative energy, health or stamina to 0; values above max are left as they are. profile
   * must be non-null.
   */
  public static synchronized void clampCounters() {

    if (GameState.profile.getCurrentEnergy() < 0) {
      GameState.profile.setCurrentEnergy(0);
    }

    if (GameState.profile.getCurrentHealth() < 0) {
      GameState.profile.setCurrentHealth(0);
    }

    if (GameState.profile.getCurrentStamina() < 0) {
      GameState.profile.setCurrentStamina(0);
    }

  }

  /**
   * Zeroes the timer of each stat already at its max. Because updateTimers calls it first, those
   * timers then take the 0:00 branch there and have their flags cleared.
   */
  private static synchronized void resetFinishedTimers() {

    try {
      if (GameState.profile != null) {

        if (GameState.profile.getCurrentEnergy() == GameState.profile
            .getMaxEnergy()) {
          TimerState.minutesTimer.setTotalSeconds(0);
        }

        if (GameState.profile.getCurrentHealth() == GameState.profile
            .getMaxHealth()) {
          TimerState.secondsTimer.setTotalSeconds(0);
        }

        if (GameState.profile.getCurrentStamina() == GameState.profile
            .getMaxStamina()) {
          TimerState.hoursTimer.setTotalSeconds(0);
        }
      }
    } catch (Exception e) {
      // An exception, for example from a null timer, only prints its message.
      System.out.print(e.getMessage());
    }
  }

}
