/*
 * Shows the options menu for a download that is still in progress, built from the
 * download_progress_menu array. Every item goes to an ItemCancelListener bound to that download.
 */
package to.videodownload;

import android.app.AlertDialog;
import android.view.View;

class ItemMenuClickListener implements View.OnClickListener {
	
	final DownloadUiAdapter adapter;
	private final DownloadManager.DownloadData data;
	
	ItemMenuClickListener(final DownloadUiAdapter adapter, final DownloadManager.DownloadData data) {
		this.adapter = adapter;
		this.data = data;
	}
	
	@Override
	public void onClick(final View v) {
		final AlertDialog.Builder b = new AlertDialog.Builder(MainActivity.instance);
		b.setTitle(R.string.menu_options);
		b.setItems(R.array.download_progress_menu, new ItemCancelListener(this, data));
		b.create().show();
	}

}
