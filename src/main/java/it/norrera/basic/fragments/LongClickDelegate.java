/*
 * Turns a long press into the favorites adapter's click action and returns true, so the press is
 * consumed.
 */
package it.norrera.basic.fragments;

import android.view.View;

final class LongClickDelegate implements View.OnLongClickListener
{
    /** The favorites adapter. */
    final FavoritesAdapter adapter;
    
	LongClickDelegate(FavoritesAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public final boolean onLongClick(View v)
	{
		this.adapter.favClickListener.onClick(v);
		return true;
	}
}
