package de.dravelix.jumba.stubs;

/**
 * Stand-in for the app store's billing service, which can't be had here: every purchase answers
 * unpaid. Only a test's own call to SetPaying makes it pay.
 */
public class BillingStandIn {
	static boolean sPaying = false;

	public static boolean Buy(String item) {
		return sPaying;
	}

	public static void SetPaying(boolean paying) {
		sPaying = paying;
	}
}
