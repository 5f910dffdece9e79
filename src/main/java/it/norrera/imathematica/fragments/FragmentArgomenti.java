/*
 * Shows the topics of one section as a list. a() takes the section, an item id and a position to
 * grey from its argument Bundle. When the Bundle gives no section, it reads the section from the
 * activity Intent instead. It then fills the ListView with an ArgomentiAdapter over that section's
 * database rows. On tablets it also hands an AddPrefNoteFragment to a child transaction.
 * prepareTransaction lets a caller add a step for that child to its own transaction.
 */
package it.norrera.imathematica.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import it.norrera.imathematica.AppController;
import it.norrera.imathematica.ImathematicaBaseFragment;
import it.norrera.imathematica.R;

public class FragmentArgomenti extends ImathematicaBaseFragment {
	
	/**
	 * -1 means no section was passed in, and a() then falls back to the Intent extra.
	 */
	int section = -1;
	ListView listView;
	int positionToGrey = 0;
	private int itemId = 0;
	     

    @Override
	public final View a(LayoutInflater inflater, ViewGroup container) {
        
    	View root = inflater.inflate(R.layout.fragment_argomenti, container, false);
    	
    	Bundle args = i();
    	if (args != null) {
    		section = args.getInt("SEZIONE", -1);
    		itemId = args.getInt("ID", 0);
    		positionToGrey = args.getInt("PositionToGrey", 0);
    	}	    
    	// Reached with no Bundle or no "SEZIONE" key; for example an Intent whose UID extra is 3
    	// gives section 3, and a missing extra gives 1.
    	if (section == -1) {
    		Intent intent = j().getIntent();
    		section = intent.getIntExtra("android.intent.extra.UID", 1);    		
    	}   
    	
        listView = (ListView) root.findViewById(R.id.a_list);
        listView.setAdapter(new ArgomentiAdapter(this, AppController.getInstance(j()).database.getSection(section)));

        if (AppController.getInstance(j()).isTablet) {
        	AddPrefNoteFragment addPrefNoteFragment = new AddPrefNoteFragment().withItemId(itemId);
	        android.support.v4.app.FragmentTransaction transaction = m().a();
	        // prepareTransaction looks the child up by this same tag.
	        transaction.b(R.id.argomenti_add_pref_note_placeholder, addPrefNoteFragment, "FragmentAddPrefNote");
	        transaction.b();
        }
        return root;
    }
    
    public final FragmentArgomenti withArguments(int section, int itemId, int positionToGrey) {
        Bundle args = new Bundle();
        args.putInt("SEZIONE", section);
        args.putInt("ID", itemId);
        args.putInt("PositionToGrey", positionToGrey);
        e(args);    
        return this;
    } 
    
    @Override
	public final android.support.v4.app.FragmentTransaction prepareTransaction(android.support.v4.app.FragmentTransaction transaction) {
        Fragment f = m().a("FragmentAddPrefNote");
        if (f != null) {
        	// The same no-op animation for all four slots keeps the child from animating on its
        	// own while the parent transaction runs.
        	transaction.setCustomAnimations(R.anim.fragment_child_noanim, R.anim.fragment_child_noanim, R.anim.fragment_child_noanim, R.anim.fragment_child_noanim);
        	transaction.b(f);
        }
    	return transaction;
    }   
        
}
