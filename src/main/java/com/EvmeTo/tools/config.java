/*
 * Holds the ad unit IDs that utils reads when it builds the interstitial ad.
 */
package com.EvmeTo.tools;

public class config {
	public static String banner_id = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"; //横幅广告
	public static String interstitial_id = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";	//插页广告
}
