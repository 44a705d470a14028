/*
 * Lists aarti rows from the database, with a search field that narrows them by title as the user
 * types. onCreate reads the colour and size preferences, loads the ad and wires the search field.
 * onResume reopens the database and starts LoadData, which fills the lists off the main thread and
 * then sets the adapter on the UI thread. listhash is the list the adapter shows and
 * listhash_second keeps the full set, so onTextChanged rebuilds listhash from it on every edit.
 * loadList and mainfav decide which rows load and which detail screen they open.
 */
package com.almelix.chalisasangrah;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.adapter.ListViewAdapter;
import com.database.DatabaseHandler;
import com.entity.ProgramEntity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;

public class AartiActivity extends SherlockActivity implements TextWatcher
{
	
	private ListView listset;
	DatabaseHandler databaseHandler;
	ImageView showmarkerbutton;
	String s_id;
	int textcolor, backcolor, textsize;
	Intent in;
	
	/**
	 * listhash is handed to the adapter and refilled in place by the filter; listhash_second keeps
	 * every loaded row, so rows dropped by one search can come back in the next.
	 */
	private ArrayList<ProgramEntity> listhash, listhash_second;
	
	ProgressDialog progress_dialog;
	private EditText edittext;
	private ListViewAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.programm);
		in = getIntent();
		
		AdView adView = (AdView)findViewById(R.id.adViewnn);
		AdRequest adRequest = new AdRequest.Builder().build();
		
		// These three values are passed unchanged to ListViewAdapter when LoadData finishes.
		SharedPreferences pref = getSharedPreferences("colors", Context.MODE_PRIVATE);
		
		textcolor = pref.getInt("text", 0);
		backcolor = pref.getInt("background", 0);
		textsize = pref.getInt("textsize", 16);
		
		adView.loadAd(adRequest);
		
		s_id = in.getStringExtra("id");
		
		listset = (ListView) findViewById(R.id.list_conslayout);
		
		showmarkerbutton = (ImageView)findViewById(R.id.showmarkerbutton);
		
		edittext = (EditText) findViewById(R.id.edttxt_conslayout);
		
		// TYPE_NULL keeps the soft keyboard closed while the screen opens; the touch listener
		// below switches the field to text input on the first touch.
		edittext.setInputType(InputType.TYPE_NULL);
  
  
  edittext.setOnTouchListener(new View.OnTouchListener() {
   @Override
   public boolean onTouch(View v, MotionEvent event) {
    edittext.setInputType(InputType.TYPE_CLASS_TEXT);
    // Forwarding the event lets the EditText handle focus and cursor placement itself, and
    // returning true marks the touch as consumed.
    edittext.onTouchEvent(event);
    return true;
   }
  });

  
  // The activity is its own TextWatcher, so every edit reaches onTextChanged.
  edittext.addTextChangedListener(this);
 }
	
	 public void afterTextChanged(Editable s) {
	 }

	 public void beforeTextChanged(CharSequence s, int start, int count,
	   int after) {

	 }

	 public void onTextChanged(CharSequence s, int start, int before,
	   int count) {
		 Log.d("HHHH", "H"+s+"  "+start+"  "+before+"  "+count);
		 // count is the number of characters just inserted. For example, typing one letter gives 1
		 // + 1 = 2, so titles shorter than 2 characters are skipped before the substring test.
		 int textlength = count+1;
	        String textstring = String.valueOf(s);
	        Log.d("textlength", ""+textlength);
	        Log.d("textstring", ""+textstring);
	    // Until LoadData sets the adapter, the lists are still being filled in the background.
	    if (adapter == null) return;
	    // The list is cleared and refilled rather than replaced, because the adapter holds this
	    // same object and only needs notifyDataSetChanged to redraw.
	    listhash.clear();
	    for (int i = 0; i < listhash_second.size(); i++)
	    {
	     String name = listhash_second.get(i).getTitle().toLowerCase();
	     if (textlength <= name.length()) {
	      // The match uses the whole current field text, not just the inserted characters.
	      // Clearing the field gives count 0, so textlength is 1, and contains("") is true, so
	      // every title of one or more characters is shown again.
	      if (name.contains(edittext.getText().toString().toLowerCase())) {
	       listhash.add(listhash_second.get(i));
	      }
	     }
	    }
	    adapter.notifyDataSetChanged();
	 }
	
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	/**
	 * The dialog cannot be dismissed by tapping outside, so one of the two buttons must be chosen.
	 * Ok opens the store page; Cancel sends the user to the home screen and ends the process.
	 */
	private void ShowExitDialog()
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		
		alertDialogBuilder.setTitle("Confirm !");
		
		// set dailog message
		alertDialogBuilder
		.setMessage("If This App Is helpfull For You Please Rate Us?")
		.setCancelable(false)
		.setPositiveButton("Ok", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				// open the store page to rate the app
				dialog.cancel();
				
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.pmpro"));
				startActivity(intent);
			}
		})
		.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				// go to the home screen and exit the app
				dialog.cancel();
				
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				
				finish();
				System.exit(0);
			}
		});
		
		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();
		
		// show it
		alertDialog.show();
	}

	private void showProgDialog() {
		progress_dialog = new ProgressDialog(AartiActivity.this);
		
		progress_dialog.setMessage("Loading..");
		progress_dialog.setCancelable(false);
		progress_dialog.show();
	}
	
	/**
	 * The null check lets this run even when showProgDialog was never called.
	 */
	private void hideProgDialog() {
		if (progress_dialog != null && progress_dialog.isShowing()) {
			progress_dialog.dismiss();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// A new handler is built on each resume. An IOException from createdatabase is rethrown as
		// an Error, which is unchecked and ends the app if nothing catches it.
		try {
			databaseHandler = new DatabaseHandler(
					AartiActivity.this);
			databaseHandler.createdatabase();
		} catch (IOException e) {
			throw new Error("Unable to create database");
		}
		
		try {
			databaseHandler.opendatabase();
		} catch (SQLException sqle) {
			throw sqle;
		}
		
		// Because this runs on every resume, the lists are reloaded each time the screen comes
		// back to the front.
		new LoadData().execute();
	}

	/** The rows to list; ProgramActivity lists the chalisa table instead. */
	ArrayList<ProgramEntity> loadList() {
		return databaseHandler.ShowAllAarti();
	}

	/** The detail screen the rows open, as ListViewAdapter reads it: 2 for AartiDetail. */
	int mainfav() {
		return 2;
	}

	class LoadData extends AsyncTask<String, String, String> {
		
		protected void onPreExecute()
		{
			super.onPreExecute();
			// The filter waits while doInBackground replaces the lists; onPostExecute sets it again.
			adapter = null;
		}
		
		protected String doInBackground(String... args) {
			
			// listhash_second is a new list holding the same entries as the query result, so
			// clearing and refilling listhash later leaves it intact.
			listhash_second = new ArrayList<ProgramEntity>();
			
			listhash = loadList();
			
			for (int i=0; i< listhash.size(); i++)
			{
				listhash_second.add(listhash.get(i));
			}
			
			return null;
		}
		
		protected void onPostExecute(String result) {
			
			super.onPostExecute(result);
			// The adapter is built on the UI thread once both lists are filled; setting the field
			// here is also what lets onTextChanged filter again.
			adapter = new ListViewAdapter(AartiActivity.this, listhash, textcolor, backcolor, textsize, mainfav());
			listset.setAdapter(adapter);
		}
	}

}
