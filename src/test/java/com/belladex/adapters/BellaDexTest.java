package com.belladex.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyReward;
import com.belladex.core.SdkState;
import com.belladex.model.Placement;
import com.belladex.sdk.BellaDex;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import money.earn.cashegg.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The SDK's jobs, through the session that MainActivity starts.
 */
public class BellaDexTest extends SessionTest {
	private static AdNetworkAdapter adapter(final int index) throws Exception {
		return (AdNetworkAdapter) manager().adapters.get(index);
	}

	private static Placement placement(final AdNetworkAdapter adapter, final int zone) {
		return (Placement) adapter.getPlacements().get(zone);
	}

	private static List<String> logsStartingWith(final String prefix) {
		final List<String> found = new ArrayList<String>();

		for (String message : logs()) {
			if (message.startsWith(prefix)) {
				found.add(message);
			}
		}

		return found;
	}

	@Test
	public void sessionMakesTheFourAdaptersAndLoadsEveryPlacement() throws Exception {
		start();
		final AdManager manager = manager();
		final List<Class> classes = new ArrayList<Class>();

		for (Object adapter : manager.adapters) {
			classes.add(adapter.getClass());

			for (Object placement : ((AdNetworkAdapter) adapter).getPlacements()) {
				assertTrue(((AdNetworkAdapter) adapter).canShow((Placement) placement));
			}
		}

		assertEquals(Arrays.asList(AdMobAdapter.class, AdColonyAdapter.class, RevMobAdapter.class,
		                           VungleAdapter.class), classes);

		final MainActivity second = start();
		assertSame(manager, manager());
		assertSame(second, SdkState.getActivity());
	}

	@Test
	public void interstitialGoesThroughTheFirstReadyNetworkAndClosedAdsLoadAgain()
	throws Exception {
		final MainActivity activity = start();

		for (int index = 0; index < 4; index++) {
			final AdNetworkAdapter adapter = adapter(index);
			assertTrue(BellaDex.isInterstitialReadyToShow());
			assertTrue(adapter.canShow(placement(adapter, 0)));
			BellaDex.showInterstitial(activity);
			assertFalse(adapter.canShow(placement(adapter, 0)));
		}

		assertFalse(BellaDex.isInterstitialReadyToShow());
		BellaDex.showInterstitial(activity);
		assertTrue(logs().contains("Ad failed to show, zone 0"));

		idle();
		assertFalse(showPending());

		for (int index = 0; index < 4; index++) {
			assertTrue(adapter(index).canShow(placement(adapter(index), 0)));
		}
	}

	@Test
	public void aShowThatDoesNotStartInTimeIsReportedOnce() throws Exception {
		final MainActivity activity = start();
		BellaDex.showInterstitial(activity);
		idle();
		new ShowTimeoutTask(manager(), 0).run();
		assertFalse(logs().contains("Ad failed to show, zone 0"));

		BellaDex.showInterstitial(activity);
		final ShowTimeoutTask timeout = new ShowTimeoutTask(manager(), 0);
		timeout.run();
		timeout.run();
		assertEquals(1, Collections.frequency(logs(), "Ad failed to show, zone 0"));
		assertFalse(showPending());
	}

	@Test
	public void rewardedVideoRewardsReachTheDelegate() throws Exception {
		final MainActivity activity = start();

		for (int index = 0; index < 4; index++) {
			assertTrue(BellaDex.isRewardedVideoReadyToShow());
			BellaDex.showRewardedVideo(activity);
		}

		assertFalse(BellaDex.isRewardedVideoReadyToShow());
		idle();
		assertEquals(Arrays.asList("Reward completed", "Reward received: 1", "Reward completed",
		                           "Reward completed"), logsStartingWith("Reward"));
	}

	@Test
	public void activityLifecycleReachesTheAdapters() throws Exception {
		final ActivityController<MainActivity> controller =
		    Robolectric.buildActivity(MainActivity.class).setup();
		final AdNetworkAdapter vungle = adapter(3);

		controller.pause();
		assertFalse(vungle.isReady(placement(vungle, 0)));
		controller.resume();
		assertTrue(vungle.isReady(placement(vungle, 0)));
	}

