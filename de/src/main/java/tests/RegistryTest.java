/*
 * Lists the subkey names under one HKLM registry path and prints each on its own line.
 */
package tests;

import de.renvofen.commons.windows.WindowsRegistryTool;

import java.io.IOException;

/**
 * Testet den Zugriff auf die Windows-Registry
 * 
 *
 */
public class RegistryTest {
	
	public static void main(String[] args) {
		try {
			String[] subkeys = WindowsRegistryTool.listSubKeyNames(WindowsRegistryTool.RootKey.HKLM, "SOFTWARE\\Microsoft\\NET Framework Setup\\NDP");
			// A null result is reported as the key not being found.
			if(subkeys==null)
				System.err.println("Der gesuchte Key wurde nicht gefunden");
			else{
				for (String key : subkeys) {
					System.out.println(key);
				}
			}
		} catch (IOException e) {
			// A registry read failure is printed, and the program then ends normally.
			e.printStackTrace();
		}
	}
}
