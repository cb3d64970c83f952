/*
 * Lets the user edit one album. It reads the source image paths and album title from its intent,
 * and ResizeImagesTask copies each image, downsampled, into an Albums folder named after the
 * title. When the copies are written, the thumbnail grid and a slideshow are filled in. The
 * toolbar buttons share one options ListView: it shows either the bundled track list or the
 * slider's transition presets, and the adapter and click listener are swapped on each press. Other
 * buttons pick an audio file, add more images, or switch between grid and slideshow; the slideshow
 * plays the chosen track on a looping MediaPlayer. Saving inserts a row into table_album. Pressing
 * back before saving asks whether to save or to delete the album folder. The static
 * selectedPosition and instance fields outlive each activity.
 */
package com.ralvitor.patyafim;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;
import android.support.v4.content.CursorLoader;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderLayout.Transformer;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.BaseSliderView.OnSliderClickListener;
import com.daimajia.slider.library.SliderTypes.TextSliderView;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

@SuppressLint("NewApi") public class MasterActivity extends Activity implements OnClickListener, OnSliderClickListener
{
	TextSliderView currentSliderView;
	private Animation hideAnimation;
	private Animation showAnimation;
	/**
	 * Raw source paths from the "all_path" extra; only the resized copies are shown.
	 */
	String[] allPaths; 
	private File tempImageFile;	
	PlaybackController playbackController;	private AudioListAdapter audioAdapter;
	private TransformerListAdapter transformerAdapter;	ListView optionsList;
	private GridView imageGrid;	private ImageGridAdapter imageGridAdapter;
	/**
	 * When true, pickedAudioPath is played and saved. When false, the bundled track at
	 * selectedPosition is used. Picking an audio file sets it, and tapping a bundled track clears
	 * it.
	 */
	public boolean audioFromFile = false;
	private MediaPlayer mediaPlayer = null;	File albumDir;	private String albumTitle;
	/**
	 * Replaced with each finished ResizeImagesTask's list, and read by ImageGridAdapter.
	 */
	ArrayList<String> imagePaths;	private Display display;		
	private int screenWidth;	private int screenHeight;		private Point screenSize;
	SliderLayout slider;	private boolean gridShown = true;
	/**
	 * Holds the list position of the chosen transition, which saveAlbum stores in the
	 * "translatorName" column.
	 */
	private String pickedAudioPath = null;	private AlbumDatabase dbHelper;	
	Dialog exitDialog;	int presetIndex;	
	/**
	 * imageCounter numbers copied files across all batches, so a later batch continues the
	 * sequence instead of overwriting. For example, a first batch of 3 gives image1 to image3 and
	 * the next batch starts at image4. albumSaved is set only by the save button and decides what
	 * back does.
	 */
	private int imageCounter = 0;	private boolean albumSaved = false;
	/**
	 * Static fields outlive this instance; instance is set in onCreate, returned by getInstance
	 * and cleared in onDestroy.
	 */
	static int selectedPosition;	static MasterActivity instance;	
	/**
	 * Set to true before the picker for more images is launched; this class never resets it.
	 */
	public static boolean multiplePickMode = false;
	
