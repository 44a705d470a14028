/*
 * Serves a prebuilt SQLite database bundled as the asset "chalisasangrah.sqlite". On first use it
 * copies that asset into the app's database folder, then answers queries and updates against it.
 * The constructor checks whether the file is there: if so it opens it into db, otherwise it copies
 * the asset in. Every query and update goes through that db field, not through a connection from
 * the helper. Reads walk a Cursor from the first row to the last, map columns by position into
 * HashMaps or ProgramEntity objects, and close the cursor. Updates build ContentValues and pass
 * the key as a bound argument.
 */
package com.database;

import android.app.Activity;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.entity.ProgramEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class DatabaseHandler extends SQLiteOpenHelper 
{
 public static final String TAG = "DatabaseHandler";
 /**
  * One name serves as both the asset to copy and the file created in the database folder.
  */
 private static String DB_NAME = "chalisasangrah.sqlite";
 private SQLiteDatabase db;
 private String prefName="MyPref";
 /**
  * The app's own database folder, taken from the activity in the constructor, so the existence
  * check, the copy and the open all use the folder the helper creates.
  */
 private String DB_PATH; 
 private Activity activity;
 SharedPreferences sh_Pref;
 String mydate;
	
 /**
  * DB_PATH must be set before checkdatabase runs, because the check builds its path from it. The
  * super call only records the name and version and opens nothing yet.
  */
 public DatabaseHandler(Activity activity) throws IOException 
 {
	super(activity, DB_NAME, null,1);
	this.activity = activity;
	// The parent folder of the database file plus a trailing slash, so DB_PATH + DB_NAME is the
	// full file path used everywhere below.
	DB_PATH = activity.getDatabasePath(DB_NAME).getParent() + "/";
			
	boolean dbexist = checkdatabase();
	if (dbexist) 
	{
	Log.d("Trong", "Database exists");
	opendatabase();	    
	}
	else 
	{
	System.out.println("Database doesn't exist");
	createdatabase();
	}					
 }
			    
 public void createdatabase() throws IOException 
 {
	// Checking again makes a second call do nothing once the file exists.
	boolean dbexist = checkdatabase();
	if (!dbexist) 
	{
	// Asking the helper for a database makes it create the databases folder and a file there, so
	// the FileOutputStream in copydatabase has a folder to write into. The copy then truncates and
	// overwrites that file.
	this.getReadableDatabase();
	try 
	{
	// A failed copy is printed, its partial file removed so that the next start copies again,
	// and the error passed on to the caller.
	copydatabase();
	}
	catch (IOException e) 
	{
	e.printStackTrace();
	new File(DB_PATH + DB_NAME).delete();
	throw e;
	}
	}
 }
			 
 /**
  * Only file presence is checked; createdatabase removes a partly copied file.
  */
 private boolean checkdatabase() 
 {
	boolean checkdb = false;
	try 
	{
	String myPath = DB_PATH + DB_NAME;
	Log.d("Trong", "DB_PATH + DB_NAME " + DB_PATH+DB_NAME);
	File dbfile = new File(myPath);
	// Only whether the file exists decides this; its contents are not checked.
	checkdb = dbfile.exists();
	} 
	catch (SQLiteException e) 
	{
	Log.d("Trong", "Database doesn't exist");
	}
	return checkdb;
	}
			    
/**
 * Streams the asset into DB_PATH + DB_NAME in chunks of 1024 bytes. The outer loop runs exactly
 * once, for i = 1. Only the r bytes actually read are written, so a 2500-byte asset goes out as
 * 1024, 1024 and 452.
 */
private void copydatabase() throws IOException 
{
	AssetManager am = activity.getAssets();
	OutputStream os = new FileOutputStream(DB_PATH + DB_NAME);
	byte[] b = new byte[1024];
	String[] files = am.list("");
	Arrays.sort(files);
	for(int i = 1; i <= 1; i++)
	{
	InputStream is = am.open(DB_NAME);	
	while (true) 
	{
	int r = is.read(b);
	// read returns -1 only at the end of the stream, which ends this copy.
	if (r == -1)
	{
	Log.i("BABY_DATABASE_HELPER", "Copying the database (part "+i+" of 9)"); break;
	}
	os.write(b, 0, r);
	}	
	is.close();
    }
    os.close();
}
			    
/**
 * Opens read-write straight from the path, outside the helper, so close must close this handle
 * itself.
 */
public void opendatabase() throws SQLException 
{
	String mypath = DB_PATH + DB_NAME;
	db = SQLiteDatabase.openDatabase(mypath, null,SQLiteDatabase.OPEN_READWRITE);
}
@Override
public synchronized void close() 
{
	// db stays null if opendatabase never ran; super.close then closes any connection the helper
	// opened itself.
	if (db != null)
	db.close();
	super.close();										
}

/**
 * Reads every row of the state table. It takes column 1 as id, 2 as state and 3 as count, so
 * column 0 is skipped. An empty table fails moveToFirst and returns an empty list.
 */
public ArrayList<HashMap<String, String>> getAllStates() 
{
	ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	String selectQuery = "SELECT  *   FROM  state";
	Cursor cursor = db.rawQuery(selectQuery, null);
	// looping through all rows and adding to list
	if (cursor.moveToFirst()) 
	{
	do 
	{
	HashMap<String, String> map = new HashMap<String, String>();
	map.put("id", cursor.getString(1));
	map.put("state", cursor.getString(2));
	map.put("count", cursor.getString(3));
	list.add(map);
	} while (cursor.moveToNext());
	}
	cursor.close();
	return list;
	}
		
/**
 * Empty, because the tables and rows come from the copied asset. The version is passed as 1, so
 * onUpgrade has nothing to do either.
 */
@Override
public void onCreate(SQLiteDatabase db) 
{
	
}

@Override
public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	
}
		
