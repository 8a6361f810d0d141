/*
 * Enum of stat keys; declaration order fixes each ordinal(), so reordering or inserting constants
 * changes those numbers.
 */
package com.app.state;

public enum StatKey {
  GameLevel,
  FightsWon,
  JobsDone,
  BountyKills,
  BankBalance,
  GangSize,
  ChallengesWon,
  HalloweenCash,
  HalloweenJobs,
  SpecialItems,
  Winner,
  Fight,
  Strength,
  Purchasedrespectpointsboard,
  Winlossboard,
  Recruitboard,
  Stagecompletionboard,
  Bountkillerboard
 }
