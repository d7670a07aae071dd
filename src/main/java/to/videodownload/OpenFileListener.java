/*
 * Opens a finished download's saved file in an app that handles its MIME type, and shows the error
 * text as a long toast when no app can.
 */
package to.videodownload;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;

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
			final File file = new File(data.file_save);
			// Takes the text after the last dot, so "clip.mp4" gives "mp4" and the type video/mp4.
			// With no dot, lastIndexOf returns -1 and the whole name is used. An unknown extension
			// leaves the type null.
			final String ext = file.getName().substring(file.getName().lastIndexOf('.') + 1);
			intent.setDataAndType(Uri.fromFile(file), MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext));
			MainActivity.instance.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(MainActivity.instance, (e.getLocalizedMessage() == null ? e.getMessage() : e.getLocalizedMessage()), Toast.LENGTH_LONG).show();
		}
	}

}
