/*
 * Abstract layer over BaseFragment whose onViewCreated only passes through to the parent, so its
 * subclasses get BaseFragment's behaviour unchanged.
 */
package com.pelrorex.schedules.library.ui.fragments;

import android.os.Bundle;
import android.view.View;

public abstract class BaseContentFragment extends BaseFragment {

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

}
