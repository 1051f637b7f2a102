/*
 * Adapts AdMob interstitials to the ad-network adapter framework, keeping one InterstitialAd per
 * placement in ads by zone id. initialize creates each ad with its own AdMobAdListener and sets
 * its loading flag to false. load sends a request and marks the zone as loading, and the listener
 * clears that mark when the load ends. Readiness is read from the InterstitialAd itself on the UI
 * thread through AdMobReadyCallable. initialize must have run for a placement before load, isReady
 * or show.
 */
package com.belladex.adapters;

import android.app.Activity;

import com.belladex.core.NetworkConfig;
import com.belladex.core.SdkState;
import com.belladex.model.Placement;
import com.belladex.sdk.BellaDexRewardedDelegate;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public final class AdMobAdapter extends AdNetworkAdapter {
	/**
	 * InterstitialAd per zone id, created once in initialize and reused for every load and show of
	 * that zone.
	 */
	Map ads = new HashMap();
	/**
	 * Loading flag per zone id. It is set when a request is sent and cleared when the load ends,
	 * loaded or failed, or on show.
	 */
	Map loading = new HashMap();

	/**
	 * @param adConfig the config
	 * @param manager  the manager
	 * @param delegate the delegate
	 * @param appIds   the app id's
	 */
	public AdMobAdapter(final NetworkConfig adConfig, final AdManager manager,
	                    final BellaDexRewardedDelegate delegate, final String... appIds) {
		super(adConfig, manager, delegate, appIds);
	}

	@Override
	protected Class getSdkClass() {
		return InterstitialAd.class;
	}

	@Override
	public void initialize(final Activity activity) {
		final Iterator iterator = getPlacements().iterator();

		while (iterator.hasNext()) {
			final Placement placement = (Placement) iterator.next();
			final InterstitialAd ad = new InterstitialAd(activity);
			ad.setAdListener(new AdMobAdListener(this, placement));
			ad.setAdUnitId(placement.getAdUnitId());
			ads.put(placement.getZone().getId(), ad);
			loading.put(placement.getZone().getId(), false);
		}
	}

	@Override
	public void load(final Placement placement) {
		final AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		final boolean isKidsApp = SdkState.isChildDirected();

		// Every request carries the child-directed tag taken from the SDK-wide state.
		adRequestBuilder.tagForChildDirectedTreatment(isKidsApp);

		// Test device ids are added only in test mode.
		if (SdkState.isTestMode()) {
			for (String testDeviceId : (List<String>) SdkState.getTestDevices()) {
				adRequestBuilder.addTestDevice(testDeviceId);
			}
		}

		final AdRequest adRequest = adRequestBuilder.build();
		((InterstitialAd) ads.get(placement.getZone().getId())).loadAd(adRequest);
		// Marks the zone as loading until AdMobAdListener reports the load as loaded or failed.
		loading.put(placement.getZone().getId(), true);
	}

	@Override
	public boolean isReady(final Placement placement) {
		// isLoaded is queried inside a task posted with runOnUiThread, and future.get blocks the
		// calling thread until that task has run.
		FutureTask future = new FutureTask(new AdMobReadyCallable(this,
		            placement));
		SdkState.getActivity().runOnUiThread(future);

		try {
			return (Boolean) future.get();
		} catch (InterruptedException exception) {
			exception.printStackTrace();
		} catch (ExecutionException exception) {
			exception.printStackTrace();
		}

		// If the wait is interrupted or the task throws, the trace is printed and the zone is
		// reported as not ready.
		return false;
	}

	@Override
	public boolean isLoading(final Placement placement) {
		// Loading means a request is outstanding and no ad is ready yet; isReady is checked first,
		// so the loading map is read only when no ad is loaded.
		return !isReady(placement)
		       && (Boolean) loading.get(placement.getZone().getId());
	}

	@Override
	public void show(final Placement placement) {
		((InterstitialAd) ads.get(placement.getZone().getId())).show();
		// Showing also clears the loading flag for the zone.
		loading.put(placement.getZone().getId(), false);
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
	public String getPlacementId(final NetworkConfig config) {
		return config.getAdMobId();
	}

	@Override
	public void onActivityStarted(Activity activity) {}

	@Override
	public void onActivityResumed(Activity activity) {}

	@Override
	public void onActivityCreated(Activity activity) {}

	@Override
	public void onActivityPaused(Activity activity) {}

	@Override
	public void onActivityStopped(Activity activity) {}

	@Override
	public void onActivityDestroyed(Activity activity) {}
}
