/*
 * Stands in for the Facebook SDK (sign-in, the user's ids for business, app events), a service that
 * can't be had here: its sign-in activity is started for a result, whose extras sign the user in, and
 * events go to the log.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import org.json.*;

public class Facebook
{
	public static final int REQUEST = 0xface;
	final String app;
	public JSONObject user;

	public Facebook (Activity activity)
	{
		app = activity.getPackageName ();
	}

	public void login (Activity activity)
	{
		activity.startActivityForResult (new Intent ("com.facebook.LOGIN"), REQUEST);
	}

	/** Takes the sign-in activity's result, and says whether it was that. */
	public boolean onActivityResult (int requestCode, int resultCode, Intent data) throws JSONException
	{
		if (requestCode != REQUEST)
			return false;
		user = resultCode != Activity.RESULT_OK ? null : new JSONObject ().put ("id", data.getStringExtra ("id")).put ("name", data.getStringExtra ("name"));
		return true;
	}

	public void logout ()
	{
		user = null;
	}

	public JSONArray idsForBusiness () throws JSONException
	{
		return user == null ? null : new JSONArray ().put (new JSONObject ().put ("id", user.get ("id")).put ("app", app));
	}

	public void logEvent (String name, JSONObject values)
	{
		android.util.Log.i ("Facebook", name + " " + values);
	}
}
