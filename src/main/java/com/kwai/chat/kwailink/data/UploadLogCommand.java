/*
 * Parses a JSON command into action and extraData and checks, case-insensitively, for the
 * upload-log action.
 */
package com.kwai.chat.kwailink.data;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadLogCommand
{
	public static final String ACTION_UPLOAD_LOG = "uploadlog";
	
	private String action;
	
	private String extraData;

	public UploadLogCommand(String jsonData)
	{
		parseJson(jsonData);
	}

	public void parseJson(String jsonData)
	{
		// Null or empty input leaves the fields unchanged, which means null after construction.
		if (TextUtils.isEmpty(jsonData))
		{
			return;
		}
		
		// Malformed JSON is swallowed, so the fields keep their earlier values.
		try
		{
			JSONObject jsonObject = new JSONObject(jsonData);
			action = jsonObject.optString("action", "");
			extraData = jsonObject.optString("extraData", "");
		}
		catch (JSONException e)
		{
		}
	}
	
	public String getAction()
	{
		return action;
	}
	
	public String getExtraData()
	{
		return extraData;
	}

	public boolean isUploadLog()
	{
		// Calling equalsIgnoreCase on the constant makes a null action return false.
		return ACTION_UPLOAD_LOG.equalsIgnoreCase(action);
	}
}
