/*
 * Displays one topic sheet, looked up by the id in its Bundle or by the Intent's UID extra. a()
 * sets the title and fills the definition, property and resource sections through populateSection.
 * Pro users also get examples, a set of TipFragments switched by a TipTouchListener, and a quiz
 * button when the sheet has a quiz. Free users get a button wired to the shared pro listener
 * instead. populateSection splits each "$$"-separated string into asset images, web links, links
 * to other topics and plain text. It tags the clickable views so that onClick can tell by view id
 * and tag what to open.
 */
package it.norrera.imathematica.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import it.norrera.imathematica.AppController;
import it.norrera.imathematica.R;
import it.norrera.imathematica.model.TopicSheet;

public class FragmentScheda extends Fragment implements View.OnClickListener {

	
	/**
	 * Attached by populateSection to every image that decodes, so it must be set before the
	 * sections are filled.
	 */
	private View.OnLongClickListener longClickListener;
	/**
	 * Set in a() and read again by onClick to get the id for the quiz dialog.
	 */
	public TopicSheet sheet;
	 

    @Override
	public final View a(LayoutInflater inflater, ViewGroup container) {
        
    	View root = inflater.inflate(R.layout.fragment_scheda, container, false);
    	
    	Bundle args = i();
    	int s_id = -1;
    	if (args != null) {
    		s_id = args.getInt("ID", -1);
    	}	  
    	if (s_id == -1) {
	        Intent intent = j().getIntent();
	        s_id = intent.getIntExtra("android.intent.extra.UID", 1);
    	}
	        
	    // Created ahead of the populateSection calls below, which read this field for image
	    // long-clicks.
	    this.longClickListener = new SchedaLongClickListener(this);
	        
	    sheet = AppController.getInstance(j()).database.getTopicSheet(s_id);
			
			
		((TextView) root.findViewById(R.id.s_title)).setText(sheet.title);
			
		// popola sezioni
		populateSection((LinearLayout) root.findViewById(R.id.s_def_layout), sheet.definitions);
		populateSection((LinearLayout) root.findViewById(R.id.s_prop_layout), sheet.properties);
		populateSection((LinearLayout) root.findViewById(R.id.s_risorse_layout), sheet.resources);
		
		if (AppController.getInstance(j()).isPro) {
			
			// versione pro
			// nascondi bottone per diventare pro
			root.findViewById(R.id.s_nopro_section).setVisibility(View.GONE);
				
			populateSection((LinearLayout) root.findViewById(R.id.s_esempi_layout), sheet.examples);
				
			LinearLayout tips = (LinearLayout) root.findViewById(R.id.s_section_tips);
			String stringtips = sheet.tips;
			if (stringtips != null && stringtips.length() != 0) {
				int pos = 0;
				// "$" is escaped because split takes a regex. For example "a$$b$$c" gives three
				// TipFragments with N set to 0, 1 and 2 and TOT set to 3.
				String[] t = stringtips.split("\\$\\$");
				Fragment[] tList = new Fragment[t.length];
				for (String tip : t) {
					TipFragment tf = new TipFragment();
					Bundle bundle = new Bundle();	
					bundle.putString("TIP", tip);
					bundle.putInt("N", pos);
					bundle.putInt("TOT", t.length);
					tf.e(bundle);
					tList[pos] = tf;
					pos++;
				}
				// Only the first tip goes into the transaction here; the whole array goes to the
				// touch listener, which switches between the tips.
				m().a().a(tList[0]).b();

				tips.setOnTouchListener(new TipTouchListener(this, t, tList));

				tips.setVisibility(View.VISIBLE);
			}

			LinearLayout quiz = (LinearLayout) root.findViewById(R.id.s_section_quiz);
			boolean free = sheet.hasQuiz;
			int id = sheet.id;
			// The button's tag carries the sheet id, but onClick reads sheet.id directly.
			if (free) {
				View quiz_button = quiz.findViewById(R.id.s_quiz_button);
				quiz_button.setTag(id);
				quiz_button.setOnClickListener(this);
				quiz.setVisibility(View.VISIBLE);
			}
				
		} else {
			// free
			View btPro = root.findViewById(R.id.s_nopro_button);
			btPro.setOnClickListener(AppController.getInstance(j()).proClickListener);
		}	        
	      	
        return root;
    }
	
	public final FragmentScheda withId(int id) {
		
		Bundle args = new Bundle();
	    args.putInt("ID", id);
	    e(args);
		
		return this;
	}
	
