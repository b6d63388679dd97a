/*
 * Supplies the pages of a standings pager and their tab titles. When StoreHelper reports a group
 * product there are four fixed pages, each showing the standings of one league looked up by id.
 * Otherwise the pages follow the league selected in AppState. College leagues get an AP rankings
 * page, a CFP rankings page before it when the CFP list is not empty, and a conference standings
 * page last. Other leagues get a conference page and a division page. getItem and getPageTitle
 * both branch on getCount, so their page orders stay in step.
 */
package com.pelrorex.schedules.library.ui.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.pelrorex.schedules.library.AppState;
import com.pelrorex.schedules.library.model.League;
import com.pelrorex.schedules.library.model.Ranks;
import com.pelrorex.schedules.library.ui.fragments.RankingsFragment;
import com.pelrorex.schedules.library.ui.fragments.standings.StandingsChildFragment;
import com.pelrorex.schedules.library.util.StoreHelper;
import com.pelrorex.schedules.scores.results.R;

public class StandingsPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter
{
    private Context context;

    public StandingsPagerAdapter(Context context, FragmentManager fm)
    {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position)
    {
        // Group products ignore the selected league; these ids line up, position by position, with
        // the titles in getPageTitle.
        if (StoreHelper.isGroupProduct())
        {
            switch (position)
            {
                case 0:
                    return StandingsChildFragment.newInstance(League.getForId(3L));
                case 1:
                    return StandingsChildFragment.newInstance(League.getForId(6L));
                case 2:
                    return StandingsChildFragment.newInstance(League.getForId(1L));
                default:
                    return StandingsChildFragment.newInstance(League.getForId(5L));
            }
        }

        League selected = AppState.getInstance().getSelectedLeague();

        if (selected.isCollege())
        {
            // A count of 3 means the CFP list has entries, as decided in getCount.
            if (getCount() == 3)
            {
                switch (position)
                {
                    case 0:
                        return RankingsFragment.newInstance("cfp");
                    case 1:
                        return RankingsFragment.newInstance("ap");
                    default:
                        return StandingsChildFragment.newInstance(selected);
                }
            }
            else
            {
                switch (position)
                {
                case 0:
                    return RankingsFragment.newInstance("ap");
                default:
                    return StandingsChildFragment.newInstance(selected);
                }
            }
        }
        else
        {
            switch (position)
            {
                case 0:
                    return StandingsChildFragment.newInstance(selected);
                case 1:
                    // The second page passes true, and getPageTitle titles it as the division
                    // page.
                    return StandingsChildFragment.newInstance(selected, true);
            }
        }

        return null;
    }

    @Override
    public int getCount()
    {
        if (StoreHelper.isGroupProduct())
        {
            return 4;
        }

        if (AppState.getInstance().getSelectedLeague().isCollege())
        {
            // The CFP page is added only while the CFP ranking list has entries.
            return Ranks.get().getCfp().isEmpty() ? 2 : 3;
        }

        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        if (StoreHelper.isGroupProduct())
        {
            switch (position)
            {
                case 0:
                    return "NFL";
                case 1:
                    return "MLB";
                case 2:
                    return "NBA";
                default:
                    return "NHL";
            }
        }

        if (AppState.getInstance().getSelectedLeague().isCollege())
        {
            if (getCount() == 3)
            {
                switch (position)
                {
                    case 0:
                        return context.getString(R.string.title_cfp_rankings);
                    case 1:
                        return context.getString(R.string.title_ap_rankings);
                    case 2:
                        return context.getString(R.string.conferences);
                }
            }
            else
            {
                switch (position)
                {
                case 0:
                    return context.getString(R.string.title_ap_rankings);
                case 1:
                    return context.getString(R.string.conferences);
                }
            }

            // Positions past the last college page get an empty title, as do those past the last
            // page below.
            return "";
        }

        switch (position)
        {
            case 0:
                return context.getString(R.string.conference);
            case 1:
                return context.getString(R.string.division);
        }

        return "";
    }
}
