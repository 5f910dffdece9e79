package it.norrera.imatematica_commons.fragments;

import android.view.View;

import it.norrera.basic.DefaultApplication;
import it.norrera.imatematica_commons.UtilityActivity;

/**
 * Opens the utility at its position. On tablets it first moves the highlight there.
 */
final class UtilityItemClickListener implements View.OnClickListener
{
	/**
	 * The field has the same name as its type, so UtilityListAdapter.host below reads this
	 * instance's field.
	 */
	final UtilityListAdapter UtilityListAdapter;
	private final int		utilityPos;

	UtilityItemClickListener (UtilityListAdapter UtilityListAdapter, int utilityPos)
	{
		this.UtilityListAdapter = UtilityListAdapter;
		this.utilityPos = utilityPos;
	}

	@Override
	public final void onClick (View v)
	{
		if (DefaultApplication.getInstance ().isTablet ())
		{
			UtilityListAdapter.setSelectedIndex (utilityPos);
		}
		UtilityActivity.openUtility (UtilityListAdapter.host.getActivity (), utilityPos);
	}
}
