package money.earn.cashegg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belladex.adapters.SessionTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends SessionTest {

    private static String snackbarText(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString();
    }

    @Test
    public void firstStartWritesTheScoreAndTheCounterShowsItLive() throws Exception {
        MainActivity activity = start();
        TextView contador = activity.findViewById(R.id.contador);

        assertEquals("500000", contador.getText().toString());
        assertEquals(0L, value("users/por_defecto@email-com/ads"));
        assertEquals(0L, value("users/por_defecto@email-com/ads2"));
        assertNotNull(manager());

        setScore(-5);
        assertEquals("0", contador.getText().toString());
        assertEquals(0L, value(SCORE));
    }

    @Test
    public void laterStartKeepsTheScore() {
        start();
        setScore(42);
        start();
        assertEquals(42L, value(SCORE));
    }

    @Test
    public void bannerLoads() {
        start();
        assertTrue(ShadowToast.showedToast("load"));
    }

    @Test
    public void eggTapTakesOnePointAndThe301stShowsAnInterstitial() throws Exception {
        MainActivity activity = start();
        View egg = activity.findViewById(R.id.egg);

        for (int tap = 1; tap <= 300; tap++) {
            egg.performClick();
            idle();
        }
        assertEquals(" -1 click", snackbarText(activity));
        assertEquals(500000L - 300, value(SCORE));
        assertFalse(ShadowToast.showedToast("300"));

        egg.performClick();
        assertEquals("300", ShadowToast.getTextOfLatestToast());
        assertTrue(showPending());
        idle();
        assertEquals(500000L - 301, value(SCORE));

        egg.performClick();
        egg.performClick();
        idle();
        assertEquals(500000L - 303, value(SCORE));
    }

    @Test
    public void playShowsARewardedVideoOnlyWhenOneIsReady() {
        MainActivity activity = start();
        View play = activity.findViewById(R.id.play);

        for (int network = 0; network < 4; network++) {
            play.performClick();
            assertEquals("ok", ShadowToast.getTextOfLatestToast());
        }
        play.performClick();
        assertEquals("not", ShadowToast.getTextOfLatestToast());

        activity.showRewardedVideo();
        assertTrue(logs().contains("Ad is not ready to be shown"));
        assertFalse(logs().contains("Ad failed to show, zone 1"));

        idle();
        assertEquals(500000L - 4 * 500, value(SCORE));
    }

    @Test
    public void viewAdShowsAnAdMobInterstitialOnceLoaded() {
        MainActivity activity = start();
        activity.findViewById(R.id.viewad).performClick();
        idle();

        assertEquals(" -500 click", snackbarText(activity));
        assertEquals(500000L - 100, value(SCORE));
    }

    @Test
    public void cashOutOpensPagosOnlyAtZero() {
        MainActivity activity = start();
        View cashOut = activity.findViewById(R.id.play2);

        cashOut.performClick();
        idle();
        assertEquals("You have to get to 0", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        setScore(0);
        cashOut.performClick();
        idle();
        assertEquals(Pagos.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startLoadsTheAdMobRewardedVideoAndItsCallbacksFollow() {
        start();
        assertTrue(ShadowToast.showedToast("video ad loaded"));
        assertTrue(ShadowToast.showedToast("video ad opened"));
        assertTrue(ShadowToast.showedToast("video ad started"));
        assertTrue(ShadowToast.showedToast("onRewarded! currency: YOUR_REWARDED_AD_UNIT_ID  amount: 1"));
        assertTrue(ShadowToast.showedToast("video ad closed"));
    }

    @Test
    public void pagosSubmitSendsTheMessageAndRestoresTheScore() {
        Pagos pagos = Robolectric.buildActivity(Pagos.class).setup().get();
        ((EditText) pagos.findViewById(R.id.et_text)).setText("me@example.com");
        pagos.findViewById(R.id.btn_submit).performClick();
        idle();

        assertEquals("me@example.com", value("pagos/por_defecto@email-com/micorreo"));
        assertEquals(800000L, value(SCORE));
        assertEquals(MainActivity.class.getName(),
                shadowOf(pagos).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pagos.isFinishing());
    }

    @Test
    public void pagosBackWarnsThatThePointsAreLost() {
        Pagos pagos = Robolectric.buildActivity(Pagos.class).setup().get();
        pagos.onBackPressed();
        assertEquals("Si sales sin enviar tu correo perderas tus puntos... ",
                ShadowToast.getTextOfLatestToast());
    }
}
