/*
 * Resolves the launch activity through the package manager instead of naming it, so it prints
 * whatever the manifest currently launches. Loads run inline as in AppTest, and AppTest.build
 * idles the looper, so the printed rows are the loaded ones.
 */
package com.almelix.chalisasangrah;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The app's start in its host, Robolectric: the launcher activity that the manifest names is
 * built, its list load runs, and the screen's title and rows are printed. Run it with
 * mvn test -Dtest=Start; it asserts nothing and the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Set before build, so the load that starts during setup finishes inside it.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Activity activity = AppTest.build(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).get();
		System.out.println("Screen: " + activity.getTitle() + " (" + activity.getLocalClassName() + ")");
		// The launch screen must have a list_conslayout view, because rows reads its adapter.
		for (String row : AppTest.rows((ListView) activity.findViewById(R.id.list_conslayout))) {
			System.out.println(row);
		}
	}
}
