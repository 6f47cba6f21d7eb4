/*
 * Checks that the directories named by environment variables are usable before the client works
 * with files, and throws IOException with a German message when they are not. getOS() is inherited
 * from the commons base class. The APPDATA check runs only when it returns 2. The TMP check reads
 * TMP in that case and HOME otherwise.
 */
package de.renvofen.helpdesk.client.utils;

import java.io.File;
import java.io.IOException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Utils extends de.renvofen.commons.Utils {
	private static final Logger logger = LogManager.getLogger(Utils.class);
	
	/**
	 * Prüft, ob das Windows-Env APPDATA gesetzt ist
	 * und der Pfad existiert
	 * 
	 * @throws IOException 
	 */
	public static void check_APPDATA_ENV() throws IOException{
		if(getOS()!=2)
			return; //Nur für Windows relevant
		
		String appdata = System.getenv("APPDATA");
		// An empty value fails the same way as an unset one.
		if(appdata==null||"".equals(appdata)){
			throw new IOException("Umgebungsvariable APPDATA nicht gesetzt!");
		}
		else{
			File appdataFile = new File(appdata);
			if(!appdataFile.exists()){
				throw new IOException("Der APPDATA-Pfad ("+appdataFile.getAbsolutePath()+") existiert nicht");
			}
		}
	}
	
	public static void check_TMP_ENV() throws IOException{
		//Test TMP (unter Windows %TMP%, sonst %HOME%)
		String tmp=null;
		if(getOS()==2)
			tmp = System.getenv("TMP");
		else
			tmp = System.getenv("HOME");
		
		if(tmp==null||"".equals(tmp)){
			throw new IOException("Umgebungsvariable TMP nicht gesetzt!");
		}
		else{
			File tmpFile = new File(tmp);
			if(!tmpFile.exists()){
				logger.warn("Der mit %TMP% angegebene Pfad existiert nicht. Versuch diesen anzulegen: "+tmp);
				// After a successful mkdirs the method returns at once, so the canWrite check
				// below is skipped.
				if(tmpFile.mkdirs())
					return;
				throw new IOException("Der TMP-Pfad ("+tmp+") existierte nicht und konnte nicht erstellt werden!");
			}
			// Reached only for an existing directory, which must also be writable.
			if(!tmpFile.canWrite()){
				throw new IOException("Der TMP-Pfad ("+tmp+") ist nicht beschreibbar!");
			}
		}
	}
}
