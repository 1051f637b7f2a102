/*
 * Runs a tap-to-count-down screen whose score lives in the Firebase Realtime Database under
 * users/<saved email with dots turned into dashes>/puntaje. On first launch a SharedPreferences
 * flag seeds the score and the ad counters. A persistent value listener then mirrors the score
 * into a TextView, and each egg tap, rewarded-video tap or shown interstitial lowers the score
 * through a transaction. Every 300 egg taps it also asks BellaDex for an interstitial. Another
 * button reads the score once and opens Pagos only when it has reached zero, and onDestroy
 * detaches the listener that onCreate registered.
 */
package money.earn.cashegg;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belladex.sdk.BellaDex;
import com.belladex.sdk.BellaDexActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;

public class MainActivity extends BellaDexActivity implements RewardedVideoAdListener {
    RelativeLayout relativeLayout ;
    RewardedVideoAd mRewardedVideoAd;
    InterstitialAd mInterstitialAd;
    private InterstitialAd interstitial;
    private AdView mAdView;
    /**
     * Counts egg taps since the last BellaDex interstitial attempt; it goes back to 0 once it
     * reaches 300.
     */
    int mostrar = 0;
    String email;
    /**
     * The saved email with every '.' replaced by '-', used as the key segment in database paths,
     * because Firebase keys cannot contain periods.
     */
    String emailfinal;
    int miturno;
    /**
     * Kept so that onDestroy can remove this same listener from the puntaje reference.
     */
    ValueEventListener puntajeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        final ImageView huevo =findViewById(R.id.egg);

        relativeLayout = findViewById(R.id.tap);

        // Starts the BellaDex session before any BellaDex ad is checked or shown; the egg tap
        // handler starts it again right before its interstitial attempt.
        BellaDex.startSession(MainActivity.this, "YOUR_BELLADEX_APP_ID");

        // Rewarded video from the Mobile Ads SDK with this activity as its listener, so
        // onRewardedVideoAdLoaded shows it as soon as the load requested here finishes.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();

        mAdView =findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        final AdView bannerView = new AdView(this);
        bannerView.setAdSize(AdSize.BANNER);
        bannerView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

