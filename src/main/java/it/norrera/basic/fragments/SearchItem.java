/*
 * One search suggestion, holding a record's uid, title and a body that may be null. toString gives
 * the title.
 */
package it.norrera.basic.fragments;

final class SearchItem
{
    final SearchFragment fragment;
	String title;
    int uid;
	String body;

	public SearchItem(SearchFragment fragment, int uid, String title, String body)
	{
        this.fragment = fragment;
		this.title = title;
		this.uid = uid;
		this.body = body;
	}

	@Override
	public final String toString()
	{
		return this.title;
	}
}
