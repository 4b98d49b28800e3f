package com.pad.android.iappad;

/**
 * Stand-in for the LeadBolt SDK's ad controller: no ad service is reached, so there is nothing
 * to destroy.
 */
public class AdController {
	public void destroyAd() {
	}
}
