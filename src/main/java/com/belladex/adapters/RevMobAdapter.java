/*
 * Adapts RevMob fullscreen and rewarded-video ads to the ad-network adapter framework. initialize
 * starts a RevMob session with the first app id and a RevMobSessionListener, then creates one
 * fullscreen per placement, each with its own RevMobAdListener. Every load replaces the zone's ad
 * object with a new one and marks the zone as loading. The listener later sets the ready and
 * loading flags, and show plays the stored object and clears both flags. All three maps are keyed
 * by zone id and are shared with RevMobAdListener.
 */
package com.belladex.adapters;

import android.app.Activity;

import com.belladex.core.NetworkConfig;
import com.belladex.core.SdkState;
import com.belladex.model.Placement;
import com.belladex.sdk.BellaDexRewardedDelegate;
import com.revmob.RevMob;
import com.revmob.RevMobAdsListener;
import com.revmob.ads.interstitial.RevMobFullscreen;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class RevMobAdapter extends AdNetworkAdapter {
	private RevMob revMob;
	/**
	 * Loading flag per zone id; it is true from a load call until the listener reports a result or
	 * the ad is shown.
	 */
	Map loading = new HashMap();
	/**
	 * Ready flag per zone id; it is true only between a received ad and the next show or load.
	 */
	Map ready = new HashMap();
	/**
	 * RevMob ad object per zone id that show will play; each load or loadRewarded overwrites it.
	 */
	private Map fullscreens = new HashMap();

	/**
	 * @param adConfig the config
	 * @param manager  the manager
	 * @param delegate the delegate
	 * @param appIds   the app id's
	 */
	public RevMobAdapter(final NetworkConfig adConfig, final AdManager manager,
	                     final BellaDexRewardedDelegate delegate, final String... appIds) {
		super(adConfig, manager, delegate, appIds);
	}

	/**
	 * @param placement the placement
	 * @return the listener
	 */
	private RevMobAdsListener createListener(final Placement placement) {
		return new RevMobAdListener(this, placement);
	}

	@Override
	protected Class getSdkClass() {
		return RevMob.class;
	}

	@Override
	public void initialize(final Activity activity) {
		// revMob is assigned only here, so initialize must run before load, loadRewarded or show.
		revMob = RevMob.startWithListenerForWrapper(activity, getAppIds()[0],
		            new RevMobSessionListener(this));

		Iterator iterator = getPlacements().iterator();

		while (iterator.hasNext()) {
			final Placement placement = (Placement) iterator.next();
			RevMobAdsListener listener = createListener(placement);
			int key = placement.getZone().getId();
			// Each placement starts with its own fullscreen, built on SdkState's activity rather
			// than the activity passed in, and with both flags false, so isReady and isLoading
			// have an entry for every zone.
			RevMobFullscreen fullscreen = revMob.createFullscreen(
			                                  SdkState.getActivity(), listener);
			fullscreens.put(key, fullscreen);
			ready.put(key, false);
			loading.put(key, false);
		}
	}

	@Override
	public void load(final Placement placement) {
		// Flags are set before the new object is created, so a listener result for that object is
		// not overwritten by these writes.
		loading.put(placement.getZone().getId(), true);
		ready.put(placement.getZone().getId(), false);
		RevMobFullscreen fullscreen = revMob.createFullscreen(SdkState.getActivity(),
		                              createListener(placement));
		fullscreens.put(placement.getZone().getId(), fullscreen);
	}

	@Override
	public boolean canShow(final Placement placement) {
		// Showing is allowed exactly when the zone's ready flag is set.
		return isReady(placement);
	}

	@Override
	public boolean supportsPreload() {
		return false;
	}

	@Override
	public int getMaxConcurrentAds() {
		// can only show one ad at a time
		return 1;
	}

	@Override
	public void loadRewarded(final Placement placement) {
		loading.put(placement.getZone().getId(), true);
		ready.put(placement.getZone().getId(), false);
		// Rewarded videos go into the same map as fullscreens, so a zone holds whichever kind was
		// loaded last.
		RevMobFullscreen fullscreen = revMob.createRewardedVideo(SdkState.getActivity(), createListener(
		                                  placement));
		fullscreens.put(placement.getZone().getId(), fullscreen);
	}

	@Override
	public boolean isRewardedLoading(final Placement placement) {
		// Plain and rewarded loads share one loading flag per zone.
		return isLoading(placement);
	}

	@Override
	public boolean isReady(final Placement placement) {
		return (Boolean) ready.get(placement.getZone().getId());
	}

	@Override
	public boolean isLoading(final Placement placement) {
		return (Boolean) loading.get(placement.getZone().getId());
	}

	@Override
	public void show(final Placement placement) {
		((RevMobFullscreen) fullscreens.get(placement.getZone().getId())).show();
		ready.put(placement.getZone().getId(), false);
		loading.put(placement.getZone().getId(), false);
	}

	@Override
	public void showRewarded(final Placement placement) {
		// Rewarded ads play through show, which plays whatever object the last load or
		// loadRewarded stored for the zone.
		show(placement);
	}

	@Override
	public void onActivityStarted(Activity activity) {}

	@Override
	public String getPlacementId(final NetworkConfig adConfig) {
		return null;
	}

	@Override
	public void onActivityCreated(Activity activity) {}

	@Override
	public void onActivityResumed(Activity activity) {}

	@Override
	public void onActivityPaused(Activity activity) {}

	@Override
	public void onActivityStopped(Activity activity) {}

	@Override
	public void onActivityDestroyed(Activity activity) {}
}
