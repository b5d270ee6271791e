/*
 * Named entry that checks a condition string and converts itself to JSON.
 */
package com.kwai.chat.kwailink.data;

import org.json.JSONObject;

public interface JsonEntry
{
	String getName();
	
	boolean matches(String condition);
	
	JSONObject toJson();
}
