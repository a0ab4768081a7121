package retrofit2;

import android.widget.EditText;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalUnit;

// Static helpers for date/time adjustments and EditText focus navigation
public abstract class b {

    public static LocalDate f(LocalDate date) {
        // Month and year ends roll over, so the last day of a month becomes the first of the next.
        return date.plusDays(1L);
    }

    public static LocalDateTime h(LocalDateTime dateTime) {
        // Only the hour changes; minutes, seconds and nanos are kept, so 10:30 becomes 21:30.
        return dateTime.withHour(21);
    }

    public static TemporalUnit l() {
        return ChronoUnit.HOURS;
    }

    public static void m(EditText view) {
        // -1 is View.NO_ID, so no next keyboard-navigation cluster is set.
        view.setNextClusterForwardId(-1);
    }

    public static LocalDateTime p(LocalDateTime dateTime) {
        return dateTime.withHour(2);
    }

    public static LocalDateTime q(LocalDateTime dateTime) {
        return dateTime.withHour(4);
    }

    public static LocalDateTime r(LocalDateTime dateTime) {
        return dateTime.withHour(8);
    }
}
