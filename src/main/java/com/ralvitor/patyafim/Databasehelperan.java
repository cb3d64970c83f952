/*
 * Keeps a single counter in db.sqlite under a dmps11 folder on external storage. createdata makes
 * the folder and the tables p and c; pluseconter queries p, so it needs createdata to have run
 * first. On the first call, with p empty, it inserts a row with conter 0 into both tables and
 * returns 0. Each later call reads the first row, adds one, writes the result to the row with id
 * 1, and returns it; for example, stored 0 returns and stores 1, and then 2 on the next call.
 */
package com.ralvitor.patyafim;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;

public class Databasehelperan {
	 public void createdata(){
    	
    	 String Dir = Environment.getExternalStorageDirectory().getAbsolutePath();
    	 Dir+="/dmps11/";
    	     File f=new File(Dir);
    	     f.mkdirs();
    	       SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(Dir+"/db.sqlite",null);
    	     db.execSQL("CREATE  TABLE  IF NOT EXISTS p (id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , conter INTEGER DEFAULT 0)");
    	         db.execSQL("CREATE  TABLE  IF NOT EXISTS c(id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , prim INTEGER DEFAULT 0)");
    	         db.close();
   


    }
	 public int pluseconter(){
    	int conterlocal = 0 ;
    	 String Dir = Environment.getExternalStorageDirectory().getAbsolutePath();
    	 Dir+="/dmps11/";
    	       SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(Dir+"/db.sqlite",null);
          Cursor c= db.rawQuery("select * from p ",null);
          if(c.getCount() > 0){
    	 
     	  
      	      c.moveToFirst();
     	            	    	    conterlocal=c.getInt(c.getColumnIndex("conter"))+1;
      	           	    	              	    	    	  
     	    	    ContentValues data = new ContentValues();
     	    	    data.put("conter", conterlocal);
     	    	    // The write targets id 1, the autoincrement id of the row seeded on the first
     	    	    // call, which is assumed to be the same row read above.
     	    	    db.update("p", data, "id = " + 1, null);
     	    	    	 c.close();
     
     	    	    	    	    	    	    	    	                             	    db.close();
    	               }
          

    	 else if(c.getCount() == 0){
    		 
    		   // This seeding call leaves conterlocal at 0, so it returns 0 without any counting.
    		   db.execSQL("insert into p (conter)values(0) ");
    		   db.execSQL("insert into c (prim)values(0) ");
    		
    		 
    	 }
    	 c.close();
 	                db.close();

          
         	return conterlocal;

 	
    }

    
    
}
