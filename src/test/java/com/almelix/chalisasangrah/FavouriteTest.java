/*
 * Marks one chalisa and one aarti favourite directly in the database, then checks the Favourite
 * screen's two buttons: which list each shows, their colours, and which detail screen a row opens.
 * While switching to aarti the loads are held, so the emptied list can be checked before the new
 * rows arrive.
 */
package com.almelix.chalisasangrah;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;
import android.widget.TextView;

import com.database.DatabaseHandler;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The favourites screen, its two buttons and the detail screen each kind opens. */
public class FavouriteTest extends AppTest {

	private static void assertSelected(TextView selected, TextView other) {
		// Both buttons are checked on every switch: the selected one is red with #ffffe1 text, and
		// the other is transparent with red text.
		assertEquals(Color.RED, ((ColorDrawable) selected.getBackground()).getColor());
		assertEquals(Color.parseColor("#ffffe1"), selected.getCurrentTextColor());
		assertEquals(Color.TRANSPARENT, ((ColorDrawable) other.getBackground()).getColor());
		assertEquals(Color.RED, other.getCurrentTextColor());
	}

	@Test
	public void eachButtonListsItsOwnKindAndEachRowOpensItsOwnDetailScreen() throws Exception {
		DatabaseHandler db = new DatabaseHandler(Robolectric.buildActivity(Activity.class).create().get());
		db.opendatabase();
		db.addfavvalue("1");
		db.addfavvalueaarti("3");

		Favourite screen = start(Favourite.class);
		ListView list = (ListView) screen.findViewById(R.id.listviewfavvv);
		assertEquals(Collections.singletonList("1: " + HANUMAN), rows(list));
		assertSelected(screen.btnchalisafav, screen.btnaartifav);
		assertEquals(ProgramDetail.class.getName(), tapRow(screen, list, 0).getComponent().getClassName());

		List<Runnable> loads = holdLoads();
		screen.btnaartifav.performClick();
		assertEquals(0, list.getCount()); // the ListView is told before its next layout pass
		idle();
		// After layout no rows are drawn, so the chalisa rows do not linger while the aarti load
		// waits.
		assertEquals(0, list.getChildCount());
		runLoads(loads);
		assertEquals(Collections.singletonList("1: जय अम्बे गौरी (Ambe Aarti)"), rows(list));
		assertSelected(screen.btnaartifav, screen.btnchalisafav);
		// The two kinds open different detail screens, so the star on each writes its own table.
		assertEquals(AartiDetail.class.getName(), tapRow(screen, list, 0).getComponent().getClassName());

		screen.btnchalisafav.performClick();
		idle();
		assertEquals(Collections.singletonList("1: " + HANUMAN), rows(list));
		assertSelected(screen.btnchalisafav, screen.btnaartifav);
	}
}
