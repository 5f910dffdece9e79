package it.norrera.basic;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

/**
 * Subclasses remove their own children through their own manager before the given transaction,
 * and return it for chaining.
 */
public abstract class TransactionFragment extends Fragment {
    public abstract FragmentTransaction configureTransaction(final FragmentTransaction transaction);
    
}
