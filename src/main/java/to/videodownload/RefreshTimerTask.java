/*
 * Timer task that asks the tab's handler to redraw the list (code 4), but only while the tab is
 * visible.
 */
package to.videodownload;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {
	
	final DownloadTab tab;
	
	RefreshTimerTask(final DownloadTab tab) {
		super();
		this.tab = tab;
	}

	@Override
	public void run() {
		if (tab.isVisible())
		tab.MessageHandler.sendEmptyMessage(4);
	}

}
