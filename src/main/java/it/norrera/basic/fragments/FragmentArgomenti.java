/*
 * Shows the topic list for one section and, on tablets, a child note pane beside it. The section,
 * selected item id and grey position come from arguments set by withArguments and read in
 * onCreateView; the section falls back to the activity intent's EXTRA_UID. Before the parent
 * transaction swaps this fragment out, configureTransaction removes the note child.
 */
package it.norrera.basic.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import it.norrera.basic.Anims;
import it.norrera.basic.DefaultApplication;
import it.norrera.basic.Ids;
import it.norrera.basic.Layouts;
import it.norrera.basic.TransactionFragment;
import it.norrera.basic.database.DatabaseHelper;

public class FragmentArgomenti extends TransactionFragment
{
	ListView list;
	/**
	 * -1 means no section was given, so onCreateView takes it from the intent.
	 */
	int sectionId = -1;
	int positionToGrey;	
	private int itemId;
	public FragmentArgomenti()
	{
		itemId = 0;
		positionToGrey = 0;
	}
	public final FragmentArgomenti withArguments(int sectionId, int itemId, int positionToGrey)
	{
		Bundle args = new Bundle();
		args.putInt("SEZIONE", sectionId);
		args.putInt("ID", itemId);
		args.putInt("PositionToGrey", positionToGrey);
		setArguments(args);
		return this;
	}
	
	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(Layouts.fragment_argomenti, container, false);

		Bundle args = getArguments();
		if (args != null)
		{
			sectionId = args.getInt("SEZIONE", -1);
			itemId = args.getInt("ID", 0);
			positionToGrey = args.getInt("PositionToGrey", 0);
		}
		// This happens when there are no arguments or SEZIONE is absent; the intent extra then
		// defaults to section 1.
		if (sectionId == -1)
			sectionId = getActivity().getIntent().getIntExtra(Intent.EXTRA_UID, 1);
		
		list = (ListView) v.findViewById(Ids.argomenti_list);
		list.setAdapter(new ArgomentiListAdapter(this, DatabaseHelper.getInstance().getTopicsBySection(sectionId)));
		
		if (DefaultApplication.getInstance().isTablet())
		{
			// The tag lets configureTransaction find this child again and remove it.
			getChildFragmentManager().beginTransaction().replace(Ids.add_pref_note_container, new AddPrefNoteFragment().withPosition(itemId), "FragmentAddPrefNote").commit();
		}
		

		return v;
	}
	
	/**
	 * Before this fragment is swapped out, removes the note child through this fragment's own
	 * manager, which holds it, using Anims.stay on all four animation slots.
	 */
	@Override public final FragmentTransaction configureTransaction(FragmentTransaction parentTransaction)
	{
		FragmentTransaction tr = getChildFragmentManager().beginTransaction();
		Fragment f = getChildFragmentManager().findFragmentByTag("FragmentAddPrefNote");
		if (f != null)
		{
			tr.setCustomAnimations(Anims.stay, Anims.stay, Anims.stay, Anims.stay);
			tr.remove(f);
		}
		tr.commit();
		// The parent transaction comes back unchanged so the caller can keep chaining onto it.
		return parentTransaction;
	}
	
}
