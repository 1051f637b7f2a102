/*
 * Per-placement RevMob listener that relays fullscreen and rewarded-video events to RevMobAdapter.
 * It keeps the adapter's ready and loading flags for its zone in step: a received ad sets ready
 * and clears loading, and a failed one clears both. Rewarded-video load results reuse the same
 * received and not-received paths.
 */
package com.belladex.adapters;

import com.belladex.model.Placement;
import com.revmob.RevMobAdsListener;

import java.util.Iterator;

final class RevMobAdListener extends RevMobAdsListener {
	private final Placement placement;

	private RevMobAdapter adapter;

	RevMobAdListener(final RevMobAdapter adapter,
	                 final Placement placement) {
		this.adapter = adapter;
		this.placement = placement;
	}

	@Override
	public void onRevMobAdClicked() {
		adapter.onAdClicked(placement);
	}

	@Override
	public void onRevMobAdDismissed() {
		adapter.onAdClosed(placement);
	}

	@Override
	public void onRevMobAdDisplayed() {
		adapter.onAdShown(placement);
	}

	@Override
	public void onRevMobAdNotReceived(final String message) {
		adapter.onAdFailedToLoad(placement, message);
		adapter.ready.put(placement.getZone().getId(), false);
		adapter.loading.put(placement.getZone().getId(), false);
	}

	@Override
	public void onRevMobAdReceived() {
		// Flags are updated before onAdLoaded, so code reacting to the loaded event already sees
		// the zone as ready and not loading.
		adapter.ready.put(placement.getZone().getId(), true);
		adapter.loading.put(placement.getZone().getId(), false);
		adapter.onAdLoaded(placement);
	}

	@Override
	public void onRevMobEulaIsShown() {}

	@Override
	public void onRevMobEulaWasAcceptedAndDismissed() {}

	@Override
	public void onRevMobEulaWasRejected() {}

	@Override
	public void onRevMobRewardedVideoCompleted() {
		adapter.onRewardCompleted();
	}

	@Override
	public void onRevMobRewardedVideoLoaded() {
		onRevMobAdReceived();
	}

	@Override
	public void onRevMobRewardedVideoNotCompletelyLoaded() {
		// A partly loaded rewarded video is handled as a failed load with a fixed message.
		onRevMobAdNotReceived("Rewarded video didn't load");
	}

	@Override
	public void onRevMobRewardedVideoStarted() {
		// Rewarded video start is reported the same way as a displayed fullscreen.
		adapter.onAdShown(placement);
	}

	@Override
	public void onRevMobSessionIsStarted() {
		// A session start marks every placement of the adapter as network-ready, not only this
		// listener's own placement.
		final Iterator iterator = adapter.getPlacements().iterator();

		while (iterator.hasNext()) {
			final Placement placement = (Placement) iterator.next();
			placement.onNetworkReady();
		}
	}

	@Override
	public void onRevMobSessionNotStarted(final String message) {}
}
