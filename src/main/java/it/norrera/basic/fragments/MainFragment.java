/*
 * Hosts two pages in one child container and switches between them: the formulario menu tagged
 * "FragmentFormulario" and the favorites list tagged "FragmentPreferiti". Flings seen by
 * PageFlingListener call swipeToPreferiti or swipeToFormulario, and the favorites header button
 * calls navigateBack. Each switch first checks by tag which page is visible, so a page is not
 * replaced by itself. Going to favorites is not put on the back stack, while returning to the
 * formulario is.
 */
package it.norrera.basic.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.norrera.basic.Anims;
import it.norrera.basic.GestureRegistrar;
import it.norrera.basic.Ids;
import it.norrera.basic.Layouts;
import it.norrera.basic.TransactionFragment;

public class MainFragment extends Fragment {
    /**
     * Set by prepare; onAttach only clears it.
     */
    protected boolean reopenPending;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle instance) {
        GestureDetector gestureDetector;
        View view = inflater.inflate(Layouts.fragment_main, container, false);
        // The inflated root must implement GestureRegistrar, or the cast below throws. A page
        // restored with this fragment stays; only an empty container gets the formulario page.
        if (this.getChildFragmentManager().findFragmentById(Ids.fragment_container) == null)
            this.getChildFragmentManager().beginTransaction().replace(Ids.fragment_container, new FragmentArgomentiMenu(), "FragmentFormulario").commit();
        // The detector turns flings on the root view into calls to swipeToPreferiti or
        // swipeToFormulario.
        gestureDetector = new GestureDetector(this.getActivity(), new PageFlingListener(this));
        ((GestureRegistrar)view).register(gestureDetector);
        return view;
    }

    /**
     * Returns true only when the formulario page is visible and the switch to favorites was
     * started.
     */
    protected boolean swipeToPreferiti() {
        boolean response = false;
        Fragment fragment = this.getChildFragmentManager().findFragmentByTag("FragmentFormulario");
        if (fragment != null && fragment.isVisible()) {
            response = true;
            this.showPreferiti();
        }
        return response;
    }

    /**
     * Returns true only when favorites is visible and the switch back was started.
     */
    protected boolean swipeToFormulario() {
        boolean response = false;
        Fragment fragment = this.getChildFragmentManager().findFragmentByTag("FragmentPreferiti");
        if (fragment != null && fragment.isVisible()) {
            response = true;
            this.navigateBack();
        }
        return response;
    }

    /**
     * Returns this so the call can be chained where the fragment is created.
     */
    public final MainFragment prepare() {
        this.reopenPending = true;
        return this;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (this.reopenPending) {
            this.reopenPending = false;
        }
    }

    /**
     * Does nothing when the formulario page is absent; otherwise it must be a FragmentArgomentiMenu.
     */
    public final void selectFormularioPage(int position) {
        Fragment fragment = this.getChildFragmentManager().findFragmentByTag("FragmentFormulario");
        if (fragment != null) {
            ((FragmentArgomentiMenu)fragment).setSelectedPosition(position);
        }
    }

    /**
     * Entry point for the favorites header and the phone item click; the boolean from
     * showFormulario is dropped.
     */
    public void navigateBack() {
        this.showFormulario();
    }

    protected boolean showFormulario() {
        boolean result = false;
        Fragment fragment = this.getChildFragmentManager().findFragmentByTag("FragmentPreferiti");
        if (fragment != null && fragment.isVisible()) {
            result = true;
            // The new menu has auto-selection disabled, and the replace is pushed on the back
            // stack, so Back undoes it and shows favorites again.
            this.getChildFragmentManager().beginTransaction().setCustomAnimations(Anims.formulario_in, Anims.formulario_out).replace(Ids.fragment_container, new FragmentArgomentiMenu().disableAutoSelect(), "FragmentFormulario").addToBackStack(null).commit();
        }
        return result;
    }

    protected boolean showPreferiti() {
        boolean response = false;
        Fragment fragment = this.getChildFragmentManager().findFragmentByTag("FragmentPreferiti");
        // Every state except visible favorites triggers the switch, including an empty container.
        if (fragment == null || !fragment.isVisible()) {
            response = true;
            Fragment formulario = this.getChildFragmentManager().findFragmentByTag("FragmentFormulario");
            // A visible formulario must be a TransactionFragment and adds its own steps to the
            // transaction first; otherwise a plain transaction gets the same animations.
            FragmentTransaction fragmentTransaction = formulario != null && formulario.isVisible() ? ((TransactionFragment)formulario).configureTransaction(this.getChildFragmentManager().beginTransaction()).setCustomAnimations(Anims.preferiti_in, Anims.preferiti_out) : this.getChildFragmentManager().beginTransaction().setCustomAnimations(Anims.preferiti_in, Anims.preferiti_out);
            fragmentTransaction.replace(Ids.fragment_container, new FavoritesFragment(), "FragmentPreferiti").commit();
        }
        return response;
    }
}
