/*
 * Units read through CountdownTimer.getUnit; HOURS has no case there and yields 0.
 */
package com.app.state;

public enum TimeField {
  MINUTES,
  SECONDS,
  HOURS
 }
