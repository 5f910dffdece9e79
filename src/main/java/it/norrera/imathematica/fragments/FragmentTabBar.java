/*
 * Drives a two-tab bar, formulary and utilities. On a click, it first looks for a FragmentHome
 * tagged "FragmentHome". If that fragment is missing or frag.q() is false, it starts the home
 * activity (tablet or phone) and passes the clicked tab's id in EXTRA_KEY_EVENT. Otherwise it
 * switches the selected state and calls the matching show method on FragmentHome, but only when
 * the tab was not already selected. updateSelection and clearSelection change only the selection
 * state. performTabClick sends an id through the same click path.
 */
package it.norrera.imathematica.fragments;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.norrera.imathematica.AppController;
import it.norrera.imathematica.HomeActivity;
import it.norrera.imathematica.R;
import it.norrera.imathematica.TabletActivity;

public class FragmentTabBar extends Fragment implements View.OnClickListener {
	
	public View tabFormulario;
	public View tabUtilita;

	@Override
	public final View a(LayoutInflater inflater, ViewGroup container) {
        
    	View root = inflater.inflate(R.layout.fragment_tab_bar, container, false);
    	
    	tabFormulario = root.findViewById(R.id.tab_formulario);
    	tabUtilita = root.findViewById(R.id.tab_utilita);
    	
    	tabFormulario.setOnClickListener(this);
    	tabUtilita.setOnClickListener(this);
	   	
        return root;
    }

	@Override
	public void onClick(View v) {

		FragmentHome frag = (FragmentHome) j().d().a("FragmentHome");
		if (frag == null || !frag.q()) {
			Intent tabIntent;
			if (AppController.getInstance(j()).isTablet)
				tabIntent = new Intent(j(), TabletActivity.class);
			else
				tabIntent = new Intent(j(), HomeActivity.class);
			// CLEAR_TOP with SINGLE_TOP finishes any activities above an existing instance and
			// delivers the Intent to that instance instead of creating a new one.
			tabIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			if (v == tabFormulario) {
				tabIntent.putExtra(Intent.EXTRA_KEY_EVENT, R.id.tab_formulario);
			} else if (v == tabUtilita) {
				tabIntent.putExtra(Intent.EXTRA_KEY_EVENT, R.id.tab_utilita);
			}
			a(tabIntent);
			return;
		}
			
		if (v == tabFormulario) {
			if (!tabFormulario.isSelected()) {
				tabUtilita.setSelected(false);
				tabFormulario.setSelected(true);
				frag.showFormulario();
			}
		} else {
			if (!tabUtilita.isSelected()) {
				tabFormulario.setSelected(false);
				tabUtilita.setSelected(true);
				frag.showUtilita();
			}
		}
		    	  
    }
	
	/**
	 * Ids other than the two tabs are ignored, and no FragmentHome method is called.
	 */
	public final void updateSelection(int viewId) {
		switch (viewId) {
			case R.id.tab_formulario :
				tabUtilita.setSelected(false);
				tabFormulario.setSelected(true);
				break;
			case R.id.tab_utilita :
				tabFormulario.setSelected(false);
				tabUtilita.setSelected(true);
				break;
		}
	}
	
	public final void clearSelection() {
		tabUtilita.setSelected(false);
		tabFormulario.setSelected(false);
	}
	
	public final void performTabClick(int viewId) {
		switch (viewId) {
			case R.id.tab_formulario :
				onClick(tabFormulario);
				break;
			case R.id.tab_utilita :
				onClick(tabUtilita);
				break;
		}
	}

}
