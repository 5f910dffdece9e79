/*
 * Fills the utility list from the titles, with icons and unlocked as parallel arrays read at the
 * same position. Each row gets its icon on the left and a lock or unlock icon on the right.
 * Unlocked rows, or all rows when isPro() is true, open their utility through
 * UtilityItemClickListener, while the rest share the application's locked click listener. On
 * tablets the row at selectedIndex is drawn gray.
 */
package it.norrera.imatematica_commons.fragments;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import it.norrera.basic.DefaultApplication;
import it.norrera.imatematica_commons.DrawableIds;
import it.norrera.imatematica_commons.IMatematicaCommonsApplication;
import it.norrera.imatematica_commons.LayoutRes;
import it.norrera.imatematica_commons.MiscResIds;

final class UtilityListAdapter extends ArrayAdapter
{
	int							icons[];
	boolean						unlocked[];
	TextView					itemView;
	private TextView			highlightedView		= null;
	/**
	 * The value -1 matches no row, so nothing is gray until setSelectedIndex runs.
	 */
	private int					selectedIndex		= -1;
	private ColorStateList		textColors;
	final FragmentUtilityList	host;

	public UtilityListAdapter (FragmentUtilityList host,
			Context context,
			String[] titles,
			int icons[],
			boolean[] unlocked)
	{
		super (context, LayoutRes.utilityListItem, titles);
		this.host = host;
		this.icons = icons;
		this.unlocked = unlocked;
		try
		{
			// Any failure while reading the color list leaves textColors null.
			this.textColors = ColorStateList.createFromXml (host.getResources (), host.getResources ().getXml (MiscResIds.listItemTextColor));
		} catch (Exception e)
		{
			this.textColors = null;
		}
	}

	public final void setSelectedIndex (int index)
	{
		if (highlightedView != null)
		{
			highlightedView.setTextColor (textColors);
		}
		selectedIndex = index;
		// Redraws the rows, so getView paints the new index gray and restores the others' colors.
		notifyDataSetChanged ();
	}

	@Override
	public final View getView (int position, View reusable, ViewGroup parent)
	{
		// A recycled view is reused only if it is a TextView; the row layout's root must be a
		// TextView for the cast to hold.
		itemView = (reusable != null && reusable instanceof TextView)
			? (TextView) reusable
			: (TextView) (host.getActivity ().getLayoutInflater ().inflate (LayoutRes.utilityListItem, null));

		// on tablets the selected item is highlighted, whether locked or not
		if (DefaultApplication.getInstance ().isTablet ())
		{
			if (position == selectedIndex)
			{
				itemView.setTextColor (Color.GRAY);
			} else
			{
				itemView.setTextColor (textColors);
			}
		}
		itemView.setText ((CharSequence) getItem (position));
		// icons and unlocked need an entry for every title, since both are indexed by row
		// position.
		if (IMatematicaCommonsApplication.getInstance ().isPro () || unlocked[position])
		{
			itemView.setCompoundDrawablesWithIntrinsicBounds (icons[position], 0, DrawableIds.unlockedIcon, 0);
			itemView.setOnClickListener (new UtilityItemClickListener (this, position));
		} else
		{
			itemView.setCompoundDrawablesWithIntrinsicBounds (icons[position], 0, DrawableIds.lockedIcon, 0);
			itemView.setOnClickListener (IMatematicaCommonsApplication.getInstance ().getLockedClickListener ());
		}
		return itemView;
	}
}
