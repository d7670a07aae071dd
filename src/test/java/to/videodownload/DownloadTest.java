/*
 * Runs real downloads against a local HTTP server inside Robolectric and checks what reaches the
 * row data, the save folder, toasts and notifications. Each test starts a fresh server and
 * MainActivity, drives the "Download link" dialog through TestSupport, and polls until the
 * download thread marks its row.
 */
package to.videodownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

	private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 0, 0, 0, 13};
	/**
	 * Its content doesn't matter; only the length of 20000 is compared with the saved file.
	 */
	private final byte[] clip = new byte[20000];
	private HttpServer server;
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void start() throws Exception {
		server = TestSupport.serve("/clip.mp4", TestSupport.body(clip, "video/mp4"));
		// This type names no extension and the path has none, so only the body's own bytes can
		// give the file one.
		server.createContext("/picture", TestSupport.body(PNG, "content/unknown"));
		// setup runs the activity through create, start and resume, so it counts as in front until
		// paused.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	private DownloadManager.DownloadData row() {
		// Each test adds one download, so it is always row 0.
		return TestSupport.tab(activity).adapter.getItem(0);
	}

	@Test
	public void savesTheLinkAsTitleAndExtensionInTheSaveDirectory() throws Exception {
		TestSupport.download(activity, TestSupport.url(server, "/clip.mp4"), "holiday");
		TestSupport.waitFor(() -> row().finish);
		// With no SaveDirectory stored, files land in Downloads under external storage and are
		// named after the title plus the link's extension.
		final File file = new File(Environment.getExternalStorageDirectory(), "Downloads/holiday.mp4");
		assertEquals(file.getPath(), row().file_save);
		assertEquals(clip.length, Files.size(file.toPath()));
		final DownloadUiAdapter adapter = TestSupport.tab(activity).adapter;
		// A null parent is fine for getView, since the row is inflated without attaching it.
		final TextView info = adapter.getView(0, null, null).findViewById(R.id.row_info);
		assertTrue(info.getText().toString().startsWith("Finished"));
	}

	@Test
	public void sniffsTheExtensionWhenLinkAndTypeGiveNone() throws Exception {
		TestSupport.download(activity, TestSupport.url(server, "/picture"), "logo");
		TestSupport.waitFor(() -> row().finish);
		assertTrue(row().file_save.endsWith("/logo.png"));
	}

	@Test
	public void unknownLengthLeavesTheProgressAtZero() throws Exception {
		server.createContext("/stream.mp4", exchange -> {
			// A response length of 0 makes HttpServer send chunked data with no Content-Length, so
			// the size stays unknown.
			exchange.sendResponseHeaders(200, 0);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(clip);
			}
		});
		TestSupport.download(activity, TestSupport.url(server, "/stream.mp4"), "stream");
		TestSupport.waitFor(() -> row().finish);
		// With an unknown total, progress can't be computed and stays at 0 although every byte
		// arrives.
		assertEquals(0, row().progress);
	}

	@Test
	public void failedLinkToastsTheError() throws Exception {
		// No context matches this path, so the server answers 404.
		TestSupport.download(activity, TestSupport.url(server, "/missing.mp4"), "gone");
		TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Downloading gone failed: "));
	}

	@Test
	public void finishedInTheBackgroundPostsTheNoticeWhenNotifyIsOn() throws Exception {
		// commit writes synchronously, so the thread reads "notify" as true.
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("notify", true).commit();
		// Pausing clears MainActivity's front flag, so the finish counts as in the background.
		controller.pause();
		TestSupport.download(activity, TestSupport.url(server, "/clip.mp4"), "late");
		TestSupport.waitFor(() -> row().finish);
		final NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notice can be posted after finish turns true, so the test waits again rather than
		// checking at once.
		TestSupport.waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());
		assertEquals("Download finished", shadowOf(manager).getAllNotifications().get(0).extras.getString("android.title"));
	}
}
