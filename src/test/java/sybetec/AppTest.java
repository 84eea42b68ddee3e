/*
 * Robolectric tests run the real activity through an ActivityController, take the WebView from its
 * content view and take the bridge object registered as "JavascriptAPI" from the WebView shadow,
 * then call it directly as the page would. Answers to the page are checked by cutting the argument
 * out of the last evaluated script, navigation by the last loaded URL or the next started intent,
 * and logs through ShadowLog. Each test starts from a fresh launch; launch(saved) rebuilds the
 * activity to check what survives.
 */
package sybetec;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.*;
import android.content.*;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;
import com.android.billingclient.Billing;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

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
		Context app = RuntimeEnvironment.getApplication ();
		// A fixed Android id of "a1" makes device info and the Play Games player predictable.
		Settings.Secure.putString (app.getContentResolver (), Settings.Secure.ANDROID_ID, "a1");
		launch = app.getPackageManager ().getLaunchIntentForPackage ("sybetec.elka");
		launch (null);
	}

	void launch (Bundle saved)
	{
		// A null bundle means a fresh start; a saved one exercises state restore.
		controller = Robolectric.buildActivity (MainActivity.class, launch).create (saved).start ().postCreate (saved).resume ();
		// setContentView leaves the WebView as the only child of the content view.
		web = (WebView) ((ViewGroup) controller.get ().findViewById (android.R.id.content)).getChildAt (0);
		api = (JavascriptAPI) shadowOf (web).getJavascriptInterface ("JavascriptAPI");
	}

	String answer (String fn)
	{
		String script = shadowOf (web).getLastEvaluatedJavascript ();
		assertTrue (script.startsWith ("typeof " + fn + " == 'function' && " + fn + " ("));
		// Takes the text between the first " (" and the final ")": "OnTrimMemory (40)" gives "40",
		// and "OnStop ()" gives "".
		return script.substring (script.indexOf (" (") + 2, script.length () - 1);
	}

	String loaded ()
	{
		return shadowOf (web).getLastLoadedUrl ();
	}

	Intent next ()
	{
		return shadowOf (controller.get ()).getNextStartedActivity ();
	}

	String lastLog (String tag)
	{
		var item = ShadowLog.getLogsForTag (tag).get (ShadowLog.getLogsForTag (tag).size () - 1);
		// type is the log priority number: 4 is INFO and 5 is WARN.
		return item.type + " " + item.msg;
	}

	@Test
	public void start_fromTheManifest ()
	{
		assertEquals (MainActivity.class.getName (), launch.getComponent ().getClassName ());
		assertTrue (web.getSettings ().getJavaScriptEnabled () && web.getSettings ().getDomStorageEnabled ());
		// With nothing saved, the start URL comes from resources.
		assertEquals ("file:///android_asset/index.html", loaded ());
	}

	@Test
	public void lifecycle ()
	{
		controller.pause ().stop ();
		assertTrue (shadowOf (web).wasOnPauseCalled ());
		// "" shows that OnStop was called with no argument.
		assertEquals ("", answer ("OnStop"));
		controller.restart ();
		// restart runs onRestart and then onStart, so OnStart is the last script evaluated.
		assertEquals ("", answer ("OnStart"));
		controller.get ().onTrimMemory (40);
		assertEquals ("40", answer ("OnTrimMemory"));
		controller.newIntent (new Intent (Intent.ACTION_VIEW, Uri.parse ("https://game/2")));
		assertEquals ("https://game/2", loaded ());
		// Gives the shadow a history entry so the saved state holds this URL; the rebuilt activity
		// must restore it rather than load the start URL.
		shadowOf (web).pushEntryToHistory ("https://game/2");
		var saved = new Bundle ();
		controller.saveInstanceState (saved);
		launch (saved);
		assertEquals ("https://game/2", loaded ());
	}

	@Test
	public void deviceAndAppInfo () throws Exception
	{
		api.GetDeviceInfo ("info");
		assertTrue (answer ("info").endsWith ("\"language\":\"en\",\"androidId\":\"a1\"}"));
		// No startUrl or agreementUrl keys appear because none are saved, and auth and profile
		// default to empty objects.
		assertEquals ("{\"package\":\"sybetec.elka\",\"versionName\":\"1.0\",\"versionCode\":1,\"auth\":{},\"profile\":{}}", api.GetAppConfig ());
		api.GetResourcesList ("files");
		assertTrue (answer ("files").contains ("\"index.html\""));
	}

	@Test
	public void settings () throws Exception
	{
		api.SetUrls ("https://game/", "", true);
		assertEquals ("https://game/", loaded ());
		api.SetAuth ("{\"a\":1,\"b\":2}");
		api.SetAuth ("{\"a\":3}");
		// {"a":1,"b":2} merged with {"a":3}, then b removed, leaves {"a":3}.
		api.RemoveAuth ("b");
		api.SaveProfileData ("{\"level\":3}");
		api.ClearLocalStorage ();
		assertTrue (api.GetAppConfig ().endsWith ("\"auth\":{\"a\":3},\"profile\":{\"level\":3}}"));
		launch (null);
		// Preferences outlive the activity, so the new launch loads the saved start URL.
		assertEquals ("https://game/", loaded ());
	}

	@Test
	public void navigation ()
	{
		// With an empty url the page reloads after 3 s; attempt and reason appear only in the log.
		api.Reload ("", 2, 3, "offline");
		assertEquals ("4 Reload, attempt 2: offline", lastLog ("Elka"));
		// At 2 s nothing has happened; the reload comes at 3 s.
		idleMainLooper (2, SECONDS);
		assertEquals (0, shadowOf (web).getReloadInvocations ());
		idleMainLooper (1, SECONDS);
		assertEquals (1, shadowOf (web).getReloadInvocations ());
		api.OpenUserAgreement ();
		assertEquals ("5 No agreement URL is saved", lastLog ("Elka"));
		// load is false, so only the agreement URL matters here.
		api.SetUrls ("", "https://terms/", false);
		api.OpenUserAgreement ();
		assertEquals ("https://terms/", next ().getDataString ());
		var first = controller.get ();
		api.CloseApp ();
		assertTrue (first.isFinishing ());
		api.ReloadApp ();
		// After idling, the controller holds a new activity instance.
		idleMainLooper ();
		assertNotSame (first, controller.get ());
	}

	@Test
	public void storeAndSharing ()
	{
		api.ShowAppReview ();
		assertEquals ("market://details?id=sybetec.elka", next ().getDataString ());
		// other.game is not installed, so its store link opens; this app's own package yields its
		// launch intent.
		api.OpenAppOrStoreMarket ("other.game");
		assertEquals ("market://details?id=other.game", next ().getDataString ());
		api.OpenAppOrStoreMarket ("sybetec.elka");
		assertEquals (launch.getComponent (), next ().getComponent ());
		api.Share ();
		// The chooser carries the send intent in EXTRA_INTENT.
		Intent send = next ().getParcelableExtra (Intent.EXTRA_INTENT);
		assertTrue (send.getStringExtra (Intent.EXTRA_TEXT).endsWith ("details?id=sybetec.elka"));
	}

	@Test
	public void dialogAndDiagnostics ()
	{
		api.ShowAlert ("Saved");
		assertEquals ("Saved", shadowOf (ShadowAlertDialog.getLatestAlertDialog ()).getMessage ());
		api.SendConsoleLog ("warn", "low");
		assertEquals ("5 low", lastLog ("Elka"));
		assertEquals ("Thrown by the page", assertThrows (RuntimeException.class, api::ThrowError).getMessage ());
	}

	void signIn (int result)
	{
		api.Login ();
		var activity = shadowOf (controller.get ());
		// Login starts an activity for a result, and the test answers it with id and name extras.
		activity.receiveResult (activity.getNextStartedActivityForResult ().intent, result, new Intent ().putExtra ("id", "42").putExtra ("name", "Ann"));
	}

	@Test
	public void facebook () throws Exception
	{
		api.EnableFacebook ();
		signIn (Activity.RESULT_CANCELED);
		// A cancelled sign-in reaches the page as null.
		assertEquals ("null", answer ("OnLogin"));
		signIn (Activity.RESULT_OK);
		assertEquals ("{\"id\":\"42\",\"name\":\"Ann\"}", answer ("OnLogin"));
		api.getIdsForBusiness ("ids");
		assertEquals ("[{\"id\":\"42\",\"app\":\"sybetec.elka\"}]", answer ("ids"));
		api.Logout ();
		api.GetFacebookInfo ("fb");
		assertEquals ("null", answer ("fb"));
	}

	@Test
	public void analytics () throws Exception
	{
		api.EnableAppsFlyer ();
		api.SendEvent ("{\"name\":\"win\",\"values\":{\"level\":2}}");
		assertEquals ("4 win {\"level\":2}", lastLog ("AppsFlyer"));
		// Only AppsFlyer is enabled, so Facebook logs nothing.
		assertTrue (ShadowLog.getLogsForTag ("Facebook").isEmpty ());
	}

	@Test
	public void billing () throws Exception
	{
		// coins stays unknown, so it is dropped from the answer.
		Billing.products.put ("gems", "0.99");
		api.GetProducts ("[\"gems\",\"coins\"]");
		assertEquals ("[{\"productId\":\"gems\",\"price\":\"0.99\"}]", answer ("OnGetProducts"));
		api.Buy ("gems");
		// The answer is unpaid, with no token key.
		assertEquals ("{\"productId\":\"gems\",\"paid\":false}", answer ("OnBuy"));
		// paid is static, so it is set for one purchase and reset before the checks.
		Billing.paid = true;
		api.EnableFacebook ();
		api.EnablePurchaseLog ();
		api.Buy ("gems");
		Billing.paid = false;
		String token = new JSONObject (answer ("OnBuy")).getString ("token");
		// Facebook and purchase logging are on, so the paid purchase is logged.
		assertTrue (lastLog ("Facebook").startsWith ("4 purchase {\"productId\":\"gems\",\"paid\":true"));
		api.Finish (token);
		// The fresh token is consumed once.
		assertTrue (answer ("OnFinish").endsWith ("\"consumed\":true}"));
	}

	@Test
	public void notification () throws Exception
	{
		api.SetNotification ("{\"title\":\"Energy\",\"text\":\"Full\",\"delay\":60}");
		var manager = shadowOf (web.getContext ().getSystemService (NotificationManager.class));
		// With a 60 s delay nothing is posted at 59 s, and the notification appears at 60 s.
		idleMainLooper (59, SECONDS);
		assertEquals (0, manager.size ());
		idleMainLooper (1, SECONDS);
		assertEquals ("Full", shadowOf (manager.getAllNotifications ().get (0)).getContentText ());
	}

	@Test
	public void gamePlatform ()
	{
		api.GetGamePlatformInfo ("player");
		// The player comes from the sign-in in OnStart with Android id a1.
		assertEquals ("{\"id\":\"a1\",\"name\":\"Player a1\"}", answer ("player"));
		api.GamePlatformLogout ("player");
		assertEquals ("null", answer ("player"));
	}
}
