/*
 * Shows a wiki page by URL. On phones, launch starts this activity with the URL as EXTRA_TEXT. On
 * tablets, it swaps a FragmentWiki into the main content pane instead. onCreate sets the layout
 * and then the gesture detector.
 */
package it.norrera.basic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import it.norrera.basic.fragments.FragmentWiki;
import it.norrera.basic.fragments.SectionFragment;

public class WikiActivity extends DefaultActivity {

    public static void launch(FragmentActivity activity, String url) {
        if (!DefaultApplication.getInstance().isTablet())
            activity.startActivity(new DefaultApplication.DefaultIntent(activity, WikiActivity.class) //
                    .putExtra(Intent.EXTRA_TEXT, url));
        else {
            FragmentManager manager = activity.getSupportFragmentManager();
            Fragment mainContent = manager.findFragmentByTag("FragmentMainContent");
            // On a tablet with no FragmentMainContent present, launch does nothing.
            if (mainContent != null) {
                SectionFragment content = (SectionFragment) mainContent;
                // The section fragment adjusts the transaction first. The wiki fragment then
                // replaces main_content and carries the section, scheda and position ids.
                // addToBackStack lets Back return to the section.
                content.configureTransaction(manager.beginTransaction()) //
                .setCustomAnimations(Anims.enterAnim, Anims.exitAnim) //
                .replace(Ids.main_content, new FragmentWiki().withUrl(url) //
                .withNavBarArguments(false, true, true, content.getSectionId(), content.getSchedaId(),
                        content.getPosition(), false, null), "FragmentWiki") //
                .addToBackStack(null) //
                .commit();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.wikiActivity);
        initGestureDetector();
    }
}
