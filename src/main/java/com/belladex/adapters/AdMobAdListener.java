/*
 * Per-placement AdMob listener that relays one interstitial's lifecycle events to AdMobAdapter.
 * When a load ends, whether loaded or failed, it clears the adapter's loading flag for the
 * placement's zone.
 */
package com.belladex.adapters;

import com.belladex.model.Placement;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

final class AdMobAdListener extends AdListener {
	private final Placement placement;

	private AdMobAdapter adapter;

	AdMobAdListener(final AdMobAdapter adapter,
	                final Placement placement) {
		this.adapter = adapter;
		this.placement = placement;
	}

	@Override
	public void onAdClosed() {
		super.onAdClosed();
		adapter.onAdClosed(placement);

		// For a rewarded zone, closing the ad counts as completing the reward, because no separate
		// reward callback is handled here.
		if (placement.getZone().isRewarded()) {
			adapter.onRewardCompleted();
		}
	}

	@Override
	public void onAdFailedToLoad(final int errorCode) {
		String errorReason;

		// Known AdMob error codes become readable reasons; any other code is passed on as its
		// decimal text, so 7 becomes "7".
		switch (errorCode) {
			case AdRequest.ERROR_CODE_INTERNAL_ERROR:
				errorReason = "INTERNAL ERROR";
				break;

			case AdRequest.ERROR_CODE_INVALID_REQUEST:
				errorReason = "INVALID REQUEST";
				break;

			case AdRequest.ERROR_CODE_NETWORK_ERROR:
				errorReason = "NETWORK ERROR";
				break;

			case AdRequest.ERROR_CODE_NO_FILL:
				errorReason = "NO FILL";
				break;

			default:
				errorReason = String.valueOf(errorCode);
		}

		// The loading flag is cleared before the failure is reported, so code reacting to the
		// failure already sees the zone as not loading.
		adapter.loading.put(placement.getZone().getId(), false);
		adapter.onAdFailedToLoad(placement, errorReason);
	}

	@Override
	public void onAdLeftApplication() {
		super.onAdLeftApplication();
		// Leaving the app is the only click signal this listener reports.
		adapter.onAdClicked(placement);
	}

	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		adapter.loading.put(placement.getZone().getId(), false);
		adapter.onAdLoaded(placement);
	}

	@Override
	public void onAdOpened() {
		super.onAdOpened();
		adapter.onAdShown(placement);
	}
}
