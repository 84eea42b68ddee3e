package sybetec;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

@RunWith (RobolectricTestRunner.class)
public class AppTest
{
	Intent launch;
	ActivityController<MainActivity> controller;
	WebView web;
	JavascriptAPI api;

	@Before
	public void start ()
	{
		Settings.Secure.putString (RuntimeEnvironment.getApplication ().getContentResolver (), Settings.Secure.ANDROID_ID, "a1b2");
		launch = RuntimeEnvironment.getApplication ().getPackageManager ().getLaunchIntentForPackage ("sybetec.elka");
		launch (Robolectric.buildActivity (MainActivity.class, launch).setup ());
	}

	void launch (ActivityController<MainActivity> started)
	{
		controller = started;
		web = (WebView) ((ViewGroup) controller.get ().findViewById (android.R.id.content)).getChildAt (0);
		api = (JavascriptAPI) shadowOf (web).getJavascriptInterface ("JavascriptAPI");
	}

	String page ()
	{
		return shadowOf (web).getLastEvaluatedJavascript ();
	}

	@Test
	public void startsFromTheManifest ()
	{
		assertEquals (MainActivity.class.getName (), launch.getComponent ().getClassName ());
		assertTrue (web.getSettings ().getJavaScriptEnabled ());
		assertTrue (web.getSettings ().getDomStorageEnabled ());
		assertNotNull (api);
		assertEquals ("file:///android_asset/index.html", shadowOf (web).getLastLoadedUrl ());
	}

	@Test
	public void lifecycleReachesThePage ()
	{
		controller.pause ().stop ();
		assertTrue (shadowOf (web).wasOnPauseCalled ());
		assertEquals ("typeof OnStop == 'function' && OnStop ()", page ());
		controller.restart ();
		assertTrue (shadowOf (web).wasOnResumeCalled ());
		assertTrue (page ().contains ("OnStart ()"));
		controller.resume ();
		assertTrue (page ().contains ("OnResume ()"));
		controller.get ().onTrimMemory (40);
		assertTrue (page ().contains ("OnTrimMemory (40)"));
		controller.newIntent (new Intent (Intent.ACTION_VIEW, Uri.parse ("https://game.example/level2")));
		assertEquals ("https://game.example/level2", shadowOf (web).getLastLoadedUrl ());
		shadowOf (web).pushEntryToHistory ("https://game.example/level2");
		Bundle saved = new Bundle ();
		controller.saveInstanceState (saved);
		launch (Robolectric.buildActivity (MainActivity.class, launch).setup (saved));
		assertEquals ("https://game.example/level2", shadowOf (web).getLastLoadedUrl ());
	}
}
