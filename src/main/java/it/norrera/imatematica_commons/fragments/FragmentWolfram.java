/*
 * Shows the page from the wolframUrl string resource in a WebView, with a WolframWebClient driving
 * the spinner. A button opens an app's store listing. The click tries the market: address first,
 * then the same listing's web address, and shows a toast when neither can be handled.
 */
package it.norrera.imatematica_commons.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import it.norrera.imatematica_commons.LayoutRes;
import it.norrera.imatematica_commons.StringRes;
import it.norrera.imatematica_commons.ViewIds;

public final class FragmentWolfram extends Fragment implements View.OnClickListener
{
	@Override
	public final View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate (LayoutRes.wolfram, container, false);

		// The fragment itself handles the button in onClick.
		v.findViewById (ViewIds.wolframButton).setOnClickListener (this);

		WebView wv = (WebView) v.findViewById (ViewIds.wolframWebView);
		wv.getSettings ().setJavaScriptEnabled (true);
		wv.setHorizontalScrollBarEnabled (false);
		wv.setScrollBarStyle (WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		View progressSpinner = v.findViewById (ViewIds.progress);

		wv.setWebViewClient (new WolframWebClient (this, progressSpinner));
		wv.loadUrl (getString (StringRes.wolframUrl));
		return v;
	}

	@Override
	public final void onClick (View v)
	{
		// Used only when no activity handles the market: address.
		String url = "http://play.google.com/store/apps/details?id=com.wolfram.android.alpha";

		// One intent is reused; the fallback only swaps its data.
		Intent intent = new Intent (Intent.ACTION_VIEW)
				.setData (Uri.parse ("market://details?id=com.wolfram.android.alpha"));

		try
		{ // Try using native market uri first
			startActivity (intent);

		} catch (ActivityNotFoundException anfe)
		{ // No market is installed, use the general uri instead
			intent.setData (Uri.parse (url));
			try
			{
				startActivity (intent);
			} catch (ActivityNotFoundException anfe2)
			{ // No web browser is installed, show a message.
				// The toast text comes from the storeNotAvailable string resource.
				Toast.makeText (getActivity (), StringRes.storeNotAvailable, Toast.LENGTH_SHORT).show ();
			}
		}
	}
}
