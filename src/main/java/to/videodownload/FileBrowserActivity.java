/*
 * Lists the subfolders of one folder at a time and records that folder in dir.
 * FolderItemClickListener, NewFolderClickListener's dialog and SelectFolderClickListener all read
 * dir, and they call show again to move or refresh.
 */
package to.videodownload;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;

/**
 * Folder picker. It opens at androidfilebrowser.directoryPath and lists the folders of the folder
 * shown, with ".." first to go up. Its result is the folder shown, in
 * androidfilebrowser.directoryPathRet.
 */
public class FileBrowserActivity extends Activity {
	
	File dir;
	private ArrayAdapter<String> adapter;
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.file_browser);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		final ListView list = (ListView) findViewById(R.id.folders);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new FolderItemClickListener(this));
		findViewById(R.id.new_folder).setOnClickListener(new NewFolderClickListener(this));
		findViewById(R.id.select).setOnClickListener(new SelectFolderClickListener(this));
		// The start folder comes only from the intent extra the caller puts in.
		show(new File(getIntent().getStringExtra("androidfilebrowser.directoryPath")));
	}
	
	void show(final File folder) {
		// dir is set first, since the path label and every listener read it as the current folder.
		dir = folder;
		((TextView) findViewById(R.id.path)).setText(dir.getPath());
		adapter.clear();
		// At the file-system root getParentFile is null, so no ".." entry appears there.
		if (dir.getParentFile() != null)
			adapter.add("..");
		// listFiles returns null for an unreadable folder or a non-folder; the list then holds
		// only "..", if that.
		final File[] files = dir.listFiles();
		if (files != null) {
			// File sorts by path, so the names come out in a fixed order; plain files are skipped
			// by the check below.
			Arrays.sort(files);
			for (final File f : files)
				if (f.isDirectory())
					adapter.add(f.getName());
		}
	}
}
