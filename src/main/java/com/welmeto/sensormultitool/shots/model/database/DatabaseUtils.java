/*
 * Converts shot fields to and from the stored text: dates through one fixed pattern, and string
 * lists by joining and splitting on ';'.
 */
package com.welmeto.sensormultitool.shots.model.database;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DatabaseUtils {
    private static final String SPLIT_CHAR = ";";
    private static final String ISO8601_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * A new SimpleDateFormat is built on each call, so no instance is shared. It uses the default
     * time zone, and the text carries no zone, so a date read back in another zone lands on a
     * different instant.
     */
    public static String getIso8601String(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat(ISO8601_FORMAT);
        return sdf.format(date);
    }

    public static Date getIso8601Date(String dateString) {
        SimpleDateFormat sdf = new SimpleDateFormat(ISO8601_FORMAT);
        try {
            return sdf.parse(dateString);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Puts ';' between entries, not after the last one, so [a, b] becomes a;b. An empty list
     * becomes an empty string, which reads back as one empty entry. An entry that contains ';'
     * comes back split.
     */
    public static String getShotDataString(List<String> strings) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0 ; i < strings.size(); i++) {
            sb.append(strings.get(i));
            if (i+1 != strings.size()) {
                sb.append(SPLIT_CHAR);
            }
        }
        return sb.toString();
    }

    public static List<String> getShotDataList(String text) {
        List<String> shotDataList = new ArrayList<String>();
        // The limit -1 keeps trailing empty entries, so "a;" yields ["a", ""]. An empty text yields
        // one empty string rather than an empty list.
        String[] strings = text.split(SPLIT_CHAR, -1);
        for (String s : strings) {
            shotDataList.add(s);
        }
        return shotDataList;
    }
}
