// Stand-in for the IMA SDK v3 (an ad service, not served here): the player's name and version, sent with ad requests.
package com.google.ads.interactivemedia.v3.api;

public final class ImaSdkSettings {

	String playerType;
	String playerVersion;

	public void setPlayerType(String playerType) {
		this.playerType = playerType;
	}

	public void setPlayerVersion(String playerVersion) {
		this.playerVersion = playerVersion;
	}
}
