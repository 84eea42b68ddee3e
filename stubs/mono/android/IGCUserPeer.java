/* Stands in for the Mono for Android runtime's IGCUserPeer: a peer's GC bridge list. */
package mono.android;

public interface IGCUserPeer
{
	void monodroidAddReference (Object obj);

	void monodroidClearReferences ();
}
