/*
 * Builds and shows the settings dialog. It fills the notification checkbox and the save-directory
 * field from preferences and lets the field or the Browse button open the directory picker.
 * Pressing OK saves through SaveSettingsOkListener. The dialog is stored in the tab's dialog_link,
 * the same field the link dialog uses, and is widened the same way.
 */
package to.videodownload;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import java.io.File;

class ShowSettingsClickListener implements View.OnClickListener {
	
	final DownloadTab tab;
	
	ShowSettingsClickListener(final DownloadTab tab) {
		this.tab = tab;
	}

	@Override
	public void onClick(final View v) {
		final LayoutInflater inflater = LayoutInflater.from(v.getContext());
		final View view = inflater.inflate(R.layout.settings_view, null);
		final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(MainActivity.instance);
		final CheckBox CheckBox_notify = (CheckBox) view.findViewById(R.id.settings_checkbox_notification);
		// Notifications default to off when they have never been saved.
		CheckBox_notify.setChecked(pref.getBoolean("notify", false));
		final EditText editText = (EditText) view.findViewById(R.id.editText1);
		// One listener serves both the text field and the Browse button, and it writes the picked
		// path back into this field.
		final BrowseDirectoryClickListener browseListener = new BrowseDirectoryClickListener(this, editText);
		String saveDirectory = pref.getString("SaveDirectory", null);
		// When nothing is saved yet, the Downloads folder on external storage is created and
		// shown, matching DownloadThread's default.
		if (saveDirectory == null) {
			final File f_dir = new File(Environment.getExternalStorageDirectory().getPath(), "Downloads");
			f_dir.mkdirs();
			saveDirectory = f_dir.getPath();
		}
		editText.setText(saveDirectory);
		editText.setOnClickListener(browseListener);
		final Button browse = (Button) view.findViewById(R.id.browse);
		browse.setOnClickListener(browseListener);
		final AlertDialog.Builder b = new AlertDialog.Builder(v.getContext());
		b.setTitle(R.string.Settings).setView(view)
		.setPositiveButton(android.R.string.ok, new SaveSettingsOkListener(this, view))
		.setNegativeButton(android.R.string.cancel, null);

		tab.dialog_link = b.create();
		final DisplayMetrics displaymetrics = new DisplayMetrics();
		MainActivity.instance.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// Uses the same width rule as the link dialog, 0.95 of the screen in landscape and 0.85
		// otherwise, so a 720-pixel portrait screen gives 612.
		final int displayWidth = (int) (displaymetrics.widthPixels * (tab.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 0.95 : 0.85));
		WindowManager.LayoutParams layoutParams = tab.dialog_link.getWindow().getAttributes();
		layoutParams.width = displayWidth;
		tab.dialog_link.getWindow().setAttributes(layoutParams);
		tab.dialog_link.show();
	}

}
