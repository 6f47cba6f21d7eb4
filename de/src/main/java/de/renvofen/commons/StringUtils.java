/*
 * Checks string lengths and handling of null, throwing ProofException with a German message on
 * failure. The shorter proof overloads pass a null fieldName and a minLength of -1.
 */
package de.renvofen.commons;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class StringUtils {

	public static enum StringOption {
		MAY_NULL,
		NON_NULL
	}
	
	/**
	 * Null passes unless NON_NULL is given; without options, MAY_NULL applies. A negative
	 * maxLength also disables the maximum check.
	 */
	public static String proof(String s, String fieldName, int minLength, int maxLength, StringOption... options) throws ProofException {
		Set<StringOption> o = new HashSet<StringOption>();
		// Optionen festlegen
		if ( options != null ) {
			o.addAll(Arrays.asList(options));
			// Giving both options together is a caller error, reported before s is looked at.
			if ( o.contains(StringOption.MAY_NULL) && o.contains(StringOption.NON_NULL))
				throw new IllegalArgumentException("MAY_NULL und NON_NULL schließen sich gegenseitig aus");
		}
		
		String name = "Der angegebene String";
		// The field name, when given, appears in every failure message.
		if ( fieldName != null ) name = "Feld '"+fieldName+"'";
		
		// s ist null
		if( s == null ) {
			// s darf nicht null sein
			if ( o.contains(StringOption.NON_NULL)) throw new ProofException(String.format("%s ist null", name));
			// s darf null sein
			return s;
		}
		
		/* negative minLength wird nicht geprüft */
		if( minLength >= 0 && s.length() < minLength ) {
			// Example: "abc" with minLength 5 fails with length 3 against minimum 5.
			throw new ProofException(String.format("%s hat die Länge %d. Minimum ist %d", name, s.length(), minLength));
		}
		
		// Feld maximal
		if ( maxLength >= 0 && s.length() > maxLength ) {
			// Example: "abcdef" with maxLength 4 fails with length 6 against maximum 4.
			throw new ProofException(String.format("%s hat die Länge %d. Maximum ist %d", name, s.length(), maxLength));
		}
		
		// alles ok
		return s;
	}
	
	public static String proof(String s, String fieldName, int maxLength, StringOption... options) throws ProofException {
		return proof(s, fieldName, -1, maxLength, options);
	}
	
	public static String proof(String s, int minLength, int maxLength, StringOption... options) throws ProofException {
		return proof(s, null, minLength, maxLength, options);
	}
	
	public static String proof(String s, int maxLength, StringOption... options) throws ProofException {
		return proof(s, null, -1, maxLength, options);
	}
	
	/**
	 * Only null and "" count as empty, so " " is not empty.
	 */
	public static boolean isEmpty( String s ) {
		if ( s == null ) return true;
		if ( "".equals(s) ) return true;
		return false;
	}
	
	public static boolean isNotEmpty( String s ) {
		return !isEmpty(s);
	}
	
}
