/*
 * Shows a list of titled options under a header and, when one is tapped, passes the tag string of
 * the tapped view to a SelectionCallback and closes. newInstance supplies the header, the items
 * and the callback. onCreateDialog fills the RecyclerView with a SelectItemAdapter and passes it
 * this fragment as its click listener, so onClick receives taps on the item views.
 */
package com.pelrorex.schedules.library.ui.fragments.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelrorex.schedules.library.ui.activities.MainActivity;
import com.pelrorex.schedules.library.ui.adapters.SelectItemAdapter;
import com.pelrorex.schedules.library.ui.TitledOption;
import com.pelrorex.schedules.scores.results.R;

import java.util.List;

public class SelectDialogFragment extends BaseDialogFragment implements View.OnClickListener {

  @BindView(R.id.layout) LinearLayout layout;
  @BindView(R.id.header) TextView header;
  @BindView(R.id.list) RecyclerView listView;
  SelectItemAdapter adapter;
  private SelectionCallback listener;
  private List<TitledOption> items;
  /**
   * A string resource id. Zero means newInstance never set it.
   */
  private int headerRes;

  public static SelectDialogFragment newInstance(int headerRes, List<TitledOption> items, SelectionCallback listener) {
    SelectDialogFragment fragment = new SelectDialogFragment();
    fragment.listener = listener;
    fragment.items = items;
    fragment.headerRes = headerRes;
    return fragment;
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_dialog_select;
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    // When headerRes is zero, the host activity, which must be a MainActivity, is restarted and
    // the list is not built.
    if (headerRes == 0) {
      ((MainActivity) getBaseActivity()).restart();
    } else {
      header.setText(headerRes);

      // A vertical, non-reversed list.
      LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
      listView.setLayoutManager(layoutManager);

      adapter = new SelectItemAdapter(items, this);

      listView.setAdapter(adapter);
    }
    return dialog;
  }

  @Override public void onClick(View view) {
    // Each clicked view must carry a String tag, or this cast throws. The callback runs before the
    // dialog is dismissed.
    listener.onSelected((String) view.getTag());
    dismiss();
  }

  public interface SelectionCallback {
    public void onSelected(String id);
  }

}
