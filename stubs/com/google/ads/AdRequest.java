package com.google.ads;

/**
 * Stand-in for the AdMob SDK's ad request: no ad service is reached, so a test device changes
 * nothing.
 */
public class AdRequest {
	public static final String TEST_EMULATOR = "TEST_EMULATOR";

	public void addTestDevice(String device) {
	}
}
