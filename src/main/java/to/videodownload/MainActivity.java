package to.videodownload;

import android.content.Intent;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;

/**
 * The start: shows the download tab, holds the app's DownloadManager and hands a picked folder to
 * the ResultCallback set last.
 */
public class MainActivity extends SherlockFragmentActivity {
	
	static final int REQUEST_CODE_PICK_DIR = 1;
	static MainActivity instance;
	final DownloadManager manager = new DownloadManager();
	private ResultCallback resultHandler;
	private boolean front;
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// Set first: fragments restored by super.onCreate read it.
		instance = this;
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DownloadTab()).commit();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		front = true;
	}
	
	@Override
	protected void onPause() {
		front = false;
		super.onPause();
	}
	
	boolean isFront() {
		return front;
	}
	
	void setResultHandler(final ResultCallback callback) {
		resultHandler = callback;
	}
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A fragment's request carries the fragment's index in the high 16 bits.
		if ((requestCode & 0xffff) == REQUEST_CODE_PICK_DIR && resultCode == RESULT_OK && resultHandler != null)
			resultHandler.onResult(data);
	}
}
