package it.norrera.basic.fragments;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

import it.norrera.basic.DefaultActivity;
import it.norrera.basic.Ids;
import it.norrera.basic.Strings;

final class ConfirmClickListener implements OnClickListener
{
	private final DefaultActivity activity;
	final FavoritesAdapter owner; 
	ConfirmClickListener(FavoritesAdapter owner, DefaultActivity a)
	{
		this.owner = owner;
		activity = a;
	}
	
	/**
	 * Asks before removing a favorite. The clicked view must carry the topic title under the
	 * tag_title key for the message. Cancel does nothing.
	 */
	@Override public final void onClick(View v)
	{
		new AlertDialog.Builder(activity)
			.setTitle(Strings.confirm_remove_title)
			.setMessage(activity.getString(Strings.confirm_remove_message, v.getTag(Ids.tag_title)))
			.setPositiveButton(android.R.string.ok, new ConfirmDialogListener(this, v))
			.setNegativeButton(android.R.string.cancel, null)
			.show();
	}
}
