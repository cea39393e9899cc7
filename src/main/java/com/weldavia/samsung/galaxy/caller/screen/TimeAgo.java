/*
 * Turns a duration in milliseconds into text such as "3 hours ago", using the largest unit whose
 * whole count is at least one.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.annotation.SuppressLint;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@SuppressLint("NewApi")
public class TimeAgo {
    public static String defaultSuffix = "n";
    private static final List unitNames = Arrays.asList("year", "month", "day", "hour", "minute", "second");
    /**
     * Units run from largest to smallest and match unitNames by index; a month counts as 30 days
     * and a year as 365.
     */
    private static final List unitMillis = Arrays.asList(TimeUnit.DAYS.toMillis(365)/*year*/, TimeUnit.DAYS.toMillis(30)/*month*/, TimeUnit.DAYS.toMillis(1)/*day*/, TimeUnit.HOURS.toMillis(1)/*hour*/, TimeUnit.MINUTES.toMillis(1)/*minute*/, TimeUnit.SECONDS.toMillis(1)/*second*/);

    public static String formatTimeAgo(long timeMillis) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < unitMillis.size(); i++) {
            try {
                long num = timeMillis / (Long) unitMillis.get(i);
                if (num > 0) {
                    sb.append(num).append(" ").append((String) unitNames.get(i));
                    // The plural "s" is always added, so 90,000,000 ms, one whole day, gives "1
                    // days ago".
                    sb.append("s").append(" ago");
                    break;
                }
            } catch (Exception e) {
                return "0 second ago";
            }
        }
        // Nothing was appended, so the value was under 1000 ms or negative.
        if ("".equals(sb.toString())) {
            return "0 second ago";
        } else
            return sb.toString();
    }
}
