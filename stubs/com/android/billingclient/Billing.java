/*
 * Stands in for the store's billing service, which can't be had here: its store lists no product and
 * a purchase is not paid; only tests add products or set it to paid. A paid purchase gets a token
 * that can be consumed once.
 */
package com.android.billingclient;

import java.util.*;

public class Billing
{
	/** The products that the store knows, by id, with their prices. */
	public static final Map<String, String> products = new HashMap<> ();
	public static boolean paid;
	final Set<String> tokens = new HashSet<> ();

	/** Returns the purchase's token, or null when it is not paid. */
	public String buy (String productId)
	{
		if (!paid || !products.containsKey (productId))
			return null;
		String token = UUID.randomUUID ().toString ();
		tokens.add (token);
		return token;
	}

	public boolean consume (String token)
	{
		return tokens.remove (token);
	}
}
