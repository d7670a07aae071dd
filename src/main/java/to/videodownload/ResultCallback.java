package to.videodownload;

import android.content.Intent;

/**
 * Receives the data of a result that MainActivity got for an activity started for a result.
 */
interface ResultCallback {
	void onResult(Intent intent);
}
