package com.belladex.sdk;

import android.app.Activity;
import android.os.Bundle;

/**
 * Hands its lifecycle to every adapter of the running session.
 */
public class BellaDexActivity extends Activity {
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (BellaDex.manager != null) {
			BellaDex.manager.onActivityCreated(this);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		if (BellaDex.manager != null) {
			BellaDex.manager.onActivityStarted(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (BellaDex.manager != null) {
			BellaDex.manager.onActivityResumed(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (BellaDex.manager != null) {
			BellaDex.manager.onActivityPaused(this);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		if (BellaDex.manager != null) {
			BellaDex.manager.onActivityStopped(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (BellaDex.manager != null) {
			BellaDex.manager.onActivityDestroyed(this);
		}
	}
}
