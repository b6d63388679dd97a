/*
 * Base for the app's activities, linking each one to app-wide tracking through its lifecycle
 * callbacks and inheriting lifecycle-bound Rx composition from RxFragmentActivity. The activity is
 * registered with SportsApp as current from onResume until onPause, and a Flurry session runs from
 * onStart to onStop.
 */
package com.pelrorex.schedules.library.ui.activities;

import android.os.Bundle;

import com.flurry.android.FlurryAgent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelrorex.schedules.library.SportsApp;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

public abstract class BaseActivity extends RxFragmentActivity {

  /**
   * Set in onCreate, but getFirebaseAnalytics also creates it lazily if it is read before onCreate
   * has run.
   */
  protected FirebaseAnalytics firebaseAnalytics;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    firebaseAnalytics = FirebaseAnalytics.getInstance(this);

  }

  @Override
  public void onResume() {
    super.onResume();

    SportsApp.getInstance().setCurrentActivity(this);
  }

  @Override
  public void onPause() {
    super.onPause();

    SportsApp.getInstance().setCurrentActivity(null);
  }

  @Override
  public void onStart() {
    super.onStart();

    FlurryAgent.onStartSession(this);
  }

  @Override
  public void onStop() {
    super.onStop();

    FlurryAgent.onEndSession(this);

  }

  public FirebaseAnalytics getFirebaseAnalytics() {
    if (firebaseAnalytics == null) {
      firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    return firebaseAnalytics;
  }
}
