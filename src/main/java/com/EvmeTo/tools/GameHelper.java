/*
 * Wraps one GoogleApiClient that reports back to this helper. A sign-in call notifies the listener
 * at once when already connected; otherwise it connects and lets onConnected notify the listener,
 * so both paths end in onSignInSucceeded.
 */
package com.EvmeTo.tools;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Signs the player in to Play Games through a GoogleApiClient and tells its listener once signed in.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks {
	public interface GameHelperListener {
		void onSignInSucceeded();
	}

	private final GoogleApiClient mGoogleApiClient;
	private final GameHelperListener mListener;

	public GameHelper(GameHelperListener listener) {
		mListener = listener;
		// Passing this makes the helper the client's connection callback, which is how onConnected
		// below gets called after connect.
		mGoogleApiClient = new GoogleApiClient(this);
	}

	public GoogleApiClient getApiClient() {
		return mGoogleApiClient;
	}

	public boolean isSignedIn() {
		return mGoogleApiClient.isConnected();
	}

	public void beginUserInitiatedSignIn() {
		if (mGoogleApiClient.isConnected())
			mListener.onSignInSucceeded();
		else
			mGoogleApiClient.connect();
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		mListener.onSignInSucceeded();
	}
}
