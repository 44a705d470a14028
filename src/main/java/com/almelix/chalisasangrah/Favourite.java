package com.almelix.chalisasangrah;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.adapter.ListViewAdapter;
import com.database.DatabaseHandler;
import com.entity.ProgramEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Lists favourites of two kinds, switched by two buttons. favtype picks the set to query: 0 for
 * the chalisa button, 1 for the aarti button.
 */
public class Favourite extends SherlockActivity implements TextWatcher  {
	
		private ListView listset;
		TextView btnchalisafav,btnaartifav;
		DatabaseHandler databaseHandler;
		ImageView showmarkerbutton;
		String s_id;
		int textcolor, backcolor, textsize;
		Intent in;
		int favtype=0;
		File filep;
		int flagtype;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.favourite);
			// listhash is created here so the button handlers have a list to clear even before the
			// first load finishes.
			listhash = new ArrayList<ProgramEntity>();
			btnchalisafav = (TextView)findViewById(R.id.btnchalisafav);
			btnaartifav = (TextView)findViewById(R.id.btnaartifav);
			
			
			SharedPreferences pref = getSharedPreferences("colors", Context.MODE_PRIVATE);
			
			textcolor = pref.getInt("text", 0);
			backcolor = pref.getInt("background", 0);
			textsize = pref.getInt("textsize", 16);
			
			listset = (ListView) findViewById(R.id.listviewfavvv);
			initAction();
		}
		private void initAction() {
			// The starting colours mark the chalisa button as selected, which matches the initial
			// favtype of 0.
			btnchalisafav.setBackgroundColor(Color.RED);
			btnaartifav.setBackgroundColor(Color.TRANSPARENT);
			btnchalisafav.setTextColor(Color.parseColor("#ffffe1"));
			btnaartifav.setTextColor(Color.RED);
			btnchalisafav.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					btnchalisafav.setBackgroundColor(Color.RED);
					btnaartifav.setBackgroundColor(Color.TRANSPARENT);
					btnchalisafav.setTextColor(Color.parseColor("#ffffe1"));
					btnaartifav.setTextColor(Color.RED);
					// Set favtype before starting LoadData, since the background query reads it.
					favtype=0;
					// LoadData assigns a new list and a new adapter, so the old list is only
					// emptied here, and the shown adapter is told before the next layout pass.
					listhash.clear();
					if (adapter != null) adapter.notifyDataSetChanged();
					
					new LoadData().execute();
				}
			});
			btnaartifav.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					btnchalisafav.setBackgroundColor(Color.TRANSPARENT);
					btnaartifav.setBackgroundColor(Color.RED);
					btnchalisafav.setTextColor(Color.RED);
					btnaartifav.setTextColor(Color.parseColor("#ffffe1"));
					// Aarti favourites are selected with 1. The colours swap so that this button
					// shows as selected.
					favtype=1;
					listhash.clear();
					if (adapter != null) adapter.notifyDataSetChanged();
					new LoadData().execute();
				}
			});
		}
		private EditText edittext;
		private ArrayList<ProgramEntity> listhash, listhash_second;
		
		ProgressDialog progress_dialog;
		private ListViewAdapter adapter;

		public void afterTextChanged(Editable s) {
		 }

		 public void beforeTextChanged(CharSequence s, int start, int count,
		   int after) {

		 }

		 public void onTextChanged(CharSequence s, int start, int before,
		   int count) {
			 Log.d("HHHH", "H"+s+"  "+start+"  "+before+"  "+count);
			 int textlength = count+1;
		        String textstring = String.valueOf(s);
		        Log.d("textlength", ""+textlength);
		        Log.d("textstring", ""+textstring);
		    listhash.clear();
		    for (int i = 0; i < listhash_second.size(); i++)
		    {
		     String name = listhash_second.get(i).getTitle().toLowerCase();
		     if (textlength <= name.length()) {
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
			progress_dialog = new ProgressDialog(Favourite.this);
			
			progress_dialog.setMessage("Loading..");
			progress_dialog.setCancelable(false);
			progress_dialog.show();
		}
		
		private void hideProgDialog() {
			if (progress_dialog != null && progress_dialog.isShowing()) {
				progress_dialog.dismiss();
			}
		}
		protected void Backup() {
			
			try {
					
					
			        File dbFile = getDatabasePath("chalisasangrah.sqlite");
			        FileInputStream fis = new FileInputStream(dbFile);

			      String mydate = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
			        
			        // Open the backup file as the output stream
				 filep =new File(Environment.getExternalStorageDirectory(), mydate+".sqlite");
			        OutputStream output =new FileOutputStream(filep);

			        // Transfer bytes from the input file to the output file
			        byte[] buffer = new byte[1024];
			        int length;
			        while ((length = fis.read(buffer)) > 0) {
			                output.write(buffer, 0, length);
			        }

			        // Close the streams
			        output.flush();
			        output.close();
			        fis.close();

			  }
			  catch (Exception e) {
			        e.printStackTrace();
			        
			  }

		}
		protected void Send_Email_Db(int flagtype2) {
			
			Intent i = new Intent(Intent.ACTION_SEND);
			i.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {"backup@mailbox.example"});
			i.putExtra(Intent.EXTRA_SUBJECT, "Subject");
			i.putExtra(Intent.EXTRA_TEXT   , "Some message text");
			
			i.setType("application/octet-stream");
			i.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(filep));
			startActivity(Intent.createChooser(i, "Send e-mail"));
			
			}


		@Override
		protected void onResume() {
			super.onResume();
			
			try {
				// A new handler is created and opened on each resume, so the list is re-queried
				// after returning from the detail screen, where favourites may have been changed.
				databaseHandler = new DatabaseHandler(
						Favourite.this);
				databaseHandler.createdatabase();
			} catch (IOException e) {
				// The IOException is rethrown as an Error, so it gets past handlers that catch
				// only Exception.
				throw new Error("Unable to create database");
			}
			
			try {
				databaseHandler.opendatabase();
			} catch (SQLException sqle) {
				throw sqle;
			}
			
			new LoadData().execute();
		}
		class LoadData extends AsyncTask<String, String, String> {
			
			protected void onPreExecute()
			{
				super.onPreExecute();
				
			}
			
			protected String doInBackground(String... args) {
				// The query result replaces listhash entirely, so the list holds only the set
				// chosen by favtype.
				listhash = databaseHandler.ShowAllFavProgramm(favtype);
				
				return null;
			}
			
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// A new adapter is set on each load because listhash now refers to a different
				// list object. Chalisa rows open ProgramDetail (1), aarti rows AartiDetail (2).
				adapter = new ListViewAdapter(Favourite.this, listhash, textcolor, backcolor, textsize, favtype == 1 ? 2 : 1);
				listset.setAdapter(adapter);
			}
		}
}
