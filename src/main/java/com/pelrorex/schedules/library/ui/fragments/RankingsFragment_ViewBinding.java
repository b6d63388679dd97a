/*
 * Binds the list view of RankingsFragment and resolves its two border colours once from the
 * layout's context. Unbind releases the list reference and rejects a second call.
 */
package com.pelrorex.schedules.library.ui.fragments;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrorex.schedules.scores.results.R;

public class RankingsFragment_ViewBinding implements Unbinder {
  private RankingsFragment target;

  public RankingsFragment_ViewBinding(RankingsFragment target, View source) {
    this.target = target;

    target.rankList = Utils.findRequiredViewAsType(source, R.id.standings_list, "field 'rankList'", RecyclerView.class);
    // The colours are resolved through the source view's context. They stay in the fragment after
    // unbind because they are plain ints, not view references.
    Context context = source.getContext();
    target.borderLight = ContextCompat.getColor(context, R.color.standings_border_light);
    target.borderDark = ContextCompat.getColor(context, R.color.standings_border_dark);
  }

  @Override
  public void unbind() {
    RankingsFragment target = this.target;
    // Clearing the target before the field means a repeated unbind fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rankList = null;
  }
}
