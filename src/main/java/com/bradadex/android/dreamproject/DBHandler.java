/*
 * Keeps a local SQLite table of videos, one row per URL with its title, through an
 * SQLiteOpenHelper. The helper creates the table on first open, and drops and rebuilds it when the
 * version changes. addVideo and deleteVideo write single rows, while databaseToString,
 * getTitlesArray and getUrlArray scan every row. Each public method opens the writable database
 * itself and closes it before returning, so callers need no setup beyond constructing the helper.
 */
package com.bradadex.android.dreamproject;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DBHandler extends SQLiteOpenHelper
{

    public static final String TABLE_VIDEOS="videostable";
    public static final String COLUMN_URL="_url";
    public static final String COLUMN_TITLE="_title";
    public static final String DATABASE_NAME="videos";

    private static final int DATABASE_VERSION=1;


    public DBHandler(Context context,String name,SQLiteDatabase.CursorFactory factory,int version)
    {
        // The name and version arguments are not passed on: every instance opens DATABASE_NAME at
        // DATABASE_VERSION, so all of them share the one "videos" database.
        super(context,DATABASE_NAME,factory,DATABASE_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase)
    {
        // _url is TEXT PRIMARY KEY, so two rows can never hold the same URL.
        String query="CREATE TABLE " + TABLE_VIDEOS + " ( " +
                COLUMN_URL + " TEXT PRIMARY KEY, " +
                COLUMN_TITLE + " TEXT " +
                " );";

        sqLiteDatabase.execSQL(query);
        System.out.println("On create");
    }


    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase,int i,int i1)
    {
        // Any version change discards every stored row before the empty table is rebuilt.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_VIDEOS + " ;");
        onCreate(sqLiteDatabase);
    }


   public void dropDatabase()
   {
       SQLiteDatabase db=getWritableDatabase();
       // Removes only the table and leaves the database file in place; nothing here recreates the
       // table.
       db.execSQL("DROP TABLE IF EXISTS " + TABLE_VIDEOS + " ;");
   }


    //Add new row to the database
    public void addVideo(Video video)
    {
        ContentValues values=new ContentValues();
        // toString is called on both getter results, so a null URL or title throws before anything
        // is written.
        values.put(COLUMN_URL,video.get_url().toString());
        values.put(COLUMN_TITLE,video.get_title().toString());

        SQLiteDatabase db=getWritableDatabase();
        // insertOrThrow raises an SQLException instead of returning -1, for example when the URL
        // is already stored.
        db.insertOrThrow(TABLE_VIDEOS,null,values);
        System.out.println(video.get_url());
        System.out.println(video.get_title());
        db.close();
    }

    //Delete row with the specified url
    public void deleteVideo(String videoUrl)
    {
        SQLiteDatabase db=getWritableDatabase();
        // The URL is bound as a selection argument; when no row matches, nothing is deleted and no
        // error is raised.
        db.delete(TABLE_VIDEOS, COLUMN_URL + " = ?", new String[]{String.valueOf(videoUrl)});
        db.close();
    }



    //Returns string of the entire database
    public String databaseToString()
    {
		SQLiteDatabase db=getWritableDatabase();
		// "WHERE 1" is always true, so every row is returned.
		Cursor c=db.rawQuery("SELECT * FROM " + TABLE_VIDEOS + " WHERE " + "1 ;",null);

		c.moveToFirst();
		String databaseString="";

		//loop through entire database until we reach
        //the end (isAfterLast)
		while(!c.isAfterLast())
        {
            // Rows with a null URL are skipped; for stored URLs "a" and "b" the result is
            // "a\nb\n", and an empty table gives "".
            if(c.getString(c.getColumnIndex(COLUMN_URL))!=null)
            {
                databaseString+=c.getString(c.getColumnIndex(COLUMN_URL));
                databaseString+="\n";
            }
            c.moveToNext();
        }

		System.out.println(databaseString);
		c.close();
		db.close();
		return databaseString;
    }


    //Returns an array with all the titles in the table
    public ArrayList<String>getTitlesArray()
    {
        ArrayList<String>result=new ArrayList<String>();

		SQLiteDatabase db=getWritableDatabase();
		Cursor c=db.rawQuery("SELECT * FROM " + TABLE_VIDEOS + " WHERE " + "1 ;" ,null);

		c.moveToFirst();
		//loop through entire database until we reach
        //the end (isAfterLast)
		while(!c.isAfterLast())
        {
            // Rows with a null title are left out, so this list can be shorter than the table.
            if(c.getString(c.getColumnIndex(COLUMN_TITLE))!=null)
            {
               result.add(c.getString(c.getColumnIndex(COLUMN_TITLE)));
            }
            c.moveToNext();
        }
        c.close();
        db.close();
        return result;
    }


    //Returns an array with all the videos urls in the database
    public ArrayList<String> getUrlArray()
    {
        ArrayList<String>result=new ArrayList<String>();

        SQLiteDatabase db=getWritableDatabase();
        Cursor c=db.rawQuery("SELECT * FROM " + TABLE_VIDEOS + " WHERE " + "1 ;" ,null);

        c.moveToFirst();
        //loop through entire database until we reach
        //the end (isAfterLast)
        while(!c.isAfterLast())
        {
            if(c.getString(c.getColumnIndex(COLUMN_URL))!=null)
            {
                result.add(c.getString(c.getColumnIndex(COLUMN_URL)));
            }
            c.moveToNext();
        }
        c.close();
        db.close();
        return result;
    }




}