	@Override	
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.b33);
		playbackController = new PlaybackController(this);		
		String root = Environment.getExternalStorageDirectory().toString();
		File saveDir = new File(root + "/" + getString(R.string.app_name)+"/temp");
		saveDir.mkdirs();
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) 
		{
			tempImageFile = new File(root + "/" + getString(R.string.app_name)+"/temp/", "img_temp.jpg");
		} 
		else
		{
			tempImageFile = new File(this.getFilesDir(), "img_temp.jpg");
		}
		instance = this;		dbHelper = new AlbumDatabase(this);
		slider = (SliderLayout)findViewById(R.id.slider_container);
		hideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.view_hide_to_right);
		showAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.view_show_from_right);
		allPaths = getIntent().getStringArrayExtra("all_path");
		// The title must be read before the task on the next line is constructed, because the
		// task's constructor builds the album folder path from albumTitle.
		albumTitle = getIntent().getStringExtra("Album_title");
		new ResizeImagesTask().execute(allPaths);
		audioAdapter = new AudioListAdapter(this);
		transformerAdapter = new TransformerListAdapter(this);
		optionsList = (ListView) findViewById(R.id.ListView_Options);
		imageGrid = (GridView) findViewById(R.id.gv_images);
		imageGrid.setFastScrollEnabled(true);
		findViewById(R.id.btn_add_audio).setOnClickListener(this);
		findViewById(R.id.btn_view).setOnClickListener(this);
		findViewById(R.id.btn_add_images).setOnClickListener(this);
		findViewById(R.id.btn_add_transformer).setOnClickListener(this);
		findViewById(R.id.btn_add_music).setOnClickListener(this);		
		findViewById(R.id.save_button).setOnClickListener(this);
		display = ((WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		screenSize = new Point();		
		// If getSize throws an exception, the width and height getters are used instead.
		try
		{
			display.getSize(screenSize);			
			screenWidth = screenSize.x;			
			screenHeight = screenSize.y;			
		}
		catch(Exception e)
		{		
			screenWidth = display.getWidth();
			screenHeight = display.getHeight();
		}
		slider.setHorizontalGravity(Gravity.CENTER);
		slider.setVerticalGravity(Gravity.CENTER);		
		slider.setPresetTransformer(Transformer.Accordion);
		// Slides advance every 3500 ms.
		slider.setDuration(3500);
		// The slider is a centered square as wide as the screen; for example, a 1080 px wide
		// screen gives 1080 by 1080.
		LayoutParams sliderLayParam = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
		sliderLayParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		slider.setLayoutParams(sliderLayParam);
	}
	
	/**
	 * Returns null before any onCreate and after onDestroy.
	 */
	public static MasterActivity getInstance()
	{
		return instance;
	}
	@Override
	public void onSliderClick(BaseSliderView slider) 
	{
		// Tapping a slide closes the options list if it is open, then toasts the file name stored
		// under "extra" in onPostExecute.
		if(optionsList.getVisibility() == View.VISIBLE){
			optionsList.startAnimation(hideAnimation);
			optionsList.setVisibility(View.GONE);
		}
		Toast.makeText(this,slider.getBundle().get("extra") + "",Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Deletes depth-first. A file is deleted directly; a directory is emptied through recursive
	 * calls and then deleted only if it is empty afterwards. The return values of delete are
	 * ignored, so a child that cannot be removed leaves its parent in place.
	 */
	static public void deleteRecursively(File path) throws IOException
    {
        if (path.isDirectory()){
        	if(path.list().length==0)
        	{
        	   path.delete();
        	   System.out.println("Directory is deleted : "+path.getAbsolutePath());
        	}
        	else
        	{
        	   for (String temp : path.list()) {
        	      File fileDelete = new File(path, temp);
        	      deleteRecursively(fileDelete);
        	   }
        	   if(path.list().length==0){
           	     path.delete();
           	     System.out.println("Directory is deleted : "+path.getAbsolutePath());
        	 	}
        	 }
        }else {
    		path.delete();
    		System.out.println("File is deleted : "+path.getAbsolutePath());
    	  }
    }
	
	/**
	 * Builds an AlbumRecord from the current choices. The audio is either the picked file path
	 * with flag 1, or the bundled track name at selectedPosition with flag 0. Each call issues a
	 * new insert, and nothing here checks for an existing row with the same name.
	 */
	final void saveAlbum()
	{
		AlbumRecord currentAlbum = new AlbumRecord();
		currentAlbum.setAlbumName(albumTitle);
		if(audioFromFile)
		{
			currentAlbum.setAudioPath(pickedAudioPath);
			currentAlbum.setBrowsedAudio(1);
		}
		else
		{
			String fileName = CommonAssets.itemLabels[selectedPosition];
			currentAlbum.setAudioPath(fileName);
			currentAlbum.setBrowsedAudio(0);
		}
		currentAlbum.setTransformerIndex(presetIndex);
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("albumId", currentAlbum.getAlbumId());
		contentValues.put("albumName", currentAlbum.getAlbumName());
		// The transition's list position is stored under the column name "translatorName".
		contentValues.put("translatorName", currentAlbum.getTransformerIndex());
		contentValues.put("audioPath", currentAlbum.getAudioPath());
		contentValues.put("isBrowsedAudio", currentAlbum.isBrowsedAudio());
		// The toast below is shown whatever insert returns.
		database.insert("table_album", null, contentValues);
		database.close();
		Toast.makeText(this, "\u0641\u06cc\u0644\u0645 \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0630\u062e\u06cc\u0631\u0647 \u0634\u062f!", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.btn_add_audio:
			{
				// Request code 2 is handled in onActivityResult, which turns the returned content
				// URI into a file path.
				Intent sdcardIntent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(sdcardIntent, 2);				
				break;
			}
		case R.id.btn_view:
		{
			// gridShown decides the direction: if true, switch to the slideshow and start audio;
			// otherwise return to the grid and release the player.
			resetButtonBackgrounds();
			if(gridShown)
			{
				findViewById(R.id.btn_view).setBackgroundResource(R.drawable.img_18_hi);
				imageGrid.setVisibility(View.GONE);
				slider.setVisibility(View.VISIBLE);
				findViewById(R.id.btn_add_audio).setVisibility(View.GONE);
				optionsList.setVisibility(View.GONE);				
				// A new player is created each time the slideshow opens and is released when
				// returning to the grid.
				mediaPlayer = new MediaPlayer();
				if(audioFromFile)
				{
					try
					{
						mediaPlayer.setDataSource(pickedAudioPath);
						mediaPlayer.setLooping(true);						
						mediaPlayer.prepare();
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
				else
				{
					// Bundled tracks are opened as assets using their file descriptor plus start
					// offset and length, since the track is a slice of the package file rather
					// than a standalone file.
					String selectedItem = CommonAssets.itemLabels[selectedPosition];					
					try 
					{    
						Log.i("tag", "selected item "+selectedItem);
						AssetFileDescriptor afd = getAssets().openFd(selectedItem);    
						FileDescriptor fd = afd.getFileDescriptor();
						mediaPlayer.setDataSource( fd, afd.getStartOffset(), afd.getLength() );     
						afd.close();
						mediaPlayer.setLooping(true);						
						mediaPlayer.prepare();
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}					
				}
				mediaPlayer.start();
				gridShown = false;
			}		
			else
			{
				findViewById(R.id.btn_view).setBackgroundResource(R.drawable.img_17_hi);
				imageGrid.setVisibility(View.VISIBLE);
				slider.setVisibility(View.GONE);
				gridShown = true;
				// Returning to the grid always releases the player and nulls the field, so
				// onPause, onBackPressed and onDestroy skip it afterwards.
				if (mediaPlayer.isPlaying()) 
				{
					mediaPlayer.setLooping(false);					
					mediaPlayer.stop();
				}
				mediaPlayer.release();
				mediaPlayer = null;
			}
			break;
		}
		case R.id.btn_add_images:
			{			
				// Request code 1 is handled in onActivityResult, which resizes the returned paths
				// with a new ResizeImagesTask.
				multiplePickMode = true;
				Intent multiIntent = new Intent("luminous.ACTION_MULTIPLE_PICK");
				startActivityForResult(multiIntent, 1);
				break;
			}
		case R.id.btn_add_transformer:
		{
			findViewById(R.id.btn_add_audio).setVisibility(View.GONE);
			resetButtonBackgrounds();
			if (optionsList.getVisibility() == View.GONE) 
			{
				optionsList.startAnimation(showAnimation);
				findViewById(R.id.btn_add_transformer).setBackgroundResource(R.drawable.img_21_hi);
				optionsList.setVisibility(View.VISIBLE);
			}else
			{
				findViewById(R.id.btn_add_transformer).setBackgroundResource(R.drawable.img_20_hi);
				optionsList.startAnimation(hideAnimation);
				optionsList.setVisibility(View.GONE);
			}
			// The same ListView also serves the track list, so its adapter and listener must be
			// set again on every press.
			optionsList.setAdapter(transformerAdapter);
			optionsList.setOnItemClickListener(new OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					// The position matches the ordinal of Transformer.values(), the adapter's
					// source; the slider gets the row's text as the preset name.
					presetIndex = position;
					slider.setPresetTransformer(((TextView) view).getText().toString());					
            		optionsList.startAnimation(hideAnimation);
            		optionsList.setVisibility(View.GONE);
            		resetButtonBackgrounds();        		
				}
			});
			break;		
		}
		case R.id.btn_add_music:
		{
			resetButtonBackgrounds();
			if (optionsList.getVisibility() == View.GONE) 
			{
				optionsList.startAnimation(showAnimation);
				findViewById(R.id.btn_add_music).setBackgroundResource(R.drawable.img_10_myket);
				findViewById(R.id.btn_add_audio).startAnimation(showAnimation);
				findViewById(R.id.btn_add_audio).setVisibility(View.VISIBLE);
				optionsList.setVisibility(View.VISIBLE);
			}else
			{
				optionsList.startAnimation(hideAnimation);
				findViewById(R.id.btn_add_music).setBackgroundResource(R.drawable.img_10_hi);
				optionsList.setVisibility(View.GONE);
				findViewById(R.id.btn_add_audio).startAnimation(hideAnimation);
				findViewById(R.id.btn_add_audio).setVisibility(View.GONE);				
			}
			// The audio button appears alongside the track list so the user can choose a device
			// file instead of a bundled track.
			optionsList.setAdapter(audioAdapter);
			optionsList.setOnItemClickListener(new OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
            		optionsList.startAnimation(hideAnimation);
            		optionsList.setVisibility(View.GONE);
            		findViewById(R.id.btn_add_audio).startAnimation(hideAnimation);
					findViewById(R.id.btn_add_audio).setVisibility(View.GONE);            		
					// Choosing a bundled track makes it win over any previously picked file;
					// notifyDataSetChanged redraws the highlight at the new position.
					selectedPosition = position;
					audioFromFile = false;
					resetButtonBackgrounds();
					audioAdapter.notifyDataSetChanged();
				}
			});
			// Logs the position when the list is opened, not the one chosen later.
			Log.i("tag", "selected position"+selectedPosition);
			break;
		}
		case R.id.save_button:
		{
			saveAlbum();
			// After the row is written, the controller is notified, and albumSaved lets back leave
			// without the confirm dialog.
			playbackController.onAlbumSaved();
			albumSaved = true;
			break;
		}
		default:
			break;
		}
	}
	
	/**
	 * Resets the three toggle buttons to their normal backgrounds so that at most one shows as
	 * active afterwards.
	 */
	public final void resetButtonBackgrounds()
	{
		findViewById(R.id.btn_view).setBackgroundResource(R.drawable.img_17_hi);
		findViewById(R.id.btn_add_music).setBackgroundResource(R.drawable.img_10_hi);
		findViewById(R.id.btn_add_transformer).setBackgroundResource(R.drawable.img_20_hi);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) 
	{		
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
		if(resultCode == RESULT_OK)
		{
			switch (requestCode) 
			{
			case 1:
			{
				// The new batch is copied in the background. When it finishes, the grid lists only
				// this batch's files, while the slider appends them after its existing slides.
				String[] all_path = imageReturnedIntent.getStringArrayExtra("all_path");
				new ResizeImagesTask().execute(all_path);				
				break;
			}

			case 2:
				try
				{					
					// The content URI is resolved to a file path from the DATA column of the first
					// row. audioFromFile is set only when a path was found, so any failure leaves
					// the earlier choice in place.
					Uri fileUri = imageReturnedIntent.getData();										
					String[] filePathColumn = { MediaColumns.DATA };
					CursorLoader cursorLoader = new CursorLoader(this, fileUri, filePathColumn, null, null, null);
					Cursor cursor = cursorLoader.loadInBackground();
					int column_index = cursor.getColumnIndexOrThrow(MediaColumns.DATA);
					cursor.moveToFirst();
					pickedAudioPath = cursor.getString(column_index);
					cursor.close();
					// A null path leaves audioFromFile false, so the bundled track stays in use.
					audioFromFile = pickedAudioPath != null;
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				break;
			}
		}
	}
	
	/**
	 * Copies images into albumDir in the background and then hands the list of written paths to
	 * the UI thread.
	 */
	public final class ResizeImagesTask extends AsyncTask<String, Void, ArrayList<String>>
    {
		private ArrayList<String> resizedPaths = new ArrayList<String>();
    	String externalRoot = Environment.getExternalStorageDirectory().toString();
    	String externalStorageState = Environment.getExternalStorageState();
    	
    	/**
    	 * Runs on the thread that creates the task. It sets the activity's albumDir, which the
    	 * copies and the delete-on-exit both use, and creates it under app name/Albums/title.
    	 */
    	public ResizeImagesTask()
    	{
    		albumDir = new File(externalRoot + "/" + getString(R.string.app_name)+"/Albums/"+albumTitle);
    		albumDir.mkdirs();
    	}
    	    	
		@Override
	    protected ArrayList<String> doInBackground(String... paths)
	    {
	    	return resizeImages(paths);
	    }

		String currentFileName;
		
        private ArrayList<String> resizeImages(String... paths)
        {
			for (String path : paths)
			{
				// The activity's counter is advanced before decoding, so a source that fails to
				// copy still uses up a number.
				imageCounter++;
				currentFileName = "image" + imageCounter + ".jpg";
				BitmapFactory.Options options = new BitmapFactory.Options();
				// A bounds-only decode reads the image size without allocating pixels.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path, options);
				// Worked example: 3000x2000 becomes 1500x1000 (scale 2), then 750x500 (scale 4),
				// then 375x250 (scale 8), so the image is decoded at one eighth per side. An
				// unreadable file reports -1 sizes, keeping scale at 1.
				int scale = 1;
				int width = options.outWidth;
				int height = options.outHeight;
				// halve the sample size until both sides fit within 700 px
				while(width >  700|| height > 700)
				{
					width /= 2;
				    height /= 2;
				    scale *= 2;
				}
				BitmapFactory.Options inOptions = new BitmapFactory.Options();
				inOptions.inSampleSize = scale;
				// Returns null for a file it cannot decode; the compress call below then throws,
				// the empty catch swallows it, and that path is skipped.
				Bitmap bitmap = BitmapFactory.decodeFile(path, inOptions);
				File currentFile = new File(albumDir, currentFileName);
				try (FileOutputStream fOut = new FileOutputStream(currentFile))
				{
					// Writes JPEG at quality 100, then recycles the bitmap to free its pixels
					// before the next image.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
					fOut.flush();
					fOut.close();
					bitmap.recycle();
					// Only files written without an exception are listed, so the result can be
					// shorter than the input.
					resizedPaths.add(currentFile.getPath());
				}
				catch(Exception e)
				{}
			}
			return resizedPaths;
		}

		@Override
		protected void onPostExecute(ArrayList<String> allPaths)
		{
			super.onPostExecute(allPaths);
			imagePaths = allPaths;
			for(String currentPath : allPaths)
			{
				Log.i("i", currentPath);
			}
			imageGridAdapter = new ImageGridAdapter(MasterActivity.this);
			imageGrid.setAdapter(imageGridAdapter);			
			for(String currentFile : imagePaths)
			{
				currentSliderView = new TextSliderView(MasterActivity.this);
				currentSliderView.image("file://"+currentFile);
				currentSliderView.bundle(new Bundle());
				currentSliderView.getBundle().putString("extra", new File(currentFile).getName());
				currentSliderView.setOnSliderClickListener(MasterActivity.this);
				slider.addSlider(currentSliderView);
			}
			Log.i("tag", imagePaths.size()+"");
		}

		@Override
	    protected void onPreExecute()
	    {
	    	super.onPreExecute();
	    }
    }	
	
	@Override
	public void onBackPressed() 
	{
		// When unsaved, a non-cancelable dialog appears. Yes saves and finishes. No deletes the
		// whole album folder, including the resized copies, and finishes.
		if(albumSaved == false)
		{
			exitDialog = new Dialog(this, R.style.Dialog_NoTitle);
	  		exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	  		exitDialog.setContentView(R.layout.b38);	 
	  		exitDialog.setCancelable(false);
	  		
	  		View yesButton = exitDialog.findViewById(R.id.dialog_yes_button);
	  		yesButton.setOnClickListener(new OnClickListener() 
	  		{
				@Override
				public void onClick(View v) 
				{
					saveAlbum();
			  		exitDialog.cancel();
			  		finish();
				}
			});
	  		View noButton = exitDialog.findViewById(R.id.dialog_cancel_button);
	  		noButton.setOnClickListener(new OnClickListener() 
	  		{			
				@Override
				public void onClick(View v) 
				{
					try
					{
						deleteRecursively(albumDir);
					} 
					catch (IOException e) 
					{						
						e.printStackTrace();
					}
					exitDialog.cancel();
					finish();
				}
			});    	  	
			exitDialog.show();
		}
		else
		{
			// A player that is paused is not released here; onDestroy releases it.
			if (mediaPlayer != null && mediaPlayer.isPlaying()) 
			{
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}
			super.onBackPressed();
		}		
	}

	@Override
	protected void onResume() 
	{
		slider.setGravity(Gravity.CENTER);
		// The controller is resumed on every return to the foreground.
		playbackController.resume();
		super.onResume();
	}

	@Override
	protected void onPause() 
	{
		// onResume does not restart the player, so the slideshow stays silent until the view is
		// toggled again.
		if (mediaPlayer != null && mediaPlayer.isPlaying()) 
		{
			mediaPlayer.pause();
		}
		super.onPause();
	}

	@Override
	protected void onStop() 
	{
		super.onStop();
	}
	
	@Override
	protected void onDestroy() 
	{
		// The slideshow's player, paused by onPause or never started, is let go with the screen.
		if (mediaPlayer != null)
		{
			mediaPlayer.release();
			mediaPlayer = null;
		}
		// Cleared so getInstance returns null once this screen is gone.
		instance = null;
		super.onDestroy();
	}
	
	@Override
	protected void onStart() 
	{
		super.onStart();
	}

	/**
	 * Lists the bundled tracks; the row at selectedPosition is marked as the chosen one.
	 */
	final class AudioListAdapter extends ArrayAdapter<String>
	{
		public AudioListAdapter(Context context) {
			super(context, android.R.layout.simple_list_item_1, CommonAssets.itemLabels);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = super.getView(position, convertView, parent);
			// Every row gets a color, including 0 (transparent) for unselected rows, because
			// recycled rows may still carry the previous highlight.
			row.setBackgroundColor(position == selectedPosition ? 0xFF2E7D32 : 0);
			return row;
		}
	}

	/**
	 * Lists the slider's preset transitions in their order, each row a TextView holding the
	 * preset's name.
	 */
	final class TransformerListAdapter extends ArrayAdapter<Transformer>
	{
		public TransformerListAdapter(Context context) {
			// The order of the enum values defines the positions stored as presetIndex.
			super(context, android.R.layout.simple_list_item_1, Transformer.values());
		}
	}

	/**
	 * Shows imagePaths as thumbnails.
	 */
	final class ImageGridAdapter extends BaseAdapter
	{
		Context context;
		public ImageGridAdapter(Context context) {
			super();
			this.context = context;
		}

		@Override
		public int getCount() {
			// Reads imagePaths at call time; this adapter is only created after a task has set it.
			return imagePaths.size();
		}

		@Override
		public Object getItem(int position) {
			return imagePaths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView = (ImageView) convertView;
			if(imageView==null)
			{
				imageView = new ImageView(context);
				// Cells are square at a third of the screen width; for example, a 1080 px screen
				// gives 360 by 360.
				imageView.setLayoutParams(new GridView.LayoutParams(screenWidth / 3, screenWidth / 3));
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Every getView decodes the file again at a quarter of each side, with no cache. A
			// 700x466 copy, for example, is decoded at 175x116.
			options.inSampleSize = 4;
			imageView.setImageBitmap(BitmapFactory.decodeFile(imagePaths.get(position), options));
			return imageView;
		}
	}
}
