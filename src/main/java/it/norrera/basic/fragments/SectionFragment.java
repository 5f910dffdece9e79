/*
 * Shows one scheda of a section as two side-by-side pages, each container holding stacked
 * LinearLayout pages. setSelection fixes scheda, section and position; onCreateView adds the nav
 * bar and calls setupPanels. setupPanels first fills the pages with a title and an empty page,
 * then posts ResumeRunnable. Once contentReady is set, showContent puts an argomenti page on the
 * left and a scheda page on the right, animating forward or back by comparing the new ids with
 * those last shown. The flags transitioning and contentReady, shared with ResumeRunnable, keep a
 * swap from starting while the timed setup runs.
 */
package it.norrera.basic.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import it.norrera.basic.Anims;
import it.norrera.basic.GestureRegistrar;
import it.norrera.basic.Ids;
import it.norrera.basic.Layouts;
import it.norrera.basic.TransactionFragment;
import it.norrera.basic.database.DatabaseHelper;

public final class SectionFragment extends TransactionFragment {
	
	private FrameLayout leftContainer;
	private FrameLayout rightContainer;
	
	/**
	 * True from the start of setupPanels' setup until ResumeRunnable runs; while it is set,
	 * setupPanels and showContent do nothing.
	 */
	public boolean transitioning;
	/**
	 * Set by ResumeRunnable after the setup delay; until then showContent routes to setupPanels.
	 */
	public boolean contentReady;
	/**
	 * Set by withSlowTransition; makes the next setup wait 1500 ms instead of 500 ms, and is then
	 * cleared.
	 */
	public boolean slowTransition;
	int schedaId = 1;
	private int sectionId = 1;
	private int position = 0;
	
	/**
	 * Ids last shown by showContent; -3 differs from the default 1 and from -2, so the first
	 * showContent swaps, and with lastSectionId -1 a first swap to any section above -1 runs
	 * forward.
	 */
	private int lastSchedaId = -3;
	private int lastSectionId = -1;
	
	public SectionFragment() {
	}
	

	@Override
	public final View onCreateView(
			LayoutInflater inflater,
			ViewGroup container,
			Bundle bundle
			) {
		
		GestureDetector gestureDetector;
		
		View view = inflater.inflate(Layouts.fragment_section, container, false);
		
		leftContainer = (FrameLayout) view.findViewById(Ids.left_pages);
		rightContainer = (FrameLayout) view.findViewById(Ids.right_pages);
		
		// The nav bar is added only when none is restored under this tag, so recreation does not
		// add a second one.
		Fragment navBar = getChildFragmentManager().findFragmentByTag("FragmentNavBar@FragmentMainContent");
		
		if (navBar == null) {
			getChildFragmentManager().beginTransaction()
			.add(Ids.nav_bar_container, new FragmentNavBar().withNavBarArguments(false, true, false, false, null), "FragmentNavBar@FragmentMainContent")
			.commit();
		}
		
		setupPanels();
		
		// The gesture_view child must implement GestureRegistrar, or the cast below throws.
		gestureDetector = new GestureDetector(this.getActivity(), new SectionFlingListener(this));
		((GestureRegistrar)view.findViewById(Ids.gesture_view)).register(gestureDetector);
		
		return view;
	}
	
	/**
	 * Section and id must not both be -1. A missing section is taken from the scheda, and a
	 * missing id becomes the first enabled scheda of the section. Scheda -2 forces position -2;
	 * position -1 is derived by countBefore.
	 */
	public final SectionFragment setSelection(int section, int id, int position) {
		if (section == -1 && id == -1) {
			throw new IllegalArgumentException("Section and id can't be -1 both");
		}
		if (section == -1) {
			schedaId = id;
			sectionId = DatabaseHelper.getInstance().getSection(schedaId);
		} else if(id == -1) {
			sectionId = section;
			schedaId = DatabaseHelper.getInstance().findFirstEnabled(sectionId);
		} else {
			schedaId = id;
			sectionId = section;
		}
		// Example: setSelection(3, 12, -1) keeps section 3 and scheda 12 and takes the position
		// from countBefore(12, 3); setSelection(-1, 12, 5) looks up the section of scheda 12 and
		// keeps position 5.
		if (schedaId == -2) {
			this.position = -2;
		} else if (position != -1) {
			this.position = position;
		} else {
			this.position = DatabaseHelper.getInstance().countBefore(schedaId, sectionId);
		}
		return this;
	}
	
