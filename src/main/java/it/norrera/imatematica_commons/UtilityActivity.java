/*
 * Shows one utility page, chosen by its position: as a standalone activity on phones, or as
 * fragments inside the current tablet layout. openUtility picks the route. On phones the position
 * reaches onCreate through the intent. onCreate builds the page fragment, sets the title from the
 * application's utility titles and selects the utility tab.
 */
package it.norrera.imatematica_commons;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import it.norrera.basic.DefaultActivity;
import it.norrera.basic.DefaultApplication;
import it.norrera.basic.DefaultApplication.DefaultIntent;
import it.norrera.basic.TransactionFragment;
import it.norrera.imatematica_commons.fragments.FragmentAssetPage;
import it.norrera.imatematica_commons.fragments.FragmentUtilities;
import it.norrera.imatematica_commons.fragments.FragmentWebPage;
import it.norrera.imatematica_commons.fragments.FragmentWolfram;

public class UtilityActivity extends DefaultActivity {

	/**
	 * On phones, position travels as EXTRA_UID and selects the page in onCreate.
	 */
	public static void openUtility(FragmentActivity activity, int position)
	{
		if(!DefaultApplication.getInstance().isTablet())
			activity.startActivity(new DefaultIntent(activity, UtilityActivity.class).putExtra(Intent.EXTRA_UID, position));
		else
		{
			FragmentManager fm = activity.getSupportFragmentManager();
			Fragment pane = fm.findFragmentByTag("FragmentUtility");
			// On tablets, a visible utility pane is updated in place, and only its inner page
			// fragment is swapped, with a back stack entry. A null page from createUtilityFragment
			// leaves the old page showing.
			if(pane != null && pane.isVisible())
			{
				((FragmentUtilities)pane).setPosition(position).refreshNavBar();
				Fragment f = FragmentUtilities.createUtilityFragment(position);
				if(f != null)
					fm.beginTransaction().setCustomAnimations(AnimRes.defaultEnter, AnimRes.defaultExit).replace(ViewIds.utilityContainer, f, "FragmentUtilities").addToBackStack(null).commit();
			}
			else
			{
				// Otherwise a new utility pane replaces the main content. The visible wiki or
				// section pane configures the transaction, and if neither is visible nothing
				// happens.
				pane = fm.findFragmentByTag("FragmentWiki");
				if(pane != null && pane.isVisible())
					((TransactionFragment)pane).configureTransaction(fm.beginTransaction()).setCustomAnimations(AnimRes.defaultEnter, AnimRes.defaultExit).replace(ViewIds.mainContent, new FragmentUtilities().setPosition(position), "FragmentUtility").addToBackStack(null).commit();
				else
				{
					pane = fm.findFragmentByTag("FragmentMainContent");
					if(pane != null && pane.isVisible())
						((TransactionFragment)pane).configureTransaction(fm.beginTransaction()).setCustomAnimations(AnimRes.defaultEnter, AnimRes.defaultExit).replace(ViewIds.mainContent, new FragmentUtilities().setPosition(position), "FragmentUtility").addToBackStack(null).commit();
				}
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.utilityLayout);
		
		int index = getIntent().getIntExtra(Intent.EXTRA_UID, -1);
	
		FragmentManager manager = getSupportFragmentManager();
		// The page is built only when no fragment has this tag, so a page restored on recreation
		// is kept rather than duplicated.
		if(manager.findFragmentByTag("FragmentUtilities") == null)
		{
			FragmentTransaction transaction = manager.beginTransaction();
			Fragment page;
			// Positions 0 to 2, 4 and 5 load an asset page. Positions 3 and 6 use FragmentWolfram
			// and FragmentWebPage on a white container. Any other value, including -1 for a
			// missing extra, finishes the activity.
			switch(index)
			{
				case 0: page = new FragmentAssetPage().setAssetUrl(StringRes.utilityAsset0); break;
				case 1: page = new FragmentAssetPage().setAssetUrl(StringRes.utilityAsset1); break;
				case 2: page = new FragmentAssetPage().setAssetUrl(StringRes.utilityAsset2); break;
	                	case 4: page = new FragmentAssetPage().setAssetUrl(StringRes.utilityAsset4); break;
				case 5: page = new FragmentAssetPage().setAssetUrl(StringRes.utilityAsset5); break;
				case 3: page = new FragmentWolfram(); findViewById(ViewIds.utilityContainer).setBackgroundColor(Color.WHITE); break;
				case 6: page = new FragmentWebPage(); findViewById(ViewIds.utilityContainer).setBackgroundColor(Color.WHITE); break;
				default: finish(); return;
			}
			if(page != null)
			{
				transaction.replace(ViewIds.utilityContainer, page, "FragmentUtilities").commit();
				// Runs the commit at once instead of later, so the page is attached before
				// onCreate continues.
				manager.executePendingTransactions();
			}
		}
		
		// The title is read from the utility titles at the same index, so that array needs at
		// least index + 1 entries.
		if(index != -1)
			updateNavBar(IMatematicaCommonsApplication.getInstance().getUtilityTitles()[index]);
		selectTab(ViewIds.utilityTab);
	}
}
