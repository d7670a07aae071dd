/*
 * Drives the folder picker on a temporary tree under external storage, then drives MainActivity's
 * settings dialog through a result returned by the picker. The first test goes down, makes a
 * folder, goes up and selects; the second feeds results to MainActivity by hand and checks the
 * settings field.
 */
package to.videodownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FileBrowserTest {

	private static final String RET = "androidfilebrowser.directoryPathRet";

	/**
	 * Copies the adapter's entries in order, so they can be compared with a list or searched by
	 * name.
	 */
	private static List<Object> items(final ListView list) {
		final List<Object> items = new ArrayList<Object>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			items.add(list.getAdapter().getItem(i));
		return items;
	}

	private static void click(final ListView list, final String name) {
		// A name missing from the list gives index -1 and clicks no valid entry.
		list.performItemClick(null, items(list).indexOf(name), 0);
	}

	@Test
	public void entersMakesAndPicksFolders() throws Exception {
		final File root = new File(Environment.getExternalStorageDirectory(), "pick");
		new File(root, "a").mkdirs();
		// The plain file checks that only folders are listed.
		new File(root, "note.txt").createNewFile();
		final Intent intent = new Intent().putExtra("androidfilebrowser.directoryPath", root.getPath());
		final FileBrowserActivity picker = Robolectric.buildActivity(FileBrowserActivity.class, intent).setup().get();
		final ListView list = picker.findViewById(R.id.folders);
		// ".." comes first because root has a parent.
		assertEquals(Arrays.asList("..", "a"), items(list));
		click(list, "a");
		picker.findViewById(R.id.new_folder).performClick();
		final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.folder_name)).setText("b");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs what the dialog button posted, so the folder exists and the list is shown again
		// before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(new File(root, "a/b").isDirectory());
		assertEquals(Arrays.asList("..", "b"), items(list));
		// Back in root, so select must return root's path.
		click(list, "..");
		picker.findViewById(R.id.select).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals(root.getPath(), shadowOf(picker).getResultIntent().getStringExtra(RET));
	}

	@Test
	public void pickedFolderLandsInTheSettingsField() {
		final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		activity.findViewById(R.id.settings).performClick();
		// The settings dialog is kept in the same dialog_link field as the link dialog.
		final AlertDialog dialog = TestSupport.tab(activity).dialog_link;
		final EditText field = dialog.findViewById(R.id.editText1);
		dialog.findViewById(R.id.browse).performClick();
		// Browse starts the picker for a result and passes the field's current text as the start
		// folder.
		final ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(FileBrowserActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(field.getText().toString(), started.intent.getStringExtra("androidfilebrowser.directoryPath"));
		final File movies = new File(Environment.getExternalStorageDirectory(), "Movies");
		movies.mkdirs();
		// receiveResult goes through MainActivity.onActivityResult to the ResultCallback set last.
		shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra(RET, movies.getPath()));
		assertEquals(movies.getPath(), field.getText().toString());
		// A path that does not exist gets a toast rather than being taken.
		shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra(RET, "/no/such"));
		assertEquals("The folder /no/such does not exist", ShadowToast.getTextOfLatestToast());
	}
}
