/*
 * Prints each progress update as one line with the value text, value and maximum, and ignores the
 * minimum.
 */
package tests;

import de.renvofen.commons.ProgressListener;

class MyProgressListener implements ProgressListener{

	@Override
	public void setProgress(long minimum, long maximum, long value,
			String valueText) {
		System.out.println("Datei "+valueText + " ("+value+" von "+maximum+")" );
		
	}

}
