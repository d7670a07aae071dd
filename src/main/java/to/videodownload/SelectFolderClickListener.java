package to.videodownload;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Returns the folder the picker shows with RESULT_OK and closes the picker.
 */
class SelectFolderClickListener implements View.OnClickListener {
	
	final FileBrowserActivity activity;
	
	SelectFolderClickListener(final FileBrowserActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(final View v) {
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra("androidfilebrowser.directoryPathRet", activity.dir.getPath()));
		activity.finish();
	}
}
