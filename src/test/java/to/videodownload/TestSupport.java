/*
 * Shared helpers: a local HTTP server with fixed bodies, the DownloadTab lookup, driving the
 * "Download link" dialog, and polling with the main looper until a condition holds. Download
 * threads post to the main looper, so waiting has to run it as it polls.
 */
package to.videodownload;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Window;
import android.widget.EditText;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

/**
 * A local HTTP server, the app's link dialog, and waiting on download threads.
 */
final class TestSupport {

	static HttpServer serve(final String path, final HttpHandler handler) throws IOException {
		// Port 0 lets the system choose a free port; url reads back the one it bound.
		final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext(path, handler);
		// A cached pool lets a handler blocked on a latch leave other requests free to run.
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		return server;
	}

	static HttpHandler body(final byte[] bytes, final String type) {
		return exchange -> {
			// A null type leaves Content-Type unset.
			if (type != null)
				exchange.getResponseHeaders().set("Content-Type", type);
			// A known length sends Content-Length, so the app can compute progress.
			exchange.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		};
	}

	static String url(final HttpServer server, final String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	static DownloadTab tab(final MainActivity activity) {
		// MainActivity adds the tab at android.R.id.content.
		return (DownloadTab) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
	}

	/** Types link and title into the "Download link" dialog and presses Download. */
	static void download(final MainActivity activity, final String link, final String title) {
		final RoboMenu menu = new RoboMenu(activity);
		// The tab's one menu item is "Download link", so item 0 opens the link dialog.
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		((RoboMenuItem) menu.getItem(0)).click();
		final DownloadTab tab = tab(activity);
		((EditText) tab.dialog_link.findViewById(R.id.link)).setText(link);
		((EditText) tab.dialog_link.findViewById(R.id.title)).setText(title);
		tab.dialog_link.findViewById(R.id.download).performClick();
		// Runs the listener calls posted by the Download press before the caller checks rows.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void waitFor(final BooleanSupplier condition) throws InterruptedException {
		// 500 tries of 20 ms each give about 10 s; each try runs the main looper first, so the
		// condition sees the results of handled messages.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			Thread.sleep(20);
		}
		fail("timed out");
	}
}
