/*
 * Named parameter with zero or more string values. A null values array means no value at all, and
 * addValue grows the array by one on each call.
 */
package de.renvofen.commons;

import de.renvofen.commons.parameter.Parameter;

import java.util.Arrays;

class ParameterImpl implements Parameter 
{
	private String[]       values;
	private String         name;
	
	public ParameterImpl(String name) {
		this.name = name;
	}
	
	public ParameterImpl(String name, String... values) {
		this.name   = name; 
		this.values = values;
	}

	/**
	 * Copies into an array one element longer and stores the value last; the first call creates a
	 * one-element array.
	 */
	protected void addValue(String value) {
		String[] newValues = null;
		if ( values == null ) {
			newValues = new String[1];
		} else {
			newValues = Arrays.copyOf(values, values.length+1);
		}
		newValues[newValues.length-1] = value;
		values = newValues;
	}
	
	@Override
	public String getName() {
		return name;
	}
	
	@Override
	public boolean hasArrayOfValues() { 
		if ( values == null )
			return false;
		// A single value counts as no array, so the test needs at least two values.
		if ( values.length > 1 ) return true;
		return false;
	}
	
	@Override
	public boolean isNull() {
		return values == null;
	}
	
	@Override
	public String getValue() {
		
		// An empty varargs array is treated like no value at all and gives null.
		if ( values == null || values.length == 0 ) return null;
		return values[0];
	}

	@Override
	public String[] getValues() {
		
		if ( values == null ) return new String[0];
		return values;
	}
	
	@Override
	public String toString() {
		if ( hasArrayOfValues() )
			return Arrays.toString(getValues());
		return getValue();
	}
}
