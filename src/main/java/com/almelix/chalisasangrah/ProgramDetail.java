package com.almelix.chalisasangrah;

import android.os.Bundle;
import android.view.View;

/**
 * The chalisa detail screen: AartiDetail's screen, with the favourite flag written to the program
 * table instead of the aarti table.
 */
public class ProgramDetail extends AartiDetail {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imgbtn_st_fav.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fav = listentity.get(pos).getFavourite();
				if (fav.equals("1")) {
					listentity.get(pos).setFavourite("0");
					imgbtn_st_fav.setImageResource(R.drawable.star);
					databaseHandler.removefavvalue(listentity.get(pos).getId());
				} else {
					listentity.get(pos).setFavourite("1");
					databaseHandler.addfavvalue(listentity.get(pos).getId());
					imgbtn_st_fav.setImageResource(R.drawable.star_pressed);
				}
			}
		});
	}
}
