/*
 * Shows a football game's plays newest first, grouped under a sticky header for each drive.
 * onGameChanged flattens the drives from the inherited game field into one list of plays. Drives
 * missing a team, a period or plays are skipped, and each kept play is tagged with its drive's
 * index in the full drives list. getHeaderId and onBindHeaderViewHolder both read that tag back.
 * New plays are announced as an insertion at the top, and any other change triggers a full
 * refresh.
 */
package com.pelrorex.schedules.library.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pelrorex.schedules.library.model.FootballDrive;
import com.pelrorex.schedules.library.model.FootballPlay;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.ui.game.DriveHeaderView;
import com.pelrorex.schedules.library.ui.game.DrivePlayView;
import com.pelrorex.schedules.scores.results.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FootballDriveAdapter extends StickyGameAdapter<RecyclerView.ViewHolder> {

    private List<FootballPlay> plays;
    private List<FootballDrive> drives;

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeaderViewHolder(parent);
    }

    @Override
    protected void onGameChanged() {
        drives = game.getFootballDetail().getDrives();

        List<FootballPlay> allPlays = new ArrayList<>();

        // Only complete drives are shown; each play remembers its drive's index in drives
        int idx = 0;
        for (FootballDrive drive : drives) {
            // A skipped drive still advances idx, so tags stay aligned with drives. Example: if
            // drive 1 of drives 0 to 2 has no team, the plays are tagged 0 and 2.
            if (drive.getTeam() != null && drive.getPeriod() != null && drive.getPlays() != null) {
                for (FootballPlay p : drive.getPlays())
                    p.driveIdx = idx;
                allPlays.addAll(drive.getPlays());
            }
            idx++;
        }

        // Reversing puts the newest drive first and also reverses the plays inside each drive.
        Collections.reverse(allPlays);

        boolean added = false;

        if (getItemCount() > 0) {
            // Example: with 40 rows shown and 45 plays now, row 0 changes, rows 1 to 5 are
            // inserted, and rows 6 to 44 are marked changed. A diff of zero or less falls through
            // to a full refresh.
            int diff = allPlays.size() - getItemCount();
            plays = allPlays;

            if (diff > 0) {
                notifyItemChanged(0);
                notifyItemRangeInserted(1, diff);
                notifyItemRangeChanged(diff + 1, allPlays.size() - diff - 1);
                added = true;
            }
        }

        if (!added) {
            plays = allPlays;
            notifyDataSetChanged();
        }
    }

    public FootballDriveHolder createHeaderViewHolder(ViewGroup parent) {
        DriveHeaderView headerView = (DriveHeaderView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_drive_header, parent, false);
        return new FootballDriveHolder(headerView);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        FootballDriveHolder headerHolder = (FootballDriveHolder) holder;
        // driveIdx indexes the unfiltered drives list, skipped drives included.
        headerHolder.bind(drives.get(plays.get(position).driveIdx), game);
    }

    @Override
    public long getHeaderId(int position) {
        // Consecutive plays from the same drive share this id, so they stay under one header.
        return plays.get(position).driveIdx;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DrivePlayView view = (DrivePlayView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_drive_play, parent, false);
        return new FootballPlayHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FootballPlayHolder viewHolder = (FootballPlayHolder) holder;
        viewHolder.bind(plays.get(position), game);
    }

    @Override
    public int getItemCount() {
        return plays == null ? 0 : plays.size();
    }

    private static class FootballDriveHolder extends RecyclerView.ViewHolder {

        FootballDriveHolder(DriveHeaderView itemView) {
            super(itemView);
        }

        public void bind(FootballDrive drive, Game game) {
            ((DriveHeaderView) itemView).bind(drive, game);
        }
    }

    private static class FootballPlayHolder extends RecyclerView.ViewHolder {

        FootballPlayHolder(DrivePlayView itemView) {
            super(itemView);
        }

        public void bind(FootballPlay play, Game game) {
            ((DrivePlayView) itemView).setPlay(play, game);
        }
    }

}
