/* Stands in for Play Games sign-in: signs in the player of the id given. */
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
