// Stand-in for the IMA SDK v3 (an ad service, not served here): tells the ad service the content's progress.
package com.google.ads.interactivemedia.v3.api.player;

public interface ContentProgressProvider {

	VideoProgressUpdate getContentProgress();
}
