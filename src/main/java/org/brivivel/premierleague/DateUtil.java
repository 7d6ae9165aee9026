/*
 * Turns match times held as int seconds since the epoch into display strings, either in the device
 * time zone or in UK wall-clock time. A zero time is shown as "TBC".
 */
package org.brivivel.premierleague;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtil {
	public static String formatDate(int date) {
		return formatDate(date, "EEE d MMM HH:mm");
	}

	public static String formatDate(int date, String format) {
		String s;
		if (date == 0)
			s = "TBC";
		else {
			TimeZone local = Calendar.getInstance().getTimeZone();
			SimpleDateFormat d = new SimpleDateFormat(format);
			d.setTimeZone(local);
			// The long multiply converts seconds to milliseconds without int overflow.
			s = d.format(new Date(date * 1000L));
		}
		return s;
	}

	public static String formatLondonDate(int date) {
		return formatLondonDate(date, "EEE d MMM HH:mm");
	}

	public static String formatLondonDate(int date, String format) {
		String s;
		if (date == 0)
			s = "TBC";
		else {
			SimpleDateFormat d = new SimpleDateFormat(format);
			d.setTimeZone(TimeZone.getTimeZone("UTC"));
			Date utc = new Date(date * 1000L);
			// Adds London's offset at that instant and then prints in UTC, which gives London wall
			// time: with a one-hour summer offset, 14:00 UTC prints as 15:00.
			Date uk = new Date(utc.getTime()
					+ TimeZone.getTimeZone("Europe/London").getOffset(
							utc.getTime()));
			s = d.format(uk);
		}
		return s;
	}

	public static String formatDBDate(String date) {
		SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String s = null;
		try {
			// Round-trips through the same pattern, so lenient parsing can normalise fields; a
			// parse failure returns null.
			s = d.format(d.parse(date));
		} catch (ParseException e) {
		}
		return s;
	}
}
