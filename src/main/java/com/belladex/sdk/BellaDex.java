package com.belladex.sdk;

import android.app.Activity;
import android.content.res.Resources;
import android.util.Log;

import com.belladex.R;
import com.belladex.adapters.AdManager;
import com.belladex.core.NetworkConfig;
import com.belladex.core.SdkState;
import com.belladex.model.Zone;

import java.util.Arrays;

/**
 * The app's entry to BellaDex: one session, with an interstitial zone and a rewarded-video zone.
 */
public final class BellaDex {
	private static final String TAG = "BellaDex";

	static AdManager manager;
	private static Zone interstitialZone;
	private static Zone rewardedZone;

	private BellaDex() {}

	/**
	 * Starts the session from the app's settings: makes and initializes the adapters and loads
	 * every placement. A second call keeps the running session and takes the new activity.
	 */
	public static void startSession(final Activity activity, final String appId) {
		SdkState.setActivity(activity);

		if (manager != null) {
			return;
		}

		final Resources resources = activity.getResources();
		interstitialZone = new Zone(0, false, new NetworkConfig(
		                                resources.getString(R.string.belladex_interstitial_admob_id),
		                                resources.getString(R.string.belladex_interstitial_adcolony_id)));
		rewardedZone = new Zone(1, true, new NetworkConfig(
		                            resources.getString(R.string.belladex_rewarded_admob_id),
		                            resources.getString(R.string.belladex_rewarded_adcolony_id)));
		manager = new AdManager(Arrays.asList(interstitialZone, rewardedZone),
		new BellaDexRewardedDelegate() {
			@Override
			public void onRewardCompleted() {
				Log.d(TAG, "Reward completed");
			}

			@Override
			public void onRewardReceived(final int amount) {
				Log.d(TAG, "Reward received: " + amount);
			}

			@Override
			public void onAdFailToShow(final int zoneId) {
				Log.d(TAG, "Ad failed to show, zone " + zoneId);
			}
		},
		resources.getString(R.string.belladex_adcolony_app_id),
		resources.getString(R.string.belladex_revmob_app_id),
		resources.getString(R.string.belladex_vungle_app_id));
		Log.d(TAG, "Session started for " + appId);
		manager.initialize(activity);
	}

	public static boolean isInterstitialReadyToShow() {
		return manager != null && manager.canShow(interstitialZone);
	}

	public static void showInterstitial(final Activity activity) {
		SdkState.setActivity(activity);
		manager.show(interstitialZone);
	}

	public static boolean isRewardedVideoReadyToShow() {
		return manager != null && manager.canShow(rewardedZone);
	}

	public static void showRewardedVideo(final Activity activity) {
		SdkState.setActivity(activity);
		manager.show(rewardedZone);
	}
}
