/*
 * Checks the Settings dialog: Cancel stores nothing, OK stores the folder and the notify flag, and
 * a later download is saved in the stored folder.
 */
package to.videodownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

	/** Opens the dialog, types a directory, ticks the notice and presses the given button; returns what the field showed. */
	private String settings(final String directory, final int button) {
		activity.findViewById(R.id.settings).performClick();
		final AlertDialog dialog = TestSupport.tab(activity).dialog_link;
		final EditText field = dialog.findViewById(R.id.editText1);
		final String shown = field.getText().toString();
		field.setText(directory);
		((CheckBox) dialog.findViewById(R.id.settings_checkbox_notification)).setChecked(true);
		dialog.getButton(button).performClick();
		// Runs the work the button posted before the preferences are read.
		shadowOf(Looper.getMainLooper()).idle();
		return shown;
	}

	@Test
	public void okStoresDirectoryAndNoticeAndDownloadsLandThere() throws Exception {
		final File downloads = new File(Environment.getExternalStorageDirectory(), "Downloads");
		final File chosen = new File(Environment.getExternalStorageDirectory(), "Movies");
		final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
		// Cancel shows the default Downloads folder, and that folder exists afterwards even though
		// nothing is stored.
		assertEquals(downloads.getPath(), settings(chosen.getPath(), AlertDialog.BUTTON_NEGATIVE));
		assertTrue(downloads.isDirectory());
		assertFalse(pref.contains("SaveDirectory") || pref.contains("notify"));
		settings(chosen.getPath(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(chosen.getPath(), pref.getString("SaveDirectory", null));
		assertTrue(pref.getBoolean("notify", false));

		final HttpServer server = TestSupport.serve("/clip.mp4", TestSupport.body(new byte[3000], "video/mp4"));
		TestSupport.download(activity, TestSupport.url(server, "/clip.mp4"), "clip");
		// The file grows while it is written, so the wait is for exactly 3000 bytes rather than
		// mere existence.
		TestSupport.waitFor(() -> new File(chosen, "clip.mp4").length() == 3000);
		server.stop(0);
	}
}
