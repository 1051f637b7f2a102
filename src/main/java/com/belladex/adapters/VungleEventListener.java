/*
 * Relays Vungle's SDK-wide events to VungleAdapter. Each event is reported against the adapter's
 * first placement, since Vungle's callbacks carry no placement.
 */
package com.belladex.adapters;

import com.belladex.model.Placement;
import com.vungle.publisher.EventListener;

final class VungleEventListener implements EventListener {
	private VungleAdapter adapter;

	VungleEventListener(final VungleAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onAdEnd(final boolean wasSuccessfulView,
	                    final boolean wasCallToActionClicked) {
		// An ad that ends with a click is reported as clicked and not as closed.
		if (wasCallToActionClicked) {
			adapter.onAdClicked((Placement) adapter.getPlacements().get(0));
		} else {
			adapter.onAdClosed((Placement) adapter.getPlacements().get(0));
		}

		// A reward completes only when the play was rewarded, as set by showRewarded, and Vungle
		// calls the view successful.
		if (adapter.incentivized && wasSuccessfulView) {
			adapter.onRewardCompleted();
		}
	}

	@Override
	public void onAdPlayableChanged(final boolean isAdPlayable) {
		// Only the change to playable is reported; losing playability raises no event.
		if (isAdPlayable) {
			adapter.onAdLoaded((Placement) adapter.getPlacements().get(0));
		}
	}

	@Override
	public void onAdStart() {
		adapter.onAdShown((Placement) adapter.getPlacements().get(0));
	}

	@Override
	public void onAdUnavailable(final String reason) {}

	@Override
	public void onVideoView(final boolean isCompletedView,
	                        final int watchedMillis, final int videoDurationMillis) {}
}
