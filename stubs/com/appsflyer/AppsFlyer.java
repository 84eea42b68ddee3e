/* Stands in for the AppsFlyer SDK: events go to the log. */
package com.appsflyer;

public class AppsFlyer
{
	public void logEvent (String name, org.json.JSONObject values)
	{
		android.util.Log.i ("AppsFlyer", name + " " + values);
	}
}
