package com.belladex.model;

import com.belladex.core.NetworkConfig;

/**
 * An ad slot of the session: the interstitial zone or the rewarded-video zone.
 */
public final class Zone {
	private final int id;
	private final boolean rewarded;
	private final NetworkConfig networkConfig;

	/**
	 * @param id            the zone id
	 * @param rewarded      whether the zone shows rewarded videos
	 * @param networkConfig the zone's ids on the networks
	 */
	public Zone(final int id, final boolean rewarded, final NetworkConfig networkConfig) {
		this.id = id;
		this.rewarded = rewarded;
		this.networkConfig = networkConfig;
	}

	public int getId() {
		return id;
	}

	public boolean isRewarded() {
		return rewarded;
	}

	public NetworkConfig getNetworkConfig() {
		return networkConfig;
	}
}
