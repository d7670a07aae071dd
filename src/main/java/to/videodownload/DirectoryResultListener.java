/*
 * Receives the directory picker's result and copies the returned path into the settings field when
 * it exists on disk. Otherwise it shows a long toast naming the missing path.
 */
package to.videodownload;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

class DirectoryResultListener implements ResultCallback {
	
	final BrowseDirectoryClickListener parent;
	private final EditText text;
	
	DirectoryResultListener(final BrowseDirectoryClickListener parent, final EditText text) {
		this.parent = parent;
		this.text = text;
	}
	
	@Override
	public void onResult(Intent intent) {
		final String path = intent.getStringExtra("androidfilebrowser.directoryPathRet");
		final File file = new File(path);
		if (file.exists())
			text.setText(file.getPath());
		else {
			// If the tab currently has no view, there is no context for the toast, so nothing is
			// shown.
			final View view = parent.parent.tab.getView();
			if (view!=null) {
				Toast.makeText(view.getContext(), 
						String.format(parent.parent.tab.getResources().getString(R.string.directory_not_exist), path), Toast.LENGTH_LONG).show();
			}
		}
	}
	

}
