/*
 * Forwards AdColony reward callbacks to the adapter, passing on the reward amount only when
 * AdColony reports the reward as successful.
 */
package com.belladex.adapters;

import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;

final class AdColonyRewardHandler implements AdColonyRewardListener {
	private AdColonyAdapter adapter;

	AdColonyRewardHandler(final AdColonyAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onReward(final AdColonyReward reward) {
		if (reward.success()) {
			adapter.onRewardReceived(reward.getRewardAmount());
		}
	}
}
