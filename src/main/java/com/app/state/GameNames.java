/*
 * Two static, non-final name strings that any code may reassign.
 */
package com.app.state;

public final class GameNames { 	

  public static String gameNameOne = "nationsatwar";
  public static String gameNameTwo = "fantasywarrior";
}
