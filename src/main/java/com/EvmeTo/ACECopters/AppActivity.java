/*
 * Creates the game's screen: it registers this activity and a new GameHelper with utils, then pins
 * a banner ad to the bottom and stores it in utils. On each sign-in it submits utils.score to the
 * leaderboard named by R.string.leaderboard_id and, if utils.isShowLead is set, opens that
 * leaderboard.
 */
package com.EvmeTo.ACECopters;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import com.EvmeTo.tools.GameHelper;
import com.EvmeTo.tools.config;
import com.EvmeTo.tools.utils;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

public class AppActivity extends Activity implements GameHelper.GameHelperListener {
	private static final int RC_LEADERBOARD = 5001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		utils.setActivity(this);
		utils.setGameHelper(new GameHelper(this));

		AdView adView = new AdView(this);
		adView.setAdUnitId(config.banner_id);
		adView.loadAd(new PublisherAdRequest.Builder().build());
		// addContentView puts the banner over the existing content rather than replacing it; the
		// WRAP_CONTENT height with BOTTOM gravity keeps it a strip along the bottom edge.
		addContentView(adView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		utils.setAdView(adView);
	}

	@Override
	public void onSignInSucceeded() {
		GoogleApiClient client = utils.mHelper.getApiClient();
		String leaderboardId = getString(R.string.leaderboard_id);
		Games.Leaderboards.submitScore(client, leaderboardId, utils.score);
		if (utils.isShowLead)
			startActivityForResult(Games.Leaderboards.getLeaderboardIntent(client, leaderboardId), RC_LEADERBOARD);
	}
}
