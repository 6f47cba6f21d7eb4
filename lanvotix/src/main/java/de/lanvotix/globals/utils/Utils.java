package de.lanvotix.globals.utils;

import java.util.Calendar;

/**
 * Diese Klasse ist die Utilities-Klasse des KFZ3000-Projektes. Hier sind alle grundlegenden Funktionen dazu
 * zusammengefasst.
 */
public class Utils extends de.renvofen.commons.Utils {

    /**
     * Ermittelt der aktuell geltenden Mehrwertsteuersatz anhand des Datums.
     * 
     * @return Mehrwertsteuersatz
     */
    public static double getMWSTSatz() {
        // Uses the default time zone; 16 percent applies from July to December 2020, and 19
        // otherwise.
        Calendar cal = Calendar.getInstance();
        if ((cal.get(Calendar.YEAR) == 2020) && (cal.get(Calendar.MONTH) >= (Calendar.JULY))) {
            return 16D;
        } else {
            return 19D;
        }
    }

}