	/**
	 * Removes this fragment's children before a parent transaction, through this fragment's own
	 * manager, which holds them; the argomenti child removes its own first.
	 */
	@Override
	public final FragmentTransaction configureTransaction(FragmentTransaction parentTransaction) {
		// The removals go through this fragment's own child manager in a separate transaction
		// committed here; the parent transaction comes back untouched for the caller to continue.
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		
		Fragment fragment = getChildFragmentManager().findFragmentByTag("FragmentNavBar@FragmentMainContent");
		if (fragment != null) {
			transaction.setCustomAnimations(Anims.remove, Anims.remove, Anims.remove, Anims.remove);
			transaction.remove(fragment);
		}
		
		fragment = getChildFragmentManager().findFragmentByTag("FragmentScheda");
		if (fragment != null) {
			transaction.setCustomAnimations(Anims.remove, Anims.remove, Anims.remove, Anims.remove);
			transaction.remove(fragment);
		}
		fragment = getChildFragmentManager().findFragmentByTag("FragmentArgomenti");
		if (fragment != null) {
			((TransactionFragment)fragment).configureTransaction(transaction);
			transaction.setCustomAnimations(Anims.remove, Anims.remove, Anims.remove, Anims.remove);
			transaction.remove(fragment);
		}
		
		transaction.commit();
		return parentTransaction;
	}
	
	public final int getSectionId() {
		return sectionId;
	}

	public final int getSchedaId() {
		return schedaId;
	}


	/**
	 * Can be -2, set when the scheda is -2.
	 */
	public final int getPosition() {
		return position;
	}


	/**
	 * Does nothing while transitioning. Once content is ready it hands over to showContent;
	 * otherwise it runs the first setup, which needs the containers found in onCreateView.
	 */
	private synchronized void setupPanels() {
		if (! transitioning) {
			if (contentReady) {
				showContent();
			} else {
				if (leftContainer != null) {
					transitioning = true;
					
					// The first page is moved to the end of its container and emptied; its
					// timestamp tag records when it was last swapped.
					LinearLayout leftPage = (LinearLayout)leftContainer.getChildAt(0);
					leftPage.setTag(System.currentTimeMillis());
					leftPage.removeAllViews();
					leftContainer.removeView(leftPage);
					leftContainer.addView(leftPage);
					
					
					LinearLayout rightPage = (LinearLayout)rightContainer.getChildAt(0);
					rightPage.setTag(System.currentTimeMillis());
					rightPage.removeAllViews();
					rightContainer.removeView(rightPage);
					rightContainer.addView(rightPage);
					
					// Both pages are replaced in one transaction, a title on the right and an
					// empty page on the left, which is pushed on the back stack.
					try {
						this.getChildFragmentManager().beginTransaction()
						.replace(rightPage.getId(), new TitleFragment(), "FragmentPageRightTitle")
						.replace(leftPage.getId(), new EmptyPageFragment(), "FragmentPageLeftEmpty")
						.addToBackStack(null)
						.commit();
					} catch (IllegalStateException e){
						// Refused once the state is saved: the next showContent, on resume, sets
						// the panels up again.
						transitioning = false;
						return;
					}
					
					// A Handler made here is bound to the calling thread's looper, so this must
					// run on a looper thread such as the UI thread; ResumeRunnable runs there
					// after the delay.
					Handler handler = new Handler();
					handler.postDelayed(
							new ResumeRunnable(this), 
							slowTransition ? 1500 : 500
					);
					slowTransition = false;
					
					// prepariamo tutto per servizio dopo il resume
					
					int [] info = DatabaseHelper.getInstance().findNextEnabled(schedaId - 1);
					schedaId = info[0];
					sectionId = info[1];
				}
			}
		}
	}
	
