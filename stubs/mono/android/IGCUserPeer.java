/*
 * Stands in for the Mono for Android runtime's IGCUserPeer: the two methods by which its GC bridge
 * keeps, and lets go of, the Java references of a peer.
 */
package mono.android;

public interface IGCUserPeer
{
	void monodroidAddReference (Object obj);

	void monodroidClearReferences ();
}
