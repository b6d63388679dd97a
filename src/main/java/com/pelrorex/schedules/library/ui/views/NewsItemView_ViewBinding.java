/*
 * Binds a NewsItemView's title, summary and image views by id, failing when one is missing or has
 * the wrong type. unbind sets those three fields back to null.
 */
package com.pelrorex.schedules.library.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrorex.schedules.scores.results.R;

public class NewsItemView_ViewBinding implements Unbinder {
  private NewsItemView target;

  public NewsItemView_ViewBinding(NewsItemView target) {
    this(target, target);
  }

  public NewsItemView_ViewBinding(NewsItemView target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.summaryView = Utils.findRequiredViewAsType(source, R.id.summary, "field 'summaryView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewsItemView target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.summaryView = null;
    target.imageView = null;
  }
}