	/**
	 * Swaps pages only when not transitioning, content is ready and the scheda changed; before
	 * content is ready it starts setupPanels instead.
	 */
	public final void showContent() {
		if (! transitioning) {
			if (! contentReady) {
				setupPanels();
			} else {
				// Only the scheda id is compared, so a new section with the same scheda id shows
				// nothing.
				if (lastSchedaId != schedaId) {
					LinearLayout leftPage, rightPage;
					FragmentTransaction transaction;

					// Forward when the section grows, or the scheda grows within one section.
					// Example: from section 2, scheda 5, going to section 2, scheda 7 runs
					// forward, while going to section 1, scheda 9 runs back.
					if (
							lastSectionId < sectionId
							||
							(
									lastSectionId == sectionId
									&&
									lastSchedaId < schedaId
							)
					) {
							
						// Forward: the left container moves its first page to the end, and the
						// right container's fourth child receives the scheda, so each container
						// needs at least four pages.
						leftPage = (LinearLayout)leftContainer.getChildAt(0);
						// skip if the previous page swap happened less than a second ago
						if (leftContainer.getChildAt(1).getTag() != null
								&& System.currentTimeMillis() - (Long) leftContainer.getChildAt(1).getTag() < 1000L) {
							return;
						}
						leftPage.setTag(System.currentTimeMillis());
						leftPage.removeAllViews();
						leftContainer.removeView(leftPage);
						leftContainer.addView(leftPage);
						
						rightPage = (LinearLayout)rightContainer.getChildAt(3);

						
						try {
							// Each setCustomAnimations applies to the replace after it: the right
							// page leaves with forward_out and the argomenti page enters with
							// forward_in. Scheda -2 puts a title page on the right instead of a
							// scheda.
							FragmentTransaction trans = getChildFragmentManager().beginTransaction()
							.setCustomAnimations(0, Anims.forward_out)
							.replace(rightPage.getId(), schedaId == -2 ? new TitleFragment() : new FragmentScheda().withId(schedaId), schedaId == -2 ? "FragmentPageRightTitle" : "FragmentScheda")
							.setCustomAnimations(Anims.forward_in, 0)
							.replace(leftPage.getId(), new FragmentArgomenti().withArguments(sectionId, schedaId, position), "FragmentArgomenti");
							
							trans.addToBackStack(null).commit();
						} catch (IllegalStateException e) {
							// Refused once the state is saved: the ids stay unshown, so the next
							// showContent, on resume, swaps again.
							return;
						}
					} else {
						// Back: the right container moves its first page to the end instead, and
						// the left container's fourth child receives the argomenti page.
						leftPage = (LinearLayout)leftContainer.getChildAt(3);
						
						rightPage = (LinearLayout)rightContainer.getChildAt(0);
						// skip if the previous page swap happened less than a second ago
						if (rightContainer.getChildAt(1).getTag() != null
								&& System.currentTimeMillis() - (Long) rightContainer.getChildAt(1).getTag() < 1000L) {
							return;
						}
						rightPage.setTag(System.currentTimeMillis());
						rightPage.removeAllViews();
						
						rightContainer.removeView(rightPage);
						rightContainer.addView(rightPage);
						
						transaction = getChildFragmentManager().beginTransaction();
						// The current argomenti child, if any, adds its own steps to the
						// transaction before it is replaced.
						Fragment fragment = getChildFragmentManager().findFragmentByTag("FragmentArgomenti");
						if (fragment != null) {
							transaction = ((TransactionFragment)fragment).configureTransaction(transaction);
						}
						
						try {
							FragmentTransaction trans = transaction
							.setCustomAnimations(Anims.back_in, 0)
							.replace(rightPage.getId(), new FragmentScheda().withId(schedaId), "FragmentScheda")
							.setCustomAnimations(0, Anims.back_out)
							.replace(leftPage.getId(), new FragmentArgomenti().withArguments(sectionId, schedaId, position), "FragmentArgomenti");
							
							trans.addToBackStack(null).commit();
						} catch (IllegalStateException e) {
							// As in the forward branch, a refused commit leaves the last ids
							// unchanged.
							return;
						}
					}
				// The early returns above skip this, so a throttled or refused swap is retried on
				// the next call.
				lastSchedaId = schedaId;
				lastSectionId = sectionId;
				}
			}
		}
	}
	

	/**
	 * Returns this for chaining before the fragment is added.
	 */
	public final SectionFragment withSlowTransition() {
		slowTransition = true;
		return this;
	}
}
