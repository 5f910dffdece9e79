package it.norrera.imatematica_commons;

import android.content.Intent;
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

/**
 * Shows one utility page. On phones it opens as its own activity, and on tablets it opens inside
 * the current screen.
 */
public class UtilityActivity extends DefaultActivity {

	/**
	 * On phones, i travels as EXTRA_UID and selects the page in onCreate.
	 */
	public static void openUtility(FragmentActivity a, int i)
	{
		if(!DefaultApplication.getInstance().isTablet())
			a.startActivity(new DefaultIntent(a, UtilityActivity.class).putExtra(Intent.EXTRA_UID, i));
		else
		{
			FragmentManager fm = a.getSupportFragmentManager();
			Fragment n = fm.findFragmentByTag("FragmentUtility");
			// If the utility pane is already visible, only its position and inner page change. A
			// null result from createUtilityFragment keeps the old page.
			if(n != null && n.isVisible())
			{
				((FragmentUtilities)n).setPosition(i).refreshNavBar();
				Fragment f = FragmentUtilities.createUtilityFragment(i);
				if(f != null)
					fm.beginTransaction().setCustomAnimations(AnimRes.defaultEnter, AnimRes.defaultExit).replace(ViewIds.utilitiesContainer, f, "FragmentUtilities").addToBackStack(null).commit();
			}
			else
			{
				// Otherwise the utility pane replaces the wiki or main content, whichever is
				// visible. If neither is visible, nothing is committed.
				n = (TransactionFragment)fm.findFragmentByTag("FragmentWiki");
				if(n != null && n.isVisible())
					((TransactionFragment)n).configureTransaction(fm.beginTransaction()).setCustomAnimations(AnimRes.defaultEnter, AnimRes.defaultExit).replace(ViewIds.mainContent, new FragmentUtilities().setPosition(i), "FragmentUtility").addToBackStack(null).commit();
				else
				{
					n = (TransactionFragment)fm.findFragmentByTag("FragmentMainContent");
					if(n != null && n.isVisible())
						((TransactionFragment)n).configureTransaction(fm.beginTransaction()).setCustomAnimations(AnimRes.defaultEnter, AnimRes.defaultExit).replace(ViewIds.mainContent, new FragmentUtilities().setPosition(i), "FragmentUtility").addToBackStack(null).commit();
				}
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.utilityLayout);
		
		// This is -1 when the extra is absent, which falls to the default case and closes the
		// activity.
		int index = getIntent().getIntExtra(Intent.EXTRA_UID, -1);
	
		FragmentManager f = getSupportFragmentManager();
		// A fragment with this tag survives recreation, so the page is added only once.
		if(f.findFragmentByTag("FragmentUtilities") == null)
		{
			FragmentTransaction y = f.beginTransaction();
			Fragment o;
			switch(index)
			{
				case 0: o = new FragmentAssetPage().setAssetIndex(StringRes.utilityAsset0); break;
				case 1: o = new FragmentAssetPage().setAssetIndex(StringRes.utilityAsset1); break;
				case 2: o = new FragmentAssetPage().setAssetIndex(StringRes.utilityAsset2); break;
	                	case 4: o = new FragmentAssetPage().setAssetIndex(StringRes.utilityAsset4); break;
				case 5: o = new FragmentAssetPage().setAssetIndex(StringRes.utilityAsset5); break;
				// Indexes 3 and 6 also get a white container background.
				case 3: o = new FragmentWolfram(); findViewById(ViewIds.utilitiesContainer).setBackgroundColor(0xFFFFFFFF); break;
				case 6: o = new FragmentWebPage(); findViewById(ViewIds.utilitiesContainer).setBackgroundColor(0xFFFFFFFF); break;
				// An unknown index closes the activity before any title is set.
				default: finish(); return;
			}
			if(o != null)
			{
				y.replace(ViewIds.utilitiesContainer, o, "FragmentUtilities").commit();
				// The commit runs now, so the page exists before the action bar is updated.
				f.executePendingTransactions();
			}
		}
		
		// The title comes from the string array, so that array needs an entry for every index from
		// 0 to 6.
		if(index != -1)
			updateNavBar(IMatematicaCommonsApplication.getInstance().getUtilityTitles()[index]);
		selectTab(ViewIds.utilityTab);
	}
}
