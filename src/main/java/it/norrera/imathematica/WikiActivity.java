/*
 * Shows the wiki layout, highlights the formula tab and, once the layout is set, hooks up swipe
 * gestures.
 */
package it.norrera.imathematica;

import android.os.Bundle;

import it.norrera.basic.DefaultActivity;

public class WikiActivity extends DefaultActivity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_wiki);
        selectTab(R.id.tab_formulario);
        initGestureDetector();
    }
    
}
