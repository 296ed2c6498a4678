// Stand-in for Google Play services' client, whose services can't be reached here:
// connect() succeeds at once and calls back.
package com.google.android.gms.common.api;

import android.os.Bundle;

public class GoogleApiClient {
	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);
	}

	private final ConnectionCallbacks callbacks;
	private boolean connected;

	public GoogleApiClient(ConnectionCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	public void connect() {
		connected = true;
		// The callback runs inside connect(); the real client connects asynchronously.
		callbacks.onConnected(null);
	}

	public boolean isConnected() {
		return connected;
	}
}
