/*
 * Shows the page whose address is the webPageUrl string resource in a WebView. A WebPageClient
 * toggles the loading spinner while pages load.
 */
package it.norrera.imatematica_commons.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import it.norrera.imatematica_commons.LayoutRes;
import it.norrera.imatematica_commons.StringRes;
import it.norrera.imatematica_commons.ViewIds;

public final class FragmentWebPage extends Fragment
{
	@Override
	public final View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate (LayoutRes.webPage, container, false);
		WebView wv = (WebView) v.findViewById (ViewIds.webPageWebView);
		wv.getSettings ().setJavaScriptEnabled (true);
		wv.setHorizontalScrollBarEnabled (false);
		// Starts zoomed out, so the page's full width fits the view.
		wv.getSettings ().setLoadWithOverviewMode (true);
		wv.setScrollBarStyle (WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		View progressSpinner = v.findViewById (ViewIds.progress);
		// The client shows the spinner when a load begins and hides it when the page finishes.
		wv.setWebViewClient (new WebPageClient (this, progressSpinner));
		wv.loadUrl (getString (StringRes.webPageUrl));
		return v;
	}
}
