/*
 * Opens the notification dialog for one game on a tap or a long press; both paths build the dialog
 * fragment and show it on the main activity's UI thread through Util.runOnUiThreadIfActive, tagged
 * with the fragment's class name.
 */
package com.pelrorex.schedules.library.ui;

import android.view.View;

import com.pelrorex.schedules.library.SportsApp;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.ui.fragments.dialog.NotificationDialogFragment;
import com.pelrorex.schedules.library.util.Util;

public class NotificationClickListener implements View.OnClickListener, View.OnLongClickListener
{
    private Game game;

    public NotificationClickListener(Game game)
    {
        this.game = game;
    }

    @Override
    public boolean onLongClick(View v)
    {
        showNotificationDialog();
        // Returning true consumes the long press, so a normal click is not also delivered.
        return true;
    }

    @Override
    public void onClick(View v)
    {
        showNotificationDialog();
    }

    private void showNotificationDialog()
    {
        final NotificationDialogFragment fragment = NotificationDialogFragment.forGame(game);

        Util.runOnUiThreadIfActive(SportsApp.getInstance().getMainActivity(), () ->
        {
            fragment.show(SportsApp.getInstance().getMainActivity().getSupportFragmentManager(), fragment.getClass().getSimpleName());
        });
    }
}
