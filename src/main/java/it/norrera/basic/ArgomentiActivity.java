package it.norrera.basic;

import android.content.Intent;
import android.os.Bundle;

/**
 * Shows the topic list of one section, chosen by the 1-based index in the EXTRA_UID extra.
 */
public class ArgomentiActivity extends DefaultActivity {
    
    /**
     * Phones open the section in its own activity; tablets show it in the content pane.
     */
    public static void start(DefaultActivity activity, int section) {
        if (!DefaultApplication.getInstance().isTablet())
            activity.startActivity(new DefaultApplication.DefaultIntent(activity, ArgomentiActivity.class)
                    .putExtra(Intent.EXTRA_UID, section));
        else
            DefaultApplication.getInstance().openScheda(activity, section, -1, -1);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_argomenti);
        
        int uid = getIntent().getIntExtra(Intent.EXTRA_UID, 0);
        
        // A missing extra reads as 0, so the screen closes. Section indexes start at 1, so uid 3
        // shows the third menu label.
        if (uid == 0) {
            finish();
            return;
        }
        
        updateNavBar(DefaultApplication.getInstance().getMenuLabels()[uid - 1]);
        
        initGestureDetector();
        
        selectTab(R.id.tab_formulario);
    }
    
}
