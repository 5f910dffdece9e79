package it.norrera.imathematica;

import android.content.Intent;
import android.os.Bundle;

/**
 * Shows the screen for one topic, chosen by the 1-based index in the EXTRA_UID extra.
 */
public class ArgomentiActivity extends DefaultActivity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_argomenti);
        
        int uid = getIntent().getIntExtra(Intent.EXTRA_UID, 0);
        
        // A missing extra reads as 0, so the screen closes. Topic indexes start at 1, so uid 3
        // shows topicTitles[2].
        if (uid == 0) {
            finish();
            return;
        }
        
        updateNavBar(AppController.getInstance(this).topicTitles[uid - 1]);
        
        initGestureDetector();
        
        selectTab(R.id.tab_formulario);
    }
    
}
