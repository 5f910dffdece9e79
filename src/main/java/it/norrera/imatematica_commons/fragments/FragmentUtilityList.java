/*
 * Lists the utilities below a header, one row per title from the application, and on tablets also
 * opens the first utility. The adapter is kept in a field, so the same instance, with its selected
 * row, is reused when the view is rebuilt.
 */
package it.norrera.imatematica_commons.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import it.norrera.basic.DefaultApplication;
import it.norrera.imatematica_commons.IMatematicaCommonsApplication;
import it.norrera.imatematica_commons.LayoutRes;
import it.norrera.imatematica_commons.UtilityActivity;
import it.norrera.imatematica_commons.ViewIds;

public final class FragmentUtilityList extends Fragment
{
	private UtilityListAdapter		adapter		= null;

	@Override
	public final View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate (LayoutRes.utilityList, container, false);
		ListView serviceList = (ListView) v.findViewById (ViewIds.utilityListView);
		LayoutInflater existingInflater = getActivity ().getLayoutInflater ();
		// Inflated with no parent, since the ListView attaches it as a header.
		View header = existingInflater.inflate (LayoutRes.utilityListHeader, null);

		serviceList.addHeaderView (header);
		// Created once per fragment; later views reuse it.
		if (adapter == null)
		{
			adapter = new UtilityListAdapter (this,
				getActivity (),
				IMatematicaCommonsApplication.getInstance ().getUtilityTitles (),
				IMatematicaCommonsApplication.getInstance ().getUtilityIcons (),
				IMatematicaCommonsApplication.getInstance ().getUtilityFlags ());
		}
		serviceList.setAdapter (adapter);
		// On tablets, each view creation selects and opens utility 0.
		if (DefaultApplication.getInstance ().isTablet ())
		{
			adapter.setSelectedIndex (0);
			UtilityActivity.openUtility (getActivity (), 0);
		}
		return v;
	}
}
