/*
 * Covers the two list screens and the launcher: the manifest's launch target, the numbered rows
 * with their colour and size from shared preferences, the search filter, the options menu, the
 * Intent a row tap sends, and the ad request each screen loads. start builds each screen anew, so
 * a preference change is seen by the next screen built.
 */
package com.almelix.chalisasangrah;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.entity.ProgramEntity;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher, the two lists, their search, the menu, opening a row, ads. */
public class ListScreensTest extends AppTest {

	private static final String SHIV = "श्री शिव चालीसा (Shiv Chalisa)", DURGA = "श्री दुर्गा चालीसा (Durga Chalisa)";

	@Test
	public void launcherListsEveryChalisaNumberedInTheChosenColours() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The launch Intent is resolved from the manifest, so this checks which activity carries
		// the launcher filter.
		assertEquals(ProgramActivity.class.getName(), launch.getComponent().getClassName());

		ListView list = (ListView) start(ProgramActivity.class).findViewById(R.id.list_conslayout);
		assertEquals(Arrays.asList("1: " + HANUMAN, "2: " + SHIV, "3: " + DURGA), rows(list));
		TextView row = list.getAdapter().getView(0, null, list).findViewById(R.id.text_name);
		// With no preferences saved, the text is white at size 16.
		assertEquals(Color.WHITE, row.getCurrentTextColor());
		assertEquals(16f, row.getTextSize(), 0.01f);

		// commit writes synchronously, so the screen built next reads the colour and size keys
		// from the colors file.
		context.getSharedPreferences("colors", 0).edit().putInt("text", Color.RED).putInt("textsize", 20).commit();
		list = (ListView) start(ProgramActivity.class).findViewById(R.id.list_conslayout);
		row = list.getAdapter().getView(0, null, list).findViewById(R.id.text_name);
		assertEquals(Color.RED, row.getCurrentTextColor());
		assertEquals(20f, row.getTextSize(), 0.01f);
	}

	@Test
	public void searchNarrowsTheChalisaListIgnoringCaseAndClearingBringsAllBack() {
		// Holding the loads lets the query be typed while the adapter is still empty.
		List<Runnable> loads = holdLoads();
		Activity screen = start(ProgramActivity.class);
		ListView list = screen.findViewById(R.id.list_conslayout);
		EditText search = screen.findViewById(R.id.edttxt_conslayout);
		search.setText("S"); // typed before the list has loaded
		runLoads(loads);
		// Every title contains Chalisa, so S matches all three rows regardless of case.
		assertEquals(3, list.getAdapter().getCount());

		search.setText("SHIV");
		// Filtered rows are numbered from 1, so Shiv, the second chalisa, shows as 1.
		assertEquals(Collections.singletonList("1: " + SHIV), rows(list));
		search.setText("ganesh");
		assertEquals(0, list.getAdapter().getCount());
		// Empty text brings back the full list.
		search.setText("");
		assertEquals(3, list.getAdapter().getCount());
	}

	@Test
	public void menuOpensTheAartiListAndTheFavourites() {
		ProgramActivity screen = start(ProgramActivity.class);
		RoboMenu menu = new RoboMenu(screen);
		assertTrue(screen.onCreateOptionsMenu(menu));
		for (String[] item : new String[][] {{"Aarti", AartiActivity.class.getName()}, {"Favourite", Favourite.class.getName()}}) {
			// Items are looked up by the titles the screen gave them, and each selection must
			// return true.
			assertTrue(screen.onOptionsItemSelected(menu.findMenuItem(item[0])));
			// getNextStartedActivity consumes each Intent, so every loop pass sees only the Intent
			// its own selection started.
			assertEquals(item[1], shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void aartiListShowsEveryAartiAndItsSearchFilters() {
		Activity screen = start(AartiActivity.class);
		ListView list = screen.findViewById(R.id.list_conslayout);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("1: " + JAGDISH, rows(list).get(0));

		((EditText) screen.findViewById(R.id.edttxt_conslayout)).setText("ambe");
		assertEquals(Collections.singletonList("1: जय अम्बे गौरी (Ambe Aarti)"), rows(list));
	}

	@Test
	public void tappingARowOpensItsDetailScreenWithTheWholeListAndThePosition() {
		Activity chalisa = start(ProgramActivity.class);
		Intent open = tapRow(chalisa, chalisa.findViewById(R.id.list_conslayout), 1);
		assertEquals(ProgramDetail.class.getName(), open.getComponent().getClassName());
		// The detail screen gets the tapped index under pos and the whole list under sentitynew,
		// which is what its paging moves through.
		assertEquals(1, open.getIntExtra("pos", -1));
		ArrayList<ProgramEntity> sent = open.getParcelableArrayListExtra("sentitynew");
		assertEquals(3, sent.size());
		assertEquals(SHIV, sent.get(1).getTitle());

		Activity aarti = start(AartiActivity.class);
		open = tapRow(aarti, aarti.findViewById(R.id.list_conslayout), 0);
		assertEquals(AartiDetail.class.getName(), open.getComponent().getClassName());
		assertEquals(JAGDISH, open.<ProgramEntity>getParcelableArrayListExtra("sentitynew").get(0).getTitle());
	}

	@Test
	public void screensWithAnAdViewLoadAnAdRequest() {
		for (Activity screen : new Activity[] {start(ProgramActivity.class), start(AartiActivity.class), openDetail(true, 0)}) {
			// The AdView in each layout only keeps the request, so a non-null request shows loadAd
			// was called.
			assertNotNull(((AdView) screen.findViewById(R.id.adViewnn)).getRequest());
		}
	}
}
