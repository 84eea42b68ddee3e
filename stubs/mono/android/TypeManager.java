/* Stands in for the Mono for Android runtime's TypeManager: makes a wrapper's managed peer. */
package mono.android;

public class TypeManager
{
	public static void Activate (String type, String signature, Object self, Object[] args)
	{
		Object[] a = new Object [args.length + 1];
		a [0] = self;
		for (int i = 0; i < args.length; i++)
			a [i + 1] = signature.split (":") [i].startsWith ("ElkaAndroid.") ? Runtime.peer (args [i]) : args [i];
		try {
			for (var c : Class.forName (type.split (",") [0]).getConstructors ())
				if (c.getParameterCount () == a.length) {
					Runtime.peers.put (self, new java.lang.ref.WeakReference<> (c.newInstance (a)));
					((IGCUserPeer) self).monodroidAddReference (Runtime.peer (self));
				}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException (e);
		}
	}
}
