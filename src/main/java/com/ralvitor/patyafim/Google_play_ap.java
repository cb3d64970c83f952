/*
 * Screen of three buttons, all wired to one click handler that branches on the view id. The
 * channel button and the rate button each start an outside activity and leave this screen open,
 * while every other id, the enter button among them, finishes the screen.
 */
package com.ralvitor.patyafim;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

/**
 * Promo page that the store list opens on every start: enter goes back to the list, the channel
 * button opens the channel and the rate button opens the store's page for rating.
 */
public class Google_play_ap extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.google_play);
        findViewById(R.id.btn_wrood_google_play).setOnClickListener(this);
        findViewById(R.id.btn_chanell_google_play).setOnClickListener(this);
        findViewById(R.id.btn_rate_google_play).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_chanell_google_play:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/example_channel")));
                break;
            case R.id.btn_rate_google_play:
                // The rate request is an edit action with the app's details address, aimed at one
                // store app's package, so only that store is asked to handle it.
                Intent rateIntent = new Intent(Intent.ACTION_EDIT);
                rateIntent.setData(Uri.parse("bazaar://details?id=com.andromoderw.akssworkmogems"));
                rateIntent.setPackage("com.farsitel.bazaar");
                startActivity(rateIntent);
                break;
            default:
                finish();
                break;
        }
    }
}
