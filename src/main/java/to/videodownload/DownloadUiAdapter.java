/*
 * Binds each DownloadData to a download_row view. The row shows the title, a progress bar and one
 * status line chosen by state, and its menu button gets a listener that depends on whether the
 * download finished.
 */
package to.videodownload;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A row per download: title, progress bar, and size, progress and speed. The row's button opens
 * the options of a finished item, or the menu of one still downloading.
 */
class DownloadUiAdapter extends ArrayAdapter<DownloadManager.DownloadData> {
	
	DownloadUiAdapter(final Context context) {
		super(context, R.layout.download_row);
	}
	
	@Override
	public View getView(final int position, View view, final ViewGroup parent) {
		// A recycled row view arrives non-null and is reused; only a missing one is inflated.
		if (view == null)
			view = LayoutInflater.from(getContext()).inflate(R.layout.download_row, parent, false);
		final DownloadManager.DownloadData data = getItem(position);
		final Context c = getContext();
		final String size = Formatter.formatFileSize(c, data.size);
		((TextView) view.findViewById(R.id.row_title)).setText(data.title);
		((ProgressBar) view.findViewById(R.id.row_progress)).setProgress(data.finish ? 100 : data.progress);
		final TextView info = (TextView) view.findViewById(R.id.row_info);
		// Cancelled is tested before finished, so a row marked both shows "cancelled".
		if (data.cancle)
			info.setText(R.string.cancelled);
		else if (data.finish)
			info.setText(c.getString(R.string.finished, size));
		else
			info.setText(c.getString(R.string.row_info, size, data.progress, Formatter.formatFileSize(c, data.dlspeed)));
		// The listener is set on every bind because a recycled view still holds the previous row's
		// listener and data.
		view.findViewById(R.id.row_menu).setOnClickListener(data.finish ? new ItemOptionsClickListener(this, data) : new ItemMenuClickListener(this, data));
		return view;
	}
}
