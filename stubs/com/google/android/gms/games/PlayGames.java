/*
 * Stands in for the Play Games sign-in service, which can't be had here: it signs in the player of
 * the id it is given, with a name made from that id.
 */
package com.google.android.gms.games;

import org.json.*;

public class PlayGames
{
	public JSONObject player;

	public void signIn (String id) throws JSONException
	{
		player = new JSONObject ().put ("id", id).put ("name", "Player " + id);
	}

	public void signOut ()
	{
		player = null;
	}
}
