/*
 * Stands in for the AppsFlyer SDK, an attribution service that can't be had here: once started, it
 * sends each event to the log.
 */
package com.appsflyer;

public class AppsFlyer
{
	public void logEvent (String name, org.json.JSONObject values)
	{
		android.util.Log.i ("AppsFlyer", name + " " + values);
	}
}
