package com.belladex.adapters;

import java.util.TimerTask;

/**
 * Class that is executed when an ad fails to start showing
 */
final class ShowTimeoutTask extends TimerTask {
	private final int key;
	private AdManager manager;

	/**
	 * Class constructor.
	 * @param manager the manager
	 * @param key which show we're concerned with.
	 */
	ShowTimeoutTask(final AdManager manager, final int key) {
		this.manager = manager;
		this.key = key;
	}

	@Override
	public final void run() {
		// Holding showLock makes the pending check and its reset one step for any other code that
		// locks the same monitor.
		synchronized (manager.showLock) {
			// Once showPending has been cleared, a late timer does nothing, so failure is reported
			// at most once.
			if (manager.showPending) {
				manager.delegate.onAdFailToShow(key);
				manager.setShowPending(false);
				manager.setPendingZoneId(-1);
			}
		}
	}
}
