/*
 * Shows the download list, with its Settings and Clear finished buttons and the "Download link"
 * menu action, each wired to its own listener. onCreate builds the handler and the adapter,
 * registers a DownloadAddListener with the activity's DownloadManager and starts the refresh
 * timer. onCreateView then puts that adapter on the list. The timer runs from onCreate until
 * onDestroy cancels it.
 */
package to.videodownload;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.util.Timer;

/**
 * The download list with its Settings and Clear finished buttons, and the "Download link" action.
 * While it lives, a timer redraws the list every second.
 */
public class DownloadTab extends SherlockFragment {
	
	DownloadTabHandler MessageHandler;
	DownloadUiAdapter adapter;
	AlertDialog dialog_link;
	private final Timer timer = new Timer();
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		MessageHandler = new DownloadTabHandler(this);
		adapter = new DownloadUiAdapter(getActivity());
		// Reads MainActivity.instance, which MainActivity sets before its own super.onCreate, so a
		// fragment restored there finds it too. DownloadManager offers no way to remove a
		// listener, so this one stays registered.
		MainActivity.instance.manager.addListener(new DownloadAddListener(this));
		// First run after 1000 ms, then every 1000 ms; java.util.Timer runs the task on its own
		// thread, not on the main thread.
		timer.schedule(new RefreshTimerTask(this), 1000, 1000);
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		final View view = inflater.inflate(R.layout.download_tab, container, false);
		((ListView) view.findViewById(R.id.list)).setAdapter(adapter);
		view.findViewById(R.id.settings).setOnClickListener(new ShowSettingsClickListener(this));
		view.findViewById(R.id.clear_finished).setOnClickListener(new ClearFinishedClickListener(this));
		return view;
	}
	
	@Override
	public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
		menu.add(R.string.download_link).setOnMenuItemClickListener(new ShowLinkDialogMenuListener(this))
		.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
	}
	
	@Override
	public void onDestroy() {
		// A cancelled Timer can't be scheduled again, which matches its end here with the
		// fragment.
		timer.cancel();
		super.onDestroy();
	}
}
