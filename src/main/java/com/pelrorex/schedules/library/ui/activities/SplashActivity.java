/*
 * Startup screen that decides whether app data must be loaded before MainActivity starts. onCreate
 * records the installed version code and cancels pending game notifications. Then it either runs
 * InitializationTask with this activity as progress listener, showing each status in statusView
 * and starting MainActivity on success, or starts MainActivity at once. The launch action and any
 * "gid" game id are passed on, so MainActivity.handleIntent can open that game.
 */
package com.pelrorex.schedules.library.ui.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.content.res.AppCompatResources;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrorex.schedules.library.AppState;
import com.pelrorex.schedules.library.InitializationTask;
import com.pelrorex.schedules.library.database.LeagueDataSource;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.notification.GameAlarmManager;
import com.pelrorex.schedules.library.util.BooleanCallback;
import com.pelrorex.schedules.library.util.StoreHelper;
import com.pelrorex.schedules.library.util.Util;
import com.pelrorex.schedules.scores.results.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SplashActivity extends BaseActivity implements InitializationTask.ProgressListener {

  @BindView(R.id.status) TextView statusView;
  @BindView(R.id.tagline) TextView taglineView;

  private BooleanCallback permissionCallback;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Window features have to be requested before setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    setContentView(R.layout.activity_splash);

    ButterKnife.bind(this);

    if (StoreHelper.isFancyPlan()) {
      findViewById(R.id.layout).setBackgroundColor(ContextCompat.getColor(this, android.R.color.black));
    }

    taglineView.setCompoundDrawablesWithIntrinsicBounds(null, AppCompatResources.getDrawable(this, R.drawable.icon), null, null);

    int versionCode = Util.getVersionCode();
    // The stored version code is only ever raised, and Settings is saved only when it changes.
    if (Settings.get().getVersionCode() < versionCode) {
      Settings.get().setVersionCode(versionCode);
      Settings.save();
    }

    GameAlarmManager.getInstance().cancelAllNotifications();

    if (needsRefresh()) {
      // Work runs on a new thread and results arrive on the main thread. The subscription is bound
      // to the lifecycle, so a destroyed splash does not start MainActivity. On error the failure
      // is only logged and the splash screen stays.
      InitializationTask.initialize(this).compose(bindToLifecycle()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {
        startActivity(createMainIntent());
      }, throwable -> {
        Log.e("SplashActivity", "update ", throwable);
      });
    }
    else {
      startActivity(createMainIntent());
    }
  }

  /**
   * Any one of the three conditions is enough: a stale update measured against 60, no stored
   * leagues, or a first load.
   */
  public boolean needsRefresh() {
    return AppState.getInstance().isUpdateStale(60) || LeagueDataSource.getInstance().getAllLeagues().isEmpty()
        || Settings.get().isFirstLoad();
  }

  /**
   * The action is copied only when it is non-empty, and "gid" is forwarded with -1 as the fallback
   * value.
   */
  private Intent createMainIntent() {
    Intent intent = new Intent(SplashActivity.this, MainActivity.class);

    String action = getIntent().getAction();
    if (!TextUtils.isEmpty(action)) {
      intent.setAction(action);
    }

    if (getIntent().hasExtra("gid")) {
      intent.putExtra("gid", getIntent().getLongExtra("gid", -1));
    }

    return intent;
  }

  @Override
  public void onProgress(String status) {
    // Posted through Util.runOnUiThreadIfActive; the null check covers a statusView that is not
    // bound.
    Util.runOnUiThreadIfActive(this, () -> {
      if (statusView != null) {
        statusView.setText(status);
        statusView.setVisibility(View.VISIBLE);
      }
    });
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    switch (requestCode) {
      case 11:
        // An empty result array counts as denied, and the callback is cleared so it fires at most
        // once.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (permissionCallback != null) {
          permissionCallback.onStateChanged(granted);
        }
        permissionCallback = null;
        break;
    }
  }
}
