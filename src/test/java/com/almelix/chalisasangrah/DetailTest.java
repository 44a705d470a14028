/*
 * Drives AartiDetail and ProgramDetail through openDetail, which taps a list row so each detail
 * screen starts with the whole list and a position. Assertions read the header and body views, the
 * star's drawable resource, the started Intent, the clipboard and the toast. The last test keeps a
 * Favourite screen paused while the detail screen writes, then resumes it to see the reload.
 */
package com.almelix.chalisasangrah;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageButton;
import android.widget.ListView;

import com.database.DatabaseHandler;
import com.entity.ProgramEntity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The detail screen's text, paging, share, copy and favourite star. */
public class DetailTest extends AppTest {

	private static int star(AartiDetail detail) {
		// Robolectric records which resource a drawable came from, so the star reads as star or
		// star_pressed without comparing bitmaps.
		return shadowOf(((ImageButton) detail.findViewById(R.id.imgbtn_st_fav)).getDrawable()).getCreatedFromResId();
	}

	private static void click(AartiDetail detail, int button) {
		detail.findViewById(button).performClick();
	}

	@Test
	public void pagingShowsEachTextAndStopsAtBothEnds() {
		AartiDetail detail = openDetail(true, 0);
		assertEquals(HANUMAN, detail.txt_story_header.getText().toString());
		assertTrue(detail.txt_story_detail.getText().toString().startsWith("श्रीगुरु चरन सरोज रज"));

		// Prev on the first item keeps it, so paging stops at position 0.
		click(detail, R.id.imgbutto_prev);
		assertEquals(HANUMAN, detail.txt_story_header.getText().toString());
		// Three nexts from position 0 over three items reach position 2, and the third leaves it
		// there, so the far end stops too.
		click(detail, R.id.imgbutt_next);
		click(detail, R.id.imgbutt_next);
		click(detail, R.id.imgbutt_next);
		assertEquals("श्री दुर्गा चालीसा (Durga Chalisa)", detail.txt_story_header.getText().toString());
		assertTrue(detail.txt_story_detail.getText().toString().startsWith("नमो नमो दुर्गे"));
		click(detail, R.id.imgbutto_prev);
		assertEquals("श्री शिव चालीसा (Shiv Chalisa)", detail.txt_story_header.getText().toString());
	}

	@Test
	public void shareOffersTheTextAsPlainTextInAChooser() {
		AartiDetail detail = openDetail(false, 0);
		click(detail, R.id.imgbtn_st_share);
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real send Intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(detail.txt_story_detail.getText().toString(), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void copyPutsTheTextOnTheClipboard() {
		AartiDetail detail = openDetail(false, 2);
		click(detail, R.id.imgbtn_st_copy);
		ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(detail.txt_story_detail.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("Copy", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aartiStarWritesTheAartiTableAndKeepsItsStateWhilePaging() throws Exception {
		AartiDetail detail = openDetail(false, 1);
		DatabaseHandler db = detail.databaseHandler;
		assertEquals(R.drawable.star, star(detail));

		click(detail, R.id.imgbtn_st_fav);
		assertEquals(R.drawable.star_pressed, star(detail));
		// An aarti star writes only the aarti table (argument 1), and the chalisa table (0) stays
		// empty.
		List<ProgramEntity> favourites = db.ShowAllFavProgramm(1);
		assertEquals(1, favourites.size());
		assertEquals("2", favourites.get(0).getId());
		assertEquals(0, db.ShowAllFavProgramm(0).size());

		// The next item shows its own unset star and going back shows the set one again, so the
		// star follows the shown item rather than the last click.
		click(detail, R.id.imgbutt_next);
		assertEquals(R.drawable.star, star(detail));
		click(detail, R.id.imgbutto_prev);
		assertEquals(R.drawable.star_pressed, star(detail));

		click(detail, R.id.imgbtn_st_fav);
		assertEquals(R.drawable.star, star(detail));
		assertEquals(0, db.ShowAllFavProgramm(1).size());
	}

	@Test
	public void chalisaStarWritesTheProgramTableAndTheFavouritesShowItOnReturn() {
		// Built first and then paused, as if the user had left it for the detail screen. Its
		// resume starts the reload.
		ActivityController<Favourite> favourites = build(Favourite.class, null);
		ListView list = (ListView) favourites.get().findViewById(R.id.listviewfavvv);
		assertEquals(0, list.getAdapter().getCount());
		favourites.pause();

		AartiDetail detail = openDetail(true, 2);
		click(detail, R.id.imgbtn_st_fav);
		assertEquals(R.drawable.star_pressed, star(detail));
		assertEquals(0, detail.databaseHandler.ShowAllFavProgramm(1).size());

		favourites.resume();
		// The resume's load posts its result, so the looper is idled before the rows are read.
		idle();
		// Durga is row 3 of the chalisa list but row 1 of the favourites, because rows are
		// numbered within the list shown.
		assertEquals("1: श्री दुर्गा चालीसा (Durga Chalisa)", rows(list).get(0));

		favourites.pause();
		// A second click on the set star removes the favourite.
		click(detail, R.id.imgbtn_st_fav);
		favourites.resume();
		idle();
		assertEquals(0, list.getAdapter().getCount());
	}
}
