/* The managed side of sybetec.JavascriptAPI, the bridge that the game page calls. */
package ElkaAndroid;

import android.app.*;
import android.content.Intent;
import android.net.Uri;
import android.os.*;
import android.util.Log;
import android.webkit.*;
import com.android.billingclient.Billing;
import com.appsflyer.AppsFlyer;
import com.facebook.Facebook;
import java.util.*;
import org.json.*;

/**
 * Public methods answer the page in one of two ways: by returning a value, as GetAppConfig does,
 * or later through main.Call, which runs a named page function with a JSON argument. Settings such
 * as URLs, auth and profile are kept as strings in the activity's preferences.
 */
public class JavascriptAPI
{
	static final String TAG = "Elka";
	final MainActivity main;
	final sybetec.MainActivity activity;
	final WebView webView;
	final Billing billing = new Billing ();
	/**
	 * Stays null until EnableAppsFlyer; Event skips AppsFlyer while it is null.
	 */
	AppsFlyer appsFlyer;
	/**
	 * Set by EnablePurchaseLog and never cleared; after that, Buy also sends each paid purchase as
	 * a "purchase" event.
	 */
	boolean purchaseLog;

	public JavascriptAPI (sybetec.JavascriptAPI self, MainActivity main, WebView webView)
	{
		this.main = main;
		this.activity = main.activity;
		this.webView = webView;
	}

	void Ui (Runnable work)
	{
		// WebView, dialog and activity calls must run on the UI thread; runOnUiThread runs the
		// work at once on that thread, otherwise it queues it there.
		activity.runOnUiThread (work);
	}

	void Start (Intent intent)
	{
		Ui (() -> activity.startActivity (intent));
	}

	void Later (int seconds, Runnable work)
	{
		// The 1000L widens to long before multiplying, so a large seconds value cannot overflow
		// int; 60 gives 60000 ms, and the work then runs on the main thread.
		new Handler (Looper.getMainLooper ()).postDelayed (work, seconds * 1000L);
	}

	void Save (String key, Object value)
	{
		// Objects.toString keeps null as null, and putString with null removes the key; any other
		// value is stored as its string form, so a JSONObject is saved as its JSON text.
		main.Settings ().edit ().putString (key, Objects.toString (value, null)).apply ();
	}

	JSONObject Auth () throws JSONException
	{
		// An unsaved auth reads as an empty object; each call parses a fresh copy, so a change
		// persists only when it is passed back to Save.
		return new JSONObject (main.Settings ().getString ("auth", "{}"));
	}

	void Event (String name, JSONObject values)
	{
		// Sends to each enabled target; with neither enabled the event is dropped, and values may
		// be null.
		if (appsFlyer != null)
			appsFlyer.logEvent (name, values);
		if (main.facebook != null)
			main.facebook.logEvent (name, values);
	}

	public void GetDeviceInfo (String fn) throws JSONException
	{
		// The answer goes to the page function named fn; nothing is returned.
		main.Call (fn, new JSONObject ()
			.put ("model", Build.MODEL)
			.put ("manufacturer", Build.MANUFACTURER)
			.put ("osVersion", Build.VERSION.RELEASE)
			.put ("sdk", Build.VERSION.SDK_INT)
			.put ("language", Locale.getDefault ().getLanguage ())
			.put ("androidId", main.AndroidId ()));
	}

	public String GetAppConfig () throws Exception
	{
		var p = activity.getPackageManager ().getPackageInfo (activity.getPackageName (), 0);
		var s = main.Settings ();
		// JSONObject.put with a null value drops the key, so startUrl and agreementUrl are absent
		// until SetUrls saves them; a stored profile that is not valid JSON makes this throw.
		return new JSONObject ()
			.put ("package", p.packageName)
			.put ("versionName", p.versionName)
			.put ("versionCode", p.getLongVersionCode ())
			.put ("startUrl", s.getString ("startUrl", null))
			.put ("agreementUrl", s.getString ("agreementUrl", null))
			.put ("auth", Auth ())
			.put ("profile", new JSONObject (s.getString ("profile", "{}")))
			.toString ();
	}

