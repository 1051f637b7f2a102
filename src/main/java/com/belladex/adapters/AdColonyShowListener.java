/*
 * Receives AdColony callbacks for the rewarded requests sent by AdColonyAdapter.loadRewarded and
 * turns them into adapter events. A fill is stored as the adapter's rewardedInterstitial and
 * mapped back to a placement by matching the zone id against each ad unit id. The result sets that
 * zone's flag in the shared loaded map, the same map the plain listener writes.
 */
package com.belladex.adapters;

import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.belladex.model.Placement;

import java.util.Collection;
import java.util.Iterator;

final class AdColonyShowListener extends AdColonyInterstitialListener {
	private AdColonyAdapter adapter;
	private final Collection placements;

	AdColonyShowListener(final AdColonyAdapter adapter,
	                     final Collection placements) {
		this.adapter = adapter;
		this.placements = placements;
	}

	@Override
	public void onClosed(final AdColonyInterstitial interstitial) {
		adapter.onAdClosed(adapter.findPlacement(interstitial));
	}

	@Override
	public void onOpened(final AdColonyInterstitial interstitial) {
		adapter.onAdShown(adapter.findPlacement(interstitial));
	}

	@Override
	public void onRequestFilled(final AdColonyInterstitial interstitial) {
		// Stored before the expiry check, so even an expired fill replaces the rewarded
		// interstitial that showRewarded will play.
		adapter.rewardedInterstitial = interstitial;
		Placement placement = null;
		Iterator iterator = placements.iterator();

		while (iterator.hasNext()) {
			final Placement thisPlacement = (Placement) iterator.next();

			if (interstitial.getZoneID().equals(thisPlacement.getAdUnitId())) {
				placement = thisPlacement;
			}
		}

		// Only an unexpired fill with a matching placement marks the zone ready; anything else is
		// reported as no fill.
		if (!interstitial.isExpired() && placement != null) {
			adapter.onAdLoaded(placement);
			adapter.loaded.put(placement.getZone().getId(), true);
		} else {
			adapter.onNoFill(placement);
			adapter.loaded.put(placement.getZone().getId(), false);
		}
	}

	@Override
	public void onRequestNotFilled(final AdColonyZone zone) {
		Placement placement = null;
		Iterator iterator = placements.iterator();

		while (iterator.hasNext()) {
			final Placement thisPlacement = (Placement) iterator.next();

			if (zone.getZoneID().equals(thisPlacement.getAdUnitId())) {
				placement = thisPlacement;
			}
		}

		// Not-filled callbacks for zones that match no placement change nothing.
		if (placement != null) {
			adapter.onNoFill(placement);
			adapter.loaded.put(placement.getZone().getId(), false);
		}
	}
}
