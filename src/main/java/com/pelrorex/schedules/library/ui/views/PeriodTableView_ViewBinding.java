/*
 * Wires a PeriodTableView to its header, home and away TableRows by id, failing when one is
 * missing or is not a TableRow. It also resolves the four period-table colors. unbind clears the
 * row references and then the target, so a second call throws.
 */
package com.pelrorex.schedules.library.ui.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TableRow;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrorex.schedules.scores.results.R;

public class PeriodTableView_ViewBinding implements Unbinder {
  private PeriodTableView target;

  public PeriodTableView_ViewBinding(PeriodTableView target) {
    this(target, target);
  }

  public PeriodTableView_ViewBinding(PeriodTableView target, View source) {
    this.target = target;

    target.headerRow = Utils.findRequiredViewAsType(source, R.id.header_row, "field 'headerRow'", TableRow.class);
    target.homeRow = Utils.findRequiredViewAsType(source, R.id.home_row, "field 'homeRow'", TableRow.class);
    target.awayRow = Utils.findRequiredViewAsType(source, R.id.away_row, "field 'awayRow'", TableRow.class);
    // The colors are resolved once, from the bound view's context; PeriodTableView picks its dark
    // or light variants only after this binding has run in onFinishInflate.
    Context context = source.getContext();
    target.tableHeaderDark = ContextCompat.getColor(context, R.color.period_table_header_dark);
    target.tableHeaderLight = ContextCompat.getColor(context, R.color.period_table_header_light);
    target.tableCellDark = ContextCompat.getColor(context, R.color.period_table_cell_dark);
    target.tableCellLight = ContextCompat.getColor(context, R.color.period_table_cell_light);
  }

  @Override
  public void unbind() {
    PeriodTableView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view references are cleared; the color ints stay set.
    target.headerRow = null;
    target.homeRow = null;
    target.awayRow = null;
  }
}
