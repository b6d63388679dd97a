/*
 * Shows the teams on a bye as one comma-separated line. Each id is looked up in the app-wide team
 * map, and ids with no team are dropped. The TextView is bound in onFinishInflate, which must run
 * before setByeTeams.
 */
package com.pelrorex.schedules.library.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrorex.schedules.library.AppState;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.scores.results.R;

import java.util.List;

public class ByeTeamsView extends LinearLayout {

    @BindView(R.id.bye_teams)
    TextView byeTeamsView;

    public ByeTeamsView(Context context) {
        super(context);
    }

    public ByeTeamsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ByeTeamsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    /**
     * Example: ids [1, 2, 3] where 2 has no team give "Name1, Name3". An empty list sets empty
     * text.
     */
    public void setByeTeams(List<Long> byeTeamIds) {
        StringBuilder content = new StringBuilder();
        for (Long teamId : byeTeamIds) {
            Team team = AppState.getInstance().getTeams().get(teamId);
            // Unknown ids are skipped before the separator check, so no stray ", " is added.
            if (team == null) {
                continue;
            }
            // A separator goes only before the second and later names, so the text never starts
            // with a comma.
            if (content.length() > 0) {
                content.append(", ");
            }
            content.append(team.getName());
        }
        byeTeamsView.setText(content);
    }

}
