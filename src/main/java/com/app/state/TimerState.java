package com.app.state;

import java.util.Calendar;

/**
 * Regeneration clocks shared by GameUtils and the screens: the cash clock and the energy
 * (minutes), health (seconds) and stamina (hours) countdowns.
 */
public final class TimerState {
  public static Calendar clock = Calendar.getInstance();
  public static CountdownTimer minutesTimer = new CountdownTimer();
  public static CountdownTimer secondsTimer = new CountdownTimer();
  public static CountdownTimer hoursTimer = new CountdownTimer();
}