/**
 * Despite the name, this reads the secret table: column 0 as id, 2 as name and 3 as extra. Column
 * 1 is not read.
 */
public ArrayList<HashMap<String, String>> ShowAllState() 
{
	ArrayList<HashMap<String, String>> flashcardentity = new ArrayList<HashMap<String, String>>();
	String selectQuery = "SELECT  *  FROM  secret";

	Cursor cursor = db.rawQuery(selectQuery, null);
	Log.d("cursorfav", "c"+cursor.getCount()+" "+selectQuery);
	 // looping through all rows and adding to list
	if (cursor.moveToFirst()) 
	{
	do 
	{
	Log.d("cursorfav", "cinside");
	HashMap<String, String> fl = new HashMap<String, String>();
	fl.put("id", cursor.getString(0));
	fl.put("name", cursor.getString(2));
	fl.put("extra", cursor.getString(3));
    flashcardentity.add(fl);
	} while (cursor.moveToNext());
	}
	cursor.close();
	return flashcardentity;
	}

/**
 * Returns the cons rows whose s_id matches. Column 0 becomes longlat, columns 1 to 4 become c4
 * down to c1, 5 becomes id, 7 c_name and 8 extra1. Column 6 is not read.
 */
public ArrayList<HashMap<String, String>> ShowLoksabhaseatBystate(String s_id) 
{
	ArrayList<HashMap<String, String>> flashcardentity = new ArrayList<HashMap<String, String>>();
	String selectQuery = "SELECT  *  FROM  cons  WHERE  s_id = ?";
	Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(s_id) });
	Log.d("cursorfav", "c"+cursor.getCount()+" "+selectQuery);
	// looping through all rows and adding to list
	if (cursor.moveToFirst()) 
	{
	do 
	{
	Log.d("cursorfav", "cinside");
	HashMap<String, String> fl = new HashMap<String, String>();
	fl.put("longlat", cursor.getString(0));
	fl.put("c4", cursor.getString(1));
	fl.put("c3", cursor.getString(2));
	fl.put("c2", cursor.getString(3));
	fl.put("c1", cursor.getString(4));
	fl.put("extra1", cursor.getString(8));
	fl.put("id", cursor.getString(5));
	fl.put("c_name", cursor.getString(7));
    flashcardentity.add(fl);
	} while (cursor.moveToNext());
	}
	cursor.close();
	return flashcardentity;
	}
/**
 * Deletes every secret row whose idn matches; when nothing matches, nothing is deleted.
 */