        // The banner listener only reports load success or failure with a toast; the other
        // callbacks do nothing.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                Toast.makeText(MainActivity.this, "load",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                Toast.makeText(MainActivity.this, "Faile",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when when the user is about to return
                // to the app after tapping on an ad.
            }
        });



        //esta la memoria donde se almacaneno el correo
        SharedPreferences settingpref = getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);

        //se extrae el estado; tras la primera inicialización pasa a 1
        int validar = settingpref.getInt("validar",0);

        // When no email has been saved, the default address is used, and every path below is built
        // from it.
        email = settingpref.getString("email","por_defecto@email.com");

        emailfinal = email.replace(".","-");
        settingpref.getString("turno", "uno");

        // Runs only on the first launch: it seeds the score at 500000 and both ad counters at 0,
        // then stores validar as 1 so later launches skip this block; commit writes the flag
        // synchronously before onCreate continues.
        if (validar == 0){
            FirebaseDatabase.getInstance().getReference("users/"+emailfinal+"/puntaje").setValue(500000);
            FirebaseDatabase.getInstance().getReference("users/"+emailfinal+"/ads").setValue(0);
            FirebaseDatabase.getInstance().getReference("users/"+emailfinal+"/ads2").setValue(0);

            //se guarda el nuevo estado
            SharedPreferences.Editor editor = settingpref.edit();
            editor.putInt("validar", 1);
            editor.commit();
        }


        final TextView contador = findViewById(R.id.contador);
        final DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("users/"+emailfinal+"/puntaje");


        // Fires once with the current value and again on every change, including the decrements
        // made by the tap handlers, so the counter text follows the database.
        puntajeListener = databaseReference.addValueEventListener(new ValueEventListener() {
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called whenever the data at this location is updated.
                Long puntaje = (Long) dataSnapshot.getValue();
                contador.setText(puntaje+"");
                // Clamps a score at or below zero to exactly 0, so the counter never keeps a
                // negative value.
                if (puntaje <= 0) databaseReference.setValue(0);
            }

            public void onCancelled(DatabaseError error) {
            }
        });



        huevo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = " -1 click";
                Snackbar snackbar = Snackbar.make(relativeLayout, message, Snackbar.LENGTH_SHORT);
                View sbv = snackbar.getView();
                TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.WHITE);
                // Half-transparent grey: alpha 128 of 255, with equal red, green and blue.
                int viewColor = Color.argb(128,128,128,128);
                sbv.setBackgroundColor(viewColor);
                // For API 17 and above
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                }else{
                    // For older versions
                    textView.setGravity(Gravity.CENTER_HORIZONTAL);
                }
                snackbar.show();



                // The check comes before the increment, so the first attempt happens on tap 301.
                // After the reset to 0 and the increment to 1, the count reaches 300 again 300
                // taps later, on tap 601, and so on.
                if (mostrar == 300) {
                    Toast.makeText(MainActivity.this,"300",Toast.LENGTH_SHORT).show();
                    BellaDex.startSession(MainActivity.this, "YOUR_BELLADEX_APP_ID");
                    showAd();
                    mostrar = 0;
                }
                mostrar++;
                final DatabaseReference disminuirPuntos = FirebaseDatabase.getInstance().getReference("users/"+emailfinal+"/puntaje");
                // A transaction reads the current value and is retried on conflict, so concurrent
                // decrements from several taps are not lost; each egg tap subtracts 1.
                disminuirPuntos.runTransaction(new Transaction.Handler() {
                    @Override
                    public Transaction.Result doTransaction(MutableData mutableData) {
                        Long puntaje = (Long) mutableData.getValue();
                        puntaje = (puntaje - 1);
                        mutableData.setValue(puntaje);
                        return Transaction.success(mutableData);
                    }

                    @Override
                    public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot) {

                    }
                });
            }
        });

        ImageView play =findViewById(R.id.play);

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only when a BellaDex rewarded video is ready is it shown and the score lowered
                // by 500; the deduction is sent right after the show call, not from any reward
                // callback.
                if (BellaDex.isRewardedVideoReadyToShow()) {
                    Toast.makeText(MainActivity.this,"ok",Toast.LENGTH_SHORT).show();
                    BellaDex.showRewardedVideo(MainActivity.this);
                    final DatabaseReference reference = FirebaseDatabase.getInstance().getReference("users/"+emailfinal+"/puntaje");
                    reference.runTransaction(new Transaction.Handler() {
                        @Override
                        public Transaction.Result doTransaction(MutableData mutableData) {
                            Long puntaje =  (Long) mutableData.getValue();
                                puntaje = puntaje - 500;
                                mutableData.setValue(puntaje);
                                return Transaction.success(mutableData);
                        }

                        @Override
                        public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot) {

                        }
                    });

                }else {
                    Toast.makeText(MainActivity.this,"not",Toast.LENGTH_SHORT).show();
                }
            }
        });
        ImageView play2 =findViewById(R.id.play2);

        play2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // This is a single read, not a persistent listener. A score at or below 0 opens
                // Pagos and finishes this activity so it does not stay on the back stack.
                FirebaseDatabase.getInstance().getReference("users/"+emailfinal+"/puntaje").addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        Long puntaje =  (Long) dataSnapshot.getValue();
                        if (puntaje <= 0) {
                            Intent intent = new Intent(MainActivity.this, Pagos.class);
                            startActivity(intent);
                            finish();
                        }else{
                            Toast.makeText(MainActivity.this,"You have to get to 0",Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });

            }
        });

        ImageView viewAd =findViewById(R.id.viewad);

        viewAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdRequest adRequest = new AdRequest.Builder().build();

                // A new InterstitialAd is built on every tap. displayInterstitial acts only when
                // isLoaded is true, so the direct call below does nothing until a load has
                // finished, and onAdLoaded calls it again once the ad arrives.
                interstitial = new InterstitialAd(MainActivity.this);
                interstitial.setAdUnitId(getString(R.string.admob_interstitial_id));
                interstitial.loadAd(adRequest);
                interstitial.setAdListener(new AdListener() {
                    public void onAdLoaded() {

                        displayInterstitial();

                    }
                });
                displayInterstitial();
            }
        });
    }
    @Override
    public void onRewardedVideoAdLoaded() {
        Toast.makeText(this, "video ad loaded", Toast.LENGTH_SHORT).show();
        // Shows the rewarded video as soon as it has loaded; isLoaded guards the show call.
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Toast.makeText(this, "video ad opened", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardedVideoStarted() {
        Toast.makeText(this, "video ad started", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardedVideoAdClosed() {
        Toast.makeText(this, "video ad closed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewarded(RewardItem reward) {
        // Only reports the reward type and amount; the score is not changed here.
        Toast.makeText(this, "onRewarded! currency: " + reward.getType() + "  amount: " +
                reward.getAmount(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Toast.makeText(this, "Left application", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        Toast.makeText(this, "video failed to load", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        // Passes activity lifecycle changes on to the rewarded video ad so it pauses and resumes
        // with the screen.
        mRewardedVideoAd.resume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        mRewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mRewardedVideoAd.destroy(this);
        // Builds the same path as onCreate, so this removes the listener registered there.
        FirebaseDatabase.getInstance().getReference("users/"+emailfinal+"/puntaje").removeEventListener(puntajeListener);
        super.onDestroy();
    }

    /**
     * The result comes back through onRewardedVideoAdLoaded or onRewardedVideoAdFailedToLoad.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",
                new AdRequest.Builder().build());
    }


    /**
     * Requires interstitial to have been created by the viewAd tap handler. Only when it has
     * loaded does this show it with a snackbar and subtract 100 from the score in a transaction.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            String message = " -500 click";
            Snackbar snackbar = Snackbar.make(relativeLayout, message, Snackbar.LENGTH_SHORT);
            snackbar.show();
            interstitial.show();

            View sbv = snackbar.getView();
            TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            int viewColor = Color.argb(128,128,128,128);
            sbv.setBackgroundColor(viewColor);
            // For API 17 and above
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            }else{
                // For older versions
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
            }

            final DatabaseReference disminuirPuntos = FirebaseDatabase.getInstance().getReference("users/"+emailfinal+"/puntaje");
            disminuirPuntos.runTransaction(new Transaction.Handler() {
                @Override
                public Transaction.Result doTransaction(MutableData mutableData) {
                    Long puntaje = (Long) mutableData.getValue();
                    puntaje = (puntaje - 100);
                    mutableData.setValue(puntaje);
                    return Transaction.success(mutableData);
                }

                @Override
                public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot) {

                }
            });

        }
    }

    /**
     * Shows a BellaDex rewarded video only when one is ready and otherwise just logs; unlike the
     * play button, it does not touch the score.
     */
    public void showRewardedVideo() {
        if (BellaDex.isRewardedVideoReadyToShow()) {
            Log.d("BellaDex", "Ad is ready to be shown");
            BellaDex.showRewardedVideo(this);
        } else{
            Log.d("BellaDex", "Ad is not ready to be shown");
        }
    }
    /**
     * Called from the egg handler every 300 taps. It shows a BellaDex interstitial only when one
     * is ready and otherwise just logs.
     */
    public void showAd() {
        if (BellaDex.isInterstitialReadyToShow()) {
            Log.d("BellaDex", "Ad is ready to be shown");
            BellaDex.showInterstitial(this);

        } else{
            Log.d("BellaDex", "Ad is not ready to be shown");

        }
    }

}
