/*
 * Queries the media store for every image's file path, ordered by _ID, into a list that a parallel
 * list of flags matches index for index. Grid taps flip a flag and redraw, and the adapter shows
 * each thumbnail with a mark when it is flagged. The done button gathers the flagged paths and
 * then depends on MasterActivity's static multiplePickMode flag: it either returns them as this
 * screen's result or opens MasterActivity with them and the incoming album title. The screen
 * finishes either way.
 */
package com.ralvitor.patyafim.multipleimage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvitor.patyafim.MasterActivity;
import com.ralvitor.patyafim.R;

import java.util.ArrayList;

/**
 * Multi-image picker: lists the device's images as thumbnails; a tap chooses an image or takes it
 * back, and done hands the chosen paths on as "all_path", in the order of the grid.
 */
public class CustomGalleryActivity extends Activity {
    /**
     * Both lists grow together in onCreate and never change size afterwards, so one grid position
     * indexes either of them.
     */
    ArrayList<String> imagePaths = new ArrayList<String>();
    ArrayList<Boolean> chosen = new ArrayList<Boolean>();
    private GalleryAdapter galleryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery);
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media._ID);
        // A null cursor leaves both lists empty, so the grid shows nothing and done hands on an
        // empty array.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                imagePaths.add(cursor.getString(0));
                chosen.add(false);
            }
            cursor.close();
        }
        GridView grid = (GridView) findViewById(R.id.gallery_grid);
        galleryAdapter = new GalleryAdapter(this);
        grid.setAdapter(galleryAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the same position twice clears it again; after taps on 0, 1, 1 and 2,
                // only 0 and 2 stay chosen.
                chosen.set(position, !chosen.get(position));
                galleryAdapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.done_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> chosenPaths = new ArrayList<String>();
                for (int i = 0; i < imagePaths.size(); i++) {
                    if (chosen.get(i)) {
                        chosenPaths.add(imagePaths.get(i));
                    }
                }
                String[] allPath = chosenPaths.toArray(new String[0]);
                // The flag is cleared here, so result mode lasts for one pick only. A pick opened
                // with the flag off starts a new MasterActivity instead of returning to the
                // caller.
                if (MasterActivity.multiplePickMode) {
                    MasterActivity.multiplePickMode = false;
                    setResult(RESULT_OK, new Intent().putExtra("all_path", allPath));
                } else {
                    Intent intent = new Intent(CustomGalleryActivity.this, MasterActivity.class);
                    intent.putExtra("all_path", allPath);
                    // The title is passed on unchanged from the intent that opened this screen,
                    // and is null when that intent carried none.
                    intent.putExtra("Album_title", getIntent().getStringExtra("Album_title"));
                    startActivity(intent);
                }
                finish();
            }
        });
    }

    final class GalleryAdapter extends BaseAdapter {
        LayoutInflater inflater;

        public GalleryAdapter(Context context) {
            super();
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return imagePaths.size();
        }

        @Override
        public Object getItem(int position) {
            return imagePaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, which holds because the list is never reordered.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused as it is, so the mark's visibility must be set on
            // every call; otherwise a row would keep the mark of the image it showed before.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.gallery_item, parent, false);
            }
            ImageLoader.getInstance().displayImage("file://" + imagePaths.get(position),
                    (ImageView) convertView.findViewById(R.id.gallery_thumb));
            convertView.findViewById(R.id.gallery_mark).setVisibility(chosen.get(position) ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
