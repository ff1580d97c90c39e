// Stand-in for Google Play services' API client: keeps whether it is connected; connecting reports the connection to its callbacks at once.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

public class GoogleApiClient {

	private boolean connected;
	private ConnectionCallbacks connectionCallbacks;

	public void connect() {
		connected = true;
		if (connectionCallbacks != null) {
			connectionCallbacks.onConnected(null);
		}
	}

	public void disconnect() {
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}

	public interface ConnectionCallbacks {

		void onConnected(Bundle connectionHint);
	}

	public static class Builder {

		private GoogleApiClient googleApiClient = new GoogleApiClient();

		public Builder(Context context) {
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks connectionCallbacks) {
			googleApiClient.connectionCallbacks = connectionCallbacks;
			return this;
		}

		public GoogleApiClient build() {
			return googleApiClient;
		}
	}
}
