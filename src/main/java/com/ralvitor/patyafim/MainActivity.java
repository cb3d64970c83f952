/*
 * Serves as the app's start screen, with two paths onward. The pick button opens a dialog that
 * checks the album name on every edit and, on confirm, starts CustomGalleryActivity with the
 * trimmed name. The show button opens AlbumListExplorer. onCreate sets up a temporary image file
 * path, a PlaybackController that is resumed in each onResume, and the process-wide ImageLoader
 * with a disk cache and a weak memory cache. onDestroy deletes the temporary file if it exists.
 */
package com.ralvitor.patyafim;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.ralvitor.patyafim.multipleimage.CustomGalleryActivity;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class MainActivity extends Activity implements OnClickListener 
{
	Button confirmButton;
	EditText albumNameEdit;
	ImageLoader imageLoader;
	PlaybackController sessionHelper;		
	/**
	 * Static, so every instance shares it and each onCreate reassigns it; onDestroy deletes
	 * whichever file it points at when that instance ends.
	 */
	static File tempImageFile;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.b32);
		sessionHelper = new PlaybackController(this);
		String root = Environment.getExternalStorageDirectory().toString();
		// The temp folder is created before the storage state is checked, and the result of mkdirs
		// is ignored, so a failure here is silent.
		File saveDir = new File(root + "/" + getString(R.string.app_name)+"/temp");
		saveDir.mkdirs();
		// When external storage is mounted, the file goes in the app-named temp folder; otherwise
		// it goes in the app's private files directory. The file name is the same in both cases.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) 
		{
			tempImageFile = new File(root + "/" + getString(R.string.app_name)+"/temp/", "img_colorsplash.jpg");
		} 
		else
		{
			tempImageFile = new File(this.getFilesDir(), "img_colorsplash.jpg");
		}
		// Any exception in this block leaves imageLoader unset and is printed; the button wiring
		// below still runs.
		try
		{
			// The cache folder sits at the root of external storage and is created before
			// StorageUtils is asked for its cache directory.
			String cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath()+"/.temp_tmp";
			File tmpFile = new File(cacheDir);
			tmpFile.mkdirs();             
			File dirFile = StorageUtils.getOwnCacheDirectory(getBaseContext(), cacheDir);              
			// Images are cached on disk, scaled exactly to the target size, and decoded as
			// RGB_565, which uses 2 bytes per pixel instead of 4 for ARGB_8888.
			DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();             
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getBaseContext()).defaultDisplayImageOptions(options).diskCache(new UnlimitedDiskCache(dirFile)).memoryCache(new WeakMemoryCache()).build();             
			// getInstance returns one loader for the whole process, so this configuration also
			// applies to any other screen that uses ImageLoader.
			imageLoader = ImageLoader.getInstance(); 
			imageLoader.init(config);
		}
		catch(Exception e){e.printStackTrace();}
		// Both buttons are handled by this activity's onClick, which switches on the view id.
		findViewById(R.id.pick_button).setOnClickListener(this);
		findViewById(R.id.show_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.pick_button:
		{
			// A new dialog is built on each press, and albumNameEdit and confirmButton are
			// reassigned to the newest dialog's views.
			final Dialog dialog = new Dialog(this, R.style.Dialog_NoTitle);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.b37);
			dialog.setCanceledOnTouchOutside(false);
			albumNameEdit = (EditText) dialog.findViewById(R.id.album_name);
			// confirmButton is looked up further down, but the watcher only fires when the user
			// edits the field, which happens after the dialog is shown.
			albumNameEdit.addTextChangedListener(new TextWatcher() 
			{			
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) 
				{
					// Reads the whole field rather than s and trims it, so a field of only spaces
					// counts as empty and keeps confirm disabled.
					String tempString = albumNameEdit.getText().toString().trim();							
					if(tempString.length() == 0)
					{
						confirmButton.setEnabled(false);
					}
					else
					{
						// Rules are checked in order and the first match sets the error. For
						// example, "2trip" fails as starting with a digit, "_trip" fails as
						// starting with an underscore, "my.trip" fails the symbol check, and "Trip
						// 2" passes because inner spaces and digits are not rejected.
						char firstChar = tempString.charAt(0);
						if(Character.isDigit(firstChar))
						{
							confirmButton.setEnabled(false);
							albumNameEdit.setError("do not start with digits !!!");
						}
						else if(tempString.startsWith("_"))
						{
							confirmButton.setEnabled(false);
							albumNameEdit.setError("do not start with _ ");
						}
						else if(tempString.contains("+") || tempString.contains("*") || tempString.contains("/")
								|| tempString.contains("=") || tempString.contains("%") || tempString.contains("!")
								|| tempString.contains("@") || tempString.contains("#") || tempString.contains("$")
								|| tempString.contains("/") || tempString.contains("\\") || tempString.contains("^")
								|| tempString.contains("&") || tempString.contains("(") || tempString.contains(")")
								|| tempString.contains("-") || tempString.contains("\'") || tempString.contains("\"")
								|| tempString.contains(":") || tempString.contains(";") || tempString.contains(",")
								|| tempString.contains("?") || tempString.contains(".") || tempString.contains("`")
								|| tempString.contains("~") || tempString.contains("<") || tempString.contains(">")
								|| tempString.contains("=") || tempString.contains("%") || tempString.contains("!")
								|| tempString.contains("@") || tempString.contains("#") || tempString.contains("$")
								|| tempString.contains("/") || tempString.contains("\\") || tempString.contains("^")
								|| tempString.contains("&") || tempString.contains("(") || tempString.contains(")")
								|| tempString.contains("-") || tempString.contains("\'") || tempString.contains("\"")
								|| tempString.contains(":") || tempString.contains(";") || tempString.contains(",")
								|| tempString.contains("?") || tempString.contains(".") || tempString.contains("`")
								|| tempString.contains("~") || tempString.contains("<") || tempString.contains(">")
								|| tempString.contains("{") || tempString.contains("}") || tempString.contains("[")
								|| tempString.contains("]"))
						{
							confirmButton.setEnabled(false);
							albumNameEdit.setError("don't put  symbols !!!");
						}
						else
						{
							// This is the only place confirm is enabled, and every keystroke
							// re-runs all checks, so correcting the text enables the button again.
							confirmButton.setEnabled(true);
						}
					}
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) 
				{}				
				@Override
				public void afterTextChanged(Editable s) 
				{}
			});
			confirmButton = (Button) dialog.findViewById(R.id.confirm_button);
			// Starts disabled because the field starts empty.
			confirmButton.setEnabled(false);
			confirmButton.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					String albumTitle = albumNameEdit.getText().toString().trim();
					if(albumTitle == null)
					{
						albumNameEdit.setError("Name can not be empty..!!!");
					}
					else
					{
						Intent intent = new Intent(MainActivity.this, CustomGalleryActivity.class);					
						// The explicit class picks the target activity; the action string is
						// carried along for that screen to read from its intent.
						intent.setAction("luminous.ACTION_MULTIPLE_PICK");					
						// Uses the same extra key that MasterActivity reads its title from.
						intent.putExtra("Album_title", albumTitle);
						startActivity(intent);						
						dialog.dismiss();
					}
				}       	
			});
			// Touching outside the dialog is disabled above, so this button or back are the ways
			// to close it.
			dialog.findViewById(R.id.cancel_button).setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					 dialog.dismiss();
				}       	
			});
			dialog.show();			
			break;
		}
		case R.id.show_button:
			// Opens the album list with no extras.
			Intent intent = new Intent(this, AlbumListExplorer.class);
			startActivity(intent);
			break;		
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) 
	{
		// Only RESULT_OK results are passed on to the base class; all others are dropped here.
		if (resultCode == RESULT_OK) 
		{
			super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
		}
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		// The helper is resumed on every return to the foreground, not only the first.
		sessionHelper.resume();
	}

	@Override
	protected void onPause() 
	{
		super.onPause();
	}		

	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
	}

	@Override
	protected void onStart() 
	{
		super.onStart();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}
	
	@Override
	public void onDestroy()
	{		
		// Because the field is static, this deletes the file set by the most recent onCreate.
		if(tempImageFile.exists()){
    		tempImageFile.delete();
    	}
		super.onDestroy();
	}
}
