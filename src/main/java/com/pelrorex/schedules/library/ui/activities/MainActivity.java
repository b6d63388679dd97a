/*
 * Hosts the main screen: a left navigation drawer holding a MenuFragment, and a container where
 * content fragments are swapped. onCreate sends restored launches, or launches with no leagues
 * stored, back through SplashActivity; otherwise it adds the menu and shows either the game list
 * or the settings. Menu selections close the drawer and store a pendingAction, which the drawer
 * listener runs once the drawer has closed. onResume either reloads data or checks for an app
 * update, and onPostResume opens a game passed as a "gid" extra. Top-level screens replace each
 * other by class-name tag, while detail screens are added on the back stack.
 */
package com.pelrorex.schedules.library.ui.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelrorex.schedules.library.AppState;
import com.pelrorex.schedules.library.InitializationTask;
import com.pelrorex.schedules.library.database.GameDataSource;
import com.pelrorex.schedules.library.database.LeagueDataSource;
import com.pelrorex.schedules.library.model.Filter;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.network.ApiClient;
import com.pelrorex.schedules.library.notification.GameAlarmManager;
import com.pelrorex.schedules.library.notification.UpdateNotifier;
import com.pelrorex.schedules.library.ui.MenuItem;
import com.pelrorex.schedules.library.ui.adapters.MenuAdapter;
import com.pelrorex.schedules.library.ui.fragments.BaseFragment;
import com.pelrorex.schedules.library.ui.fragments.GameFilterFragment;
import com.pelrorex.schedules.library.ui.fragments.GameFragment;
import com.pelrorex.schedules.library.ui.fragments.GameListFragment;
import com.pelrorex.schedules.library.ui.fragments.MenuFragment;
import com.pelrorex.schedules.library.ui.fragments.NewsFragment;
import com.pelrorex.schedules.library.ui.fragments.RankingsFragment;
import com.pelrorex.schedules.library.ui.fragments.SettingsFragment;
import com.pelrorex.schedules.library.ui.fragments.StandingsFragment;
import com.pelrorex.schedules.library.ui.fragments.TeamAlertFragment;
import com.pelrorex.schedules.library.util.Analytics;
import com.pelrorex.schedules.library.util.BooleanCallback;
import com.pelrorex.schedules.library.util.StoreHelper;
import com.pelrorex.schedules.library.util.Util;
import com.pelrorex.schedules.scores.results.R;