	@Test
	public void adMobLabelsLoadErrorsAndTracksLoading() throws Exception {
		final MainActivity activity = start();
		final AdMobAdapter adMob = (AdMobAdapter) adapter(0);
		final Placement placement = placement(adMob, 0);
		final AdMobAdListener listener = new AdMobAdListener(adMob, placement);

		for (int code : new int[] {AdRequest.ERROR_CODE_INTERNAL_ERROR,
		                           AdRequest.ERROR_CODE_INVALID_REQUEST, AdRequest.ERROR_CODE_NETWORK_ERROR,
		                           AdRequest.ERROR_CODE_NO_FILL, 99
		                          }) {
			listener.onAdFailedToLoad(code);
		}

		listener.onAdLeftApplication();
		assertEquals(Arrays.asList("AdMobAdapter failed to load (INTERNAL ERROR), zone 0",
		                           "AdMobAdapter failed to load (INVALID REQUEST), zone 0",
		                           "AdMobAdapter failed to load (NETWORK ERROR), zone 0",
		                           "AdMobAdapter failed to load (NO FILL), zone 0",
		                           "AdMobAdapter failed to load (99), zone 0"),
		             logsStartingWith("AdMobAdapter failed"));
		assertTrue(logs().contains("AdMobAdapter clicked, zone 0"));

		BellaDex.showInterstitial(activity);
		assertFalse(adMob.isLoading(placement));
		assertTrue(adMob.isReady(placement(adMob, 1)));
		adMob.load(placement);
		assertTrue(adMob.isLoading(placement));
		listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
		assertFalse(adMob.isLoading(placement));
		idle();
		assertFalse(adMob.isLoading(placement));
		assertTrue(adMob.isReady(placement));
	}

	@Test
	public void adColonyCountsAnExpiredFillAsNoFillAndPassesOnlySuccessfulRewards()
	throws Exception {
		start();
		final AdColonyAdapter adColony = (AdColonyAdapter) adapter(1);
		final Placement placement = placement(adColony, 0);
		assertEquals(placement.getAdUnitId(), adColony.interstitial.getZoneID());
		assertEquals(placement(adColony, 1).getAdUnitId(),
		             adColony.rewardedInterstitial.getZoneID());

		final AdColonyInterstitial shown = adColony.interstitial;
		shown.show();
		idle();
		new AdColonyPreloadListener(adColony, adColony.getPlacements()).onRequestFilled(shown);
		assertFalse(adColony.isReady(placement));
		assertTrue(logs().contains("AdColonyAdapter no fill, zone 0"));

		final AdColonyRewardHandler rewards = new AdColonyRewardHandler(adColony);
		rewards.onReward(new AdColonyReward(5, false));
		rewards.onReward(new AdColonyReward(7, true));
		assertEquals(Arrays.asList("Reward received: 7"), logsStartingWith("Reward"));
	}

	@Test
	public void revMobClearsItsFlagsAfterShowAndAfterAFailedLoad() throws Exception {
		start();
		final RevMobAdapter revMob = (RevMobAdapter) adapter(2);
		final Placement placement = placement(revMob, 0);
		assertTrue(revMob.isReady(placement(revMob, 1)));

		revMob.show(placement);
		assertFalse(revMob.isReady(placement));
		assertFalse(revMob.isLoading(placement));
		idle();
		assertTrue(revMob.isReady(placement));

		revMob.load(placement);
		assertTrue(revMob.isLoading(placement));
		new RevMobAdListener(revMob, placement).onRevMobAdNotReceived("no ad");
		assertFalse(revMob.isReady(placement));
		assertFalse(revMob.isLoading(placement));
		assertTrue(logs().contains("RevMobAdapter failed to load (no ad), zone 0"));
	}

	@Test
	public void vungleRewardsOnlyAWatchedIncentivizedShow() throws Exception {
		final ActivityController<MainActivity> controller =
		    Robolectric.buildActivity(MainActivity.class).setup();
		final VungleAdapter vungle = (VungleAdapter) adapter(3);
		final VungleEventListener listener = new VungleEventListener(vungle);

		vungle.show(placement(vungle, 0));
		listener.onAdEnd(true, false);
		vungle.showRewarded(placement(vungle, 1));
		listener.onAdEnd(false, false);
		assertEquals(0, logsStartingWith("Reward").size());
		listener.onAdEnd(true, true);
		assertEquals(Arrays.asList("Reward completed"), logsStartingWith("Reward"));
		assertTrue(logs().contains("VungleAdapter clicked, zone 0"));

		controller.pause();
		vungle.load(placement(vungle, 1));
		assertTrue(logs().contains("VungleAdapter no fill, zone 0"));
	}
}
