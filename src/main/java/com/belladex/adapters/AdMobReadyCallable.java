/*
 * Reads whether the placement's AdMob interstitial has finished loading. AdMobAdapter.isReady runs
 * it on the UI thread and waits for its boxed Boolean result.
 */
package com.belladex.adapters;

import com.belladex.model.Placement;
import com.google.android.gms.ads.InterstitialAd;

import java.util.concurrent.Callable;

final class AdMobReadyCallable implements Callable {
	private AdMobAdapter adapter;
	private final Placement placement;

	AdMobReadyCallable(final AdMobAdapter adapter,
	                   final Placement placement) {
		this.adapter = adapter;
		this.placement = placement;
	}

	@Override
	public Object call() {
		return ((InterstitialAd) adapter.ads.get(placement.getZone().getId()))
		       .isLoaded();
	}
}
