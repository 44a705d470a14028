/*
 * Shows one aarti entry at a time from a list passed in the intent, starting at the index in the
 * "pos" extra. onCreate opens the database, applies the stored text colour, background and size,
 * sets a font loaded from assets, and then wires share, copy, favourite, previous and next
 * buttons. Every button reads listentity at the current pos, so pos is the shared cursor that
 * previous and next move within 0..size-1. The favourite button flips the flag on the in-memory
 * entry and writes it to the aarti table through addfav or removefav. onDestroy closes the
 * database opened in onCreate.
 */
package com.almelix.chalisasangrah;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.database.DatabaseHandler;
import com.entity.ProgramEntity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class AartiDetail extends SherlockActivity {
	
	TextView txt_story_detail, txt_story_header;
	ImageButton btn_st_share, imgbtn_st_fav, btn_st_copy, butt_next, butto_prev;
	ArrayList<ProgramEntity> listentity;
	String fav;
	/**
	 * pos indexes listentity. It is changed only by the previous and next handlers, which keep it
	 * within the list.
	 */
	int pos, textcolor, backcolor, textsize;
	DatabaseHandler databaseHandler;
	String language;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.program_detail);
		AdView adView = (AdView) findViewById(R.id.adViewnn);
 		   AdRequest adRequest = new AdRequest.Builder().build();
		SharedPreferences pref = getSharedPreferences("colors",
				Context.MODE_PRIVATE);
		
		textcolor = pref.getInt("text", 0);
		backcolor = pref.getInt("background", 0);
		// The default is 0 here rather than 16; a size of 0 leaves the layout's own text size in
		// place, as the check below shows.
		textsize = pref.getInt("textsize", 0);
		
		try {
			databaseHandler = new DatabaseHandler(
					AartiDetail.this);
			databaseHandler.createdatabase();
		} catch (IOException e) {
			throw new Error("Unable to create database");
		}
		
		try {
			databaseHandler.opendatabase();
		} catch (SQLException sqle) {
			throw sqle;
		}
		
		adView.loadAd(adRequest);
		txt_story_detail = (TextView) findViewById(R.id.txt_story_detail);
		butto_prev = (ImageButton) findViewById(R.id.imgbutto_prev);
		butt_next = (ImageButton) findViewById(R.id.imgbutt_next);
		btn_st_share = (ImageButton) findViewById(R.id.imgbtn_st_share);
		btn_st_copy = (ImageButton) findViewById(R.id.imgbtn_st_copy);
		imgbtn_st_fav = (ImageButton) findViewById(R.id.imgbtn_st_fav);
		txt_story_header = (TextView) findViewById(R.id.txt_story_header);
		txt_story_header.setVisibility(View.VISIBLE);
		Intent in = getIntent();
		// pos must be a valid index into the list read from the intent below, because get(pos) is
		// called on it without a range check.
		pos = in.getExtras().getInt("pos");
		// A stored value of 0 counts as no choice: the text falls back to white, and the
		// background keeps the layout's own colour.
		if (textcolor == 0)
		{
			txt_story_detail.setTextColor(getResources().getColor(android.R.color.white));
			
		}
		else
		{
			txt_story_detail.setTextColor(textcolor);
		}
		if (backcolor != 0)
		{
			txt_story_detail.setBackgroundColor(backcolor);
		}
		
		if (textsize != 0)
		{
			txt_story_detail.setTextSize(textsize);
			
		}
		// The entries are rebuilt from the intent's parcel, so setFavourite below changes only
		// this activity's objects; the database call is what persists the flag.
		listentity = in
				.getParcelableArrayListExtra("sentitynew");
		fav = listentity.get(pos).getFavourite();
		// Only the string "1" counts as a favourite; any other value shows the empty star.
		if (fav.equals("1")) {
			imgbtn_st_fav .setImageResource(R.drawable.star_pressed);
		} else {
			imgbtn_st_fav.setImageResource(R.drawable.star);
		}

			// The font is loaded once and set on both views; the later setText calls keep it.
			Typeface Hindi = Typeface.createFromAsset(getAssets(), "hindi.ttf");
			txt_story_header.setTypeface(Hindi);
			txt_story_detail.setTypeface(Hindi);
			
		txt_story_header.setText(""+listentity.get(pos).getTitle());
		
		for (int i=0; i< listentity.size(); i++)
		{
			Log.d("valll "+i, "AA "+listentity.get(i).getDescription());
		}
		txt_story_detail.setText(""+listentity.get(pos).getDescription());
		btn_st_share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent sendIntent = new Intent();
				
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				// FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET removes the chooser's target from this task
				// when the task is reset from the launcher.
				sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
				// pos is read when the button is clicked, so after previous or next the share
				// sends the entry currently on screen.
				sendIntent.putExtra(Intent.EXTRA_TEXT, ""+listentity.get(pos).getDescription());
				startActivity(Intent.createChooser(sendIntent, "Share via"));
			}
		});
		
		btn_st_copy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				copyToClipboard(""+listentity.get(pos).getDescription());
				
				Toast.makeText(getApplicationContext(),"Copy", Toast.LENGTH_LONG).show();
			}
			
			
		});
		
		
		
