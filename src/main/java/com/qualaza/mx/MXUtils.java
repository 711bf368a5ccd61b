package com.qualaza.mx;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Utilities for working with MX time-stamps.
 *
 */
public class MXUtils {

	/**
	 * Gets the date from an MX time-stamp
	 *
	 * @param sMFTime time-stamp in the form yyyyMMddHHmmss followed by a sign and a HHmm offset
	 * @return Date
	 *
	 * @throws ParseException that is thrown if the String could not be parsed correctly
	 * @throws RuntimeException that is thrown if the default timezone is not UTC
	 */
	public static Date getDateFromMXTime(String sMFTime) throws ParseException, RuntimeException {
		//the default timezone must be UTC(zulu time)
		if (!TimeZone.getDefault().equals(TimeZone.getTimeZone("UTC")))
			throw new RuntimeException("The default TimeZone is not UTC.");

		// Parsing runs only after the UTC check, so a non-UTC default always throws before the
		// input is read.
		return parseMXTime(sMFTime);
	}

	/**
	 * Parses an MX time-stamp to Date
	 *
	 * @param sMFTime time-stamp in the form yyyyMMddHHmmss followed by a sign and a HHmm offset
	 * @return Date
	 *
	 * @throws ParseException when the time could not be parsed
	 */
	private static Date parseMXTime(String sMFTime) throws ParseException {
		// A null input becomes empty, so it fails at substring(0, 4) with ParseException offset 0
		// instead of NullPointerException.
		if (sMFTime == null)
			sMFTime = "";
		
		// nIndex tracks the start of the field being read, and becomes the error offset of the
		// ParseException.
		int nIndex = 0;
		try {
			Calendar cal;
			int nYear, nMonth, nDate, nHour, nMinute, nSecond;
			//e.g.20040901120000+0200
			nYear = Integer.parseInt(sMFTime.substring(0, 4));
			nIndex = 4;
			nMonth = Integer.parseInt(sMFTime.substring(4, 6));
			nIndex = 6;
			nDate = Integer.parseInt(sMFTime.substring(6, 8));
			nIndex = 8;
			nHour = Integer.parseInt(sMFTime.substring(8, 10));
			nIndex = 10;
			nMinute = Integer.parseInt(sMFTime.substring(10, 12));
			nIndex = 12;
			nSecond = Integer.parseInt(sMFTime.substring(12, 14));
			nIndex = 14;
			//parse the +0200 portion, which is away from GMT+0.
			String sSign = sMFTime.substring(14, 15);
			nIndex = 15;
			int nHourDiff = Integer.parseInt(sMFTime.substring(15, 17));
			nIndex = 17;
			int nMinuteDiff = Integer.parseInt(sMFTime.substring(17, 19));
			//create the calendar
			cal = Calendar.getInstance();
			cal.set(Calendar.YEAR, nYear);
			// Calendar months are zero-based, so "09" becomes 8.
			cal.set(Calendar.MONTH, nMonth - 1); //January is zero based!
			cal.set(Calendar.DAY_OF_MONTH, nDate);
			cal.set(Calendar.HOUR_OF_DAY, nHour);
			cal.set(Calendar.MINUTE, nMinute);
			cal.set(Calendar.SECOND, nSecond);
			//the milliseconds have to be reverse substracted with the timezone-diff.
			int nMSDiff = (nHourDiff * 60 + nMinuteDiff) * 60 * 1000;
			if (sSign.equals("-"))
				nMSDiff *= -1;
			// Lenient Calendar fields let a negative millisecond value roll back into earlier
			// hours or days.
			cal.set(Calendar.MILLISECOND, cal.get(Calendar.MILLISECOND) - nMSDiff);
			// Zeroing the zone and DST offsets makes the set fields read as UTC, without the
			// default zone's offset applied.
			cal.set(Calendar.ZONE_OFFSET, 0);
			cal.set(Calendar.DST_OFFSET, 0);
			cal.setTimeZone(TimeZone.getTimeZone("UTC"));
			//return the Date object!
			return cal.getTime();
		}
		catch (Exception e) {
			// Any failure, from substring bounds to a number format error, is rethrown as
			// ParseException.
			String sError = "Could not parse the time-stamp '" + sMFTime + "' correctly.";
			throw new ParseException(sError, nIndex);
		}		
	}

}
