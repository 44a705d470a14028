/*
 * Exercises DatabaseHandler against a real SQLite file, which is absent when each test starts, as
 * the first assertion checks. open() runs the setup calls, then the tests call the query and
 * update methods and check the rows. The first test opens twice, so the second open finds the file
 * already there. The second test uses an activity whose assets lack the database.
 */
package com.almelix.chalisasangrah;

import android.app.Activity;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;

import com.database.DatabaseHandler;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/** The copy of the shipped database, and DatabaseHandler's calls on its schema. */
public class DatabaseHandlerTest extends AppTest {

	private Activity activity;

	@Before
	public void buildActivity() {
		activity = Robolectric.buildActivity(Activity.class).create().get();
	}

	/**
	 * Runs all three setup calls each time, so a second call exercises the path where the file
	 * already exists.
	 */
	private DatabaseHandler open() throws Exception {
		DatabaseHandler db = new DatabaseHandler(activity);
		db.createdatabase();
		db.opendatabase();
		return db;
	}

	private String secret(DatabaseHandler db, String column) {
		// The column name is joined into the SQL, so only fixed names from this class go in. The
		// cursor is closed before returning.
		Cursor cursor = db.getReadableDatabase().rawQuery("SELECT " + column + " FROM secret", null);
		cursor.moveToFirst();
		String value = cursor.getString(0);
		cursor.close();
		return value;
	}

	@Test
	public void firstRunCopiesTheAssetAndALaterRunKeepsTheFavourites() throws Exception {
		File file = activity.getDatabasePath("chalisasangrah.sqlite");
		assertFalse(file.exists());
		DatabaseHandler first = open();
		assertTrue(file.exists());
		assertEquals(3, first.ShowAllProgramm().size());
		assertEquals(3, first.ShowAllAarti().size());
		// The shipped asset has no favourites set, so any favourite counted later came from this
		// test.
		assertEquals(0, first.ShowAllFavProgramm(0).size());
		first.addfavvalue("2");
		first.addfavvalueaarti("1");

		DatabaseHandler later = open();
		// The argument picks the table: 0 for the chalisa table and 1 for the aarti table, as the
		// two writes above show.
		List<com.entity.ProgramEntity> chalisa = later.ShowAllFavProgramm(0), aarti = later.ShowAllFavProgramm(1);
		assertEquals(1, chalisa.size());
		assertEquals("श्री शिव चालीसा (Shiv Chalisa)", chalisa.get(0).getTitle());
		assertEquals("1", chalisa.get(0).getFavourite());
		assertEquals(1, aarti.size());
		assertEquals(JAGDISH, aarti.get(0).getTitle());

		// updatefavvalue clears only the chalisa favourites, so the aarti count stays at 1.
		later.updatefavvalue();
		assertEquals(0, later.ShowAllFavProgramm(0).size());
		assertEquals(1, later.ShowAllFavProgramm(1).size());
	}

	/** A screen whose assets lack the database, so the copy fails after the empty file is made. */
	public static class NoDatabaseAsset extends Activity {
		@Override
		public AssetManager getAssets() {
			// System resources hold only framework assets, so the app's database file is not
			// found.
			return Resources.getSystem().getAssets();
		}
	}

	@Test
	public void aFailedCopyIsReportedAndLeavesNoFileForTheNextStart() {
		Activity screen = Robolectric.buildActivity(NoDatabaseAsset.class).get();
		assertThrows(IOException.class, () -> new DatabaseHandler(screen));
		// With no file left behind, the next start copies again instead of opening a partial file.
		assertFalse(screen.getDatabasePath("chalisasangrah.sqlite").exists());
	}

	@Test
	public void otherCallsReadAndWriteTheShippedTables() throws Exception {
		DatabaseHandler db = open();
		// Each shipped table holds one fixture row, and values are read by column name from the
		// returned maps.
		HashMap<String, String> state = db.getAllStates().get(0);
		assertEquals("1", state.get("id"));
		assertEquals("Uttar Pradesh", state.get("state"));
		assertEquals("80", state.get("count"));

		HashMap<String, String> secret = db.ShowAllState().get(0);
		assertEquals("note", secret.get("name"));
		assertEquals("extra", secret.get("extra"));

		assertEquals("Lucknow", db.ShowLoksabhaseatBystate("1").get(0).get("c_name"));
		// A state id with no seats gives an empty list, not null.
		assertEquals(0, db.ShowLoksabhaseatBystate("2").size());
		assertEquals("c1", db.ShowLoksabhaseat().get(0).get("c1"));
		db.updatelonglatt("26.9,81.0", "Lucknow");
		assertEquals("26.9,81.0", db.ShowAllLoksabhaseat().get(0).get("longlat"));
		assertEquals("extra1", db.ShowResultByConstituency("Lucknow").get(0).get("extra1"));

		// AddFavourite and RemoveFavourite match the row by this date string and set extra2 to 1
		// and then 0.
		db.AddFavourite("2014-01-01");
		assertEquals("1", secret(db, "extra2"));
		db.RemoveFavourite("2014-01-01");
		assertEquals("0", secret(db, "extra2"));
		// Two arguments are null, and the content column still takes the new value.
		db.UpdateItem("cat", "new content", "desc", null, "2014-01-01", "2014-02-02", null);
		assertEquals("new content", secret(db, "content"));
		db.DeleteItem("2014-01-01");
		// Deleting by the same date removes the only secret row.
		assertEquals(0, db.ShowAllState().size());
	}
}
