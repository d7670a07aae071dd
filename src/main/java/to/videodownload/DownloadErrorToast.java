/*
 * Runnable posted to the UI thread that shows a long toast with the failed download's title and
 * the exception text.
 */
package to.videodownload;

import android.widget.Toast;

import java.io.IOException;

class DownloadErrorToast implements Runnable {

	final DownloadThread downloadThread;
	private final IOException e;
	
	DownloadErrorToast(final DownloadThread downloadThread, final IOException e) {
		this.downloadThread = downloadThread;
		this.e = e;
	}
	
	@Override
	public void run() {
		// Prefers the localized message and falls back to the plain message when there is no
		// localized one.
		final String excep = (e.getLocalizedMessage() == null ? e.getMessage() : e.getLocalizedMessage());
		Toast.makeText(MainActivity.instance, String.format(MainActivity.instance.getString(R.string.downloading_error), downloadThread.data.title, excep), Toast.LENGTH_LONG).show();
	}

}
