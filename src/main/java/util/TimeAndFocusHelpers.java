/*
 * Small static helpers for java.time values and EditText keyboard navigation; each returns a new
 * value or sets one view, and none keeps state.
 */
package util;

import android.view.View;
import android.widget.EditText;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalUnit;

// Static helpers for date/time adjustments and EditText focus navigation
public abstract class TimeAndFocusHelpers {

    public static LocalDate nextDay(LocalDate date) {
        // Month and year ends roll over, so the last day of a month becomes the first of the next.
        return date.plusDays(1L);
    }

    public static LocalDateTime atHour21(LocalDateTime dateTime) {
        // Only the hour changes; minutes, seconds and nanos are kept, so 10:30 becomes 21:30.
        return dateTime.withHour(21);
    }

    /**
     * For unit-based arithmetic, for example dateTime.plus(3, hoursUnit()) to move three hours on.
     */
    public static TemporalUnit hoursUnit() {
        return ChronoUnit.HOURS;
    }

    /**
     * setNextClusterForwardId exists only from API level 26, so callers need at least that level.
     */
    public static void clearNextClusterForward(EditText view) {
        // -1 is View.NO_ID, so no next keyboard-navigation cluster is set.
        view.setNextClusterForwardId(View.NO_ID);
    }

    /**
     * The date never changes: 23:15 becomes 02:15 on the same day, not the next one.
     */
    public static LocalDateTime atHour2(LocalDateTime dateTime) {
        return dateTime.withHour(2);
    }

    public static LocalDateTime atHour4(LocalDateTime dateTime) {
        return dateTime.withHour(4);
    }

    public static LocalDateTime atHour8(LocalDateTime dateTime) {
        return dateTime.withHour(8);
    }
}
