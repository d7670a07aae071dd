/*
 * Handles the in-progress item menu. Any choice sets the download's cancle flag, which
 * DownloadThread checks each chunk, and then redraws the list.
 */
package to.videodownload;

import android.content.DialogInterface;

class ItemCancelListener implements DialogInterface.OnClickListener {
	
	final ItemMenuClickListener parent;
	private final DownloadManager.DownloadData data;
	
	ItemCancelListener(final ItemMenuClickListener parent, final DownloadManager.DownloadData data) {
		this.parent = parent;
		this.data = data;
	}

	@Override
	public void onClick(DialogInterface dialog, int position) {
		data.cancle = true;
		parent.adapter.notifyDataSetChanged();
	}

}
