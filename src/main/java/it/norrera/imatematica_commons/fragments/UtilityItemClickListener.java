/*
 * Handles a click on an unlocked utility row. On tablets it first marks the row selected in the
 * adapter, then opens the utility at that position through UtilityActivity.
 */
package it.norrera.imatematica_commons.fragments;

import android.view.View;

import it.norrera.basic.DefaultApplication;
import it.norrera.imatematica_commons.UtilityActivity;

final class UtilityItemClickListener implements View.OnClickListener
{
	final UtilityListAdapter adapter;
	private final int		utilityPos;

	UtilityItemClickListener (UtilityListAdapter adapter, int utilityPos)
	{
		this.adapter = adapter;
		this.utilityPos = utilityPos;
	}

	@Override
	public final void onClick (View v)
	{
		if (DefaultApplication.getInstance ().isTablet ())
		{
			adapter.setSelectedIndex (utilityPos);
		}
		UtilityActivity.openUtility (adapter.host.getActivity (), utilityPos);
	}
}
