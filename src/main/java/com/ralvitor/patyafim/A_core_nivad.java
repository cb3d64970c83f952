package com.ralvitor.patyafim;

import android.app.Application;

import io.nivad.core.NivadCore;

 public class A_core_nivad extends Application {

  @Override
  public void onCreate() {
    super.onCreate();
       // Initializes the Nivad SDK once per process, before any activity is created.
       NivadCore.initialize(this , "YOUR_NIVAD_APP_ID", "YOUR_NIVAD_SECRET_KEY") ;


  }
}
