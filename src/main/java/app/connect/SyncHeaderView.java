/*
 * Page header that shows the session's sync state: an avatar with a status icon and text, a
 * progress row, and a menu button. Once a place is shown, it subscribes to the session's transfer
 * events and redraws for each one; release unsubscribes. The menu button opens the instance menu
 * with a task that opens the account menu place.
 */
package app.connect;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class SyncHeaderView extends PageHeaderView implements ClickCallback, EventHandler
{
	final Controller page;
	private final ConnectInstance session;
	/**
	 * The event source is kept so that release removes the listener from the same object it was
	 * added to.
	 */
	private final ConnectionEvents updates;
	
	public SyncHeaderView(Controller page, ConnectInstance session)
	{
		super(page.getActivity());
		
		this.page = page;
		this.session = session;
		updates = session.getConnectionEvents();

		// Removes any child views that are already present before the header's own rows are built.
		removeAllViews();
		LinearLayout headerMainView = UiFactory.get().createLinearLayout(getContext(), LinearLayout.VERTICAL, Gravity.CENTER);

		UiFactory.get().addView(headerMainView, UiFactory.get().wrapView((View)statusHeader.getAvatarView(), 0, Gravity.CENTER), Layouts.WEIGHTED);
		
		UiFactory.get().addView(headerMainView, progressRow, Layouts.FILL);
		
		// onClick_UIT identifies this button by the same icon resource id that is passed here.
		ToolbarButton menuButton = UiFactory.get().createButton(getContext(), Drawables.app_action_menu_24, Icons.get(Drawables.app_action_menu_24), 0, (ClickCallback)this);

		LinearLayout rowView = (LinearLayout)UiFactory.get().setPadding(UiFactory.get().createLinearLayout(getContext(), LinearLayout.HORIZONTAL, Gravity.CENTER), 0, 0, 6, 0);
		UiFactory.get().addView(rowView, headerMainView, Layouts.WEIGHTED);
		
		UiFactory.get().addView(rowView, menuButton, UiFactory.get().squareParams(36));

		statusHeader.setAvatar(this.session.getAvatar(getContext()));
        statusHeader.setIcon(Icons.get(Drawables.app_action_cloud_check_24));
		
		UiFactory.get().addView(this, rowView, Layouts.FILL);
		UiFactory.get().setPadding(this, 28, 16, 10, 8);
	}
	
	/**
	 * Records whether the transfer listener is registered, so onPlaceChanged adds it at most once
	 * and release removes it only if it was added.
	 */
	private boolean refreshing = false;
	
	@Override
	public void release()
	{
		super.release();
		
		if(refreshing)
		{
			refreshing = false;
			updates.instanceTransferEvent.removeListener(this);
		}
	}
	
	@Override
	public void onPlaceChanged(ExplorerPlace place)
	{
		// Draws the current state at once instead of waiting for the next transfer event.
		updateSyncStatus(session.getTransferState());
		if(!refreshing)
		{
			refreshing = true;
			updates.instanceTransferEvent.addListener(this, 50);
		}
	}
	
	@Override
	public void onEvent(EventChannel channel, EventArgs args)
	{
        // Each event becomes a SyncStatusUpdate task on the executor, which redraws from the
        // event's ConnectionState.
        if(channel==updates.instanceTransferEvent)
        	executor.execute(new SyncStatusUpdate(this, this, args));
	}
	
	@Override
	public void onClick_UIT(Object view, int id)
	{
		// Only the menu button is handled; any other id is ignored.
		if(id == Drawables.app_action_menu_24)
		{
			SettingsOpenTask task = new SettingsOpenTask(this, this);
			session.showInstanceMenu(page.getActivity(), task);
		}
	}

	/**
	 * Sets the icon, text and progress row from a state. Active and offline states count pending
	 * items differently.
	 */
	protected void updateSyncStatus(ConnectionState state)
	{
		if(state.isActive())
		{
	        // Checked in order, so primary wins over secondary, then available; otherwise the
	        // check icon is shown.
	        if(state.isPrimary())
	        	statusHeader.setIcon(Icons.get(Drawables.app_action_cloud_down_24));
	        else if(state.isSecondary())
	        	statusHeader.setIcon(Icons.get(Drawables.app_action_cloud_up_24));
	        else if(state.isAvailable())
	        	statusHeader.setIcon(Icons.get(Drawables.app_action_cloud_24));
	        else
	        	statusHeader.setIcon(Icons.get(Drawables.app_action_cloud_check_24));

			int countValue = state.getCount();
			// With a count of 3, the pending text is formatted with 2, one less than the count. A
			// count of 1, or any available state, shows the wait text. A count of 0 with nothing
			// available shows the up-to-date text.
			if(countValue>1)
				statusHeader.setText(Texts.format(Strings.landmarks_ldks_explorer_header_pendings_1p, StringUtil.formatNumber(countValue-1)));
			else if(state.isAvailable() || countValue>0)
				statusHeader.setText(Texts.getText(Strings.core_toolkit_please_wait));
			else
				statusHeader.setText(Texts.getString(Strings.landmarks_ldks_explorer_header_up_to_date_s));

	        float progressValue = state.getProgress();
			// Any nonzero progress shows the bar; exactly 0 hides the row.
			if(progressValue!=0)
			{
		        progressRow.setVisibility(View.VISIBLE);
				progressBar.setProgress_AT(progressValue);
			}
			else
		        progressRow.setVisibility(View.GONE);
		}
		else
		{
			int countValue = state.getCount();
			// Offline uses the full count: 3 pending items format as 3, on a new line after the
			// offline title.
			if(countValue>0)
				statusHeader.setText(Texts.getString(Strings.landmarks_ldks_explorer_header_title_offline_s)+"\n"+Texts.format(Strings.landmarks_ldks_explorer_header_pendings_1p, StringUtil.formatNumber(countValue)));
			else
				statusHeader.setTextRes(Strings.landmarks_ldks_explorer_header_title_offline_s);
	        statusHeader.setIcon(Icons.get(Drawables.app_action_cloud_off_24));
			
	        // The progress row is always hidden while offline.
	        progressRow.setVisibility(View.GONE);
		}
        
	}
}
