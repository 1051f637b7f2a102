package com.belladex.model;

import com.belladex.adapters.AdNetworkAdapter;

/**
 * One zone on one network.
 */
public final class Placement {
	private final Zone zone;
	private final AdNetworkAdapter adapter;

	/**
	 * @param zone    the zone
	 * @param adapter the network's adapter
	 */
	public Placement(final Zone zone, final AdNetworkAdapter adapter) {
		this.zone = zone;
		this.adapter = adapter;
	}

	public Zone getZone() {
		return zone;
	}

	/**
	 * @return the zone's id on this placement's network
	 */
	public String getAdUnitId() {
		return adapter.getPlacementId(zone.getNetworkConfig());
	}

	/**
	 * Loads this placement once its network is ready; the rewarded zone loads a rewarded ad.
	 */
	public void onNetworkReady() {
		if (zone.isRewarded()) {
			adapter.loadRewarded(this);
		} else {
			adapter.load(this);
		}
	}
}
