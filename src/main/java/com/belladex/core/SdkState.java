package com.belladex.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.belladex.R;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * The state the adapters read: the current activity, this install's user and the settings.
 */
public final class SdkState {
	private static final String PREFERENCES = "belladex";
	private static final String USER_ID = "user_id";

	private static Activity activity;

	private SdkState() {}

	/**
	 * @return the last activity handed to BellaDex
	 */
	public static Activity getActivity() {
		return activity;
	}

	public static void setActivity(final Activity activity) {
		SdkState.activity = activity;
	}

	/**
	 * @return this install's user; its id is made once and kept in preferences
	 */
	public static User getUser() {
		final SharedPreferences preferences = activity.getSharedPreferences(PREFERENCES,
		                                      Context.MODE_PRIVATE);

		if (!preferences.contains(USER_ID)) {
			preferences.edit().putString(USER_ID, UUID.randomUUID().toString()).commit();
		}

		return new User(preferences.getString(USER_ID, null));
	}

	public static boolean isChildDirected() {
		return activity.getResources().getBoolean(R.bool.belladex_child_directed);
	}

	public static boolean isTestMode() {
		return activity.getResources().getBoolean(R.bool.belladex_test_mode);
	}

	public static List getTestDevices() {
		return Arrays.asList(activity.getResources().getStringArray(R.array.belladex_test_devices));
	}

	/**
	 * The user of this install.
	 */
	public static final class User {
		private final String id;

		User(final String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}
	}
}
