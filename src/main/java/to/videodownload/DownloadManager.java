package to.videodownload;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's downloads. Adding one tells every registered listener and starts its DownloadThread.
 */
class DownloadManager {
	
	/**
	 * One download. The thread writes the fields below link while the UI reads them.
	 */
	static class DownloadData {
		String title;
		String link;
		volatile String file_save;
		volatile int size;
		volatile long currentbyte;
		volatile int progress;
		volatile int dlspeed;
		volatile boolean finish;
		volatile boolean cancle;
	}
	
	interface DownloadManagerEvent {
		void DownloadAdd(DownloadData data);
	}
	
	private final List<DownloadManagerEvent> listeners = new ArrayList<DownloadManagerEvent>();
	
	void addListener(final DownloadManagerEvent listener) {
		listeners.add(listener);
	}
	
	void addDownload(final String link, final String title) {
		final DownloadData data = new DownloadData();
		data.link = link;
		data.title = title;
		for (final DownloadManagerEvent listener : listeners)
			listener.DownloadAdd(data);
		new DownloadThread(this, data).start();
	}
}
