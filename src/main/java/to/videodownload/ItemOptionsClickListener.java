/*
 * Shows the options menu for a finished download from the download_finished_menu array. Every item
 * goes to OpenFileListener, which opens the saved file whichever item is picked.
 */
package to.videodownload;

import android.app.AlertDialog;
import android.view.View;

class ItemOptionsClickListener implements View.OnClickListener {
	
	
	final DownloadUiAdapter adapter;
	private final DownloadManager.DownloadData data;
	
	ItemOptionsClickListener(final DownloadUiAdapter adapter, final DownloadManager.DownloadData data) {
		this.adapter = adapter;
		this.data = data;
	}
	
	@Override
	public void onClick(final View v) {
		final AlertDialog.Builder b = new AlertDialog.Builder(MainActivity.instance);
		b.setTitle(R.string.menu_options);
		b.setItems(R.array.download_finished_menu, new OpenFileListener(this, data));
		b.create().show();
	}
}
