/*
 * Tests the row buttons' dialogs and Clear finished, with rows added straight to the tab or
 * through a real slow download. Rows are added in order, so row 0 is always the first one added.
 */
package to.videodownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RowMenusTest {

	/**
	 * JUnit makes a new test object per test, so each test gets its own activity and tab.
	 */
	private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
	private final DownloadTab tab = TestSupport.tab(activity);

	/**
	 * Builds a row in a chosen state and sends it to the tab's handler with code 2; the tests then
	 * read it back from the adapter.
	 */
	private DownloadManager.DownloadData add(final boolean finish, final boolean cancle) {
		final DownloadManager.DownloadData data = new DownloadManager.DownloadData();
		data.finish = finish;
		data.cancle = cancle;
		// The space in the name checks how the open intent encodes the path.
		data.file_save = "/sdcard/Downloads/my clip.mp4";
		tab.MessageHandler.sendMessage(Message.obtain(tab.MessageHandler, 2, data));
		// The message is handled only when the main looper runs.
		shadowOf(Looper.getMainLooper()).idle();
		return data;
	}

	/** Presses the row's button and picks the first entry of its dialog. */
	private TextView chooseFirstEntry(final int row) {
		// A running row opens ItemMenuClickListener's dialog and a finished one
		// ItemOptionsClickListener's, so entry 0 is cancel or open depending on the row.
		tab.adapter.getView(row, null, null).findViewById(R.id.row_menu).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// A fresh view is bound after the click, so it shows the row's new state.
		return tab.adapter.getView(row, null, null).findViewById(R.id.row_info);
	}

	@Test
	public void cancelStopsTheDownloadAndDeletesThePartialFile() throws Exception {
		// The latch holds the server halfway through the body until the test releases it, for at
		// most 10 s.
		final CountDownLatch more = new CountDownLatch(1);
		final HttpServer server = TestSupport.serve("/slow.mp4", exchange -> {
			exchange.sendResponseHeaders(200, 100000);
			final OutputStream out = exchange.getResponseBody();
			out.write(new byte[8192]);
			out.flush();
			try {
				more.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				return;
			}
			out.write(new byte[100000 - 8192]);
			out.close();
		});
		TestSupport.download(activity, TestSupport.url(server, "/slow.mp4"), "slow");
		final DownloadManager.DownloadData data = tab.adapter.getItem(0);
		// Once some bytes are counted, file_save is set and the partial file is on disk.
		TestSupport.waitFor(() -> data.currentbyte > 0);
		final File partial = new File(data.file_save);
		assertTrue(partial.exists());
		assertEquals("Cancelled", chooseFirstEntry(0).getText().toString());
		// Releases the server so the stalled read returns; the test then expects the partial file
		// to be removed.
		more.countDown();
		TestSupport.waitFor(() -> !partial.exists());
		server.stop(0);
	}

	@Test
	public void openStartsActionViewOnTheSavedFile() {
		add(true, false);
		chooseFirstEntry(0);
		final Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The space in the path becomes %20 in the file URI.
		assertEquals("file:///sdcard/Downloads/my%20clip.mp4", intent.getDataString());
		// The type comes from the .mp4 extension.
		assertEquals("video/mp4", intent.getType());
	}

	@Test
	public void clearFinishedKeepsOnlyRunningRows() {
		add(true, false);
		final DownloadManager.DownloadData running = add(false, false);
		// A cancelled row that never finished is cleared too; only the running row stays.
		add(false, true);
		activity.findViewById(R.id.clear_finished).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, tab.adapter.getCount());
		assertEquals(running, tab.adapter.getItem(0));
	}
}
