/*
 * Configures the shared application: fixed database and assets versions, a one-step database
 * upgrade, opening of cards on phones or tablets, and mapping of base activity classes to their
 * tab-bar subclasses. The constructor stores itself as the static instance that getInstance
 * returns, so getInstance gives null until an instance is constructed. initialize must run before
 * the utility getters are read. It replaces TabBarRegistry and fills three arrays of utility
 * titles, icon ids and flags from the resources named in ArrayResIds.
 */
package it.norrera.imatematica_commons;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import it.norrera.basic.ArgomentiActivity;
import it.norrera.basic.DefaultApplication;
import it.norrera.basic.DefaultApplication.DefaultIntent;
import it.norrera.basic.HomeActivity;
import it.norrera.basic.SchedaActivity;
import it.norrera.basic.TabletActivity;
import it.norrera.basic.TransactionFragment;
import it.norrera.basic.WikiActivity;
import it.norrera.basic.fragments.MainFragment;
import it.norrera.basic.fragments.SectionFragment;

public abstract class IMatematicaCommonsApplication extends DefaultApplication {
	
	private static IMatematicaCommonsApplication instance;
	public static final IMatematicaCommonsApplication getInstance()
	{
		return instance;
	}
	
	public IMatematicaCommonsApplication()
	{
		instance = this;
	}
	
	@Override
	public final int getDatabaseVersion()
	{
		return 4;
	}
	
	@Override
	public final int getAssetsVersion()
	{
		return 4;
	}
	
	@Override
	public final void initializeExtras()
	{
	}
	
	@Override
	public final void upgradeDatabase(SQLiteDatabase db, int oldVersion, Activity activity)
	{
		// Only a database upgraded from version 1 is patched; any other oldVersion leaves the data
		// unchanged. Row 43 of ArgomentiMatematica gets a new Proprieta value, and a locale string
		// other than it_IT or en_US leaves the row untouched.
		switch (oldVersion) {
		case 1:
	                // Rewrites the ellipse properties in the language of the installed database
	                if(activity.getString(StringRes.locale).equals("it_IT"))
	                {
				ContentValues values = new ContentValues();
				// The value is a list of items separated by $$, mixing .png file names with
				// captions.
				values.put("Proprieta", "GraficoEllisse.png$$Equazione Cartesiana$$EqEllisse.png$$Fuochi$$FuochiEllisse.png$$Vertici$$VerticiEllisse.png$$Lunghezza Asse Maggiore$$AsseMaxEllisse.png$$Lunghezza Asse Minore$$AsseMinEllisse.png$$Eccentricità$$EccentricitaEllisse.png$$Coefficiente Angolare della Retta Tangente$$CoeffAngolareEllisse.png");
				db.update("ArgomentiMatematica", values, "ID = 43", null);
	                }
	                else if(activity.getString(StringRes.locale).equals("en_US"))
	                {
				ContentValues values = new ContentValues();
				values.put("Proprieta", "GraficoEllisse.png$$Cartesian equation$$EqEllisse.png$$Foci$$FuochiEllisse.png$$Vertices$$VerticiEllisse.png$$Lenght of the major axis$$AsseMaxEllisse.png$$Lenght of the minor axis$$AsseMinEllisse.png$$Eccentricity$$EccentricitaEllisse.png$$Slope of the Tangetn line$$CoeffAngolareEllisse.png");
				db.update("ArgomentiMatematica", values, "ID = 43", null);
	                }
			break;
		}
	}
	
	@Override
	public final boolean hasTabBar()
	{
		return true;
	}
	