	@Override
	public void onClick(View v) {
		if (v != null) {
			switch (v.getId()) {
			
				case R.id.s_risorsa_wiki : 
					AppController.openWiki(j(), (String)v.getTag());
					break;
					
				case R.id.s_quiz_button :
					
					FragmentActivity activity = (FragmentActivity) j();	
					int id = sheet.id;
					QuizDialogFragment f = new QuizDialogFragment().withId(id);
					f.a(activity.d(), "DialogFragmentQuizContainer");
					break;
					
				case R.id.s_risorsa_argomento :
					// The tag is the Integer topic id parsed in populateSection; -1 fills the
					// other two arguments.
					AppController.openTopic(j(), -1, (Integer) v.getTag(), -1);
					break;
			}
		}    	
    }
	
	private void populateSection(LinearLayout l, String separatedItems) {
		
		// With nothing to show, the section's outer container keeps the visibility the layout
		// gives it.
		if (separatedItems == null || separatedItems.length() == 0)
			return;
		
		View dv = l;
		View container = null;
		// cerca il container esterno della sezione
		while (dv != null) {
			if (dv.getTag() != null && dv.getTag().equals("contenuto")) {
				container = (View) dv.getParent();
				break;
			}
			dv = (View) dv.getParent();
		}
		
		container.setVisibility(View.VISIBLE);	
		
		String[] items = separatedItems.split("\\$\\$");
		for (int pos = 0; pos < items.length; pos++) {
			items[pos] = items[pos].trim();
			
			// Extensions are matched case-sensitively, so "x.PNG" is not treated as an image and
			// goes on to the later checks.
			if (items[pos].endsWith(".png") || items[pos].endsWith(".gif") || items[pos].endsWith(".jpg")) {
				
				
				ImageView iv = new ImageView(j(), null);

				String file = "img/" + items[pos];
				InputStream stream;
				Bitmap bitmap = null;
				BitmapFactory.Options opt = new BitmapFactory.Options();
				// inScaled=false decodes the asset at its own pixel size, with no density scaling.
				opt.inScaled = false;
				try {
					stream = j().getAssets().open(file);
					bitmap = BitmapFactory.decodeStream(stream, null, opt);
					stream.close();
				} catch (IOException e) {}
				if (bitmap != null) {
					iv.setImageBitmap(bitmap);
					iv.setTag(file);
					iv.setOnLongClickListener(this.longClickListener);
				}					

				dv = iv;
				l.addView(dv);
				// layout params exist only once the view has been added
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) dv.getLayoutParams();
				lp.topMargin = 10;
				lp.gravity = Gravity.CENTER_HORIZONTAL;
				lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
				// 30dp converted to pixels, for example 60px at density 2.0, and used as both side
				// margins.
				lp.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, k().getDisplayMetrics());
				lp.rightMargin = lp.leftMargin;
				lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
				dv.setLayoutParams(lp);
					
			} 
			else if (items[pos].startsWith("http://")) {

				
				dv = j().getLayoutInflater().inflate(R.layout.scheda_risorse_wiki_imageview, null);
				dv.setTag(items[pos]);
				dv.setOnClickListener(this);
						
				l.addView(dv);					
					
			} 
			else if (items[pos].contains("\u00a3\u00a3")) {

				// link to another topic: label££topic id
				String[] splitted = items[pos].split("\\\u00a3\\\u00a3");
				// "Limiti££12" splits into the label "Limiti" and id 12; a non-numeric id makes
				// parseInt throw NumberFormatException.
				int id = Integer.parseInt(splitted[1]);
				// Free sections open through onClick; any other section sends the click to the
				// shared pro listener.
				if (AppController.getInstance(j()).isFreeSection(id)) {
					dv = j().getLayoutInflater().inflate(R.layout.scheda_risorse_argomento_free_textview, null);
					dv.setOnClickListener(this);
				} else {
					dv = j().getLayoutInflater().inflate(R.layout.scheda_risorse_argomento_pro_textview, null);
					dv.setOnClickListener(AppController.getInstance(j()).proClickListener);
				}
				
				((TextView) dv.findViewById(R.id.s_risorse_argomento_text)).setText(splitted[0]);
				dv.setTag(id);				
				
				l.addView(dv);					
					
			} 
			else {	

					
				// Any item that matches none of the earlier patterns is shown as plain text.
				dv = (TextView) j().getLayoutInflater().inflate(R.layout.scheda_textview_normal, null);
				((TextView) dv).setText(items[pos]);		
						
				l.addView(dv);
					
			}				
		}		
	}
}