	public void GetResourcesList (String fn) throws Exception
	{
		// list("") gives only the names at the top level of the assets folder.
		main.Call (fn, new JSONArray (activity.getAssets ().list ("")));
	}

	public void SetUrls (String startUrl, String agreementUrl, boolean load)
	{
		Save ("startUrl", startUrl);
		Save ("agreementUrl", agreementUrl);
		// Only startUrl can be loaded here; an empty string is saved as an empty string, not
		// removed.
		if (load)
			Ui (() -> webView.loadUrl (startUrl));
	}

	public void SetAuth (String json) throws JSONException
	{
		// Keys in add overwrite and all other keys stay: {"a":1,"b":2} merged with {"a":3} gives
		// {"a":3,"b":2}.
		JSONObject auth = Auth (), add = new JSONObject (json);
		for (Iterator<String> keys = add.keys (); keys.hasNext ();) {
			String key = keys.next ();
			auth.put (key, add.get (key));
		}
		Save ("auth", auth);
	}

	public void RemoveAuth (String key) throws JSONException
	{
		JSONObject auth = Auth ();
		// Removing a missing key does nothing, but the object is still saved back.
		auth.remove (key);
		Save ("auth", auth);
	}

	public void SaveProfileData (String json)
	{
		// Stored without parsing, so bad JSON fails later in GetAppConfig, not here.
		Save ("profile", json);
	}

	public void ClearLocalStorage ()
	{
		// Clears the WebView's web storage only; the values written by Save are in the activity
		// preferences and stay.
		WebStorage.getInstance ().deleteAllData ();
	}

	public void Reload (String url, int attempt, int delaySeconds, String reason)
	{
		Log.i (TAG, "Reload, attempt " + attempt + ": " + reason);
		// attempt and reason are only logged. After delaySeconds, on the main thread, a null or
		// empty url reloads the current page; otherwise url is loaded.
		Later (delaySeconds, () -> {
			if (url == null || url.isEmpty ())
				webView.reload ();
			else
				webView.loadUrl (url);
		});
	}

	public void ReloadApp ()
	{
		Ui (activity::recreate);
	}

	public void OpenUrl (String url)
	{
		Start (new Intent (Intent.ACTION_VIEW, Uri.parse (url)));
	}

	public void OpenUserAgreement ()
	{
		String url = main.Settings ().getString ("agreementUrl", null);
		// null means no agreement URL was ever saved; an empty one saved by SetUrls is still
		// passed to OpenUrl.
		if (url == null)
			Log.w (TAG, "No agreement URL is saved");
		else
			OpenUrl (url);
	}

	public void CloseApp ()
	{
		Ui (activity::finish);
	}

	public void OpenStoreMarket ()
	{
		OpenUrl ("market://details?id=" + activity.getPackageName ());
	}

	public void OpenAppOrStoreMarket (String pkg)
	{
		// This is null when pkg is not installed or has no launch activity, so the store page for
		// pkg opens instead.
		var launch = activity.getPackageManager ().getLaunchIntentForPackage (pkg);
		if (launch == null)
			OpenUrl ("market://details?id=" + pkg);
		else
			Start (launch);
	}

	public void ShowAppReview ()
	{
		// Only opens this app's store page.
		OpenStoreMarket ();
	}

	public void Share ()
	{
		// The chooser wraps a text/plain send of this app's Play Store link; the null title leaves
		// the chooser's default.
		Start (Intent.createChooser (new Intent (Intent.ACTION_SEND).setType ("text/plain")
			.putExtra (Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName ()), null));
	}

	public void ShowAlert (String message)
	{
		// An OK button with a null listener simply dismisses the dialog.
		Ui (() -> new AlertDialog.Builder (activity).setMessage (message).setPositiveButton ("OK", null).show ());
	}

