/*
 * Shows a progress view while a page loads in the WebView and hides it when loading finishes.
 */
package it.norrera.basic.fragments;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WikiWebViewClient extends WebViewClient
{
	final FragmentWiki wiki;
	private final View progressView;

	WikiWebViewClient(FragmentWiki wiki, View progressView)
	{
		this.wiki = wiki;
		this.progressView = progressView;
	}

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url)
    {
 
        this.progressView.setVisibility(View.VISIBLE);
 
        // Returning false lets the WebView load the clicked link itself.
        return false;
    }
    
    @Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		this.progressView.setVisibility(View.VISIBLE);
	}

    @Override
	public final void onPageFinished(WebView view, String url)
	{
		this.progressView.setVisibility(View.GONE);
	}
}
