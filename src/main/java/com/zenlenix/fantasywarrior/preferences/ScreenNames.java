/*
 * Shared, reassignable text labels, one per field, naming screens, purchase outcomes, buy actions
 * and ads; each value is a readable form of its field name. Because the fields are not final, a
 * reassignment anywhere changes the text every later reader sees.
 */
package com.zenlenix.fantasywarrior.preferences;

public final class ScreenNames {
	public static String jobScreen = "Job Screen";
	public static String weaponScreen = "Weapon Screen";
	public static String watchlistScreen = "Watchlist Screen";
	public static String doctorScreen = "Doctor Screen";
	public static String propertiesScreen = "Properties Screen";
	public static String fightScreen = "Fight Screen";
	public static String bankScreen = "Bank Screen";
	public static String godFatherScreen = "GodFather Screen";
	public static String hitlistScreen = "Hitlist Screen";
	public static String newsScreen = "News Screen";
	public static String shoutoutScreen = "Shoutout Screen";
	public static String dashBoardScreen = "DashBoard Screen";
	public static String myStatsScreen = "My Stats Screen";
	public static String dailyGiftScreen = "Daily Gift Screen";
	/**
	 * A pair of labels for the two answers to a points purchase.
	 */
	public static String pointsPurchaseNo = "Points Purchase No";
	public static String pointsPurchaseYes = "Points Purchase Yes";
	public static String godfatherBuy = "Godfather Buy";
	public static String armyShoutOutScreen = "Army ShoutOut Screen";
	public static String armyLeaderBoardScreen = "ArmyLeaderBoard Screen";
	public static String joinArmyScreen = "Join Army Screen";
	public static String createArmyScreen = "Create Army Screen";
	public static String viewArmiesScreen = "View Armies Screen";
	public static String transferRpScreen = "Transfer RP Screen";
	public static String nationsMapScreen = "Nations Map Screen";
	/**
	 * Labels for buy actions, as opposed to the screens listed above.
	 */
	public static String weaponBuy = "Weapon Buy";
	public static String propertiesBuy = "Properties Buy";
	public static String inAppBuy = "InApp Buy";
	/**
	 * Labels whose text all ends in Ad.
	 */
	public static String brainTwisterAd = "Brain Twister Ad";
	public static String vampiresAd = "Vampires Ad";
	public static String streetRacingAd = "Street Racing Ad";
	public static String colorCocktailAd = "Color Cocktail Ad";
	public static String missDroidAd = "Miss Droid Ad";
	public static String psychoCyclistAd = "Psycho Cyclist Ad";
	public static String gangWarsAd = "Gang Wars Ad";
	public static String soccerAd = "Soccer Ad";
}
