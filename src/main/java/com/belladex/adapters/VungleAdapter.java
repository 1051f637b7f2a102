/*
 * Adapts the Vungle publisher SDK, which has no per-placement ads here. Readiness is the SDK's
 * single isAdPlayable state, and events are reported against the first placement. initialize
 * starts the SDK with the first app id and registers a VungleEventListener. show and showRewarded
 * set incentivized before playing, and the listener reads that flag when the ad ends to decide
 * whether to report a completed reward.
 */
package com.belladex.adapters;

import android.app.Activity;

import com.belladex.core.NetworkConfig;
import com.belladex.core.SdkState;
import com.belladex.model.Placement;
import com.belladex.sdk.BellaDexRewardedDelegate;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.VunglePub;

public final class VungleAdapter extends AdNetworkAdapter {
	/**
	 * Whether the ad now playing is rewarded; it is written on each play and read by
	 * VungleEventListener.onAdEnd.
	 */
	boolean incentivized;

	private final VunglePub vunglePub = VunglePub.getInstance();

	/**
	 * @param adConfig the config
	 * @param manager  the manager
	 * @param delegate the delegate
	 * @param appIds   the app id's
	 */
	public VungleAdapter(final NetworkConfig adConfig, final AdManager manager,
	                     final BellaDexRewardedDelegate delegate, final String... appIds) {
		super(adConfig, manager, delegate, appIds);
	}

	@Override
	protected Class getSdkClass() {
		return VunglePub.class;
	}

	@Override
	public void initialize(final Activity activity) {
		vunglePub.init(activity, getAppIds()[0]);
		vunglePub.setEventListeners(new VungleEventListener(this));
	}

	@Override
	public void load(final Placement placement) {
		// No request is sent. When nothing is playable, a no-fill is reported at once for the
		// first placement, whichever placement was asked for.
		if (!isReady(placement)) {
			onNoFill((Placement) getPlacements().get(0));
		}
	}

	@Override
	public void show(final Placement placement) {
		incentivized = false;
		vunglePub.playAd();
	}

	@Override
	public void showRewarded(final Placement placement) {
		incentivized = true;
		final AdConfig adConfig = new AdConfig();
		// The current user's id is attached to this incentivized play.
		adConfig.setIncentivizedUserId(SdkState.getUser().getId());
		adConfig.setIncentivized(true);
		vunglePub.playAd(adConfig);
	}

	@Override
	public boolean isReady(final Placement placement) {
		// The placement is not consulted, so every placement reports the same readiness.
		return vunglePub.isAdPlayable();
	}

	@Override
	public boolean isLoading(final Placement placement) {
		return false;
	}

	@Override
	public void onActivityCreated(Activity activity) {}

	@Override
	public void onActivityStarted(Activity activity) {}

	@Override
	public void onActivityResumed(Activity activity) {
		// Only resume and pause are passed on to Vungle; the other lifecycle callbacks do nothing.
		vunglePub.onResume();
	}

	@Override
	public void onActivityPaused(Activity activity) {
		vunglePub.onPause();
	}

	@Override
	public void onActivityStopped(Activity activity) {}

	@Override
	public void onActivityDestroyed(Activity activity) {}

	@Override
	public int getMaxConcurrentAds() {
		return 2;
	}

	@Override
	public boolean supportsPreload() {
		return false;
	}

	@Override
	public String getPlacementId(final NetworkConfig adConfig) {
		return null;
	}
}
