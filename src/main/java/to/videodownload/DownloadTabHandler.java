/*
 * Applies changes to the download list adapter for the message codes that the tab's listeners and
 * timer send. Code 2 adds the DownloadData carried in the message, 4 only redraws, and 6 removes
 * finished or cancelled entries.
 */
package to.videodownload;

import android.os.Handler;
import android.os.Message;

import java.util.LinkedList;

class DownloadTabHandler extends Handler {
	
	final DownloadTab tab;
	
	DownloadTabHandler(final DownloadTab tab) {
		super();
		this.tab = tab;
	}
	
	@Override
	public void handleMessage(final Message msg) {
		if (msg.what == 2) { // add
			tab.adapter.add((DownloadManager.DownloadData) msg.obj);
			tab.adapter.notifyDataSetChanged();
		} else if (msg.what == 4) {
			tab.adapter.notifyDataSetChanged();
		} else if (msg.what == 6) {
			final int count = tab.adapter.getCount();
			// Matches are gathered first and removed afterwards, because removing inside the
			// indexed loop would shift later items down and skip some.
			final LinkedList<DownloadManager.DownloadData> list = new LinkedList<DownloadManager.DownloadData>();
			for (int i=0;i<count;i++) {
				final DownloadManager.DownloadData data = tab.adapter.getItem(i);
				if (data.finish || data.cancle)
					list.add(data);
			}
			for (final DownloadManager.DownloadData d : list) {
				tab.adapter.remove(d);
			}
			tab.adapter.notifyDataSetChanged();
		}
	}

}
