/* The managed side of sybetec.MainActivity: hosts the game page and tells it of the lifecycle. */
package ElkaAndroid;

import android.content.*;
import android.os.Bundle;
import android.provider.Settings;
import android.webkit.WebView;
import com.facebook.Facebook;
import com.google.android.gms.games.PlayGames;
import static mono.android.Runtime.base;

public class MainActivity
{
	public final sybetec.MainActivity activity;
	/**
	 * Null until OnCreate runs, so Call and the lifecycle methods below depend on OnCreate having
	 * run first.
	 */
	public WebView webView;
	public Facebook facebook;
	public final PlayGames games = new PlayGames ();

	public MainActivity (sybetec.MainActivity activity)
	{
		this.activity = activity;
	}

	public SharedPreferences Settings ()
	{
		// One private preference file for this activity; JavascriptAPI keeps its URLs, auth and
		// profile here as strings.
		return activity.getPreferences (Context.MODE_PRIVATE);
	}

	public String AndroidId ()
	{
		return Settings.Secure.getString (activity.getContentResolver (), Settings.Secure.ANDROID_ID);
	}

	/** Runs fn (json) in the page, if the page defines fn. */
	public void Call (String fn, Object json)
	{
		// fn and json are spliced in as text, with json written by its toString: a JSONObject
		// becomes its JSON, null becomes null and "" gives an empty argument list, as in OnStart
		// ().
		activity.runOnUiThread (() -> webView.evaluateJavascript ("typeof " + fn + " == 'function' && " + fn + " (" + json + ")", null));
	}

	public void OnCreate (Bundle bundle)
	{
		// base runs the superclass's own onCreate first; each lifecycle method here does the same
		// before its own work.
		base (activity, "onCreate", bundle);
		webView = new WebView (activity);
		webView.getSettings ().setJavaScriptEnabled (true);
		webView.getSettings ().setDomStorageEnabled (true);
		// The page reaches the bridge as window.JavascriptAPI; the DOM storage enabled above lets
		// the page use localStorage.
		webView.addJavascriptInterface (new sybetec.JavascriptAPI (activity, webView), "JavascriptAPI");
		activity.setContentView (webView);
		// With no bundle, or a bundle that holds no WebView state, the page loads the saved
		// startUrl, or the start_url resource when none is saved; otherwise the restored page
		// stays.
		if (bundle == null || webView.restoreState (bundle) == null)
			webView.loadUrl (Settings ().getString ("startUrl", activity.getString (sybetec.elka.R.string.start_url)));
	}

	public void OnNewIntent (Intent intent)
	{
		base (activity, "onNewIntent", intent);
		// setIntent makes getIntent return this newer intent; an intent that carries data opens
		// that URL in the WebView.
		activity.setIntent (intent);
		if (intent.getDataString () != null)
			webView.loadUrl (intent.getDataString ());
	}

	public void OnStart () throws Exception
	{
		base (activity, "onStart");
		// Resumes the page as the activity becomes visible; OnStop pauses it again.
		webView.onResume ();
		// Signs in to Play Games with the Android id on every start, before the page is told.
		games.signIn (AndroidId ());
		Call ("OnStart", "");
	}

	public void OnStop ()
	{
		base (activity, "onStop");
		webView.onPause ();
		Call ("OnStop", "");
	}

	public void OnRestart ()
	{
		base (activity, "onRestart");
		Call ("OnRestart", "");
	}

	public void OnResume ()
	{
		base (activity, "onResume");
		Call ("OnResume", "");
	}

	public void OnTrimMemory (int level)
	{
		base (activity, "onTrimMemory", level);
		Call ("OnTrimMemory", level);
	}

	public void OnSaveInstanceState (Bundle bundle)
	{
		base (activity, "onSaveInstanceState", bundle);
		// WebView history goes into the bundle and is read back by OnCreate or
		// OnRestoreInstanceState.
		webView.saveState (bundle);
	}

	public void OnRestoreInstanceState (Bundle bundle)
	{
		base (activity, "onRestoreInstanceState", bundle);
		webView.restoreState (bundle);
	}

	public void OnActivityResult (int requestCode, int resultCode, Intent data) throws Exception
	{
		base (activity, "onActivityResult", requestCode, resultCode, data);
		// Only when Facebook is enabled and it claims this request does the page get OnLogin with
		// the user.
		if (facebook != null && facebook.onActivityResult (requestCode, resultCode, data))
			Call ("OnLogin", facebook.user);
	}
}
