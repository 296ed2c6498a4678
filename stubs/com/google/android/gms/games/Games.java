// Stand-in for Google Play Games services, which no registry here serves: it keeps the best score
// of each leaderboard and the steps of each achievement, and its screens are intents that carry them.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;

public final class Games {
	public static final class Leaderboards {
		private static final HashMap<String, Long> best = new HashMap<String, Long>();

		/**
		 * Client arguments are ignored here, so no connection is needed; the real Games calls fail
		 * when the client isn't connected.
		 */
		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			Long old = best.get(leaderboardId);
			if (old == null || score > old)
				best.put(leaderboardId, score);
		}

		public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD")
					.putExtra("leaderboardId", leaderboardId).putExtra("score", best.get(leaderboardId));
		}
	}

	public static final class Achievements {
		private static final HashMap<String, Integer> steps = new HashMap<String, Integer>();

		public static void increment(GoogleApiClient client, String id, int numSteps) {
			Integer old = steps.get(id);
			steps.put(id, (old == null ? 0 : old) + numSteps);
		}

		public static Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS")
					.putExtra("steps", new HashMap<String, Integer>(steps));
		}
	}
}
