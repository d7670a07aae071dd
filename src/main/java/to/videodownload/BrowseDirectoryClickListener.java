/*
 * Opens the directory picker for the settings dialog's save-path field, seeding it with the
 * field's current text, so the chosen path comes back into that field through
 * DirectoryResultListener.
 */
package to.videodownload;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

class BrowseDirectoryClickListener implements View.OnClickListener {
	
	final ShowSettingsClickListener parent;
	private final EditText text;
	
	BrowseDirectoryClickListener(final ShowSettingsClickListener parent, final EditText text) {
		this.parent = parent;
		this.text = text;
	}

	@Override
	public void onClick(final View v) {
		final ResultCallback callback = new DirectoryResultListener(this, text);
		// The callback is registered before the picker starts so it is in place when the picker's
		// result arrives.
		MainActivity.instance.setResultHandler(callback);
		final Intent intent = new Intent("androidfilebrowser.SELECT_DIRECTORY_ACTION", null, MainActivity.instance, FileBrowserActivity.class);
		intent.putExtra("androidfilebrowser.directoryPath", text.getText().toString());
		parent.tab.startActivityForResult(intent, MainActivity.REQUEST_CODE_PICK_DIR);
	}
}
