package it.norrera.basic.fragments;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.view.View;

import it.norrera.basic.Ids;
import it.norrera.basic.database.DatabaseHelper;

final class ConfirmDialogListener implements OnClickListener
{
	private final View v;
	final ConfirmClickListener p;
	ConfirmDialogListener(ConfirmClickListener p, View v)
	{
		this.p = p;
		this.v = v;
	}
	
	@Override public final void onClick(DialogInterface dialog, int which)
	{
		// The view must hold an Integer under the tag_topic_id key. After clearing the favorite,
		// the owning fragment lists the favorites again.
		DatabaseHelper.getInstance().setFavorite(p.owner.owner.getActivity(), (Integer) v.getTag(Ids.tag_topic_id), null, false);
		p.owner.owner.populateList();		
	}
}
