/*
 * A frame layout holding a label and a checkbox text view, which ButterKnife binds once inflation
 * is done; getItem returns the stored TitledOption.
 */
package com.pelrorex.schedules.library.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrorex.schedules.library.ui.TitledOption;
import com.pelrorex.schedules.scores.results.R;

public class SelectItemView extends FrameLayout {

  @BindView(R.id.label) TextView labelView;
  @BindView(R.id.checkbox) TextView checkboxView;

  private TitledOption item;

  public SelectItemView(Context context) {
    super(context);
  }

  public SelectItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SelectItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Binding waits until here because the child views exist only after inflation has finished,
    // not when a constructor runs.
    ButterKnife.bind(this);
  }

  public TitledOption getItem() {
    return item;
  }
}
