/*
 * Shows a dialog that asks for a new folder name in the file browser. The inflated layout is
 * handed to CreateFolderListener so it can read the name when Create is pressed, and Cancel just
 * closes the dialog.
 */
package to.videodownload;

import android.app.AlertDialog;
import android.view.View;

class NewFolderClickListener implements View.OnClickListener {
	
	final FileBrowserActivity activity;
	
	
	NewFolderClickListener(final FileBrowserActivity activity) {
		this.activity = activity;
	}

	
	@Override
	public void onClick(final View v) {
		final View view = activity.getLayoutInflater().inflate(R.layout.folder_name_layout, null);
		final AlertDialog.Builder b = new AlertDialog.Builder(activity);
		b.setTitle(R.string.newFolder).setView(view)
		.setPositiveButton(R.string.Create, new CreateFolderListener(this, view))
		.setNegativeButton(R.string.Cancel, null);
		b.create().show();
	}
}
