package it.norrera.basic;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

/**
 * Subclasses add their own settings to the transaction and return it for chaining.
 */
public abstract class TransactionFragment extends Fragment {
    public abstract FragmentTransaction configureTransaction(final FragmentTransaction transaction);
    
}
