/*
 * Application subclass that runs the parent's shared startup first and then initializes the Nivad
 * core library.
 */
package com.ralvitor.patyafim;

import io.nivad.core.NivadCore;

 public class A_core_nivad extends CommonAssets {

  @Override
  public void onCreate() {
    super.onCreate();
       NivadCore.initialize(this , "YOUR_NIVAD_APP_ID", "YOUR_NIVAD_SECRET_KEY") ;


  }
}
