package to.videodownload;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import java.io.File;

/**
 * Makes the named folder inside the folder the picker shows, then lists that folder again.
 */
class CreateFolderListener implements DialogInterface.OnClickListener {
	
	final NewFolderClickListener parent;
	private final View view;
	
	CreateFolderListener(final NewFolderClickListener parent, final View view) {
		this.parent = parent;
		this.view = view;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		final EditText name = (EditText) view.findViewById(R.id.folder_name);
		new File(parent.activity.dir, name.getText().toString()).mkdir();
		parent.activity.show(parent.activity.dir);
	}
}
