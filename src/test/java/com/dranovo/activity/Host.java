package com.dranovo.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dranovo.agility.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The system's part in the tests: it starts the app, launches the screen that an activity asks
 * for, gives it focus, lets the clock run and touches the screen.
 */
final class Host {
	/** Answer buttons by the value they answer; repeat's second row adds 3. */
	static final int[] ACTION = { 0, R.id.action1, R.id.action2, R.id.action3, R.id.action4, R.id.action5, R.id.action6 };

	private Host() {
	}

	/** A start of the app: the launcher activity, which loads the player's data. */
	static MainActivity menu() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Clicks a view of the screen, then launches the activity that the click started. */
	static <T extends Activity> T open(Activity from, int id) {
		from.findViewById(id).performClick();
		return launch(shadowOf(from).getNextStartedActivity());
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> T launch(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
			// Started from the menu, so it is not the root of its task.
			shadowOf(controller.get()).setIsTaskRoot(false);
			return (T) controller.setup().windowFocusChanged(true).get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	static void tick(long millis) {
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
	}

	/** Swipes across the view: 1 up, 2 down, 3 left, 4 right. */
	static void swipe(View area, int direction) {
		float[][] move = { { 0, -60 }, { 0, 60 }, { -60, 0 }, { 60, 0 } };
		long now = SystemClock.uptimeMillis();
		area.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
		area.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP,
				100 + move[direction - 1][0], 100 + move[direction - 1][1], 0));
	}

	static Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	static String dialogMessage() {
		return ((TextView) dialog().findViewById(R.id.message)).getText().toString();
	}

	static void press(int id) {
		dialog().findViewById(id).performClick();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
