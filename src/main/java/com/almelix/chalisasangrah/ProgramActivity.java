/*
 * Reuses AartiActivity's list screen by overriding two hooks, the source of the rows and the value
 * mainfav returns, and adds an options menu whose two items each start another screen.
 */
package com.almelix.chalisasangrah;

import android.content.Intent;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.entity.ProgramEntity;

import java.util.ArrayList;

/**
 * The launcher: AartiActivity's list, search and reload on resume, filled with the chalisa titles
 * of the program table, whose rows open ProgramDetail. Its menu opens the aarti list and the
 * favourites.
 */
public class ProgramActivity extends AartiActivity
{
	private static final int MENU_AARTI = 1, MENU_FAVOURITE = 2;

	@Override
	ArrayList<ProgramEntity> loadList()
	{
		return databaseHandler.ShowAllProgramm();
	}

	@Override
	int mainfav()
	{
		return 1;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Each item's id is one of the constants that onOptionsItemSelected matches, and returning
		// true lets the menu show.
		menu.add(Menu.NONE, MENU_AARTI, Menu.NONE, "Aarti");
		menu.add(Menu.NONE, MENU_FAVOURITE, Menu.NONE, "Favourite");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		case MENU_AARTI:
			startActivity(new Intent(this, AartiActivity.class));
			return true;
		case MENU_FAVOURITE:
			startActivity(new Intent(this, Favourite.class));
			return true;
		}
		// Ids other than the two items go to the superclass, so its own handling still runs.
		return super.onOptionsItemSelected(item);
	}
}
