/*
 * Asks the download tab's handler, with message code 6, to drop every finished or cancelled entry
 * from the list.
 */
package to.videodownload;

import android.view.View;

class ClearFinishedClickListener implements View.OnClickListener {
	
	final DownloadTab tab;
	
	ClearFinishedClickListener(final DownloadTab tab) {
		this.tab = tab;
	}

	@Override
	public void onClick(final View v) {
		tab.MessageHandler.sendEmptyMessage(6);
	}
}
