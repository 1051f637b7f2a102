/*
 * Session-level RevMob listener passed when the session starts; when the session begins, it tells
 * every placement of the adapter that the network is ready.
 */
package com.belladex.adapters;

import com.belladex.model.Placement;
import com.revmob.RevMobAdsListener;

import java.util.Iterator;

final class RevMobSessionListener extends RevMobAdsListener {
	private RevMobAdapter adapter;

	RevMobSessionListener(final RevMobAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onRevMobSessionIsStarted() {
		final Iterator iterator = adapter.getPlacements().iterator();

		while (iterator.hasNext()) {
			final Placement placement = (Placement) iterator.next();
			placement.onNetworkReady();
		}
	}
}
