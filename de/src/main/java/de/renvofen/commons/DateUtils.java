/*
 * Converts between Date, LocalDateTime and XMLGregorianCalendar; null input gives null output, and
 * LocalDateTime conversions use the JVM default time zone at call time.
 */
package de.renvofen.commons;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Umrechnungen zwischen Date, LocalDateTime und XMLGregorianCalendar in der Standard-Zeitzone.
 */
public class DateUtils {

	public static LocalDateTime convertToLocalDateTime(Date date) {
		if ( date == null ) return null;
		return LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault());
	}

	public static Date asDate(XMLGregorianCalendar xmlCal) {
		if ( xmlCal == null ) return null;
		return xmlCal.toGregorianCalendar().getTime();
	}

	public static Date asDate(LocalDateTime localDateTime) {
		if ( localDateTime == null ) return null;
		// atZone shifts a local time that falls in a daylight-saving gap forward.
		return Date.from(localDateTime.atZone(ZoneId.systemDefault()).toInstant());
	}
}
