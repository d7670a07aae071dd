package to.videodownload;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

class OpenFileListener implements DialogInterface.OnClickListener {
	
	final ItemOptionsClickListener parent;
	private final DownloadManager.DownloadData data;

	OpenFileListener(final ItemOptionsClickListener parent, final DownloadManager.DownloadData data) {
		this.parent = parent;
		this.data = data;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			final Intent intent = new Intent(Intent.ACTION_VIEW);
			final String file = "file://" + data.file_save;
			intent.setData(Uri.parse(file));
			MainActivity.instance.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(MainActivity.instance, (e.getLocalizedMessage() == null ? e.getMessage() : e.getLocalizedMessage()), 1).show();
		}
	}

}
