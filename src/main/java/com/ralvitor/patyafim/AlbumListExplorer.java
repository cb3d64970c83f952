/*
 * Shows album folders from external storage in a grid, where a tap opens them and a long press
 * deletes them. onCreate lists the Albums directory, keeps each folder whose name AlbumDatabase
 * reports as an album, and deletes every other folder from disk. A tap starts ViewSlides with the
 * album name and grid position. A long press opens a confirmation dialog; its yes button deletes
 * the folder, removes the matching table_album row, and finishes the activity. The inner adapter
 * and both click handlers index the same albumFiles list by grid position, so its order is the
 * grid's order.
 */
package com.ralvitor.patyafim;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class AlbumListExplorer extends Activity
  {
	AlbumDatabase albumDatabase ;
    Dialog deleteDialog = null;
    ArrayList<File> albumFiles ;
    private AlbumGridAdapter gridAdapter;
    private GridView gridView;
    /**
     * Set by the long-press handler and read by the dialog's yes button, so it always refers to
     * the most recently long-pressed album.
     */
    File selectedAlbumDir = null;
    private File albumsDir;

    /**
     * Deletes depth first: a plain file is deleted directly, and a directory is emptied through
     * recursive calls before it is deleted itself.
     */
    public static void deleteRecursively(File file) throws IOException {
        if (file.isDirectory()) {
            // An empty directory is deleted at once with no recursion.
            if (file.list().length == 0) {

                file.delete();
                System.out.println("Directory is deleted : "
                        + file.getAbsolutePath());

            } else {

                // list all the directory contents
                String files[] = file.list();

                for (String temp : files) {
                    // construct the file structure
                    File fileDelete = new File(file, temp);

                    // recursive delete
                    deleteRecursively(fileDelete);
                }

                // The directory is removed only if the listing is empty after the loop; the
                // results of the child deletes are not checked, so a directory that still has
                // entries stays in place.
                if (file.list().length == 0) {
                    file.delete();
                    System.out.println("Directory is deleted : "
                            + file.getAbsolutePath());
                }
            }

        } else {
            // if file, then delete it
            file.delete();
            System.out.println("File is deleted : " + file.getAbsolutePath());
        }
    }



    public void onBackPressed() {
        super.onBackPressed();

    }

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.b34);

        gridView =(GridView) findViewById(R.id.gridAlbum);
        albumDatabase = new AlbumDatabase(this);
        albumFiles = new ArrayList<File>();

    	// Albums live under external storage in "<app_name>/Albums/".
    	albumsDir=new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name)+"/Albums/");

    	  // listFiles returns null when the directory does not exist or cannot be read; in that
    	  // case no folder is added and the grid stays empty.
    	  if(albumsDir.listFiles()!=null)
          {
          for( File file:albumsDir.listFiles())
    	  {
        		Log.i("check",""+albumDatabase.hasAlbum(file.getName()));
        		Log.i("check",""+file.getName());

        		// A folder with no database record is removed from disk, so after this loop every
        		// listed folder has a matching record.
        		if(albumDatabase.hasAlbum(file.getName()))
        		{

      	                  albumFiles.add(file);
        		}
        		else
				{
					try {
					deleteRecursively(file);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
        		 
        		 
        	 
        		 
        	 }
        	
        }
        if(albumFiles != null)
    	{
        	
        	gridAdapter = new AlbumGridAdapter(this);
        	gridView.setAdapter(gridAdapter);
    	}
        
        
        // The position from the grid indexes albumFiles directly, because the adapter's item id is
        // also the position.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

    	      @Override
    	      public void onItemClick(AdapterView<?> parent, View v,
    	          int position, long id) {
    	    	  
              Intent viewSlidesIntent = new Intent(AlbumListExplorer.this, ViewSlides.class);
              // ViewSlides receives the folder name under "albumName" and the grid index under
              // "position".
              viewSlidesIntent.putExtra("albumName", albumFiles.get(position).getName());
              viewSlidesIntent.putExtra("position", position);
              startActivity(viewSlidesIntent);
    	        
    	      }

    	      });
        
        
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position,long id) 
			{
				// Declared final so the yes-button listener can use the name, both for its queries
				// and for the dialog text.
				final String name= albumFiles.get(position).getName();
				// The path is rebuilt from albumsDir and the name, which gives the same folder as
				// the list entry.
				selectedAlbumDir=new File(albumsDir+ "/" + name);
                Log.i("check", "directory/" + selectedAlbumDir);



                deleteDialog = new Dialog(AlbumListExplorer.this,R.style.BigDialog);
				deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				deleteDialog.setContentView(R.layout.b38);

				// Because the dialog cannot be cancelled, only the yes and cancel buttons can
				// close it.
				deleteDialog.setCancelable(false);

				TextView dialogTitle = (TextView) deleteDialog
						.findViewById(R.id.dialog_title);
				// The album name is appended to the fixed prompt text, followed by a question
				// mark.
				dialogTitle.setText("آیا می خواهید این فیلم را حذف نمایید ؟!" + name + "?");

				View yesButton = deleteDialog
						.findViewById(R.id.dialog_yes_button);

                yesButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        try {
                            // The folder is deleted from disk before the database row is touched;
                            // if deletion fails, the code goes on to remove the row anyway.
                            deleteRecursively(selectedAlbumDir);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }





                        // A parameterized lookup by name decides whether a row exists to delete.
                        String selectQuery = "SELECT * FROM table_album WHERE albumName=?";
                        SQLiteDatabase db = albumDatabase.getReadableDatabase();
                        Cursor cursor = db.rawQuery(selectQuery, new String[]{name});
                        boolean albumExists;
                        if (cursor != null && cursor.moveToFirst()) {
                            cursor.close();
                            albumExists = true;
                        } else {
                            cursor.close();
                            albumExists = false;
                        }

                        if (albumExists) {
                            AlbumRecord album = null;
                            // Columns are read by index, so this projection order (albumId,
                            // albumName, translatorName, audioPath, isBrowsedAudio) must match the
                            // setters below.
                            Cursor cur = albumDatabase.getReadableDatabase().query("table_album", new String[]{"albumId", "albumName", "translatorName", "audioPath", "isBrowsedAudio"}, "albumName=?", new String[]{name}, null, null, null, null);

                            if (cur != null && cur.moveToFirst()) {
                                album = new AlbumRecord();

                                album.setAlbumId(cur.getString(0));

                                album.setAlbumName(cur.getString(1));

                                // The translatorName column is read as an int and stored through
                                // setTransformerIndex.
                                album.setTransformerIndex(cur.getInt(2));

                                album.setAudioPath(cur.getString(3));

                                album.setBrowsedAudio(cur.getInt(4));
                            }
                            cur.close();
                            SQLiteDatabase slDb = albumDatabase.getWritableDatabase();
                            // The row is deleted by the id read back from the query of the
                            // album's name, which the check above has just found.
                            slDb.delete("table_album", "albumId = ?",
                                    new String[]{String.valueOf(album.getAlbumId())});

                            slDb.close();


                        }

                        deleteDialog.cancel();
                        // The activity closes instead of refreshing the grid, so the grid reflects
                        // the deletion only when the activity is started again.
                        finish();
                    }
                });

                View cancelButton = deleteDialog
						.findViewById(R.id.dialog_cancel_button);

				cancelButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Cancel only dismisses the dialog; nothing is deleted.
						deleteDialog.cancel();

					}
				});
				deleteDialog.show();
				// Returning true consumes the long press, so the grid delivers no item click after it.
				return true;
			}
        	
        	
        
        });
    }
    protected void onResume() {
		super.onResume();
	}

    protected void onPause() {
		super.onPause();

	}

    public void onStop() {
		super.onStop();
	}

    public void onDestroy() {
		super.onDestroy();
		
	}

    protected void onStart() {
		super.onStart();
	}
    
    /**
     * Renders one cell per entry in albumFiles, with the position itself as the item id.
     */
    final class AlbumGridAdapter extends BaseAdapter
	{
		ImageView imageView;
		TextView titleView;
		Context context;
		LayoutInflater inflater;
		public AlbumGridAdapter(android.content.Context context) {
			super();
			this.context = context;
			inflater = (LayoutInflater)context.
				      getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
		}
		
	
		@Override
		public int getCount() {
			
			return albumFiles.size();
		}

		@Override
		public Object getItem(int position) {
			
			return albumFiles.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// A recycled cell is reused, and a new one is inflated only when the grid supplies
			// none.
			if(convertView==null)
		    {
				
		        convertView = inflater.inflate(R.layout.b39,null);
			
		    }

			// These fields are overwritten on each call and therefore hold only the views of the
			// last bound cell.
			imageView = (ImageView) convertView.findViewById(R.id.img_logos);
			titleView = (TextView) convertView.findViewById(R.id.txt_file_item);

			// Every cell shows the same image, and only the title differs by album.
			imageView.setBackgroundResource(R.drawable.img6apple);
			titleView.setText(albumFiles.get(position).getName());
			
			return convertView;
		}
		

	}
    


}
