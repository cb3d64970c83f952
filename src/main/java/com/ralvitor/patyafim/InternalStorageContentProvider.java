/*
 * Exposes one fixed file, img_temp.jpg in the app's internal files directory, through a content
 * URI. onCreate creates the file if it is missing and notifies observers of CONTENT_URI. openFile
 * returns a read-write descriptor to that same file for any Uri, and throws FileNotFoundException
 * if the file is gone. getType maps a URI suffix to a MIME type, while query, insert, update and
 * delete do nothing and return null or 0.
 */
package com.ralvitor.patyafim;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

public class InternalStorageContentProvider extends ContentProvider {

	public static final Uri CONTENT_URI = Uri.parse("content://eu.janmuller.android.simplecropimage.example/");
	private static final HashMap<String, String> MIME_TYPES = new HashMap<String, String>();
	
	static {
		MIME_TYPES.put(".jpg", "image/jpeg");
		MIME_TYPES.put(".jpeg", "image/jpeg");
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		
		String type = null;
		String url = uri.toString();
		
		// The match is a case-sensitive suffix test on the whole URI string: one ending in ".jpg"
		// gives image/jpeg, one ending in ".JPG" gives null, and any unmatched URI returns null.
		for (String extension : MIME_TYPES.keySet()) {
			
			if (url.endsWith(extension)) {
				
				type = MIME_TYPES.get(extension);
				break;
			}
		}
		
		return type;			
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public boolean onCreate() {

		try {

			File mFile = new File(getContext().getFilesDir(),"img_temp.jpg");
			
			if(!mFile.exists()) {
				mFile.createNewFile();
				getContext().getContentResolver().notifyChange(CONTENT_URI, null);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			// Returning false reports that the provider failed to start.
			return false;
		}

		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		
		// The Uri does not choose the file; it is used only in the exception message.
		File mFile = new File(getContext().getFilesDir(),"img_temp.jpg");

		if(!mFile.exists()) {
			throw new FileNotFoundException(uri.getPath());
		}
		
		return ParcelFileDescriptor.open(mFile, ParcelFileDescriptor.MODE_READ_WRITE);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
	
}
