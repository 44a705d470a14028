package com.almelix.chalisasangrah;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.robolectric.Shadows.shadowOf;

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
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		shadowOf(activity.getMainLooper()).idle();
		System.out.println("Screen: " + activity.getTitle() + " (" + activity.getLocalClassName() + ")");
		ListView list = activity.findViewById(R.id.list_conslayout);
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			TextView row = adapter.getView(i, null, list).findViewById(R.id.text_name);
			System.out.println(row.getText());
		}
	}
}
