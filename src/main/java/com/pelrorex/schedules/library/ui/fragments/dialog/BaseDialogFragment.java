/*
 * Builds a full-screen dialog with no title bar from the layout a subclass names through
 * getLayoutId, then binds the subclass's annotated view fields to the inflated root with
 * ButterKnife. Subclasses call super.onCreateDialog first, so their bound fields are set before
 * they use them. The window background follows the dark-theme setting.
 */
package com.pelrorex.schedules.library.ui.fragments.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.ui.activities.BaseActivity;

public abstract class BaseDialogFragment extends DialogFragment {
  protected ViewGroup contentView;

  public abstract int getLayoutId();

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = new Dialog(getActivity());
    // requestFeature has to run before setContentView, because the window rejects feature requests
    // once content has been added.
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    contentView = (ViewGroup) getActivity().getLayoutInflater().inflate(getLayoutId(), null);
    dialog.setContentView(contentView);
    if (Settings.get().darkTheme()) {
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#aa000000")));
    } else {
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }
    WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
    params.gravity = Gravity.CENTER;
    // The window matches the parent in both width and height and is centered, so it fills the
    // screen and the inflated layout places its own content.
    params.width = params.height = WindowManager.LayoutParams.MATCH_PARENT;
    dialog.getWindow().setAttributes(params);
    // Binding runs last, after contentView is attached, so subclasses find every bound field set
    // once super returns.
    ButterKnife.bind(this, contentView);

    return dialog;
  }

  /**
   * Throws ClassCastException if the hosting activity is not a BaseActivity.
   */
  protected BaseActivity getBaseActivity() {
    return (BaseActivity) getActivity();
  }

}
