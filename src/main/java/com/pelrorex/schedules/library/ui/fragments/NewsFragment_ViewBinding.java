/*
 * Connects the title bar and list fields of NewsFragment to views in the inflated layout, and
 * clears those fields again on unbind.
 */
package com.pelrorex.schedules.library.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrorex.schedules.library.ui.views.TitleBarView;
import com.pelrorex.schedules.scores.results.R;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    this.target = target;

    // The lookup throws an exception that names the field if the id is missing or the view has a
    // different type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", TitleBarView.class);
    target.newsList = Utils.findRequiredViewAsType(source, R.id.news_list, "field 'newsList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewsFragment target = this.target;
    // The target is cleared first, so a second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.newsList = null;
  }
}
