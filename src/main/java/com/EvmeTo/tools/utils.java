/*
 * Static bridge that keeps one Activity, GameHelper and AdView, set through the setters, and
 * offers ads, Play Games sign-in and achievements, URL opening, sharing and an exit dialog.
 * setActivity must come first, because every other method uses instance. Most methods post their
 * work to the UI thread with runOnUiThread. showLeaderboards and reportScore only record score and
 * isShowLead and then start sign-in; nothing here reads those fields back.
 */
package com.EvmeTo.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.view.View;

import com.EvmeTo.ACECopters.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.games.Games;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class utils {
	static {
	        // Loads the native cocos2dcpp library when the class is first initialized.
	        System.loadLibrary("cocos2dcpp");
	    }
	public static Activity instance;
	/**
	 * Created on the first prepareFullAd call and reused by every later load and show.
	 */
	private static PublisherInterstitialAd interstitial;
	private static AdView adView;

	public static GameHelper mHelper;
	public static int score = 0;
	public static boolean isShowLead = false;
	
	public static void setActivity(Activity act){
		instance = act;
	}
	
	public static void setGameHelper(GameHelper h){
		mHelper = h;
	}
	
	public static void setAdView(AdView aView){
		adView = aView;
	}
	
	/**
	 * Each call asks for a new ad; showFullAd shows one only after a load completes, so this must
	 * run first.
	 */
	public static void prepareFullAd(){
		instance.runOnUiThread(new Runnable() {
		    @Override
            public void run() {
	    	System.out.println("prepare ad");
		    // The ad unit ID is set only once, when the ad object is first built.
		    if (interstitial == null)
	    	{
		    	interstitial = new PublisherInterstitialAd(instance);
			    interstitial.setAdUnitId(config.interstitial_id);
	    	}
		   
		    
		    PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
	        interstitial.loadAd(adRequest);
		    }});
	}

	public static void showFullAd(){
		instance.runOnUiThread(new Runnable() {
		    @Override
            public void run() {
		System.out.println("show ad..");
		// If no ad has finished loading, the call only logs, and nothing retries it.
		if (interstitial.isLoaded()) {
			interstitial.show();
			} else {
				System.out.println("full ad not ready");
			}}});
	}

	 /**
	  * Package-private. INVISIBLE hides the banner but keeps its layout space, unlike GONE.
	  */
	 static void playAd(final boolean isShow) {
	        instance.runOnUiThread(new Runnable() {
	            @Override
	            public void run() {
	                if (isShow) {
	                    adView.setVisibility(View.VISIBLE);
	                }
	                else {
	                    adView.setVisibility(View.INVISIBLE);
	                }
	            }
	        });
	 }
	
	 public static void gameServicesSignIn() {
	        instance.runOnUiThread(new Runnable() {
	            @Override
	            public void run() {
	            	mHelper.beginUserInitiatedSignIn();
	            }
	        });
	    }
	 
	  /**
	   * Runs on the caller's thread, not the UI thread. When not signed in, the increment is
	   * silently dropped.
	   */
	  public static void updateAchievement(String idAchievement,
              int numSteps) {
		  if (mHelper.isSignedIn())
			  Games.Achievements.increment(mHelper.getApiClient(), idAchievement, numSteps);
	  }
	  
	  /**
	   * Built on the first showExitDialog call and reused after that.
	   */
	  private static Dialog exitDialog;

	  /**
	   * Differs from reportScore only in setting isShowLead to true.
	   */
	  public static void showLeaderboards(final int topScore) {
	        instance.runOnUiThread(new Runnable() {
	            @Override
	            public void run() {
	            	
	            	score = topScore;
	            	isShowLead = true;
	            	mHelper.beginUserInitiatedSignIn();
	            }
	        });
	  }
	  
	  public static void reportScore(final int topScore) {
	        instance.runOnUiThread(new Runnable() {
	            @Override
	            public void run() {
	            	score = topScore;
	            	isShowLead = false;
	            	mHelper.beginUserInitiatedSignIn();
	            }
	            });
	  }
	  
	  /**
	   * Returns an int flag rather than a boolean, e.g. language "zh" gives 1 and "en" gives 0. It
	   * runs on the caller's thread.
	   */
	  public static int isZh(){
		  Locale locale = instance.getResources().getConfiguration().locale; 
		 
		  String language = locale.getLanguage();
		  return language.endsWith("zh") ? 1 : 0;
		  }

	  /**
	   * startActivity throws ActivityNotFoundException if no installed app handles the URI.
	   */
	  public static void openURL(final String url){
		  instance.runOnUiThread(new Runnable() {
	            @Override
	            public void run() {
	            	Intent i = new Intent(Intent.ACTION_VIEW);
	            	i.setData(Uri.parse(url));
	            	instance.startActivity(i);
	            }});
	  }

	  public static void showAchievements() {
		  instance.runOnUiThread(new Runnable() {
	            @Override
	            public void run() {
	            	// 5001 is the request code that the activity's onActivityResult gets back;
	            	// nothing opens when not signed in.
	            	if (mHelper.isSignedIn())
	            		instance.startActivityForResult(Games.Achievements.getAchievementsIntent(mHelper.getApiClient()), 5001);
	            }});
	  }

	  /**
	   * A missing source does nothing, and any error is logged and swallowed, so callers can't
	   * tell success apart; share checks the file lengths afterwards.
	   */
	  public static void copyFile(String oldPath, String newPath) { 
		  try { 
			  int bytesum = 0; 
			  int byteread = 0; 
			  File oldfile = new File(oldPath); 
			  if (oldfile.exists()) { //文件存在时 
				  InputStream inStream = new FileInputStream(oldPath); //读入原文件 
				  try {
					  FileOutputStream fs = new FileOutputStream(newPath); 
					  try {
						  // A 3000-byte file is read as 1444, 1444 and 112 bytes, printing the
						  // running totals 1444, 2888 and 3000.
						  byte[] buffer = new byte[1444]; 
						  while ( (byteread = inStream.read(buffer)) != -1) { 
							  bytesum += byteread; //字节数 文件大小 
							  System.out.println(bytesum); 
							  fs.write(buffer, 0, byteread); 
						  } 
					  } finally {
						  // The nested finally blocks close both streams even when a read or write
						  // throws.
						  fs.close(); 
					  }
				  } finally {
					  inStream.close(); 
				  }
			  } 
		  } 
		  catch (Exception e) { 
			  System.out.println("\ufffd\ufffd\ufffd\u01b5\ufffd\ufffd\ufffd\ufffd\u013c\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd"); 
			  e.printStackTrace(); 
		  } 

	  } 
	  
	public static void share(final String content){
		instance.runOnUiThread(new Runnable() {
    		@Override
    		public void run() {
    			
    	            Intent intent = new Intent(Intent.ACTION_SEND);
    	            // share.jpg must already exist in the app's private files directory for an
    	            // image to be sent.
    	            File image = new File(instance.getFilesDir().getAbsolutePath()+"/"+"share.jpg");
    	            File imageCopy = new File(Environment.getExternalStorageDirectory()+"/"+"share.jpg");
    	            // With no share.jpg, or when it isn't copied whole, only text is sent.
    	            if (image != null && image.exists() && image.isFile())
    	            {
    	            	// The image is copied out of the app's private files dir to external
    	            	// storage, so the receiving app can open it through a file URI. The copy
    	            	// an earlier share left is removed first, so a failed copy can't send it.
    	            	imageCopy.delete();
    	            	copyFile(image.getPath(), imageCopy.getPath());
    	            }
    	            // Matching lengths reject a partial copy: 2888 of 3000 bytes falls back to
    	            // text/plain.
    	            if (image.isFile() && imageCopy.isFile() && imageCopy.length() == image.length())
    	            {
    	                intent.setType("image/*");
    	                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageCopy));
    	            } else {
    	                intent.setType("text/plain");
    	            }
    	            intent.putExtra(Intent.EXTRA_SUBJECT, "Share");
    	            intent.putExtra("Kdescription", content);
    	            intent.putExtra(Intent.EXTRA_TEXT, content);
    	            intent.putExtra(Intent.EXTRA_TITLE, content);
    	            // NEW_TASK lets the chooser start cleanly from the Runnable, and the read
    	            // grant covers the attached file URI.
    	            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |Intent.FLAG_ACTIVITY_NEW_TASK);
    	  
    	            instance.startActivity(generateCustomChooserIntent(intent));
    	            
    		}
    	});
     
    }
	
    private  static Intent generateCustomChooserIntent(Intent prototype) {
    	 String[] ignoredApps = new String[] {"sina","tencent","gmail"};
         List<Intent> targetedShareIntents = new ArrayList<Intent>();
         List<HashMap<String, String>> intentMetaInfo = new ArrayList<HashMap<String, String>>();
         Intent chooserIntent;
 
         String[] blacklist = new String[] { "com.any.package" };
 
         Intent dummyIntent = new Intent(Intent.ACTION_SEND);
         dummyIntent.setType("image/*");
         List<ResolveInfo> resInfo = instance.getPackageManager().queryIntentActivities(dummyIntent, 0);
         if (!resInfo.isEmpty())
         {
             for (ResolveInfo resolveInfo : resInfo) {
                 // Entries without activityInfo are skipped, because their package and class names
                 // are read below.
                 if (resolveInfo.activityInfo == null
                         || Arrays.asList(blacklist).contains(resolveInfo.activityInfo.packageName))
                     continue;
 
                 HashMap<String, String> info = new HashMap<String, String>();
                 info.put("packageName", resolveInfo.activityInfo.packageName);
                 info.put("className", resolveInfo.activityInfo.name);
                 String appName = String.valueOf(resolveInfo.activityInfo.loadLabel(instance.getPackageManager()));
                 info.put("simpleName", appName);
                 
                 // Only offer known social/mail share targets
                 if(resolveInfo.activityInfo.packageName.contains("com.sina.weibo") || resolveInfo.activityInfo.name.contains("tencent")
						 || resolveInfo.activityInfo.name.contains("renren")
                		 || resolveInfo.activityInfo.name.contains("google")
                		 || resolveInfo.activityInfo.name.contains("facebook")
                		 || resolveInfo.activityInfo.name.contains("twitter"))
                 	intentMetaInfo.add(info);
             }
 
             if (!intentMetaInfo.isEmpty()) {
                 
                 for (HashMap<String, String> metaInfo : intentMetaInfo)
                 {
                     // Cloning keeps the prototype's type and extras; setClassName pins each copy
                     // to one exact activity.
                     Intent targetedShareIntent = (Intent) prototype.clone();
                     targetedShareIntent.setPackage(metaInfo.get("packageName"));
                     targetedShareIntent.setClassName(metaInfo.get("packageName"), metaInfo.get("className"));
                     targetedShareIntents.add(targetedShareIntent);
                 }
                 // The last intent is removed so it isn't listed twice, once as the target and
                 // once as an initial intent.
                 chooserIntent = Intent.createChooser(targetedShareIntents.remove(targetedShareIntents.size() - 1), instance.getTitle());
                 chooserIntent
                         .putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[] {}));
 
                 return chooserIntent;
             }
         }
 
         chooserIntent = Intent.createChooser(prototype, instance.getTitle());
         return chooserIntent;
    }
    
    /**
     * Posts to the UI thread; call showExitDialog directly only when already on it.
     */
    public static void showExit(){
    	instance.runOnUiThread(new Runnable() {
    		@Override
    		public void run() {
    			showExitDialog();
    		}
    	});
    }
    
    public static void showExitDialog(){
		if (exitDialog == null)
		{
			exitDialog = new AlertDialog.Builder(instance)
			.setTitle(R.string.quit_title).setMessage(R.string.quit_message)
			.setCancelable(true)
			.setPositiveButton(R.string.quit_yes, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface diag, int which) {
					// Finishing the activity closes the game screen.
					instance.finish();
				}
			}).setNegativeButton(R.string.quit_no, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface diag, int which) {
					// Dismissing rather than discarding keeps the dialog for the next
					// showExitDialog call.
					exitDialog.dismiss();
					return;
				}
			}).create();
			
		}
		exitDialog.show();
	}
}