	@Override
	public final void openScheda(FragmentActivity activity, int section, int id, int position)
	{
		// On phones the card opens as its own activity, and only id is passed on. section and
		// position are used only on tablets.
		if(!DefaultApplication.getInstance().isTablet())
			activity.startActivity(new DefaultIntent(activity, SchedaActivity.class).putExtra(Intent.EXTRA_UID, id));
		else
		{
			FragmentManager fm = activity.getSupportFragmentManager();
			Fragment mainContent = fm.findFragmentByTag("FragmentMainContent");
			// A section fragment that already shows is reused. Its selection changes in place, and
			// the home fragment's formulario page follows the section.
			if(mainContent != null && mainContent.isVisible())
			{
				((SectionFragment)mainContent).setSelection(section, id, position).showContent();
				Fragment home = fm.findFragmentByTag("FragmentHome");
				if(home != null)
					((MainFragment)home).selectFormularioPage(((SectionFragment)mainContent).getSectionId());
			}
			else
			{
				TransactionFragment f = (TransactionFragment)fm.findFragmentByTag("FragmentWiki");
				// Otherwise a new SectionFragment replaces whichever of the wiki or utility pane
				// is visible, using that pane's own transition animations. It goes on the back
				// stack, so Back returns to that pane. If neither pane is visible, no transaction
				// is committed.
				SectionFragment content = new SectionFragment().setSelection(section, id, position);
				Fragment home = fm.findFragmentByTag("FragmentHome");
				if(home != null)
					((MainFragment)home).selectFormularioPage(content.getSectionId());
				if(f != null && f.isVisible())
					f.configureTransaction(fm.beginTransaction()).setCustomAnimations(AnimRes.wikiToContentEnter, AnimRes.wikiToContentExit).replace(ViewIds.mainContent, content, "FragmentMainContent").addToBackStack(null).commit();
				else
				{
					f = (TransactionFragment)fm.findFragmentByTag("FragmentUtility");
					if(f != null && f.isVisible())
						f.configureTransaction(fm.beginTransaction()).setCustomAnimations(AnimRes.utilityToContentEnter, AnimRes.utilityToContentExit).replace(ViewIds.mainContent, content, "FragmentMainContent").addToBackStack(null).commit();
				}
				content.showContent();
			}
		}
	}
	
	@Override
	protected Class getActivityClass(Class cls)
	{
		// Maps each of the five base activity classes to its M_ subclass, which adds the tab bar;
		// any other class goes to the superclass mapping. The test is by identity, so a subclass
		// of one of these classes is not remapped.
		return (cls == HomeActivity.class) ? M_HomeActivity.class : (cls == TabletActivity.class ? M_TabletActivity.class : (cls == WikiActivity.class ? M_WikiActivity.class : (cls == ArgomentiActivity.class ? M_ArgomentiActivity.class : (cls == SchedaActivity.class ? M_SchedaActivity.class : super.getActivityClass(cls)))));
	}
	
	private boolean[] utilityFlags;
	public final boolean[] getUtilityFlags()
	{
		return utilityFlags;
	}
	
	private int[] utilityIcons;
	public final int[] getUtilityIcons()
	{
		return utilityIcons;
	}
	
	private String[] utilityTitles;
	public final String[] getUtilityTitles()
	{
		return utilityTitles;
	}

	@Override
	public final void initialize(Activity activity)
	{
		// super.initialize runs first. The tab bar registry is then replaced, which drops entries
		// kept for activities of an earlier run.
		super.initialize(activity);
		TabBarRegistry.resetInstance();
		utilityTitles = activity.getResources().getStringArray(ArrayResIds.utilityTitles);
		// The icons come from a typed array so that each item's resource id can be read; an item
		// without one gives 0. The TypedArray is recycled once the ids are copied.
		TypedArray cachedIcons = activity.getResources().obtainTypedArray(ArrayResIds.utilityIcons);
                int size = cachedIcons.length();
	        utilityIcons = new int[size];
	        for (int i = 0; i < size; i++)
	        	utilityIcons[i] = cachedIcons.getResourceId(i, 0);
	        cachedIcons.recycle();
		int[] intArray = activity.getResources().getIntArray(ArrayResIds.utilityFlags);
		utilityFlags = new boolean[intArray.length];
		// Only a stored value of exactly 1 sets a flag; values such as 0, 2 or -1 all give false.
		for(int i = 0; i < intArray.length; ++i)
			utilityFlags[i] = intArray[i] == 1;
	}
}
