/*
 * Shows a web page in a WebView, with a nested FragmentNavBar above it. The URL comes from setUrl
 * or, failing that, from the Intent's EXTRA_TEXT; with none, a() calls j().finish() and returns at
 * once. The argument Bundle holds the nav bar's flags and title, plus a back section, argument id
 * and section to grey. returnToHome uses those values to build a FragmentMainContent that takes
 * this fragment's place in content_conteiner. prepareTransaction adds a no-animation step for the
 * nested nav bar to a caller's transaction.
 */
package it.norrera.imathematica.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import it.norrera.imathematica.FragmentAttrs;
import it.norrera.imathematica.ImathematicaBaseFragment;
import it.norrera.imathematica.R;

public class FragmentWiki extends ImathematicaBaseFragment {
	
	private int sectionToGrey;
	/**
	 * Defaults used when no Bundle is given; sectionToGrey defaults to 0.
	 */
	private int backSection = 1;
	private int backArgId = 1;
	/**
	 * A value set through setUrl before the view is built takes precedence over the Intent.
	 */
	private String url;         

    @Override
	public final View a(LayoutInflater inflater, ViewGroup container) {
        
    	View root = inflater.inflate(R.layout.fragment_wiki, container, false);
    	
    	if (url == null) {
    		Intent intent = j().getIntent();
    		url = intent.getStringExtra(Intent.EXTRA_TEXT);
    		
    	}
    	
    	// An empty string counts as missing, and the WebView is left unconfigured.
    	if (url == null || url.length() == 0) {
    		j().finish();
    		return root;
    	}
    	
    	Bundle args = i();
    	FragmentNavBar navBar = new FragmentNavBar();
    	// "navbar_pro" is read with no explicit default, so an absent key gives false, the same as
    	// the other flags.
    	if (args != null) {
    		navBar.withArguments(
    				args.getBoolean("navbar_pro"), 
    				args.getBoolean("navbar_info", false), 
    				args.getBoolean("navbar_back", false), 
    				args.getBoolean("navbar_menu", false), 
    				args.getString("navbar_title"));
    		backSection = args.getInt("navbar_back_section", 1);
    		backArgId = args.getInt("navbar_back_arg_id", 1);
    		sectionToGrey = args.getInt("navbar_back_section_to_grey", 0);
    	}	    	
        // Only one nested nav bar is added. If one already exists under this tag, for example
        // after recreation, the navBar built above is not used.
        if (m().a("FragmentNavBar@FragmentWiki") == null) {
        	m().a().a(R.id.fragmentNavBarWiki_placeholder, navBar, "FragmentNavBar@FragmentWiki").b();
        }	
    	
		WebView webcontent = (WebView) root.findViewById(R.id.w_webview);
		webcontent.getSettings().setDefaultTextEncodingName("utf-8");

		webcontent.getSettings().setBuiltInZoomControls(true);
		webcontent.getSettings().setSupportZoom(true);
		webcontent.getSettings().setJavaScriptEnabled(true);
		webcontent.setHorizontalScrollbarOverlay(true);
		webcontent.setHorizontalScrollBarEnabled(true);
		// With a wide viewport and overview mode, the page is laid out at its own viewport width
		// and shown zoomed out to fit the screen.
		webcontent.getSettings().setUseWideViewPort(true);
		webcontent.getSettings().setLoadWithOverviewMode(true);

		View progress = root.findViewById(R.id.progress);

		WebViewClient wvc = new ProgressWebViewClient(this, progress);
   		webcontent.setWebViewClient(wvc);
   		webcontent.loadUrl(url);
   		
        return root;
    }
	
	@Override
	public final void a(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
	    super.a(activity, attrs, savedInstanceState);

	    // Don't unpack the xml attributes if you're getting data
	    // from a previous call to this method.
	    if (i() == null) {
	        TypedArray contentAttrs = activity.obtainStyledAttributes(attrs, FragmentAttrs.ATTRS);

	        // The XML path passes -1 for the back section, argument id and grey section. Because
	        // those keys are then present, a() gets -1 from getInt rather than its default of 1.
	        withArguments(
				contentAttrs.getBoolean(0, false),
				contentAttrs.getBoolean(1, false), 
				contentAttrs.getBoolean(2, false), 
				-1, -1, -1,
				contentAttrs.getBoolean(3, false), 
				contentAttrs.getString(4)
	        );
	        contentAttrs.recycle();
	    }
	}
	
	public final FragmentWiki setUrl(String url) {
		this.url = url;
		return this;
	}
	
	public final FragmentWiki withArguments(
			boolean visibility_nav_pro, boolean visibility_nav_info, boolean visibility_nav_back, 
			int back_section, int back_arg_id, int to_grey_section, boolean visibility_nav_menu, String title) {
		
        Bundle args = new Bundle();
        args.putBoolean("navbar_pro", visibility_nav_pro);
        args.putBoolean("navbar_info", visibility_nav_info);
        args.putBoolean("navbar_back", visibility_nav_back);
        // These three keys are read only by FragmentWiki. a() passes the nav bar just the flags
        // and title.
        args.putInt("navbar_back_section", back_section);
        args.putInt("navbar_back_arg_id", back_arg_id);
        args.putInt("navbar_back_section_to_grey", to_grey_section);
        args.putBoolean("navbar_menu", visibility_nav_menu);
        args.putString("navbar_title", title);
        e(args);
        
        return this;
	}
	
	@Override
	public final android.support.v4.app.FragmentTransaction prepareTransaction(android.support.v4.app.FragmentTransaction transaction) {
        Fragment f = m().a("FragmentNavBar@FragmentWiki");
        if (f != null) {
        	transaction.setCustomAnimations(R.anim.fragment_child_noanim, R.anim.fragment_child_noanim, R.anim.fragment_child_noanim, R.anim.fragment_child_noanim);
        	transaction.b(f);
        }
    	return transaction;
    }
	
	public final void returnToHome() {
					
		// Built from the back values captured in a(), which stay at their defaults if the Bundle
		// never supplied them.
		FragmentMainContent fragmentMainContent = new FragmentMainContent().withArguments(backSection, backArgId, sectionToGrey);	
		
		FragmentHome home = (FragmentHome) j().d().a("FragmentHome");
		if (home != null) {
			// Keeps the home screen's selected section in step with the content being shown; this
			// is skipped when no "FragmentHome" exists.
			home.selectSection(fragmentMainContent.getSection());
		} 
			
		// prepareTransaction runs first, so the nested nav bar gets its no-animation step before
		// the slide-in/slide-out animations are set for the main content.
		prepareTransaction(j().d().a()).
				setCustomAnimations(R.anim.fragment_wiki_in_from_left, R.anim.fragment_wiki_out_to_right).
				b(R.id.content_conteiner, fragmentMainContent, "FragmentMainContent").
				a().
				b();
		// Called after the transaction chain has been built and handed on.
		fragmentMainContent.reload();
	}
}
