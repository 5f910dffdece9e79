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

/**
 * Application base that swaps the basic activities for their M_ subclasses, loads the resource
 * arrays on each initialize and applies database upgrades.
 */
public abstract class IMatematicaCommonsApplication extends DefaultApplication {
	
	/**
	 * Set by the constructor, so this is null until the application object exists.
	 */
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
	public final void upgradeDatabase(SQLiteDatabase db, int which, Activity activity)
	{
		// Only upgrade step 1 does any work. Other steps leave the database unchanged.
		switch (which) {
		// The property string is a graph image, then label and image pairs, all joined by "$$".
		// Locales other than it_IT and en_US leave row 43 untouched.
		case 1:
	                // Rewrites the ellipse properties in the language of the installed database
	                if(activity.getString(StringRes.locale).equals("it_IT"))
	                {
				ContentValues values = new ContentValues();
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
	public final void openScheda(FragmentActivity a, int i, int j, int k)
	{
		// On phones the card opens as its own activity, and only j is passed on. i and k are used
		// only on tablets.
		if(!DefaultApplication.getInstance().isTablet())
			a.startActivity(new DefaultIntent(a, SchedaActivity.class).putExtra(Intent.EXTRA_UID, j));
		else
		{
			FragmentManager fm = a.getSupportFragmentManager();
			Fragment p = fm.findFragmentByTag("FragmentMainContent");
			// If the content pane is already showing, its selection is updated in place instead of
			// replacing the fragment.
			if(p != null && p.isVisible())
			{
				((SectionFragment)p).setSelection(i, j, k).showContent();
				Fragment f = fm.findFragmentByTag("FragmentHome");
				if(f != null)
					((MainFragment)f).selectFormularioPage(((SectionFragment)p).getSectionId());
			}
			else
			{
				// Otherwise the new section replaces the wiki or utility pane, whichever is
				// visible. If neither is visible, no transaction is committed, but showContent is
				// still called.
				TransactionFragment f = (TransactionFragment)fm.findFragmentByTag("FragmentWiki");
				SectionFragment n = new SectionFragment().setSelection(i, j, k);
				Fragment x = fm.findFragmentByTag("FragmentHome");
				if(x != null)
					((MainFragment)x).selectFormularioPage(n.getSectionId());
				if(f != null && f.isVisible())
					f.configureTransaction(fm.beginTransaction()).setCustomAnimations(AnimRes.wikiToContentEnter, AnimRes.wikiToContentExit).replace(ViewIds.mainContent, n, "FragmentMainContent").addToBackStack(null).commit();
				else
				{
					f = (TransactionFragment)fm.findFragmentByTag("FragmentUtility");
					if(f != null && f.isVisible())
						f.configureTransaction(fm.beginTransaction()).setCustomAnimations(AnimRes.utilityToContentEnter, AnimRes.utilityToContentExit).replace(ViewIds.mainContent, n, "FragmentMainContent").addToBackStack(null).commit();
				}
				n.showContent();
			}
		}
	}
	
	@Override
	protected Class getActivityClass(Class d)
	{
		// Any other class falls through to the base mapping.
		return (d == HomeActivity.class) ? M_HomeActivity.class : (d == TabletActivity.class ? M_TabletActivity.class : (d == WikiActivity.class ? M_WikiActivity.class : (d == ArgomentiActivity.class ? M_ArgomentiActivity.class : (d == SchedaActivity.class ? M_SchedaActivity.class : super.getActivityClass(d)))));
	}
	
	/**
	 * The three arrays below stay null until initialize has run.
	 */
	private boolean[] flags;
	public final boolean[] getFlags()
	{
		return flags;
	}
	
	private int[] resourceIds;
	public final int[] getResourceIds()
	{
		return resourceIds;
	}
	
	private String[] stringArray;
	public final String[] getStringArray2()
	{
		return stringArray;
	}

	@Override
	public final void initialize(Activity b)
	{
		super.initialize(b);
		// The registry is rebuilt here, so tab bars cached for activities from an earlier
		// initialize are dropped.
		TabBarRegistry.resetInstance();
		stringArray = b.getResources().getStringArray(ArrayResIds.stringArrayId);
		// The icon ids are copied out so the TypedArray can be recycled right away. A missing
		// entry becomes 0.
		TypedArray cachedIcons = b.getResources().obtainTypedArray(ArrayResIds.typedArrayId);
                int size = cachedIcons.length();
	        resourceIds = new int[size];
	        for (int i = 0; i < size; i++)
	        	resourceIds[i] = cachedIcons.getResourceId(i, 0);
	        cachedIcons.recycle();
		int[] intArray = b.getResources().getIntArray(ArrayResIds.intArrayId);
		flags = new boolean[intArray.length];
		// Only an exact 1 sets a flag. For example, {1, 0, 2} gives {true, false, false}.
		for(int w = 0; w < intArray.length; ++w)
			flags[w] = (intArray[w] == 1) ? true : false;
	}
}
