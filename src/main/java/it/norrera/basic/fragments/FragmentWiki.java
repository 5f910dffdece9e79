/*
 * Shows a web page in a WebView with its own nested nav bar and can lead back to a section list.
 * The URL comes from withUrl or else the activity intent's EXTRA_TEXT; with neither, the activity
 * finishes. The arguments from withNavBarArguments, or from the layout attributes read in
 * onInflate, carry the nav bar flags plus the section, page id and greyed item to return to. The
 * nav bar's back button calls openMainContent, which builds a SectionFragment from those values
 * and replaces the main content, using configureTransaction first to drop the nested bar.
 */
package it.norrera.basic.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import it.norrera.basic.Anims;
import it.norrera.basic.Ids;
import it.norrera.basic.Layouts;
import it.norrera.basic.Styleables;
import it.norrera.basic.TransactionFragment;

public class FragmentWiki extends TransactionFragment
{
	private String url;
	private int backSection;
	private int backArgId;
	private int greyedSection;
	/**
	 * Defaults used when no arguments exist: return to section 1, page 1.
	 */
	public FragmentWiki()
	{
		backSection = 1;
		backArgId = 1;
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(Layouts.fragment_wiki, container, false);

		if (url == null)
			url = getActivity().getIntent().getStringExtra(Intent.EXTRA_TEXT);

		if (url != null && url.length() != 0)
		{
			Bundle args = getArguments();
			FragmentNavBar nb = new FragmentNavBar();
			if (args != null)
			{
				// The nested bar gets the same flags and title, while the three ints stay here for
				// openMainContent.
				nb.withNavBarArguments(args.getBoolean("navbar_pro"), args.getBoolean("navbar_info", false), args.getBoolean("navbar_back", false), args.getBoolean("navbar_menu", false), args.getString("navbar_title") );
				backSection = args.getInt("navbar_back_section", 1);
				backArgId = args.getInt("navbar_back_arg_id", 1);
				greyedSection = args.getInt("navbar_back_section_to_grey", 0);
			}

			// The tag check stops a second bar from being added when the view is recreated while
			// the child still lives in the child manager.
			if (getChildFragmentManager().findFragmentByTag("FragmentNavBar@FragmentWiki") == null)
				getChildFragmentManager().beginTransaction().add(Ids.wiki_nav_bar_container, nb, "FragmentNavBar@FragmentWiki").commit();
			WebView webView = ((WebView) v.findViewById(Ids.wiki_web_view));

			webView.getSettings().setDefaultTextEncodingName("utf-8");
			webView.getSettings().setBuiltInZoomControls(true);
			webView.getSettings().setSupportZoom(true);
			webView.getSettings().setJavaScriptEnabled(true);

			webView.setHorizontalScrollbarOverlay(true);
			webView.setHorizontalScrollBarEnabled(true);
			// A wide viewport with overview mode lays the page out at its own width and opens it
			// zoomed out to fit the screen.
			webView.getSettings().setUseWideViewPort(true);
			webView.getSettings().setLoadWithOverviewMode(true);
			
			View loadingPanel = v.findViewById(Ids.loading_panel);
			webView.setWebViewClient(new WikiWebViewClient(this, loadingPanel));
			webView.loadUrl(url);
		}
		else
			getActivity().finish();
		
		return v;
	}
	
	@Override public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState)
	{
		super.onInflate(activity, attrs, savedInstanceState);
		if (getArguments() == null)
		{
			TypedArray a = activity.obtainStyledAttributes(attrs, Styleables.FragmentNavBar);
			// The layout gives no section data, so section, page and greyed item are stored as -1,
			// and onCreateView then reads -1 rather than its default of 1.
			withNavBarArguments(a.getBoolean(Styleables.FragmentNavBar_navbar_pro, false), a.getBoolean(Styleables.FragmentNavBar_navbar_info, false), a.getBoolean(Styleables.FragmentNavBar_navbar_back, false), -1, -1, -1, a.getBoolean(Styleables.FragmentNavBar_navbar_menu, false),
					a.getString(Styleables.FragmentNavBar_navbar_title) );
			a.recycle();
		}
	}
	
	public final FragmentWiki withUrl(String url)
	{
		this.url = url;
		return this;
	}
	
	public final FragmentWiki withNavBarArguments(boolean pro, boolean info, boolean back, int section, int id_page, int greyed_item, boolean menu, String title)
	{
		Bundle args = new Bundle();
		args.putBoolean("navbar_pro", pro);
		args.putBoolean("navbar_info", info);
		args.putBoolean("navbar_back", back);
		args.putInt("navbar_back_section", section);
		args.putInt("navbar_back_arg_id", id_page);
		args.putInt("navbar_back_section_to_grey", greyed_item);
		args.putBoolean("navbar_menu", menu);
		args.putString("navbar_title", title);
		setArguments(args);
		return this;
	}

	/**
	 * Removes the nav bar child through this fragment's own manager, which holds it.
	 */
	@Override public final FragmentTransaction configureTransaction(FragmentTransaction parentTransaction)
	{
		FragmentTransaction tr = getChildFragmentManager().beginTransaction();
		Fragment f = getChildFragmentManager().findFragmentByTag("FragmentNavBar@FragmentWiki");
		if (f != null)
		{
			tr.setCustomAnimations(Anims.stay, Anims.stay, Anims.stay, Anims.stay);
			tr.remove(f);
		}
		tr.commit();
		return parentTransaction;
	}
	
	public final void openMainContent()
	{
		SectionFragment f = new SectionFragment().setSelection(backSection, backArgId, greyedSection);
		Fragment mainFragment = getActivity().getSupportFragmentManager().findFragmentByTag("FragmentHome");
		// If the home fragment exists, it is switched to the new section's page first.
		if (mainFragment != null)
			((MainFragment) mainFragment).selectFormularioPage(f.getSectionId());
		// The nested nav bar is removed before the slide transition replaces main_content, and the
		// step goes on the back stack so Back returns here.
		configureTransaction(getActivity().getSupportFragmentManager().beginTransaction())
			.setCustomAnimations(Anims.slide_in, Anims.slide_out)
			.replace(Ids.main_content, f, "FragmentMainContent")
			.addToBackStack(null)
			.commit();
		// This runs right after commit schedules the transaction, before it has executed.
		f.showContent();
	}
}
