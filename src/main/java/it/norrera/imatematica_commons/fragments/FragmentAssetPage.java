/*
 * Shows one page in a WebView, with the address taken from a string resource chosen through
 * setAssetUrl. The loading spinner is handed to an AssetPageClient, which shows and hides it as
 * pages load.
 */
package it.norrera.imatematica_commons.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import it.norrera.imatematica_commons.LayoutRes;
import it.norrera.imatematica_commons.ViewIds;

public final class FragmentAssetPage extends Fragment
{
	/**
	 * Must run before the fragment is added, since it replaces the whole arguments bundle. It
	 * returns this, so it can be chained after the constructor.
	 */
	public final FragmentAssetPage setAssetUrl (int urlId)
	{
		Bundle args = new Bundle ();
		// Stores the string resource id, not the address; getString resolves it when the view is
		// created.
		args.putInt ("ASSET", urlId);
		setArguments (args);
		return this;
	}

	@Override
	public final View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate (LayoutRes.assetPage, container, false);
		WebView wv = (WebView) v.findViewById (ViewIds.assetWebView);
		wv.getSettings ().setJavaScriptEnabled (true);
		wv.setHorizontalScrollBarEnabled (false);
		wv.setScrollBarStyle (WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		View progressSpinner = v.findViewById (ViewIds.progress);
		wv.setWebViewClient (new AssetPageClient (this, progressSpinner));
		// Relies on setAssetUrl having run; without it getArguments() returns null here.
		wv.loadUrl (getString (getArguments ().getInt ("ASSET")));
		return v;
	}
}
