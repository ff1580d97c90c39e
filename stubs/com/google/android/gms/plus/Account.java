// Stand-in for Google+ sign-in's account calls: no account is kept, so revoking only disconnects the client.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class Account {

	// No default account is stored by the stand-in, so there is nothing to clear.
	public void clearDefaultAccount(GoogleApiClient googleApiClient) {
	}

	public PendingResult<Status> revokeAccessAndDisconnect(GoogleApiClient googleApiClient) {
		googleApiClient.disconnect();
		return new PendingResult<Status>(new Status());
	}
}
