package it.norrera.basic.fragments;

/**
 * One search suggestion. uid identifies the record to open.
 */
final class SearchItem
{
    final SearchFragment fragment;
	String title;
    int uid;
	String body;

	public SearchItem(SearchFragment fragment, int uid, String t, String b)
	{
        this.fragment = fragment;
		this.title = t;
		this.uid = uid;
		this.body = b;
	}

	@Override
	public final String toString()
	{
		return this.title;
	}
}
