// Stand-in for the ad SDK's AdRequest (the SDK itself can't be had): an empty request.
package com.google.android.gms.ads;

public final class AdRequest {

	private AdRequest() {
	}

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}

}
