package com.ralvitor.patyafim;

import android.app.Application;

import java.util.ArrayList;

/**
 * The static fields are only set in onCreate, so they stay null until the Application has been
 * created.
 */
public class CommonAssets extends Application {

    /**
     * variables declared
     * static so that they can be access class wide
     */
    public static String itemLabels[];

    public static ArrayList<String> itemPaths;
    public static ArrayList<String> itemNames;
    public static ArrayList<String> itemIds;
    public static ArrayList<String> itemTypes;


    @Override
    public void onCreate() {


        // Runs before super.onCreate, so the lists are ready before anything else in the process
        // starts.
        itemLabels = getResources().getStringArray(R.array.thumb);

        /**
         * all variables are initialized when app is created
         */
        itemPaths = new ArrayList<String>();
        itemNames = new ArrayList<String>();
        itemIds = new ArrayList<String>();
        itemTypes=new ArrayList<String>();

        super.onCreate();
    }


}
