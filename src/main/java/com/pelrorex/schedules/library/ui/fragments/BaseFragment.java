/*
 * Common base for the app's fragments: it inflates the layout a subclass names, binds that
 * subclass's annotated views with ButterKnife, and offers helpers for reaching the hosting
 * MainActivity. Rx lifecycle support comes from the RxFragment it extends.
 */
package com.pelrorex.schedules.library.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelrorex.schedules.library.ui.activities.MainActivity;

public abstract class BaseFragment extends com.trello.rxlifecycle.components.support.RxFragment {

  /**
   * Layout resource inflated in onCreateView; each subclass returns its own.
   */
  protected abstract int getLayoutId();

  protected Unbinder unbinder;
  protected boolean viewBound;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final View fragmentView = inflater.inflate(getLayoutId(), container, false);
    // Keeps the Unbinder returned by the binding, through which the bound view fields can later be
    // cleared.
    unbinder = ButterKnife.bind(this, fragmentView);
    viewBound = true;
    setHasOptionsMenu(true);
    // A retained instance keeps this fragment object, and its fields, across activity recreation
    // while the view itself is inflated and bound again.
    setRetainInstance(true);
    return fragmentView;
  }

  /**
   * Unchecked cast, so the fragment must be attached to a MainActivity when this is called.
   */
  public MainActivity getMainActivity() {
    return (MainActivity) getActivity();
  }

  /**
   * Every options item, including Up, pops the activity's back stack and reports the event as
   * handled.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    getActivity().getSupportFragmentManager().popBackStack();
    return true;
  }

  public boolean isMainActivityRestored() {
    // Returns false when detached or hosted by another activity type, so the cast below cannot
    // fail.
    if (getActivity() == null || !(getActivity() instanceof MainActivity)) {
      return false;
    }
    MainActivity activity = ((MainActivity) getActivity());
    return activity.isRestored();
  }
}
