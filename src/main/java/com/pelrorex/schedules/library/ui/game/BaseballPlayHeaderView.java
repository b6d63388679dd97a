/*
 * Header row for a baseball play list, with a label on the left and, on the right, either the
 * team's logo or its short name. setHeader shows the logo only when the logo setting is on, the
 * team has a positive logo resource id, and the drawable loads. In every other case it hides the
 * logo and shows the short name.
 */
package com.pelrorex.schedules.library.ui.game;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.support.v7.content.res.AppCompatResources;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.scores.results.R;

public class BaseballPlayHeaderView extends FrameLayout {

	@BindView(R.id.inner_layout)
    View innerLayout;
	@BindView(R.id.left)
	TextView leftView;
	@BindView(R.id.right)
	TextView rightView;
	@BindView(R.id.logo)
	ImageView logoView;

	public BaseballPlayHeaderView(Context context) {
		super(context);
	}

	public BaseballPlayHeaderView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseballPlayHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Binds the four @BindView fields; setHeader must not be called before inflation finishes.
		ButterKnife.bind(this);
	}

	public void setHeader(String headerName, Team team) {
		leftView.setText(headerName);

		// Stays false unless the logo was actually set, and it decides the text fallback below.
		boolean bindSuccess = false;
        if (Settings.get().showLogos())
        {
            try
            {
                int logoId = team.getLogoRes();
                // A logo id of 0 or less means no logo and leads to the name fallback.
                if (logoId > 0)
                {
	                logoView.setVisibility(VISIBLE);
                    logoView.setImageDrawable(AppCompatResources.getDrawable(getContext(), logoId));
	                rightView.setVisibility(GONE);
                    bindSuccess = true;
                }
            }
            catch (Resources.NotFoundException e)
            {
                // Only a missing resource is caught here. The logo view may already be VISIBLE at
                // this point, and the fallback undoes that by setting it GONE.
                Log.w("BaseballPlayHeaderView", "update", e);
            }
        }

        // no logo found or preference was set to not show logos
        if (!bindSuccess)
        {
	        // Both views get their visibility set on each path, so the header is correct whichever
	        // path the previous call took.
	        logoView.setVisibility(GONE);
	        rightView.setText(team.getShortName());
			rightView.setVisibility(VISIBLE);
        }
    }
}
