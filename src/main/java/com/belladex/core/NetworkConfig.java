package com.belladex.core;

/**
 * One zone's ids on the AdMob and AdColony networks.
 */
public final class NetworkConfig {
	private final String adMobId;
	private final String adColonyId;

	/**
	 * @param adMobId    the AdMob ad unit id
	 * @param adColonyId the AdColony zone id
	 */
	public NetworkConfig(final String adMobId, final String adColonyId) {
		this.adMobId = adMobId;
		this.adColonyId = adColonyId;
	}

	public String getAdMobId() {
		return adMobId;
	}

	public String getAdColonyId() {
		return adColonyId;
	}
}
