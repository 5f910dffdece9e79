/*
 * Shows one tip's text with a row of dots marking its place among all tips, using the TIP, TOT and
 * N arguments.
 */
package it.norrera.basic.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.norrera.basic.R;

public final class TipFragment extends Fragment
{
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.tip, container, false);
		Bundle args = this.getArguments();
		
		((TextView) rootView.findViewById(R.id.tip_text)).setText(args.getString("TIP"));

		int tot = args.getInt("TOT");
		int n = args.getInt("N");

		LinearLayout dotsLayout = (LinearLayout) rootView.findViewById(R.id.tip_dots);

		LayoutInflater dotsInflater = this.getActivity().getLayoutInflater();

		// Each dot is inflated directly into dotsLayout, and the dot at index N uses the selected
		// layout. Example: TOT 4 and N 1 give plain, selected, plain, plain.
		for (int i = 0; i < tot; i++)
		{
			dotsInflater
					.inflate(i == n ? R.layout.tip_dot_selected
							: R.layout.tip_dot, dotsLayout);
		}

		return rootView;
	}
}
