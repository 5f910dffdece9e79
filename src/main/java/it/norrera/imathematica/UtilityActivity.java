/*
 * Hosts one of seven utility fragments, chosen by the EXTRA_UID index on first creation; an
 * unknown index closes the screen. It then sets the nav bar title from that index, highlights the
 * utility tab and hooks up swipe gestures.
 */
package it.norrera.imathematica;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import it.norrera.imathematica.fragments.FragmentUtility0;
import it.norrera.imathematica.fragments.FragmentUtility1;
import it.norrera.imathematica.fragments.FragmentUtility2;
import it.norrera.imathematica.fragments.FragmentUtility3;
import it.norrera.imathematica.fragments.FragmentUtility4;
import it.norrera.imathematica.fragments.FragmentUtility5;
import it.norrera.imathematica.fragments.FragmentUtility6;

public class UtilityActivity extends DefaultActivity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_utility);
        
        // -1 marks a missing extra; it picks no fragment and sets no title.
        final int uid = getIntent().getIntExtra(Intent.EXTRA_UID, -1);
        final FragmentManager fm = getSupportFragmentManager();
        
        // A recreated activity already holds the fragment under this tag, so the switch is skipped
        // and the title is still set.
        if (fm.findFragmentByTag("FragmentUtilities") == null) {
            final FragmentTransaction transaction = fm.beginTransaction();
            final Fragment newFragment;
            
            switch (uid) {
                case 0:  newFragment = new FragmentUtility0(); break;
                case 1:  newFragment = new FragmentUtility1(); break;
                case 2:  newFragment = new FragmentUtility2(); break;
                // Fragments 3 and 6 also paint the placeholder opaque white.
                case 3:  newFragment = new FragmentUtility3(); findViewById(R.id.utilita_fragment_placeholder).setBackgroundColor(0xFFFFFFFF); break;
                case 4:  newFragment = new FragmentUtility4(); break;
                case 5:  newFragment = new FragmentUtility5(); break;
                case 6:  newFragment = new FragmentUtility6(); findViewById(R.id.utilita_fragment_placeholder).setBackgroundColor(0xFFFFFFFF); break;
                default: newFragment = null;
            }
            
            if (newFragment != null) {
                transaction.b(R.id.utilita_fragment_placeholder,
                    newFragment, "FragmentUtilities").b();
                
                fm.b();
            } else {
                // An index outside 0 to 6 closes the screen at once, before the title lookup could
                // index past the titles.
                finish();
                return;
            }
        }
        
        // The index also picks the title: uid 2 shows the third entry of utilityTitles.
        if (uid != -1)
            updateNavBar(AppController.getInstance(this).utilityTitles[uid]);
        
        selectTab(R.id.tab_utilita);
        initGestureDetector();
    }
    
}
