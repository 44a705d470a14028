/*
 * Overrides only the two favourite hooks, so paging, share and copy stay AartiDetail's.
 */
package com.almelix.chalisasangrah;

/**
 * The chalisa detail screen: AartiDetail's screen, with the favourite flag written to the program
 * table instead of the aarti table.
 */
public class ProgramDetail extends AartiDetail {

	@Override
	void addfav(String id) {
		databaseHandler.addfavvalue(id);
	}

	@Override
	void removefav(String id) {
		databaseHandler.removefavvalue(id);
	}
}
