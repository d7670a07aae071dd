/*
 * Saves the settings dialog's values when OK is pressed. The typed save directory goes under
 * "SaveDirectory" and the notification checkbox under "notify", the keys that DownloadThread
 * reads.
 */
package to.videodownload;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

class SaveSettingsOkListener implements DialogInterface.OnClickListener {
	
	final ShowSettingsClickListener parent;
	private final View view;
	
	SaveSettingsOkListener(final ShowSettingsClickListener parent, final View v) {
		this.parent = parent;
		this.view = v;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(MainActivity.instance);
		final EditText editText = (EditText) view.findViewById(R.id.editText1);
		// The path is stored exactly as typed, without checking that it exists, and commit writes
		// synchronously.
		pref.edit().putString("SaveDirectory", editText.getText().toString()).commit();
		final CheckBox CheckBox_notify = (CheckBox) view.findViewById(R.id.settings_checkbox_notification);
		pref.edit().putBoolean("notify", CheckBox_notify.isChecked()).commit();
	}
	
}
