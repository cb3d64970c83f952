/*
 * Array adapter whose rows each show a title from itemname, the image resource at the same index
 * in imgid, and the same fixed second line. Row count comes from itemname, so imgid needs at least
 * as many entries.
 */
package com.ralvitor.patyafim;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

	public class Cu_ListAdapter_b82 extends ArrayAdapter<String> {

	    private final Activity context;
		private final String[] itemname;
		private final Integer[] imgid;

		public Cu_ListAdapter_b82( Activity context,  String[] itemname,
				 Integer[] imgid) {
			super(context, R.layout.b82, itemname);

			this.context = context;
			this.itemname = itemname;
			this.imgid = imgid;
		}

	    public View getView(final int position, View view, ViewGroup parent) {
	        LayoutInflater inflater = context.getLayoutInflater();
	        // A new row is inflated on every call, and the recycled view passed in is ignored.
	        View rowView = inflater.inflate(R.layout.b82, null, true);
	        TextView txtTitle = (TextView) rowView.findViewById(R.id.text1_b82);

	        ImageView imageView = (ImageView) rowView.findViewById(R.id.image_b82);
	        TextView extratxt = (TextView) rowView.findViewById(R.id.text2_b82);

	        txtTitle.setText(itemname[position]);

	        imageView.setImageResource(imgid[position]);
	        // The second text line is the same constant string on every row.
	        extratxt.setText("\u0646\u0635\u0628 \u0627\u0632 \u06a9\u0627\ufffd?\u0647 \u0628\u0627\u0632\u0627\u0631");


	        return rowView;

	    };
	}
