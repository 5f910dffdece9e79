/*
 * Hosts the search box and the favorites button. onCreateView wraps each record returned for an
 * empty title search in a SearchItem and hands them all to a SearchAdapter. Choosing a suggestion
 * opens that topic, or runs the locked-topic handler, and then hides the keyboard. searchBox is
 * also read by SearchAdapter for highlighting and by HideKeyboardRunnable.
 */
package it.norrera.basic.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import it.norrera.basic.DefaultApplication;
import it.norrera.basic.R;
import it.norrera.basic.database.DatabaseHelper;
import it.norrera.basic.database.SchedaBase;

import java.util.ArrayList;

public final class SearchFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener
{
	AutoCompleteTextView searchBox;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.search, container, false);

		rootView.findViewById(R.id.favorites_button).setOnClickListener(this);

		this.searchBox = (AutoCompleteTextView) rootView.findViewById(R.id.search_box);

		SchedaBase record = DatabaseHelper.getInstance().searchByTitle(new String[]{""});
		ArrayList<SearchItem> schede = new ArrayList<SearchItem>();

		// The do-while loop adds the row the record is already on before calling moveNext, so the
		// search must return at least one row.
		do
		{
			schede.add(new SearchItem(this, record.topicId, record.title, record.definitions));
		}while(record.moveNext());

		this.searchBox.setAdapter(new SearchAdapter(this, this.getActivity(), schede));
		this.searchBox.setOnItemClickListener(this);

		return rootView;
	}

	@Override
	public final void onClick(View v)
	{
		// Favorites open through the home fragment only when a fragment is registered under the
		// tag FragmentHome.
		Fragment tempFragment = this.getActivity().getSupportFragmentManager().findFragmentByTag("FragmentHome");
		if(tempFragment != null)
		{
			((MainFragment) tempFragment).showPreferiti();
		}
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// The row's tag holds the uid set in SearchAdapter.getView. In both branches the keyboard
		// is hidden 300 ms later, through a Handler on the calling thread.
		if(DefaultApplication.getInstance().isTopicEnabled(((Integer) view.getTag()).intValue()))
		{
			this.searchBox.setText("");
			DefaultApplication.getInstance().openScheda(this.getActivity(), -1, ((Integer) view.getTag()).intValue(), -1);
		} else
			DefaultApplication.getInstance().getLockedClickListener().onClick(view);
		(new Handler()).postDelayed(new HideKeyboardRunnable(this), 300);
	}
}
