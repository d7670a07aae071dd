/*
 * Menu action that shows the download-link dialog and sizes it to part of the screen width. The
 * dialog's download button is wired to DownloadLinkClickListener with the dialog's layout.
 */
package to.videodownload;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.actionbarsherlock.view.MenuItem;

class ShowLinkDialogMenuListener implements MenuItem.OnMenuItemClickListener {
	
	final DownloadTab tab;
	
	ShowLinkDialogMenuListener(final DownloadTab tab) {
		this.tab = tab;
	}
	
	@Override
	public boolean onMenuItemClick(final MenuItem v) {
		// Without a tab view there is no context for the dialog, yet the click is still reported
		// as handled.
		if (tab.getView()==null)
			return true;
		final View view = MainActivity.instance.getLayoutInflater().inflate(R.layout.link_view, null);
		view.findViewById(R.id.download).setOnClickListener(new DownloadLinkClickListener(tab, view));
		final AlertDialog.Builder b = new AlertDialog.Builder(tab.getView().getContext());
		b.setTitle(R.string.download_link);
		b.setView(view);
		tab.dialog_link = b.create();
		DisplayMetrics displaymetrics = new DisplayMetrics();
		MainActivity.instance.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// Uses 95% of the width in landscape and 85% otherwise, so a 1080-pixel portrait screen
		// gives 918.
		final int displayWidth = (int) (displaymetrics.widthPixels * (tab.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 0.95 : 0.85));
		// The width is changed on the created dialog's window before the dialog is shown.
		WindowManager.LayoutParams layoutParams = tab.dialog_link.getWindow().getAttributes();
		layoutParams.width = displayWidth;
		tab.dialog_link.getWindow().setAttributes(layoutParams);
		tab.dialog_link.show();
		return true;
	}
}