imgbtn_st_fav.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The flag is read again at click time. "1" becomes "0" and removefav runs;
				// anything else becomes "1" and addfav runs. The in-memory entry is updated too,
				// so moving away and back shows the new star.
				fav = listentity.get(pos).getFavourite();
				
				if (fav.equals("1")) {
					listentity.get(pos).setFavourite("0");
					imgbtn_st_fav.setImageResource(R.drawable.star);
					
					removefav(listentity.get(pos).getId());
				} else {
					listentity.get(pos).setFavourite("1");
					addfav(listentity.get(pos).getId());
					imgbtn_st_fav.setImageResource(R.drawable.star_pressed);
				}
				
			}
		});

butto_prev.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				
				// Previous stops at index 0 and next stops at size-1; at either end a click does
				// nothing. For example, with 3 entries and pos 2, next leaves the screen
				// unchanged.
				if ( pos > 0) {
					pos--;
					fav = listentity.get(pos).getFavourite();
					if (fav.equals("1"))
					{
						imgbtn_st_fav.setImageResource(R.drawable.star_pressed);
					}
					else
					{
						imgbtn_st_fav.setImageResource(R.drawable.star);
					}
					
					txt_story_header.setText(""+listentity.get(pos).getTitle());
					txt_story_detail.setText(""+listentity.get(pos).getDescription());
				}
				
				
			}
		});


butt_next.setOnClickListener(new View.OnClickListener() {
	
	@Override
	public void onClick(View v) {
		
		
		
		if ( pos < listentity.size()-1) {
			pos++;
			fav = listentity.get(pos).getFavourite();
			if (fav.equals("1"))
			{
				imgbtn_st_fav.setImageResource(R.drawable.star_pressed);
			}
			else
			{
				imgbtn_st_fav.setImageResource(R.drawable.star);
			}
			txt_story_header.setText(""+listentity.get(pos).getTitle());
			txt_story_detail.setText(""+listentity.get(pos).getDescription());
		}
		
		
		
	}
});
		
	}

	/** Closes the database that onCreate opened. */
	@Override
	protected void onDestroy() {
		databaseHandler.close();
		super.onDestroy();
	}

	/** Writes the favourite flag to the aarti table; ProgramDetail writes the program table. */
	void addfav(String id) {
		databaseHandler.addfavvalueaarti(id);
	}

	void removefav(String id) {
		databaseHandler.removefavvalueaarti(id);
	}

	public void copyToClipboard(String text) {
	    try {
	        // Below Honeycomb the older android.text.ClipboardManager is used; newer versions put
	        // a ClipData labelled "Copy" on the clipboard. Any exception is swallowed, so the
	        // caller's toast appears either way.
	        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
	            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService (Context.CLIPBOARD_SERVICE);
	            clipboard.setText(text);
	        } else {
	            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService (Context.CLIPBOARD_SERVICE);          
	            android.content.ClipData clip = android.content.ClipData.newPlainText("Copy",text);
	            clipboard.setPrimaryClip(clip);
	        }
	    }
	    catch (Exception e) {
	    }
	}
}
