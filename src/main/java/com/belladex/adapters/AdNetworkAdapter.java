package com.belladex.adapters;

import android.app.Activity;
import android.util.Log;

import com.belladex.core.NetworkConfig;
import com.belladex.model.Placement;
import com.belladex.model.Zone;
import com.belladex.sdk.BellaDexRewardedDelegate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Base of the network adapters: one placement per zone of the session, and the callbacks that
 * carry the network's events to the session.
 */
public abstract class AdNetworkAdapter {
	private static final String TAG = "BellaDex";

	protected final NetworkConfig config;
	protected final AdManager manager;
	protected final BellaDexRewardedDelegate delegate;
	private final String[] appIds;
	private final List placements = new ArrayList();

	/**
	 * @param config   the config
	 * @param manager  the manager
	 * @param delegate the delegate
	 * @param appIds   the app id's
	 */
	public AdNetworkAdapter(final NetworkConfig config, final AdManager manager,
	                        final BellaDexRewardedDelegate delegate, final String... appIds) {
		this.config = config;
		this.manager = manager;
		this.delegate = delegate;
		this.appIds = appIds;
		final Iterator iterator = manager.getZones().iterator();

		while (iterator.hasNext()) {
			placements.add(new Placement((Zone) iterator.next(), this));
		}
	}

	public List getPlacements() {
		return placements;
	}

	public String[] getAppIds() {
		return appIds;
	}

	protected abstract Class getSdkClass();

	public abstract void initialize(Activity activity);

	public abstract void load(Placement placement);

	public abstract boolean isReady(Placement placement);

	public abstract boolean isLoading(Placement placement);

	public abstract void show(Placement placement);

	public abstract boolean supportsPreload();

	public abstract int getMaxConcurrentAds();

	public abstract String getPlacementId(NetworkConfig config);

	public abstract void onActivityCreated(Activity activity);

	public abstract void onActivityStarted(Activity activity);

	public abstract void onActivityResumed(Activity activity);

	public abstract void onActivityPaused(Activity activity);

	public abstract void onActivityStopped(Activity activity);

	public abstract void onActivityDestroyed(Activity activity);

	public void loadRewarded(final Placement placement) {
		load(placement);
	}

	public void showRewarded(final Placement placement) {
		show(placement);
	}

	public boolean canShow(final Placement placement) {
		return isReady(placement);
	}

	public boolean isRewardedLoading(final Placement placement) {
		return isLoading(placement);
	}

	public void onAdLoaded(final Placement placement) {
		log("loaded", placement);
	}

	public void onNoFill(final Placement placement) {
		log("no fill", placement);
	}

	public void onAdFailedToLoad(final Placement placement, final String reason) {
		log("failed to load (" + reason + ")", placement);
	}

	public void onAdClicked(final Placement placement) {
		log("clicked", placement);
	}

	/**
	 * The ad started showing: the manager's pending show ends.
	 */
	public void onAdShown(final Placement placement) {
		manager.onAdShown(placement);
	}

	/**
	 * The ad closed: its placement is loaded again.
	 */
	public void onAdClosed(final Placement placement) {
		placement.onNetworkReady();
	}

	public void onRewardCompleted() {
		delegate.onRewardCompleted();
	}

	public void onRewardReceived(final int amount) {
		delegate.onRewardReceived(amount);
	}

	private void log(final String event, final Placement placement) {
		Log.d(TAG, getClass().getSimpleName() + " " + event + ", zone "
		      + (placement == null ? "unknown" : String.valueOf(placement.getZone().getId())));
	}
}
