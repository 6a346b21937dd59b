package com.android.vending.licensing;

/**
 * Stand-in for the app store's licence checker that CurveKick_Delete keeps a field of (the store's
 * library is not available here). Nothing in the program creates one, and it grants no licence.
 */
public class LicenseChecker {
    /** Ends the checker's connection to the store; this stand-in has none. */
    public void onDestroy() {
    }
}
