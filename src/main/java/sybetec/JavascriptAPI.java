/*
 * Exposes entry points that page script in an Android WebView can call by name, and each one hands
 * its arguments straight to a managed (.NET) implementation through a native method. Loading the
 * class registers the method table with the mono.android runtime, which binds each native n_
 * method to its managed counterpart, so no bridge call can run before that registration.
 * Construction activates the managed peer; the two-argument form passes it a MainActivity and the
 * WebView. The object also keeps a list of Java references on behalf of the runtime's
 * garbage-collection bridge.
 */
package sybetec;

public class JavascriptAPI
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each line holds a native method name, its JNI signature and a connector, separated by
		// colons. The signature must match the native declaration below exactly: n_Reload's
		// (Ljava/lang/String;IILjava/lang/String;)V means String, int, int, String returning void,
		// so changing a parameter means changing both places. The trailing empty string only
		// closes the concatenation.
		__md_methods = 
			"n_GetDeviceInfo:(Ljava/lang/String;)V:__export__\n" +
			"n_Share:()V:__export__\n" +
			"n_Reload:(Ljava/lang/String;IILjava/lang/String;)V:__export__\n" +
			"n_ReloadApp:()V:__export__\n" +
			"n_OpenStoreMarket:()V:__export__\n" +
			"n_OpenAppOrStoreMarket:(Ljava/lang/String;)V:__export__\n" +
			"n_GetAppConfig:()Ljava/lang/String;:__export__\n" +
			"n_SendConsoleLog:(Ljava/lang/String;Ljava/lang/String;)V:__export__\n" +
			"n_OpenUrl:(Ljava/lang/String;)V:__export__\n" +
			"n_ShowAlert:(Ljava/lang/String;)V:__export__\n" +
			"n_ThrowError:()V:__export__\n" +
			"n_GetFacebookInfo:(Ljava/lang/String;)V:__export__\n" +
			"n_getIdsForBusiness:(Ljava/lang/String;)V:__export__\n" +
			"n_Login:()V:__export__\n" +
			"n_Logout:()V:__export__\n" +
			"n_SetAuth:(Ljava/lang/String;)V:__export__\n" +
			"n_SetUrls:(Ljava/lang/String;Ljava/lang/String;Z)V:__export__\n" +
			"n_ClearLocalStorage:()V:__export__\n" +
			"n_RemoveAuth:(Ljava/lang/String;)V:__export__\n" +
			"n_CloseApp:()V:__export__\n" +
			"n_GetProducts:(Ljava/lang/String;)V:__export__\n" +
			"n_EnablePurchaseLog:()V:__export__\n" +
			"n_EnableAppsFlyer:()V:__export__\n" +
			"n_EnableFacebook:()V:__export__\n" +
			"n_SetNotification:(Ljava/lang/String;)V:__export__\n" +
			"n_Buy:(Ljava/lang/String;)V:__export__\n" +
			"n_Finish:(Ljava/lang/String;)V:__export__\n" +
			"n_SendEvent:(Ljava/lang/String;)V:__export__\n" +
			"n_GetResourcesList:(Ljava/lang/String;)V:__export__\n" +
			"n_SaveProfileData:(Ljava/lang/String;)V:__export__\n" +
			"n_OpenUserAgreement:()V:__export__\n" +
			"n_GetGamePlatformInfo:(Ljava/lang/String;)V:__export__\n" +
			"n_ShowAppReview:()V:__export__\n" +
			"n_GamePlatformLogout:(Ljava/lang/String;)V:__export__\n" +
			"";
		// Binds the managed type named by the assembly-qualified string to this class and its
		// method table. As a static initializer it runs once, when the class loads, before any
		// constructor or bridge method can run.
		mono.android.Runtime.register ("ElkaAndroid.JavascriptAPI, ElkaAndroid", JavascriptAPI.class, __md_methods);
	}


	public JavascriptAPI ()
	{
		super ();
		// The exact-class check leaves activation to a subclass's own constructor, so a subclass
		// peer is not activated twice or as the wrong managed type. The empty signature string
		// selects the managed parameterless constructor.
		if (getClass () == JavascriptAPI.class)
			mono.android.TypeManager.Activate ("ElkaAndroid.JavascriptAPI, ElkaAndroid", "", this, new java.lang.Object[] {  });
	}


	public JavascriptAPI (sybetec.MainActivity p0, android.webkit.WebView p1)
	{
		super ();
		// The signature string lists the managed parameter types, separated by a colon, in the
		// order of the argument array, so it must stay in step with p0 and p1.
		if (getClass () == JavascriptAPI.class)
			mono.android.TypeManager.Activate ("ElkaAndroid.JavascriptAPI, ElkaAndroid", "ElkaAndroid.MainActivity, ElkaAndroid:Android.Webkit.WebView, Mono.Android", this, new java.lang.Object[] { p0, p1 });
	}


	/**
	 * The annotation makes the method visible to script once the object is added to the WebView as
	 * a JavaScript interface, and unannotated public methods are not exposed on current API
	 * levels. The WebView calls these methods on its own background thread, not the UI thread.
	 */
	@android.webkit.JavascriptInterface
	public void GetDeviceInfo (java.lang.String p0)
	{
		// Forwards the argument unchanged, and every bridge method below follows the same pattern:
		// all behaviour lives in the managed implementation reached through the matching n_
		// method.
		n_GetDeviceInfo (p0);
	}

	private native void n_GetDeviceInfo (java.lang.String p0);


	@android.webkit.JavascriptInterface
	public void Share ()
	{
		n_Share ();
	}

	private native void n_Share ();


	@android.webkit.JavascriptInterface
	public void Reload (java.lang.String p0, int p1, int p2, java.lang.String p3)
	{
		n_Reload (p0, p1, p2, p3);
	}

	private native void n_Reload (java.lang.String p0, int p1, int p2, java.lang.String p3);


	@android.webkit.JavascriptInterface
	public void ReloadApp ()
	{
		n_ReloadApp ();
	}

	private native void n_ReloadApp ();


	@android.webkit.JavascriptInterface
	public void OpenStoreMarket ()
	{
		n_OpenStoreMarket ();
	}

	private native void n_OpenStoreMarket ();


	@android.webkit.JavascriptInterface
	public void OpenAppOrStoreMarket (java.lang.String p0)
	{
		n_OpenAppOrStoreMarket (p0);
	}

	private native void n_OpenAppOrStoreMarket (java.lang.String p0);


	@android.webkit.JavascriptInterface
	public java.lang.String GetAppConfig ()
	{
		// This is the only bridge method that returns a value, so script receives the managed
		// result string synchronously as the call's return value.
		return n_GetAppConfig ();
	}

	private native java.lang.String n_GetAppConfig ();


	@android.webkit.JavascriptInterface
	public void SendConsoleLog (java.lang.String p0, java.lang.String p1)
	{
		n_SendConsoleLog (p0, p1);
	}

	private native void n_SendConsoleLog (java.lang.String p0, java.lang.String p1);


	@android.webkit.JavascriptInterface
	public void OpenUrl (java.lang.String p0)
	{
		n_OpenUrl (p0);
	}

	private native void n_OpenUrl (java.lang.String p0);


	@android.webkit.JavascriptInterface
	public void ShowAlert (java.lang.String p0)
	{
		n_ShowAlert (p0);
	}

	private native void n_ShowAlert (java.lang.String p0);


	@android.webkit.JavascriptInterface
	public void ThrowError ()
	{
		n_ThrowError ();
	}

	private native void n_ThrowError ();


	@android.webkit.JavascriptInterface
	public void GetFacebookInfo (java.lang.String p0)
	{
		n_GetFacebookInfo (p0);
	}

	private native void n_GetFacebookInfo (java.lang.String p0);


	/**
	 * Script calls methods by their exact Java name, so the lowercase initial is part of the
	 * interface that pages use, and renaming it breaks existing page calls.
	 */
	@android.webkit.JavascriptInterface
	public void getIdsForBusiness (java.lang.String p0)
	{
		n_getIdsForBusiness (p0);
	}

	private native void n_getIdsForBusiness (java.lang.String p0);


	@android.webkit.JavascriptInterface
	public void Login ()
	{
		n_Login ();
	}

	private native void n_Login ();


	@android.webkit.JavascriptInterface
	public void Logout ()
	{
		n_Logout ();
	}

	private native void n_Logout ();


	@android.webkit.JavascriptInterface
	public void SetAuth (java.lang.String p0)
	{
		n_SetAuth (p0);
	}

	private native void n_SetAuth (java.lang.String p0);


	@android.webkit.JavascriptInterface
	public void SetUrls (java.lang.String p0, java.lang.String p1, boolean p2)
	{
		// The boolean crosses as a JNI Z, matching the table entry
		// (Ljava/lang/String;Ljava/lang/String;Z)V.
		n_SetUrls (p0, p1, p2);
	}

	private native void n_SetUrls (java.lang.String p0, java.lang.String p1, boolean p2);


	@android.webkit.JavascriptInterface
	public void ClearLocalStorage ()
	{
		n_ClearLocalStorage ();
	}

	private native void n_ClearLocalStorage ();


	@android.webkit.JavascriptInterface
	public void RemoveAuth (java.lang.String p0)
	{
		n_RemoveAuth (p0);
	}

	private native void n_RemoveAuth (java.lang.String p0);


	@android.webkit.JavascriptInterface
	public void CloseApp ()
	{
		n_CloseApp ();
	}

	private native void n_CloseApp ();


	@android.webkit.JavascriptInterface
	public void GetProducts (java.lang.String p0)
	{
		n_GetProducts (p0);
	}

	private native void n_GetProducts (java.lang.String p0);


	@android.webkit.JavascriptInterface
	public void EnablePurchaseLog ()
	{
		n_EnablePurchaseLog ();
	}

	private native void n_EnablePurchaseLog ();


	@android.webkit.JavascriptInterface
	public void EnableAppsFlyer ()
	{
		n_EnableAppsFlyer ();
	}

	private native void n_EnableAppsFlyer ();


	@android.webkit.JavascriptInterface
	public void EnableFacebook ()
	{
		n_EnableFacebook ();
	}

	private native void n_EnableFacebook ();


	@android.webkit.JavascriptInterface
	public void SetNotification (java.lang.String p0)
	{
		n_SetNotification (p0);
	}

	private native void n_SetNotification (java.lang.String p0);


	@android.webkit.JavascriptInterface
	public void Buy (java.lang.String p0)
	{
		n_Buy (p0);
	}

	private native void n_Buy (java.lang.String p0);


	@android.webkit.JavascriptInterface
	public void Finish (java.lang.String p0)
	{
		n_Finish (p0);
	}

	private native void n_Finish (java.lang.String p0);


	@android.webkit.JavascriptInterface
	public void SendEvent (java.lang.String p0)
	{
		n_SendEvent (p0);
	}

	private native void n_SendEvent (java.lang.String p0);


	@android.webkit.JavascriptInterface
	public void GetResourcesList (java.lang.String p0)
	{
		n_GetResourcesList (p0);
	}

	private native void n_GetResourcesList (java.lang.String p0);


	@android.webkit.JavascriptInterface
	public void SaveProfileData (java.lang.String p0)
	{
		n_SaveProfileData (p0);
	}

	private native void n_SaveProfileData (java.lang.String p0);


	@android.webkit.JavascriptInterface
	public void OpenUserAgreement ()
	{
		n_OpenUserAgreement ();
	}

	private native void n_OpenUserAgreement ();


	@android.webkit.JavascriptInterface
	public void GetGamePlatformInfo (java.lang.String p0)
	{
		n_GetGamePlatformInfo (p0);
	}

	private native void n_GetGamePlatformInfo (java.lang.String p0);


	@android.webkit.JavascriptInterface
	public void ShowAppReview ()
	{
		n_ShowAppReview ();
	}

	private native void n_ShowAppReview ();


	@android.webkit.JavascriptInterface
	public void GamePlatformLogout (java.lang.String p0)
	{
		n_GamePlatformLogout (p0);
	}

	private native void n_GamePlatformLogout (java.lang.String p0);

	/**
	 * Holds strong Java references on behalf of the runtime's GC bridge, which keeps the
	 * referenced objects reachable from this peer.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created on the first add, so peers that never need references never allocate
		// one. Duplicates are kept as added.
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// Clearing empties the list but keeps it for reuse. If no reference was ever added there
		// is no list and nothing to do.
		if (refList != null)
			refList.clear ();
	}
}
