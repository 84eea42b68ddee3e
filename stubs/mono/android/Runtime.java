/*
 * Stands in for the Mono for Android runtime: binds each n_ native of a wrapper's table (runtime.c)
 * to the managed method of the wrapper's peer that the table names.
 */
package mono.android;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.*;
import java.nio.file.*;
import java.util.*;

public class Runtime
{
	static final Map<Object, java.lang.ref.WeakReference<Object>> peers = Collections.synchronizedMap (new WeakHashMap<> ());
	static final Map<String, String> names = new HashMap<> ();

	static {
		// A library file loads in one class loader only, and Robolectric makes several.
		try {
			Path lib = Files.createTempFile ("monodroid", ".so");
			Files.write (lib, Runtime.class.getResourceAsStream ("libmonodroid.so").readAllBytes ());
			System.load (lib.toString ());
			Files.delete (lib);
		} catch (java.io.IOException e) {
			throw new ExceptionInInitializerError (e);
		}
	}

	static native void bind (Class<?> wrapper, String name, String signature, String shape);

	public static void register (String type, Class<?> wrapper, String table)
	{
		for (String line : table.split ("\n")) {
			String[] f = line.split (":");
			names.put (wrapper.getName () + "." + f [0], f [2].equals ("__export__") ? f [0].substring (2) : f [2].replaceAll ("^Get|(_.*)?Handler$", ""));
			bind (wrapper, f [0], f [1], f [1].replaceAll ("L[^;]*;", "L"));
		}
	}

	static Object peer (Object self)
	{
		return peers.get (self).get ();
	}

	// Called by a trampoline, with its int and boolean arguments in ints.
	static Object invoke (Object self, Object[] args, int[] ints) throws Throwable
	{
		var n = StackWalker.getInstance ().walk (s -> s.filter (StackWalker.StackFrame::isNativeMethod).findFirst ()).get ();
		for (Method m : peer (self).getClass ().getMethods ())
			if (m.getName ().equals (names.get (n.getClassName () + "." + n.getMethodName ()))) {
				for (int i = 0; i < args.length; i++)
					if (m.getParameterTypes () [i].isPrimitive ())
						args [i] = m.getParameterTypes () [i] == int.class ? ints [i] : ints [i] != 0;
				try {
					return m.invoke (peer (self), args);
				} catch (InvocationTargetException e) {
					throw e.getCause ();
				}
			}
		throw new UnsatisfiedLinkError (n.getMethodName ());
	}

	/** As C#'s base.Name (args): the wrapper superclass's implementation. */
	public static void base (Object self, String name, Object... args)
	{
		Class<?> w = self.getClass ();
		for (Class<?> c = w.getSuperclass ();; c = c.getSuperclass ())
			for (Method m : c.getDeclaredMethods ())
				if (m.getName ().equals (name) && m.getParameterCount () == args.length)
					try {
						MethodHandles.privateLookupIn (w, MethodHandles.lookup ()).unreflectSpecial (m, w).bindTo (self).invokeWithArguments (args);
						return;
					} catch (Throwable e) {
						throw new RuntimeException (e);
					}
	}
}
