package to.videodownload;

import android.view.View;
import android.widget.EditText;

/**
 * The link dialog's Download button: hands link and title to the DownloadManager and closes the
 * dialog.
 */
class DownloadLinkClickListener implements View.OnClickListener {
	
	final DownloadTab tab;
	private final View view;
	
	DownloadLinkClickListener(final DownloadTab tab, final View view) {
		this.tab = tab;
		this.view = view;
	}
	
	@Override
	public void onClick(final View v) {
		final EditText link = (EditText) view.findViewById(R.id.link);
		final EditText title = (EditText) view.findViewById(R.id.title);
		MainActivity.instance.manager.addDownload(link.getText().toString(), title.getText().toString());
		tab.dialog_link.dismiss();
	}
}
