/*
 * Base for anything that carries an alarm; both lookups go to AppState, keyed by the subclass's
 * getAlarmId.
 */
package com.pelrorex.schedules.library.model;

import com.pelrorex.schedules.library.AppState;

public abstract class Alarmable {
    public boolean hasAlarm() {
        return AppState.getInstance().hasAlarm(getAlarmId());
    }

    public Alarm getAlarm() {
        return AppState.getInstance().getAlarm(getAlarmId());
    }

    protected abstract String getAlarmId();
}
