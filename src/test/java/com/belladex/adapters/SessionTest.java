package com.belladex.adapters;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belladex.sdk.BellaDex;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import money.earn.cashegg.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Base of the tests: each starts with no BellaDex session and an empty database.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SessionTest {
	protected static final String SCORE = "users/por_defecto@email-com/puntaje";

	@Before
	public void resetSession() throws Exception {
		if (manager() != null) {
			manager().showPending = false; // a late timeout of an earlier test reports nothing
		}

		staticField(BellaDex.class, "manager").set(null, null);
		staticField(FirebaseDatabase.class, "instance").set(null, null);
	}

	private static Field staticField(final Class type, final String name) throws Exception {
		final Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	protected static AdManager manager() throws Exception {
		return (AdManager) staticField(BellaDex.class, "manager").get(null);
	}

	protected static boolean showPending() throws Exception {
		return manager().showPending;
	}

	protected static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static Object value(final String path) {
		final Object[] value = new Object[1];
		FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(
		new ValueEventListener() {
			@Override
			public void onDataChange(final DataSnapshot snapshot) {
				value[0] = snapshot.getValue();
			}

			@Override
			public void onCancelled(final DatabaseError error) {}
		});
		idle();
		return value[0];
	}

	protected static void setScore(final long score) {
		FirebaseDatabase.getInstance().getReference(SCORE).setValue(score);
		idle();
	}

	/**
	 * @return the messages logged under the tag "BellaDex", the session's delegate's among them
	 */
	protected static List<String> logs() {
		final List<String> messages = new ArrayList<String>();

		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BellaDex")) {
			messages.add(item.msg);
		}

		return messages;
	}
}
