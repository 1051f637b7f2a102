package com.belladex.sdk;

/**
 * What the session tells of rewards and of ads that failed to show.
 */
public interface BellaDexRewardedDelegate {
	void onRewardCompleted();

	void onRewardReceived(int amount);

	void onAdFailToShow(int zoneId);
}
