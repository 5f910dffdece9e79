/*
 * Builds a navigation bar whose buttons and title come from flags and a title held in its argument
 * Bundle. The Bundle is filled either by withArguments or, when the fragment is declared in XML,
 * from styled attributes read in a(Activity, AttributeSet, Bundle). The view-building a() reveals
 * the pro, menu or info, and back buttons according to those flags and to AppController state.
 * onClick then dispatches by view id to an info dialog, to FragmentWiki.returnToHome or to the
 * options menu. setTitle writes to the live view if there is one, or else into the Bundle for the
 * next build.
 */
package it.norrera.imathematica.fragments;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import it.norrera.imathematica.AppController;
import it.norrera.imathematica.FragmentAttrs;
import it.norrera.imathematica.R;

public class FragmentNavBar extends Fragment implements View.OnClickListener {

	@Override
	public final View a(LayoutInflater inflater, ViewGroup container) {
        
    	View root = inflater.inflate(R.layout.fragment_nav_bar, container, false);	    
	    
	    Bundle args = i();
	    if (args != null) {
	    	boolean proVisible = args.getBoolean("navbar_pro");
	    	// The pro button appears only when its flag is set and the app is not already pro;
	    	// otherwise it keeps the layout's own visibility.
	    	if (proVisible) {
	    		View pro = root.findViewById(R.id.nav_button_pro);
	    		if (pro != null && !AppController.getInstance(j()).isPro) {
	    			pro.setVisibility(View.VISIBLE);
	    			pro.setOnClickListener(AppController.getInstance(j()).proClickListener);
	    		}
	    	}
	    	
	    	boolean menuVisible = args.getBoolean("navbar_menu");
	    	// Menu and info share a slot. Info is considered only when the menu is not shown,
	    	// either because its flag is off or because menuHidden is true. With menu=true,
	    	// info=true and menuHidden=false only the menu appears; with menuHidden=true only info
	    	// appears.
	    	if (menuVisible && !AppController.getInstance(j()).menuHidden) {
	    		View menu = root.findViewById(R.id.nav_button_menu);
	    		if (menu != null) {
	    			menu.setVisibility(View.VISIBLE);
	    			menu.setOnClickListener(this);
	    		}
	    	} else {
	    		boolean infoVisible = args.getBoolean("navbar_info");
		    	if (infoVisible) {
		    		View info = root.findViewById(R.id.nav_button_info);
		    		if (info != null) {
		    			info.setVisibility(View.VISIBLE);
		    			info.setOnClickListener(this);
		    		}
		    	}
	    	}
	    	
	    	boolean backVisible = args.getBoolean("navbar_back");
	    	if (backVisible) {
	    		View back = root.findViewById(R.id.nav_button_back);
	    		if (back != null) {
	    			back.setVisibility(View.VISIBLE);
	    			back.setOnClickListener(this);
	    		}
	    	} 
	    	
    		View title = root.findViewById(R.id.nav_text_title);
    		if (title != null) {
		    	// A null title falls back to the app name, using the pro string when isPro is set.
		    	if (args.getString("navbar_title") != null) {
		    		((TextView) title).setText(args.getString("navbar_title"));
		    	} else {
		    		if (AppController.getInstance(j()).isPro)
		    			((TextView) title).setText(this.j().getString(R.string.app_name_pro));
		    		else
		    			((TextView) title).setText(this.j().getString(R.string.app_name));
		    	}
	    	} 
	    }
        return root;
    }
	
	@Override
	public final void a(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
	    super.a(activity, attrs, savedInstanceState);

	    // Don't unpack the xml attributes if you're getting data
	    // from a previous call to this method.
	    if (i() == null) {
	        // Attribute indices 0 to 3 become the pro, info, back and menu flags, in that order,
	        // and index 4 becomes the title; a missing boolean reads as false.
	        TypedArray contentAttrs = activity.obtainStyledAttributes(attrs, FragmentAttrs.ATTRS);

	        withArguments(
	        		contentAttrs.getBoolean(0, false),
	        		contentAttrs.getBoolean(1, false), 
	        		contentAttrs.getBoolean(2, false), 
	        		contentAttrs.getBoolean(3, false), 
	        		contentAttrs.getString(4)
	        );
	        // The TypedArray must not be read after recycle, so every value is pulled out first.
	        contentAttrs.recycle();
	    }
	}
	
	public final FragmentNavBar withArguments(
			boolean visibility_nav_pro, boolean visibility_nav_info, boolean visibility_nav_back, 
			boolean visibility_nav_menu, String title) {
        // A fresh Bundle replaces any earlier arguments, so all five values must be passed on
        // every call.
        Bundle args = new Bundle();
        args.putBoolean("navbar_pro", visibility_nav_pro);
        args.putBoolean("navbar_info", visibility_nav_info);
        args.putBoolean("navbar_back", visibility_nav_back);
        args.putBoolean("navbar_menu", visibility_nav_menu);
        args.putString("navbar_title", title);
        e(args);
        return this;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.nav_button_info :
				InfoDialogFragment f = new InfoDialogFragment();
				f.a(this.l(), "DialogFragmentInfo");
				break;
			case R.id.nav_button_back :
				// Back only acts when a fragment tagged "FragmentWiki" exists, and that fragment
				// is cast to FragmentWiki; if none is found the click does nothing.
				Fragment wiki = j().d().a("FragmentWiki");
				if (wiki != null) {
					((FragmentWiki) wiki).returnToHome();
				}
				break;
			case R.id.nav_button_menu :
				j().openOptionsMenu();
				break;
		}
	}
	
	public final void setTitle(String title) {
		// With no view yet, the title is stored under the key that a() reads, so it shows once the
		// view is built.
		if (v() != null) {
			((TextView)v().findViewById(R.id.nav_text_title)).setText(title);
		} else {
			Bundle args = i();
			args.putString("navbar_title", title);
			e(args);
		}
	}
	
}
