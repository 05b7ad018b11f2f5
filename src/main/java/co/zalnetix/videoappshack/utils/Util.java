/*
 * Formats a millisecond count as a clock-style duration string, as in a player's position and
 * length labels.
 */
package co.zalnetix.videoappshack.utils;

import java.util.Locale;

public class Util {

    /**
     * 65000 gives "1:05" and 3725000 gives "1:02:05"; a negative (unknown) duration gives "".
     */
    public static String durationString(long millis) {
        if (millis < 0) {
            return "";
        }
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        // Minutes wrap at 60 because hours are shown separately, while hours never wrap: 90000000
        // ms gives "25:00:00". Leftover milliseconds are truncated, so 1999 gives "0:01".
        long minutes = (seconds / 60) % 60;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds % 60)
                : String.format(Locale.US, "%d:%02d", minutes, seconds % 60);
    }
}
