/*
 * Keeps parameters grouped by name, each name mapping to an array in the order the parameters were
 * added. Lookups by name return either the first parameter or the whole array.
 */
package de.renvofen.commons;

import de.renvofen.commons.parameter.Parameter;
import de.renvofen.commons.parameter.ParameterList;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

class ParameterListImpl implements ParameterList 
{
	private Map<String, Parameter[]> parameters = new HashMap<String, Parameter[]>();
	
	/**
	 * Repeated names are appended, not replaced; each add copies the old array into a new one that
	 * is one element longer.
	 */
	protected void addParameter(Parameter parameter) {
		Parameter[] newArr = null;
		if ( parameters.containsKey(parameter.getName()) ) {
			Parameter[] oldArr = parameters.get(parameter.getName());
			newArr = Arrays.copyOf(oldArr, oldArr.length+1);
		} else newArr = new Parameter[1];
		newArr[newArr.length-1] = parameter;
		parameters.put(parameter.getName(), newArr);
	}
	
	@Override
	public Parameter getParameter(String name) {
		Parameter[] arr = parameters.get(name);
		// Returns the first parameter added under the name; later duplicates are reached only
		// through getParameters.
		return arr == null ? null : arr[0];
	}
	
	@Override
	public Parameter[] getParameters(String name) {
		// Returns null for an unknown name, not an empty array.
		return parameters.get(name);
	}
	
	@Override
	public boolean hasArrayOfParameters(String name) { 
		Parameter[] arr = parameters.get(name);
		// True only when the name holds two or more parameters.
		if ( arr == null || arr.length == 1 )
			return false;
		return true;
	}

	@Override
	public boolean containsParameter(String name) {
		return  parameters.get(name) != null;
	}

	@Override
	public String getParameterValue(String name) {
		Parameter para = getParameter(name);
		if ( para != null ) 
			return para.getValue();
		return null; 
	}
	
	@Override
	public boolean notEmpty(String...params) {
		// Returns false at the first name whose first value fails the check; an empty name list
		// returns true.
		for ( String param : params ) {
			if ( !Utils.ensureNotEmpty( getParameterValue(param) ) ) return false;
		}
		return true;
	}
	
	@Override
	public int size() { 
		// Counts distinct names, not the total number of parameters.
		return parameters.size();
	}
	
	@Override
	public Set<String> keySet() { 
		return parameters.keySet();
	}
	
	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder();
		// Keys are sorted so the output order does not depend on HashMap ordering.
		String[] keys = parameters.keySet().toArray(new String[0]);
		Arrays.sort(keys);
		for ( String key : keys ) {
			buf.append("Param:"+key+"");
			Parameter[] params = parameters.get(key);
			// Example: name "a" with parameters [x] and [y,z] prints "Param:a, values:{x,[y,z]}"
			// and a newline.
			if ( params.length > 1 ) buf.append(", values:{");
			else buf.append(", values:");
			for ( int i=0;i<params.length;i++) {
				if ( i > 0 ) buf.append(",");
				String[] values = params[i].getValues();
				if ( values.length > 1) buf.append("[");
				for ( int j=0;j<values.length;j++) {
					if ( j>0 ) buf.append(",");
					buf.append(values[j]);
				}
				if ( values.length > 1) buf.append("]");
			}
			if ( params.length > 1 ) buf.append("}");
			buf.append("\n");
		}
		return buf.toString();
	}
}
