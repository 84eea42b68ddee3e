/*
 * Stands in for the Facebook SDK (sign-in, ids for business, app events): its sign-in result's extras
 * sign the user in; events go to the log.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import org.json.*;

public class Facebook
{
	static final int REQUEST = 0xface;
	public JSONObject user;

	public void login (Activity activity)
	{
		activity.startActivityForResult (new Intent ("com.facebook.LOGIN"), REQUEST);
	}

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

	public JSONArray idsForBusiness (String app) throws JSONException
	{
		return user == null ? null : new JSONArray ().put (new JSONObject ().put ("id", user.get ("id")).put ("app", app));
	}

	public void logEvent (String name, JSONObject values)
	{
		android.util.Log.i ("Facebook", name + " " + values);
	}
}