import java.net.URLDecoder;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivity extends BaseActivity implements MenuAdapter.MenuItemListener {

  @BindView(R.id.drawer_layout) DrawerLayout drawerLayout;
  @BindView(R.id.main_layout) CoordinatorLayout mainLayout;
  @BindView(R.id.fragment_container) ViewGroup fragmentContainer;
  @BindView(R.id.drawer_left_layout) ViewGroup leftNavLayout;
  @BindView(R.id.fake_titlebar) View fakeTitlebar;

  /**
   * Set by onMenuItemSelected and run once by onDrawerClosed, which then nulls it; a second
   * selection made before the drawer closes overwrites the first.
   */
  private Runnable pendingAction;
  private MenuFragment menuFragment;
  /**
   * True only when onCreate redirected to the splash screen because of the saved "restored" flag;
   * exposed through isRestored.
   */
  private boolean restoredFromState;
  /**
   * Receives the grant result for request code 11 once, then is dropped.
   */
  private BooleanCallback permissionCallback;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Window features must be requested before setContentView, so this comes ahead of the layout.
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    // A restored activity goes back through the splash screen
    if (savedInstanceState != null && savedInstanceState.getBoolean("restored")) {
      Log.i("MainActivity", "restoring");
      // onSaveInstanceState always writes "restored" as true, so every recreation from saved state
      // ends up here. The early return skips binding, which leaves the view fields null in this
      // instance.
      restoredFromState = true;
      startActivity(new Intent(this, SplashActivity.class));
      finish();
      return;
    }

    // The theme has to be set before setContentView inflates the layout, or the chosen style would
    // not apply to it.
    setTheme(Settings.get().darkTheme() ? R.style.theme_main_dark : R.style.theme_main_light);
    Util.resetTimeZone();
    Util.resetThemeColors();

    setContentView(R.layout.activity_main);

    if (Settings.get().keepScreenOn()) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    else {
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    // Fills the @BindView fields through MainActivity_ViewBinding, which looks the views up in the
    // window, so it must follow setContentView.
    ButterKnife.bind(this);

    MobileAds.initialize(getApplicationContext(), getString(R.string.key_admob_app_id));

    // With no leagues stored there is nothing to show, so the launch goes to SplashActivity, which
    // runs the initialization and then starts this activity again.
    if (LeagueDataSource.getInstance().getAllLeagues().isEmpty()) {
      startActivity(new Intent(this, SplashActivity.class));
      finish();
    }
    else {

      MobileAds.initialize(this, getString(R.string.key_admob_app_id));

      FragmentManager fragmentManager = getSupportFragmentManager();
      FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
      String tag = MenuFragment.class.getSimpleName();
      // The same "showSettings" extra sets the menu's initial state and picks the first content
      // fragment below.
      menuFragment = MenuFragment.newInstance(getIntent().getBooleanExtra("showSettings", false));
      fragmentTransaction.add(R.id.drawer_left_layout, menuFragment, tag);
      fragmentTransaction.commit();

      fakeTitlebar.setBackgroundColor(Settings.get().getThemeColor());

      if (getIntent().getBooleanExtra("showSettings", false)) {
        showOrCreateFragment(SettingsFragment.class);
        // Removing the extra means later reads of this activity's intent see false.
        getIntent().removeExtra("showSettings");
      }
      else {
        showOrCreateFragment(GameListFragment.class);
      }

      drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
        @Override
        public void onDrawerStateChanged(int newState) {
        }

        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
        }

        @Override
        public void onDrawerOpened(View drawerView) {
          Analytics.trackScreen("Menu");
        }

        @Override
        public void onDrawerClosed(View drawerView) {
          // Run the menu selection once the drawer has closed
          if (pendingAction != null) {
            runOnUiThread(pendingAction);
            pendingAction = null;
          }
          else {
            // If the drawer closes with no pending selection while the filter is limited to
            // favorite teams or leagues, listeners are told that the schedule changed.
            if (Filter.get() != null && (Filter.get().isFavoriteTeams() || Filter.get().isFavoriteLeagues())) {
              UpdateNotifier.getInstance().notifyScheduleChanged();
            }
          }
        }
      });
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    handleIntent(intent);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // Written on every save, so onCreate treats any bundle from this activity as a restore and
    // redirects.
    outState.putBoolean("restored", true);
    super.onSaveInstanceState(outState);
  }

  public boolean isRestored() {
    return restoredFromState;
  }

  @Override
  public void onResume() {
    super.onResume();

    GameAlarmManager.getInstance().cancelAllNotifications();

    // When online and either no leagues exist or this is the first load, the full
    // InitializationTask runs on a new thread, bound to the lifecycle so its subscription ends
    // with the activity. Otherwise updateData runs, and it fetches only when the last update is
    // stale.
    if (Util.isNetworkConnected() && (LeagueDataSource.getInstance().getAllLeagues().isEmpty() || Settings.get().isFirstLoad())) {
      InitializationTask.initialize().compose(bindToLifecycle()).subscribeOn(Schedulers.newThread()).subscribe();
    }
    else {
      updateData();
    }

    // When offline, a snackbar that stays until dismissed is shown after a 1000 ms delay.
    if (!Util.isNetworkConnected()) {
      int statusTextId = Util.isNetworkConnected() ? R.string.no_server_connection : R.string.no_internet_connection;
      Util.runOnUiThreadDelayed(this, () -> {
        Util.showSnackbar(MainActivity.this, statusTextId, Snackbar.LENGTH_INDEFINITE);
      }, 1000);
    }

    getFirebaseAnalytics().logEvent(FirebaseAnalytics.Event.APP_OPEN, new Bundle());
  }

  @Override
  public void onPostResume() {
    super.onPostResume();

    // Handles the launch intent again on every resume, so a "gid" extra delivered at start is
    // acted on here.
    handleIntent(getIntent());
  }

  /**
   * Opens the game whose id is in the "gid" extra as a slide-in GameFragment 300 ms later and
   * records the notification open; an id with no stored game is ignored. The extra is then removed
   * from the activity's intent, so the next resume does not open the same game again.
   */
  public void handleIntent(Intent intent) {

    if (intent.hasExtra("gid")) {
      long gameId = intent.getLongExtra("gid", -1);
      Game game = GameDataSource.getInstance().getGameById(gameId);
      if (game != null) {
        Util.runOnUiThreadDelayed(this, () -> showFragmentSlideIn(GameFragment.newInstance(game)), 300);
        Analytics.trackNotificationOpen(game);
      }

      getIntent().removeExtra("gid");
    }
  }

  /**
   * Runs only when AppState reports the last update as stale against 60. The fetch runs on the io
   * scheduler and its result is handled on the main thread. Each response updates AppState; for
   * non-group products with a successful body that has seasons and a selected league, that
   * league's season string is passed to showUpdateDialog. Errors are only logged.
   */
  public void updateData() {
    if (AppState.getInstance().isUpdateStale(60)) {
      Long selectedLeagueId = AppState.getInstance().getSelectedLeagueId();
      ApiClient.getInstance().fetchAppUpdate(selectedLeagueId, Settings.get().getUpdatedSince())
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .doOnError(throwable -> {
            Log.e("MainActivity", "updateApp", throwable);
          })
          .subscribe(response -> {
            AppState.getInstance().updateFromAppUpdateResponse(response);
            if (!StoreHelper.isGroupProduct()
                && response.isSuccessful() && response.body() != null
                && response.body().getSeasons() != null && AppState.getInstance().getSelectedLeague() != null) {
              showUpdateDialog(response.body().getSeasons().get(AppState.getInstance().getSelectedLeague().getId()));
            }
          }, throwable -> {
            Log.e("MainActivity", "updateApp", throwable);
          });
    }
  }

  /**
   * Shows nothing unless the selected league reports the season as new. College football and
   * basketball get fixed names, and any other league uses its short name. The dialog cannot be
   * cancelled, and its only button opens the store.
   */
  private void showUpdateDialog(String season) {
    if (AppState.getInstance().getSelectedLeague().isNewSeason(season)) {
      String name;
      if (AppState.getInstance().getSelectedLeague().isCFB()) {
        name = "College Football";
      }
      else if (AppState.getInstance().getSelectedLeague().isCBB()) {
        name = "College Basketball";
      }
      else {
        name = AppState.getInstance().getSelectedLeague().getShortName();
      }

      new AlertDialog.Builder(this)
          .setCancelable(false)
          .setMessage("The " + season + " " + name + " schedule is now available!\n\nPlease update the app in the store")
          .setPositiveButton("Update App", (dialog, which) -> {
            startActivity(StoreHelper.createAppStoreIntent(this));
          })
          .show();
    }
  }

  public CoordinatorLayout getMainLayout() {
    return mainLayout;
  }

  @Override
  public void onMenuItemSelected(com.pelrorex.schedules.library.ui.MenuItem item, boolean applyImmediately) {
    drawerLayout.closeDrawers();

    if (applyImmediately) {
      clearBackstack();
      switch (item) {
        default:
          pendingAction = () -> showOrCreateFragment(GameListFragment.class);
          break;
        case News:
          pendingAction = () -> showOrCreateFragment(NewsFragment.class);
          break;
        case TeamAlerts:
          pendingAction = () -> showOrCreateFragment(TeamAlertFragment.class);
          break;
        case Standings:
          pendingAction = () -> showOrCreateFragment(StandingsFragment.class);
          break;
        case Rankings:
          pendingAction = () -> showOrCreateFragment(RankingsFragment.class);
          break;
        case Settings:
          pendingAction = () -> showOrCreateFragment(SettingsFragment.class);
          break;
        case GameFilter:
          // Shows the list first, slides the filter in over it 300 ms later, and marks All as
          // selected in the menu.
          pendingAction = () -> {
            showOrCreateFragment(GameListFragment.class);
            Util.runOnUiThreadDelayed(MainActivity.this, () -> {
              showFragmentSlideIn(GameFilterFragment.newInstance());
            }, 300);
            menuFragment.selectItem(com.pelrorex.schedules.library.ui.MenuItem.All);
          };
          break;
      }
    }
  }

  /**
   * Starts a new instance with "showSettings", so its onCreate opens SettingsFragment and builds
   * the menu with the flag set.
   */
  public void restartWithSettings() {
    finish();
    Intent intent = new Intent(MainActivity.this, MainActivity.class);
    intent.putExtra("showSettings", true);
    startActivity(intent);
  }

  public void restart() {
    finish();
    startActivity(new Intent(MainActivity.this, MainActivity.class));
  }

  /**
   * Does nothing unless a GameListFragment is currently registered under its tag.
   */
  public void refreshGameList() {
    GameListFragment fragment = findFragment(GameListFragment.class);
    if (fragment != null) {
      fragment.loadGames(false, true);
    }
  }

  /**
   * With toList true this behaves like the back button; otherwise it opens the drawer.
   */
  public void onMenuClick(boolean toList) {
    if (toList) {
      onBackPressed();
    }
    else {
      drawerLayout.openDrawer(leftNavLayout);
    }
  }

  public void showGameFilter() {
    showFragmentSlideIn(GameFilterFragment.newInstance());
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean handled;
    // The hardware menu key toggles the drawer and consumes the event.
    if (keyCode == KeyEvent.KEYCODE_MENU) {
      toggleDrawer(leftNavLayout);
      handled = true;
    }
    else {
      handled = super.onKeyDown(keyCode, event);
    }

    return handled;
  }

  @Override
  public void onBackPressed() {
    if (drawerLayout.isDrawerOpen(leftNavLayout)) {
      toggleDrawer(leftNavLayout);
    }
    else {
      GameListFragment fragment = findFragment(GameListFragment.class);
      if (fragment == null) {
        showOrCreateFragment(GameListFragment.class);
        if (menuFragment != null) {
          menuFragment.selectItem(com.pelrorex.schedules.library.ui.MenuItem.All);
        }
      }
      else {
        super.onBackPressed();
      }
    }
  }


  private void toggleDrawer(View view) {
    if (drawerLayout.isDrawerOpen(view)) {
      drawerLayout.closeDrawer(view);
    }
    else {
      drawerLayout.openDrawer(view);
    }
  }

  /**
   * Tags are class simple names, matching those set by showFragment and showOrCreateFragment. The
   * cast is unchecked, and the result is null when no fragment has that tag.
   */
  public <T extends BaseFragment> T findFragment(Class<T> fragmentClass) {
    String tag = fragmentClass.getSimpleName();
    return (T) getSupportFragmentManager().findFragmentByTag(tag);
  }

  public void showFragmentWithFade(Fragment fragment) {
    showFragment(fragment, 3);
  }

  public void showFragmentSlideIn(Fragment fragment) {
    showFragment(fragment, 1);
  }

  public void openBrowser(String link) {
    try {
      Uri address = Uri.parse(URLDecoder.decode(link, "UTF-8"));
      Intent openLinkIntent = new Intent(Intent.ACTION_VIEW, address);
      startActivity(openLinkIntent);
    }
    catch (Exception e) {
      Log.w("MainActivity", "openBrowser", e);
    }
  }

  /**
   * Only logs, for levels below UI_HIDDEN and for BACKGROUND or higher; for example level 20 (UI
   * hidden) is skipped, while 40 and above are logged.
   */
  @Override
  public void onTrimMemory(int level) {
    if (level < TRIM_MEMORY_UI_HIDDEN || level >= TRIM_MEMORY_BACKGROUND) {
      Log.w("MainActivity", "Trimming Memory");
    }
  }

  /**
   * animType 1 slides in from the right, 2 slides up and 3 fades; any other value keeps the
   * default transitions. The fragment is added over the current content and pushed on the back
   * stack under its class name, so back removes it. commitAllowingStateLoss lets the transaction
   * go through from delayed callbacks after state was saved, but such a transaction can be lost on
   * restore. Nothing happens while the activity is finishing.
   */
  private void showFragment(Fragment fragment, int animType) {
    if (!isFinishing()) {
      String tag = fragment.getClass().getSimpleName();
      FragmentManager fragmentManager = getSupportFragmentManager();
      FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
      switch (animType) {
        case 1:
          fragmentTransaction.setCustomAnimations(R.anim.fragment_slide_in_right, R.anim.fragment_fade_out, R.anim.fragment_fade_in,
              R.anim.fragment_slide_out_right);
          break;
        case 2:
          fragmentTransaction.setCustomAnimations(R.anim.fragment_slide_up, R.anim.fragment_fade_out, R.anim.fragment_fade_in,
              R.anim.fragment_slide_down);
          break;
        case 3:
          fragmentTransaction.setCustomAnimations(R.anim.fragment_fade_in, R.anim.fragment_fade_out, R.anim.fragment_fade_in,
              R.anim.fragment_fade_out);
          break;
      }
      fragmentTransaction.add(fragmentContainer.getId(), fragment, tag);
      fragmentTransaction.addToBackStack(tag);
      fragmentTransaction.commitAllowingStateLoss();
    }
  }

  /**
   * Reuses the fragment already tagged with the class name, or builds one through its no-argument
   * constructor. replace removes every fragment in the container, so only one top-level screen is
   * shown, and it is not added to the back stack.
   */
  private void showOrCreateFragment(Class fragmentClass) {
    String tag = fragmentClass.getSimpleName();
    BaseFragment fragment = findFragment(fragmentClass);

    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    try {
      if (fragment == null) {
        fragment = (BaseFragment) fragmentClass.newInstance();
      }
    }
    catch (Exception e) {
      Log.e("MainActivity", "", e);
    }

    fragmentTransaction.replace(fragmentContainer.getId(), fragment, tag);
    fragmentTransaction.commit();
  }

  /**
   * A null name with POP_BACK_STACK_INCLUSIVE pops every entry. Exceptions are reported to
   * Crashlytics and logged instead of being thrown.
   */
  public void clearBackstack() {
    try {
      getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
    catch (Exception e) {
      Crashlytics.logException(e);
      Log.e("MainActivity", "clearFragmentBackstack: ", e);
    }
  }

  /**
   * The top back stack entry's name is the class name that showFragment used as its tag, so
   * looking it up finds the topmost detail screen. Returns null when the stack is empty or the top
   * entry is not a GameFragment.
   */
  public GameFragment getCurrentGameFragment() {
    GameFragment currentGameFragment = null;

    int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
    if (backStackCount > 0) {
      String tag = getSupportFragmentManager().getBackStackEntryAt(backStackCount - 1).getName();
      Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
      if (fragment != null && fragment instanceof GameFragment) {
        currentGameFragment = (GameFragment) fragment;
      }
    }

    return currentGameFragment;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    switch (requestCode) {
      case 11:
        // An empty result array, as from a cancelled request, counts as denied.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (permissionCallback != null) {
          permissionCallback.onStateChanged(granted);
        }
        // Cleared after use, so the callback fires at most once per request.
        permissionCallback = null;
        break;
    }
  }
}
