/*
 * Checks that a fresh MainActivity shows the download tab's list and buttons and adds "Download
 * link" as the first options menu item.
 */
package to.videodownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startsOnTheDownloadList() {
		final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		assertTrue(activity.findViewById(R.id.list) instanceof ListView);
		assertEquals("Settings", ((Button) activity.findViewById(R.id.settings)).getText().toString());
		assertEquals("Clear finished", ((Button) activity.findViewById(R.id.clear_finished)).getText().toString());
		final Menu menu = new RoboMenu(activity);
		// Building the panel menu this way calls the fragment's onCreateOptionsMenu, as a real
		// menu would.
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		assertEquals("Download link", menu.getItem(0).getTitle().toString());
	}
}
