/*
 * Each test starts from a fully set-up AppActivity and reads its results through Robolectric
 * shadows: intents the activity started, the newest dialog, and the activities the package manager
 * resolves. The tests rely on the stubs' instant ad loads, synchronous sign-in, and intents that
 * carry the stored score and achievement steps.
 */
package com.EvmeTo.tools;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.EvmeTo.ACECopters.AppActivity;
import com.EvmeTo.ACECopters.R;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

/** Each test calls utils as the native game calls it, with AppActivity started as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
	private AppActivity activity;

	@Before
	public void start() {
		// setup() runs create, start, resume and visible, so views are laid out and have sizes
		// before the tests measure them.
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	private AdView banner() {
		// The banner is child 0 of the content frame because onCreate sets no other content view
		// before adding it.
		return (AdView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void startLaysOutTheBannerAndJoinsUtils() {
		View content = activity.findViewById(android.R.id.content);
		assertSame(activity, utils.instance);
		assertEquals(config.banner_id, banner().getAdUnitId());
		assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner().getLayoutParams()).gravity);
		// A height above zero but below the content's shows WRAP_CONTENT took the banner's own
		// band instead of filling the screen.
		assertTrue(banner().isShown() && banner().getHeight() > 0 && banner().getHeight() < content.getHeight());
		// A bottom edge equal to the content height shows BOTTOM gravity placed the strip at the
		// foot of the screen.
		assertEquals(content.getHeight(), banner().getBottom());
	}

	@Test
	public void fullAdShowsOnlyWhenLoaded() {
		utils.prepareFullAd();
		utils.showFullAd();
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		ad.dismiss();
		// The load was used up by the first show, so this call must open no new dialog and the
		// dismissed one stays the latest.
		utils.showFullAd();
		assertSame(ad, ShadowDialog.getLatestDialog());
		assertFalse(ad.isShowing());
	}

	@Test
	public void playAdHidesAndShowsTheBanner() {
		// Hiding must give INVISIBLE, not GONE, so the banner keeps its space in the layout.
		utils.playAd(false);
		assertEquals(View.INVISIBLE, banner().getVisibility());
		utils.playAd(true);
		assertEquals(View.VISIBLE, banner().getVisibility());
	}

	@Test
	@Config(qualifiers = "zh")
	public void isZhUnderChinese() {
		// isZh answers with an int, 1 under a Chinese locale and 0 otherwise.
		assertEquals(1, utils.isZh());
	}

	@Test
	public void isZhUnderEnglish() {
		assertEquals(0, utils.isZh());
	}

	@Test
	public void openURLViewsTheAddress() {
		utils.openURL("https://localhost/scores");
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://localhost/scores", view.getDataString());
	}

	@Test
	public void copyFileCopiesExactlyAndSkipsAMissingSource() throws Exception {
		File dir = activity.getFilesDir();
		// 1444 times 3 plus 7 gives 4339 random bytes, seeded with 1 so the same data is written
		// on every run.
		byte[] data = new byte[1444 * 3 + 7];
		new Random(1).nextBytes(data);
		Files.write(new File(dir, "a").toPath(), data);
		utils.copyFile(dir + "/a", dir + "/b");
		assertArrayEquals(data, Files.readAllBytes(new File(dir, "b").toPath()));
		// A missing source must not throw and must leave no destination file behind.
		utils.copyFile(dir + "/missing", dir + "/c");
		assertFalse(new File(dir, "c").exists());
	}

	/**
	 * Builds the smallest ResolveInfo the package manager shadow can hand back: package, activity
	 * name and an empty ApplicationInfo.
	 */
	private static ResolveInfo app(String packageName, String name) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = name;
		info.activityInfo.applicationInfo = new ApplicationInfo();
		return info;
	}

	@Test
	public void shareSendsTextOrTheImageThroughTheSocialApps() throws Exception {
		utils.share("my score");
		// With no image and no matching apps, share starts a chooser whose wrapped intent is a
		// plain-text send with no target package.
		Intent sent = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", sent.getType());
		assertEquals("my score", sent.getStringExtra(Intent.EXTRA_TEXT));
		assertNull(sent.getPackage());

		ShadowPackageManager pm = shadowOf(activity.getPackageManager());
		Intent send = new Intent(Intent.ACTION_SEND).setType("image/*");
		// Apps are registered in the order weibo, notes, twitter; the test expects twitter as the
		// chooser's target, weibo as its only extra, and notes dropped.
		pm.addResolveInfoForIntent(send, app("com.sina.weibo", "com.sina.weibo.ShareActivity"));
		pm.addResolveInfoForIntent(send, app("com.example.notes", "com.example.notes.Edit"));
		pm.addResolveInfoForIntent(send, app("com.twitter.android", "com.twitter.android.Composer"));
		// Writing share.jpg into the files dir, together with the resolvers above, moves share
		// from a text send to an image send.
		Files.write(new File(activity.getFilesDir(), "share.jpg").toPath(), new byte[] {1, 2, 3});
		utils.share("my score");
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		Parcelable[] others = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
		assertEquals("image/*", sent.getType());
		assertEquals("com.twitter.android", sent.getPackage());
		assertEquals(1, others.length);
		assertEquals("com.sina.weibo", ((Intent) others[0]).getPackage());
		Uri image = sent.getParcelableExtra(Intent.EXTRA_STREAM);
		// Only the bytes are compared, so the stream may point at a copy, as long as it holds
		// share.jpg's contents.
		assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(new File(image.getPath()).toPath()));
	}

	@Test
	public void showExitAsksBeforeQuitting() {
		utils.showExit();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.quit_title), shadowOf(dialog).getTitle());
		assertEquals(activity.getString(R.string.quit_message), shadowOf(dialog).getMessage());
		assertEquals(activity.getString(R.string.quit_yes), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		assertEquals(activity.getString(R.string.quit_no), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Dialog buttons post their dismissal to the main looper, so it is idled before checking
		// that the dialog closed and the activity kept running.
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing() || activity.isFinishing());
		utils.showExit();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void signInReportsTheScoreAndOpensTheLeaderboard() {
		utils.gameServicesSignIn();
		// The stub client connects inside the call, so the helper reports signed in right away.
		assertTrue(utils.mHelper.isSignedIn());
		utils.reportScore(120);
		// Reporting 120 must start no activity; only showLeaderboards opens the board.
		assertNull(shadowOf(activity).getNextStartedActivity());
		utils.showLeaderboards(90);
		Intent board = shadowOf(activity).getNextStartedActivity();
		assertEquals(activity.getString(R.string.leaderboard_id), board.getStringExtra("leaderboardId"));
		// Even after showLeaderboards(90), the board carries 120, because the Games stub keeps
		// only the higher score per leaderboard.
		assertEquals(120L, board.getLongExtra("score", 0));
	}

	@Test
	public void achievementsNeedSignIn() {
		utils.updateAchievement("a", 2);
		utils.showAchievements();
		// Before sign-in, neither increments nor the achievements screen may start anything.
		assertNull(shadowOf(activity).getNextStartedActivity());
		utils.gameServicesSignIn();
		// Sign-in can start the leaderboard through onSignInSucceeded when isShowLead is set, so
		// earlier started activities are cleared first.
		shadowOf(activity).clearNextStartedActivities();
		utils.updateAchievement("a", 2);
		utils.updateAchievement("a", 2);
		utils.showAchievements();
		Map<?, ?> steps = (Map<?, ?>) shadowOf(activity).getNextStartedActivity().getSerializableExtra("steps");
		// 2 plus 2 gives 4: the increment made before sign-in must not count, or this would be 6.
		assertEquals(4, steps.get("a"));
	}
}