	public void SendConsoleLog (String level, String message)
	{
		// "error", "warn" and "debug" map to their priorities; any other level, null included,
		// logs as INFO, since calling equals on the literal accepts null.
		Log.println ("error".equals (level) ? Log.ERROR : "warn".equals (level) ? Log.WARN : "debug".equals (level) ? Log.DEBUG : Log.INFO, TAG, message);
	}

	public void ThrowError ()
	{
		throw new RuntimeException ("Thrown by the page");
	}

	public void EnableFacebook ()
	{
		// Each call replaces any earlier instance. Login, Logout, GetFacebookInfo and
		// getIdsForBusiness dereference main.facebook, so this must be called first.
		main.facebook = new Facebook ();
	}

	public void Login ()
	{
		Ui (() -> main.facebook.login (activity));
	}

	public void Logout ()
	{
		main.facebook.logout ();
	}

	public void GetFacebookInfo (String fn)
	{
		main.Call (fn, main.facebook.user);
	}

	public void getIdsForBusiness (String fn) throws JSONException
	{
		main.Call (fn, main.facebook.idsForBusiness (activity.getPackageName ()));
	}

	public void EnableAppsFlyer ()
	{
		appsFlyer = new AppsFlyer ();
	}

	public void EnablePurchaseLog ()
	{
		purchaseLog = true;
	}

	public void SendEvent (String json) throws JSONException
	{
		var event = new JSONObject (json);
		// name is required, and getString throws if it is absent; values is optional and becomes
		// null.
		Event (event.getString ("name"), event.optJSONObject ("values"));
	}

	public void GetProducts (String idsJson) throws JSONException
	{
		// Unknown ids are left out: ["gems","coins"] with only gems known gives
		// [{"productId":"gems","price":...}].
		JSONArray ids = new JSONArray (idsJson), known = new JSONArray ();
		for (int i = 0; i < ids.length (); i++) {
			String id = ids.getString (i);
			if (Billing.products.containsKey (id))
				known.put (new JSONObject ().put ("productId", id).put ("price", Billing.products.get (id)));
		}
		// The answer always goes to OnGetProducts, not to a function the caller chooses.
		main.Call ("OnGetProducts", known);
	}

	public void Buy (String productId) throws JSONException
	{
		String token = billing.buy (productId);
		// A null token means the purchase is unpaid; put drops the null token key, so the page
		// gets {"productId":...,"paid":false}.
		var purchase = new JSONObject ().put ("productId", productId).put ("paid", token != null).put ("token", token);
		// Logged before the page hears of the purchase, and only when it is paid and purchase
		// logging is on.
		if (token != null && purchaseLog)
			Event ("purchase", purchase);
		main.Call ("OnBuy", purchase);
	}

	public void Finish (String token) throws JSONException
	{
		main.Call ("OnFinish", new JSONObject ().put ("token", token).put ("consumed", billing.consume (token)));
	}

	public void SetNotification (String json) throws JSONException
	{
		var o = new JSONObject (json);
		var manager = activity.getSystemService (NotificationManager.class);
		// Channel id and name are both TAG; creating a channel that already exists does not add a
		// second one.
		manager.createNotificationChannel (new NotificationChannel (TAG, TAG, NotificationManager.IMPORTANCE_DEFAULT));
		var n = new Notification.Builder (activity, TAG).setSmallIcon (android.R.drawable.ic_dialog_info)
			.setContentTitle (o.getString ("title")).setContentText (o.getString ("text")).build ();
		// The notification is built now and posted after delay seconds, or 0 when delay is absent.
		// The id json.hashCode() means the same JSON text posted again replaces the earlier
		// notification instead of adding one.
		Later (o.optInt ("delay"), () -> manager.notify (json.hashCode (), n));
	}

	public void GetGamePlatformInfo (String fn)
	{
		// main.games is signed in with the Android id in MainActivity.OnStart.
		main.Call (fn, main.games.player);
	}

	public void GamePlatformLogout (String fn)
	{
		// Signs out first, then calls fn with null.
		main.games.signOut ();
		main.Call (fn, null);
	}
}