public void DeleteItem(String idn) 
{
	db.delete("secret", "idn=?", new String[] { String.valueOf(idn) });
}
	/**
	 * date is both the idn written and the key that picks the row, so the row keeps its idn. The
	 * byte arrays imgarray and bs are stored as blobs, bs in extra1.
	 */
	public void UpdateItem(String cat, String content, String desc,byte[] imgarray, String date, String mylastdate, byte[] bs) 
	{
		ContentValues cvalue = new ContentValues();
		
		cvalue.put("extra1", bs);
		cvalue.put("categoryname", cat);
		cvalue.put("content", content);
		cvalue.put("description", desc);
		cvalue.put("image", imgarray);
		cvalue.put("idn", date);
		cvalue.put("setdate", mylastdate);
		

		Log.d("dbidadd", "k" + cat);
		this.db.update("secret", cvalue, "idn=?", new String[] { String.valueOf(date) });
	}
	
	/**
	 * In secret rows, extra2 holds the favourite flag as the text "0" or "1".
	 */
	public void RemoveFavourite(String dateid)
	{
        ContentValues cvalue = new ContentValues();
		
		cvalue.put("extra2", "0");
	    db.update("secret", cvalue, "idn=?", new String[] { String.valueOf(dateid) });
		}
	
	public void AddFavourite(String dateid)
	{
        ContentValues cvalue = new ContentValues();
		
		cvalue.put("extra2", "1");
	    db.update("secret", cvalue, "idn=?", new String[] { String.valueOf(dateid) });
		}
	
	/**
	 * Reads columns like ShowAllLoksabhaseat but skips column 0, so these maps have no longlat
	 * key.
	 */
	public ArrayList<HashMap<String, String>> ShowLoksabhaseat() 
	{
		ArrayList<HashMap<String, String>> flashcardentity = new ArrayList<HashMap<String, String>>();
		String selectQuery = "SELECT  *  FROM  cons";
		Cursor cursor = db.rawQuery(selectQuery, null);
		Log.d("cursorfav", "c"+cursor.getCount()+" "+selectQuery);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) 
		{
		do 
		{
		Log.d("cursorfav", "cinside");
		HashMap<String, String> fl = new HashMap<String, String>();
		fl.put("c4", cursor.getString(1));
		fl.put("c3", cursor.getString(2));
		fl.put("c2", cursor.getString(3));
		fl.put("c1", cursor.getString(4));
		fl.put("extra1", cursor.getString(8));
		fl.put("id", cursor.getString(5));
		fl.put("c_name", cursor.getString(7));
	    flashcardentity.add(fl);
		} while (cursor.moveToNext());
		}
		cursor.close();
		return flashcardentity;
    }
	/**
	 * Writes the latlong column of every cons row whose c_name matches, all of them if several
	 * share the name.
	 */
	public void updatelonglatt(String latlong, String cname)
	{
		ContentValues cvalue = new ContentValues();
		Log.d("db+ggg", "AA  "+latlong);
		cvalue.put("latlong", latlong);
		this.db.update("cons", cvalue, "c_name=?", new String[] { String.valueOf(cname) });
	}	
	
	public ArrayList<HashMap<String, String>> ShowAllLoksabhaseat() 
	{
		ArrayList<HashMap<String, String>> flashcardentity = new ArrayList<HashMap<String, String>>();
		String selectQuery = "SELECT  *  FROM  cons";
		Cursor cursor = db.rawQuery(selectQuery, null);
		Log.d("cursorfav", "c"+cursor.getCount()+" "+selectQuery);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) 
		{
		do 
		{
		Log.d("cursorfav", "cinside");
		HashMap<String, String> fl = new HashMap<String, String>();
		fl.put("longlat", cursor.getString(0));
		fl.put("c4", cursor.getString(1));
		fl.put("c3", cursor.getString(2));
		fl.put("c2", cursor.getString(3));
		fl.put("c1", cursor.getString(4));
		fl.put("extra1", cursor.getString(8));
		fl.put("id", cursor.getString(5));
		fl.put("c_name", cursor.getString(7));
	    flashcardentity.add(fl);
		} while (cursor.moveToNext());
		}
		cursor.close();
		return flashcardentity;
	}
		
	/**
	 * Reads with the same column mapping as ShowAllLoksabhaseat, limited to rows whose c_name
	 * matches. Unknown names give an empty list.
	 */
	public ArrayList<HashMap<String, String>> ShowResultByConstituency(String cname) 
	{
		ArrayList<HashMap<String, String>> flashcardentity = new ArrayList<HashMap<String, String>>();
		String selectQuery = "SELECT  *  FROM  cons WHERE  c_name=?";
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(cname) });
		Log.d("cursorfav", "c"+cursor.getCount()+" "+selectQuery);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) 
		{
		do 
		{
		Log.d("cursorfav", "cinside");
		HashMap<String, String> fl = new HashMap<String, String>();
		fl.put("longlat", cursor.getString(0));
		fl.put("c4", cursor.getString(1));
		fl.put("c3", cursor.getString(2));
		fl.put("c2", cursor.getString(3));
		fl.put("c1", cursor.getString(4));
		fl.put("extra1", cursor.getString(8));
		fl.put("id", cursor.getString(5));
		fl.put("c_name", cursor.getString(7));
	    flashcardentity.add(fl);
		} while (cursor.moveToNext());
		}
		cursor.close();
		return flashcardentity;
	}
	
   /**
    * Maps columns 0 to 3 of program onto id, title, description and favourite, in table order.
    */
   public ArrayList<ProgramEntity> ShowAllProgramm() 
   {
	 ArrayList<ProgramEntity> ittoentity = new ArrayList<ProgramEntity>();
	 String selectQuery = "SELECT  * FROM program";

	 Cursor cursor = db.rawQuery(selectQuery, null);
	 // looping through all rows and adding to list
	 if (cursor.moveToFirst()) 
	 {
	 do 
	 {
	 ProgramEntity itto=new ProgramEntity();
	 itto.setId(cursor.getString(0));
	 itto.setTitle(cursor.getString(1));
	 itto.setDescription(cursor.getString(2));
	 itto.setFavourite(cursor.getString(3));
	 ittoentity.add(itto);
	 } while (cursor.moveToNext());
	 }
	 cursor.close();
	 return ittoentity;
	}
	
	/**
	 * With a null where clause the update hits every program row, setting fav to "0" on all of
	 * them at once.
	 */
	public void updatefavvalue()
	{
		ContentValues cvalue = new ContentValues();
		cvalue.put("fav", "0");
		this.db.update("program", cvalue, null,null);
	}
	
	/**
	 * Flags are stored as the text "1" and "0", which matches the fav='1' filter in
	 * ShowAllFavProgramm.
	 */
	public void addfavvalue(String id)
	{
		ContentValues cvalue = new ContentValues();
		cvalue.put("fav", "1");
		this.db.update("program", cvalue, "id=?", new String[] { String.valueOf(id) });
	}
	
	public void removefavvalue(String id)
	{
		ContentValues cvalue = new ContentValues();
		cvalue.put("fav", "0");
		this.db.update("program", cvalue, "id=?", new String[] { String.valueOf(id) });
	}
	
	/**
	 * Same as addfavvalue, but on the aarti table.
	 */
	public void addfavvalueaarti(String id)
	{
		ContentValues cvalue = new ContentValues();
		cvalue.put("fav", "1");
		this.db.update("aarti", cvalue, "id=?", new String[] { String.valueOf(id) });
	}
	
	/**
	 * Same as removefavvalue, but on the aarti table.
	 */
	public void removefavvalueaarti(String id)
	{
		ContentValues cvalue = new ContentValues();
		cvalue.put("fav", "0");
		this.db.update("aarti", cvalue, "id=?", new String[] { String.valueOf(id) });
	}
	
   public ArrayList<ProgramEntity> ShowAllFavProgramm(int favtype) 
   {
	 ArrayList<ProgramEntity> ittoentity = new ArrayList<ProgramEntity>();
	 String selectQuery = null;
	 
	 // favtype must be 0 (program) or 1 (aarti); any other value leaves selectQuery null.
	 if(favtype==0)
	 {
     selectQuery = "SELECT  * FROM program WHERE fav='1'";
	 }
	 if(favtype==1)
	 {
	 selectQuery = "SELECT  * FROM aarti WHERE fav='1'";	 
	 }

	 // Both tables are read with the same column positions, so either one fills ProgramEntity the
	 // same way.
	 Cursor cursor = db.rawQuery(selectQuery, null);
	 // looping through all rows and adding to list
	 if (cursor.moveToFirst()) 
	 {
	 do 
	 {
	 ProgramEntity itto=new ProgramEntity();
     itto.setId(cursor.getString(0));
	 itto.setTitle(cursor.getString(1));
	 itto.setDescription(cursor.getString(2));
	 itto.setFavourite(cursor.getString(3));
	 ittoentity.add(itto);
	 } while (cursor.moveToNext());
	 }
	 cursor.close();
	 return ittoentity;
	}
   
   /**
    * aarti rows come back as ProgramEntity too, so one list type, and ListViewAdapter, can show
    * programs and aartis alike. An empty table gives an empty list.
    */
   public ArrayList<ProgramEntity> ShowAllAarti() 
   {
	 ArrayList<ProgramEntity> ittoentity = new ArrayList<ProgramEntity>();
	 String selectQuery = "SELECT  * FROM aarti";

	 Cursor cursor = db.rawQuery(selectQuery, null);
	 // looping through all rows and adding to list
	 if (cursor.moveToFirst()) 
	 {
	 do 
	 {
	 ProgramEntity itto=new ProgramEntity();
	 itto.setId(cursor.getString(0));
	 itto.setTitle(cursor.getString(1));
	 itto.setDescription(cursor.getString(2));
	 itto.setFavourite(cursor.getString(3));
	 ittoentity.add(itto);
	 } while (cursor.moveToNext());
	 }
	 cursor.close();
	 return ittoentity;
	}
 
}
