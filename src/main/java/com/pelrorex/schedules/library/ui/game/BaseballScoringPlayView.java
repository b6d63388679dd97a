/*
 * Row for a baseball scoring play, showing the batting team as a logo or short name, the play
 * description, and a bottom border. onFinishInflate binds the views and border colors and only
 * then builds the border paint. bindPlay picks the team from the inning half and falls back to
 * text whenever the logo cannot be shown.
 */
package com.pelrorex.schedules.library.ui.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.content.res.AppCompatResources;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrorex.schedules.library.model.BaseballPlay;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.scores.results.R;

public class BaseballScoringPlayView extends FrameLayout {

	@BindView(R.id.team)
	TextView teamView;
	@BindView(R.id.logo)
	ImageView logoView;
	@BindView(R.id.description)
	TextView descriptionView;

    /**
     * Filled by the binding class during ButterKnife.bind, so both are 0 until onFinishInflate has
     * run.
     */
    @BindColor(R.color.nfl_tab_dark)
    protected int borderColorDark;
    @BindColor(R.color.game_period_table_border_light)
    protected int borderColorLight;
    
    private Paint paint;
    private boolean darkTheme;

	public BaseballScoringPlayView(Context context) {
		super(context);
	}

	public BaseballScoringPlayView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseballScoringPlayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		ButterKnife.bind(this);
		// The paint is made after bind because its color comes from the bound color fields.
		paint = new Paint();

		darkTheme = Settings.get().darkTheme();
		paint.setColor(darkTheme ? borderColorDark : borderColorLight);
	}

	public void bindPlay(BaseballPlay play, Game game) {
		descriptionView.setText(play.getDescription());
		// A "top" inning maps to the away team; any other value, including null, maps to the home
		// team.
		Team team = "top".equals(play.getInningType()) ? 
				game.getAwayTeam() :
					game.getHomeTeam();
		
		String displayName = team.getShortName();
		boolean bindSuccess = false;
		if (Settings.get().showLogos()) {
			// The logo is shown ahead of loading; the fallback below reverses this when no
			// drawable is set.
			logoView.setVisibility(VISIBLE);
			teamView.setVisibility(GONE);
			
	        int logoId = team.getLogoRes();
	        // Ids of 0 or less skip loading and go to the name fallback.
	        if (logoId > 0)
	        {
	            try
	            {
                    logoView.setImageDrawable(AppCompatResources.getDrawable(getContext(), logoId));
	                bindSuccess = true;
	            }
	            catch (Exception e)
	            {
	                // Any exception while loading is logged and treated as no logo.
	                Log.e("BaseballScoringPlayView", "set logo ", e);
	            }
	        }
		}

        // no logo found or preference was set to not show logos
        if (!bindSuccess)
        {
	        logoView.setVisibility(GONE);
	        teamView.setVisibility(VISIBLE);
	        teamView.setText(displayName);
        }
	}

	@Override
	public void onDraw(@NonNull Canvas canvas) {
		super.onDraw(canvas);
		// Drawn on the last pixel row, height - 1, across the full width.
		canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1, paint);
	}

}
