/*
 * Forwards each newly added download to the tab's handler as message code 2, so the list adapter
 * is changed on the handler's thread.
 */
package to.videodownload;

import android.os.Message;

class DownloadAddListener implements DownloadManager.DownloadManagerEvent {
	
	final DownloadTab tab;
	
	DownloadAddListener(final DownloadTab tab) {
		this.tab = tab;
	}

	@Override
	public void DownloadAdd(DownloadManager.DownloadData data) {
		tab.MessageHandler.sendMessage(Message.obtain(tab.MessageHandler, 2, data));
	}

}
