package com.lanmevel.library.gjj.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats millisecond timestamps by a numbered pattern.
 */
public class TimeUitlYY {

    /**
     * Index = type passed to formatTime.
     */
    private static final String[] PATTERNS = {
            "yyyy-MM-dd HH:mm:ss",  // 0
            "yyyy-MM-dd HH:mm",     // 1
            "yyyy-MM-dd",           // 2
            "yyyy年MM月dd日",        // 3
            "MM-dd HH:mm",          // 4
            "MM月dd日",              // 5
            "HH:mm",                // 6
            "yyyy.MM.dd HH:mm",     // 7
    };

    /**
     * Formats time (milliseconds since 1970) in the local time zone, e.g. type 7 gives
     * "2018.05.02 14:30". An unknown type uses pattern 0.
     */
    public static String formatTime(int type, Long time) {
        String pattern = type >= 0 && type < PATTERNS.length ? PATTERNS[type] : PATTERNS[0];
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
