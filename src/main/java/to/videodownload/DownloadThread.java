/*
 * Downloads one DownloadData's link into the configured save directory on a background thread. It
 * keeps the shared data object updated with size, progress, byte count, speed and saved path. The
 * file name is the title plus an extension taken, in order, from the URL, the Content-Type header
 * or a sniff of the stream. A cancel flag on the data or an interrupt stops the copy and deletes
 * the partial file. On success it marks the data finished and may post a notification, and any
 * IOException is reported through a toast on the UI thread.
 */
package to.videodownload;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

class DownloadThread extends Thread {
	
	/**
	 * Shared with the list: the cancel dialog sets its cancle flag, which the copy loop checks
	 * before each chunk.
	 */
	DownloadManager.DownloadData data;
	final DownloadManager manager;
	
	public DownloadThread(final DownloadManager manager, final DownloadManager.DownloadData data) {
		super();
		this.manager = manager;
		this.data = data;
	}
	
	public void cancleDownload() {
		this.interrupt();
	}

	/**
	 * Compares canonical paths so ".." segments and symbolic links are resolved first. The
	 * separator is appended so that a sibling such as /a/Downloads2 does not count as inside
	 * /a/Downloads.
	 */
	private static boolean isInsideDirectory(final File dir, final File file) throws IOException {
		final String base = dir.getCanonicalPath();
		final String target = file.getCanonicalPath();
		return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
	}

	@Override
	public void run() {
		try {
			final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(MainActivity.instance);
			// Falls back to the Downloads folder on external storage, the same default that the
			// settings dialog shows.
			final File f_dir = new File(pref.getString("SaveDirectory", new File(Environment.getExternalStorageDirectory().getPath(), "Downloads").getPath()));
			if (!f_dir.exists())
				f_dir.mkdirs();
			String file_name = data.title;
			String ext = MimeTypeMap.getFileExtensionFromUrl(data.link);

			URL url = new URL(data.link);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestProperty("User-Agent", "Android Mozilla/5.0 AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30");
			conn.connect();
			// This is -1 when the server sends no length, and progress then stays at 0.
			int fileLength = conn.getContentLength();
			long totaldl = 0;
			
			if (ext==null || ext=="") {
				String content_type = conn.getContentType();
				if (content_type != null) {
					ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(content_type);
				}
			}
			data.size = fileLength;

			// The bytes come from a second request through url.openStream. The BufferedInputStream
			// gives guessContentTypeFromStream the mark and reset support it needs to peek at the
			// leading bytes.
			InputStream input = new BufferedInputStream(url.openStream());
			if (ext==null || ext=="") {
				ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(URLConnection.guessContentTypeFromStream(input));
				// When no extension is found the name ends in a bare dot, for example "clip.".
				if (ext==null) ext = "";
			}
			final File f = new File(f_dir.getPath(), file_name + "." + ext);
			// A title with path segments such as "../x" would resolve outside the save directory.
			// That name is refused with an IOException, which ends up in the error toast.
			if (!isInsideDirectory(f_dir, f)) {
				input.close();
				conn.disconnect();
				throw new IOException("Invalid file name: " + file_name + "." + ext);
			}
			data.file_save = f.getPath();
			OutputStream output = new FileOutputStream(f);
			byte buffer[] = new byte[1024];
			long t = System.currentTimeMillis();
			int count;
			// Because this starts at 0, the first chunk always takes a sample, which only clears
			// firstSample. After that, speed updates at most about once a second.
			long firsttime = 0;
			boolean firstSample = true;
			int d = 0;
			while ((count = input.read(buffer)) != -1) {
				// A cancel releases the streams and the connection and deletes the partial file
				// without setting finish.
				if (interrupted() || data.cancle) {
					output.flush();
					output.close();
					input.close();
					conn.disconnect();
					f.delete();
					return;
				}
				totaldl += count;
				output.write(buffer, 0, count);
				// progress is published every fifth chunk
				if ((d++)%5==0) {
				this.data.currentbyte = totaldl;
				// For example, 51200 of 204800 bytes gives 25. With no known length it stays 0.
				this.data.progress = fileLength > 0 ? (int) ((totaldl*100)/fileLength) : 0;
				}
				long currentTime = System.currentTimeMillis();
				if (currentTime - firsttime > 1000) {
					// Speed is the average since the start: 2,000,000 bytes after 4,000 ms gives
					// 500,000 bytes per second.
					final long elapsedTime = (System.currentTimeMillis() - t);
					// the first speed sample is skipped
					if (!firstSample) {
					if (fileLength != -1 && fileLength != 0) {
						data.dlspeed = Math.round((totaldl * 1000) / (float)elapsedTime);
					} else {
						data.dlspeed = Math.round((totaldl * 1000) / (float)elapsedTime);
					}
					} else {
						firstSample = false;
					}
					firsttime = currentTime;
				}
			}
			Log.e("e", "finish");
			output.flush();
			output.close();
			input.close();
			data.finish = true;
			// Notifies only when the activity is not in front and notifications are enabled. The
			// fixed id 100 means a later notification replaces an earlier one.
			if (!MainActivity.instance.isFront() && pref.getBoolean("notify", false)) {
				if (Build.VERSION.SDK_INT>=11) {
					Notification.Builder b = new Notification.Builder(MainActivity.instance);
					b.setContentTitle(MainActivity.instance.getString(R.string.downloadFinished));
					b.setTicker(String.format(MainActivity.instance.getString(R.string.fileFinished), data.title));
					b.setContentText(String.format(MainActivity.instance.getString(R.string.fileFinished), data.title));
					b.setSmallIcon(R.drawable.stat_download_active);
					b.setLargeIcon(BitmapFactory.decodeResource(MainActivity.instance.getResources(), R.drawable.ic_launcher));
					b.setAutoCancel(true);
					Notification noti = null;
					if (Build.VERSION.SDK_INT<16) { // support for API Level less than 16 (version 4.1)
						noti = b.getNotification();
					} else
						noti = b.build();
					NotificationManager mManager = (NotificationManager) MainActivity.instance.getSystemService(Context.NOTIFICATION_SERVICE);
					mManager.notify(100, noti);
				}
			}
		} catch (IOException e) {
			// Toasts must be made on the UI thread, so the error is posted there.
			MainActivity.instance.runOnUiThread(new DownloadErrorToast(this, e));
			e.printStackTrace();
		}
	}
}
