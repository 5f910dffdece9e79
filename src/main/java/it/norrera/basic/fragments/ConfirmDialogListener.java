package it.norrera.basic.fragments;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.view.View;

import it.norrera.basic.Ids;
import it.norrera.basic.database.DatabaseHelper;

final class ConfirmDialogListener implements OnClickListener
{
	private final View view;
	final ConfirmClickListener listener;
	ConfirmDialogListener(ConfirmClickListener listener, View view)
	{
		this.listener = listener;
		this.view = view;
	}
	
	@Override public final void onClick(DialogInterface dialog, int which)
	{
		// The view must hold an Integer under the tag_topic_id key. After clearing the favorite,
		// the owning fragment lists the favorites again.
		DatabaseHelper.getInstance().setFavorite(listener.owner.owner.getActivity(), (Integer) view.getTag(Ids.tag_topic_id), null, false);
		listener.owner.owner.populateList();		
	}
}
