/*
 * Bridges the AdColony SDK into the ad-network adapter framework. initialize configures AdColony
 * with the first app id and every placement's ad unit id as zone ids, and creates one listener for
 * plain requests and one for rewarded requests. load and loadRewarded request an interstitial only
 * when the zone is not flagged ready. The listeners store each fill in interstitial or
 * rewardedInterstitial and set the zone's flag in loaded, which show and showRewarded clear again.
 * initialize must run before any other call, since the listeners and the flags are created there.
 */
package com.belladex.adapters;

import android.app.Activity;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.belladex.core.NetworkConfig;
import com.belladex.core.SdkState;
import com.belladex.model.Placement;
import com.belladex.sdk.BellaDexRewardedDelegate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class AdColonyAdapter extends AdNetworkAdapter {
	/**
	 * Ready flag per zone id, written by both listeners and by the show methods; initialize puts
	 * false for every placement's zone before any request is made.
	 */
	Map loaded = new HashMap();
	/**
	 * Placement passed to the most recent show or showRewarded call.
	 */
	private volatile Placement pendingAd;
	/**
	 * Last interstitial filled through the plain listener; show plays this object whichever zone
	 * it was filled for.
	 */
	AdColonyInterstitial interstitial;
	/**
	 * Last interstitial filled through the rewarded listener; showRewarded plays this object.
	 */
	AdColonyInterstitial rewardedInterstitial;
	private AdColonyInterstitialListener interstitialListener;
	private AdColonyInterstitialListener rewardedListener;
	private List zoneIds;

	/**
	 * @param config the config
	 * @param manager  the manager
	 * @param delegate the delegate
	 * @param appIds   the app id's
	 */
	public AdColonyAdapter(final NetworkConfig config, final AdManager manager,
	                       final BellaDexRewardedDelegate delegate, final String... appIds) {
		super(config, manager, delegate, appIds);
	}

	/**
	 * Scans every placement and returns the last one whose ad unit id equals the interstitial's
	 * zone id, or null when none match; both listeners use it to map open and close events back to
	 * a placement.
	 */
	public Placement findPlacement(final AdColonyInterstitial interstitial) {
		Placement placement = null;
		Iterator iterator = getPlacements().iterator();

		while (iterator.hasNext()) {
			Placement thisPlacement = (Placement) iterator.next();

			if (interstitial.getZoneID().equals(thisPlacement.getAdUnitId())) {
				placement = thisPlacement;
			}
		}

		return placement;
	}

	@Override
	protected Class getSdkClass() {
		return AdColony.class;
	}

	@Override
	public void initialize(final Activity activity) {
		Collection placements = getPlacements();
		Iterator iterator = placements.iterator();

		while (iterator.hasNext()) {
			final Placement placement = (Placement) iterator.next();
			// Flags are keyed by the zone's numeric id, while AdColony itself is addressed by the
			// placement's ad unit id.
			loaded.put(placement.getZone().getId(), false);
		}

		// Only the first app id is passed to AdColony.
		String appId = getAppIds()[0];
		zoneIds = new ArrayList();
		iterator = placements.iterator();

		while (iterator.hasNext()) {
			final Placement placement = (Placement) iterator.next();
			zoneIds.add(placement.getAdUnitId());
		}

		final AdColonyAppOptions options = new AdColonyAppOptions();
		options.setUserID(SdkState.getUser().getId());
		AdColony.configure(activity, options, appId,
		                   (String[]) zoneIds.toArray(new String[zoneIds.size()]));
		// Separate listeners keep the two kinds apart: the preload listener stores fills in
		// interstitial, the show listener stores them in rewardedInterstitial.
		interstitialListener = new AdColonyPreloadListener(this, placements);
		rewardedListener = new AdColonyShowListener(this, placements);
		// Rewards come through one handler registered for the whole SDK, not through the
		// per-request listeners.
		AdColony.setRewardListener(new AdColonyRewardHandler(this));
	}

	@Override
	public void load(final Placement placement) {
		// No request is sent while the zone already holds a fill, so repeated load calls don't
		// replace a ready ad.
		if (!isReady(placement)) {
			AdColony.requestInterstitial(placement.getAdUnitId(), interstitialListener);
		}
	}

	@Override
	public boolean supportsPreload() {
		return false;
	}

	@Override
	public int getMaxConcurrentAds() {
		return 2;
	}

	@Override
	public void loadRewarded(final Placement placement) {
		if (!isReady(placement)) {
			// Rewarded requests ask AdColony for its confirmation dialog before the video and its
			// results dialog after it.
			final AdColonyAdOptions options = new AdColonyAdOptions()
			.enableConfirmationDialog(true)
			.enableResultsDialog(true);
			AdColony.requestInterstitial(placement.getAdUnitId(), rewardedListener,
			                             options);
		}
	}

	@Override
	public boolean isReady(final Placement placement) {
		return (Boolean) loaded.get(placement.getZone().getId());
	}

	@Override
	public boolean isLoading(final Placement placement) {
		// Load progress is not tracked for AdColony, so this reports false in every case.
		return false;
	}

	@Override
	public void show(final Placement placement) {
		pendingAd = placement;
		// A shown interstitial expires, so the zone is no longer ready and its next load requests
		// a new one.
		loaded.put(placement.getZone().getId(), false);
		interstitial.show();
	}

	@Override
	public void showRewarded(final Placement placement) {
		pendingAd = placement;
		// As in show, the zone is flagged not ready before the rewarded ad plays, so the next
		// loadRewarded sends a new request.
		loaded.put(placement.getZone().getId(), false);
		rewardedInterstitial.show();
	}

	@Override
	public String getPlacementId(final NetworkConfig config) {
		return config.getAdColonyId();
	}

	@Override
	public void onActivityCreated(Activity activity) {}

	@Override
	public void onActivityStarted(Activity activity) {}

	@Override
	public void onActivityResumed(Activity activity) {}

	@Override
	public void onActivityPaused(Activity activity) {}

	@Override
	public void onActivityStopped(Activity activity) {}

	@Override
	public void onActivityDestroyed(Activity activity) {}
}
