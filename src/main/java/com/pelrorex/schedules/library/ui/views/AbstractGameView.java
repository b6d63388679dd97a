/*
 * Base for views that display one Game for a Team. update() stores both and then calls the
 * subclass's refresh(), so refresh always sees the new values.
 */
package com.pelrorex.schedules.library.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.Team;

public abstract class AbstractGameView extends FrameLayout {
    protected Team team;
    protected Game game;
    /**
     * True only when the previous and new games are both non-null and share an id; subclasses can
     * read it inside refresh().
     */
    boolean gameUnchanged;


    public Game getGame() {
        return game;
    }

    public void update(Game game, Team team) {
        // Computed before this.game is overwritten; after the assignment the comparison would
        // always match.
        gameUnchanged = this.game != null && game != null && this.game.getId() == game.getId();
        this.game = game;
        this.team = team;
        refresh();
    }

    public abstract void refresh();

    public AbstractGameView(Context context) {
        super(context);
    }

    public AbstractGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractGameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
