/*
 * Stands in for the store's billing: the store lists no product, a purchase is not paid (only tests add
 * products or set it paid), and a paid purchase's token is consumed once.
 */
package com.android.billingclient;

import java.util.*;

public class Billing
{
	public static final Map<String, String> products = new HashMap<> ();
	public static boolean paid;
	final Set<String> tokens = new HashSet<> ();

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
