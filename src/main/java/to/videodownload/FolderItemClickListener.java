/*
 * Maps a picked list entry to a folder and hands it to the picker's show.
 */
package to.videodownload;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

/**
 * Goes into the folder clicked in the picker, or up for "..".
 */
class FolderItemClickListener implements AdapterView.OnItemClickListener {
	
	final FileBrowserActivity activity;
	
	FolderItemClickListener(final FileBrowserActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		final String name = (String) parent.getItemAtPosition(position);
		// ".." appears only when dir has a parent, so getParentFile is non-null here; any other
		// name is a child of dir.
		activity.show(name.equals("..") ? activity.dir.getParentFile() : new File(activity.dir, name));
	}
}
