/*
 * Base for the Robolectric tests: every AsyncTask runs synchronously unless holdLoads queues it,
 * and helpers build screens, read list rows and follow row taps. build is the path every screen
 * takes: setup runs create through resume, then idling the main looper delivers the posted load
 * results, so callers see a filled list.
 */
package com.almelix.chalisasangrah;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps: the screens' AsyncTask loads run inline, then the main looper is idled. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	static final String HANUMAN = "श्री हनुमान चालीसा (Hanuman Chalisa)";
	static final String JAGDISH = "ॐ जय जगदीश हरे (Jagdish Aarti)";

	@Before
	public void runLoadsInline() {
		// Runs before each test, so each one starts with loads running inline even if an earlier
		// test held them.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Holds the loads that start from here on, as a slow query would, until runLoads. */
	static List<Runnable> holdLoads() {
		List<Runnable> held = new ArrayList<>();
		// Queued tasks do not run, so their results are not posted until runLoads.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		return held;
	}

	static void runLoads(List<Runnable> held) {
		// Restored first, so loads that start while the held ones run also run at once.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		held.forEach(Runnable::run);
		// The held tasks' results reach the views only after the main looper is idled.
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static <T extends Activity> ActivityController<T> build(Class<T> screen, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		idle();
		return controller;
	}

	static <T extends Activity> T start(Class<T> screen) {
		return build(screen, null).get();
	}

	static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// getView with a null convertView inflates a fresh row, so the text comes from the
			// adapter's binding, not from laid-out children.
			rows.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.text_name)).getText().toString());
		}
		return rows;
	}

	/** Taps row i of the list and returns the Intent that the tap started. */
	static Intent tapRow(Activity screen, ListView list, int i) {
		list.getAdapter().getView(i, null, list).performClick();
		// getNextStartedActivity consumes the Intent, so each call returns the next unread one, or
		// null if there is none.
		return shadowOf(screen).getNextStartedActivity();
	}

	/** Opens row i of the launcher's chalisa list, or of the aarti list, on its detail screen. */
	static AartiDetail openDetail(boolean chalisa, int i) {
		Class<? extends AartiActivity> listScreen = chalisa ? ProgramActivity.class : AartiActivity.class;
		Class<? extends AartiDetail> detailScreen = chalisa ? ProgramDetail.class : AartiDetail.class;
		Activity list = start(listScreen);
		// The tap's Intent is passed to build, so the detail screen starts from what the list
		// sent, as a real launch would.
		Intent open = tapRow(list, list.findViewById(R.id.list_conslayout), i);
		return build(detailScreen, open).get();
	}
}
