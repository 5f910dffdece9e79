/*
 * Top navigation bar whose pro, info, back and menu buttons and title are driven by arguments. The
 * arguments come from withNavBarArguments in code or, when the bar is declared in a layout with
 * none set, from the FragmentNavBar styled attributes read in onInflate. onCreateView turns the
 * flags into visible buttons wired to onClick. onClick opens the card's overflow menu, shows the
 * info dialog, or sends the wiki fragment back to its main content. setTitle changes the live view
 * or, before the view exists, stores the title for onCreateView.
 */
package it.norrera.basic.fragments;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import it.norrera.basic.DefaultApplication;
import it.norrera.basic.Drawables;
import it.norrera.basic.Ids;
import it.norrera.basic.Layouts;
import it.norrera.basic.OverflowMenu;
import it.norrera.basic.SchedaActivity;
import it.norrera.basic.StyleIds;
import it.norrera.basic.Strings;
import it.norrera.basic.Styleables;

public class FragmentNavBar extends Fragment implements OnClickListener
{
	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View ret = inflater.inflate(Layouts.fragment_nav_bar, container, false);
		Bundle args = getArguments();
		if (args != null)
		{
			View v;
			// The pro button appears only in the non-pro app and when requested, and uses the
			// application's shared pro click listener.
			if (!DefaultApplication.getInstance().isPro() && args.getBoolean("navbar_pro"))
			{
				v = ret.findViewById(Ids.navbar_pro);
				if (v != null)
				{
					v.setVisibility(View.VISIBLE);
					v.setOnClickListener(DefaultApplication.getInstance().getProClickListener());
				}
			}
			// Menu and info exclude each other: info is considered only when the menu is not
			// requested or the application hides it, so with both flags set and the menu shown,
			// info stays hidden.
			if (args.getBoolean("navbar_menu") && !DefaultApplication.getInstance().isMenuHidden())
			{
				v = ret.findViewById(Ids.navbar_menu);
				if (v != null)
				{
					v.setVisibility(View.VISIBLE);
					v.setOnClickListener(this);
				}
			}
			else if (args.getBoolean("navbar_info"))
			{
				v = ret.findViewById(Ids.navbar_info);
				if (v != null)
				{
					v.setVisibility(View.VISIBLE);
					v.setOnClickListener(this);
				}
			}
			if (args.getBoolean("navbar_back"))
			{
				v = ret.findViewById(Ids.navbar_back);
				if (v != null)
				{
					v.setVisibility(View.VISIBLE);
					v.setOnClickListener(this);
				}
			}
			v = ret.findViewById(Ids.navbar_title);
			if (v != null)
			{
				// A null title falls back to the default title string resource.
				if (args.getString("navbar_title") != null)
					((TextView)v).setText(args.getString("navbar_title"));
				else
					((TextView)v).setText(getActivity().getString(Strings.navbar_default_title));
			}
		}
			
		return ret;
	}
	
	public final FragmentNavBar withNavBarArguments(boolean pro, boolean info, boolean back, boolean menu, String title)
	{
		Bundle args = new Bundle();
		args.putBoolean("navbar_pro", pro);
		args.putBoolean("navbar_info", info);
		args.putBoolean("navbar_back", back);
		args.putBoolean("navbar_menu", menu);
		args.putString("navbar_title", title);
		setArguments(args);
		return this;
	}
	
	@Override public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState)
	{
		super.onInflate(activity, attrs, savedInstanceState);
		// Arguments set in code win; the layout attributes are read only when none exist, each
		// flag defaulting to false.
		if (getArguments() == null)
		{
			TypedArray a = activity.obtainStyledAttributes(attrs, Styleables.FragmentNavBar);
			withNavBarArguments(a.getBoolean(Styleables.FragmentNavBar_navbar_pro, false), a.getBoolean(Styleables.FragmentNavBar_navbar_info, false), a.getBoolean(Styleables.FragmentNavBar_navbar_back, false), a.getBoolean(Styleables.FragmentNavBar_navbar_menu, false),
					a.getString(Styleables.FragmentNavBar_navbar_title) );
			a.recycle();
		}
	}
	
	@Override public void onClick(View v)
	{
		final int id = v.getId();
		if (id == Ids.navbar_menu)
		{
			// The menu works only inside a SchedaActivity hosting a FragmentScheda at
			// fragment_scheda; otherwise the click does nothing.
			if (getActivity() instanceof SchedaActivity)
			{
				FragmentScheda fscheda = ((FragmentScheda) getActivity().getSupportFragmentManager().findFragmentById(Ids.fragment_scheda));
				if (fscheda != null)
				{
					OverflowMenu menu = new OverflowMenu(getActivity(), v);
					Menu m = menu.getMenu();
					menu.getMenuInflater().inflate(StyleIds.navBarMenu, m);
					// Icons and titles mirror the card's favorite flag and whether noteText is
					// non-empty.
					m.findItem(Ids.menu_favorite).setIcon(fscheda.scheda.favorite ? Drawables.ic_favorite_on : Drawables.ic_favorite_off);
					m.findItem(Ids.menu_favorite).setTitle(fscheda.scheda.favorite ? Strings.remove_favorite : Strings.add_favorite);
					m.findItem(Ids.menu_note).setIcon(fscheda.scheda.noteText == null || fscheda.scheda.noteText.length() == 0? Drawables.ic_note_off : Drawables.ic_note_on);
					m.findItem(Ids.menu_note).setTitle(fscheda.scheda.noteText == null || fscheda.scheda.noteText.length() == 0 ? Strings.add_note : Strings.edit_note);
					// The listener gets the card fragment so each menu action works on its loaded
					// topic.
					menu.setItemListener(new NavBarMenuListener(this, fscheda));
					menu.show();
				}
			}
		}
		else if (id == Ids.navbar_info)
		{
			new InfoDialogFragment().show(getFragmentManager(), "DialogFragmentInfo");
		}
		else if (id == Ids.navbar_back)
		{
			// Back is handled only when the activity's manager holds a fragment tagged
			// FragmentWiki.
			Fragment f = getActivity().getSupportFragmentManager().findFragmentByTag("FragmentWiki");
			if (f != null)
			{
				((FragmentWiki) f).openMainContent();
			}
		}
	}
	
	public final void setTitle(String s)
	{
		// With a view the text changes at once; otherwise the title is merged into any existing
		// arguments, keeping the other flags, for onCreateView to apply.
		if (getView() != null)
		{
			((TextView)getView().findViewById(Ids.navbar_title)).setText(s);
		}
		else
		{
			Bundle args = getArguments();
			if (args == null)
				args = new Bundle();
			args.putString("navbar_title", s);
			setArguments(args);
		}
	}
}
