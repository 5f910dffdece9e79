/*
 * Shows one topic card: its title and content blocks, plus pro-only examples, swipeable tips and a
 * quiz button. The topic id comes from the ID argument set by withId or else from the activity
 * intent's EXTRA_UID. The card is loaded once into scheda, which FragmentNavBar and the listeners
 * read. fillContent turns each "$$"-separated text field into images, web buttons, calculation
 * buttons or text views, with the buttons routed to onClick. On tablets onResume copies the title
 * into the nav bar.
 */
package it.norrera.basic.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.norrera.basic.DefaultApplication;
import it.norrera.basic.Ids;
import it.norrera.basic.Layouts;
import it.norrera.basic.Strings;
import it.norrera.basic.WikiActivity;
import it.norrera.basic.database.DatabaseHelper;
import it.norrera.basic.database.SchedaItem;

import java.io.IOException;
import java.io.InputStream;

public class FragmentScheda extends Fragment implements OnClickListener
{
	private OnLongClickListener longClickListener;
	public SchedaItem scheda;
	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{	
		View v = inflater.inflate(Layouts.fragment_scheda, container, false);
		
		Bundle args = getArguments();
		// -1 marks a missing ID, so the intent extra applies, defaulting to topic 1.
		int id = -1;
		
		if (args != null)
			id = args.getInt("ID", -1);
		if (id == -1)
			id = getActivity().getIntent().getIntExtra(Intent.EXTRA_UID, 1);
		
		longClickListener = new SchedaImageLongClickListener(this);
		
		scheda = DatabaseHelper.getInstance().getTopic(id);
		
		((TextView) v.findViewById(Ids.scheda_title)).setText(scheda.title);

		fillContent((LinearLayout) v.findViewById(Ids.scheda_code), scheda.definitions);
		fillContent((LinearLayout) v.findViewById(Ids.scheda_title2), scheda.properties);
		fillContent((LinearLayout) v.findViewById(Ids.scheda_description), scheda.resources);
		
		
		// Examples, tips and quiz appear only in the pro app; otherwise the pro panel is shown
		// instead.
		if (DefaultApplication.getInstance().isPro())
		{
			fillContent((LinearLayout) v.findViewById(Ids.scheda_subtitle), scheda.examples);
			LinearLayout llayoutswipe= (LinearLayout) v.findViewById(Ids.scheda_tips);
			if (scheda.tips != null && scheda.tips.length() != 0)
			{
				// Each "$$" piece becomes a TipFragment that knows its index N and the total TOT;
				// for example "a$$b$$c" yields three fragments numbered 0 to 2, each with TOT 3.
				// Tip 0 is shown at once, and the swipe listener gets the whole array to move
				// between them.
				String[] splits = scheda.tips.split("\\$\\$");
				Fragment[] fragments = new Fragment[splits.length];
				for (int i=0; i<splits.length; i++)
				{
					TipFragment t = new TipFragment();
					String s = splits[i];
					int tot = splits.length;
					Bundle a = new Bundle();
					a.putString("TIP", s);
					a.putInt("N", i);
					a.putInt("TOT", tot);
					t.setArguments(a);
					fragments[i] = t;
				}
				getChildFragmentManager().beginTransaction().replace(Ids.scheda_tip_container, fragments[0]).commit();
				llayoutswipe.setOnTouchListener(new SwipeTouchListener(this, splits, fragments));
	 			llayoutswipe.setVisibility(View.VISIBLE);	
			}
			LinearLayout quizPanel = (LinearLayout) v.findViewById(Ids.scheda_note);
			if (scheda.hasQuiz)
			{
				View quizButton = quizPanel.findViewById(Ids.scheda_note_button);
				quizButton.setTag(scheda.topicId);
				quizButton.setOnClickListener(this);
				quizPanel.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			((TextView) v.findViewById(Ids.scheda_pro_text)).setText(getString(Strings.pro_only_message, getString(Strings.pro_app_name)));
			Button b = (Button) v.findViewById(Ids.scheda_pro_button);
			b.setText(getString(Strings.get_pro_button, getString(Strings.pro_app_name)));
			b.setOnClickListener(DefaultApplication.getInstance().getProClickListener());
			v.findViewById(Ids.scheda_pro_panel).setVisibility(View.VISIBLE);
		}
		
		return v;
	}
	
	@Override public void onResume()
	{
		super.onResume();
		
		if (DefaultApplication.getInstance().isTablet())
		{
			// The nav bar is looked up in the manager that holds this fragment; if it is not
			// there, nothing happens.
			FragmentNavBar f = (FragmentNavBar) getFragmentManager().findFragmentById(Ids.fragment_nav_bar);
			if (f != null)
			{
				f.setTitle(scheda.title);
			}
		}
	}

	public final FragmentScheda withId(int id)
	{
		Bundle args = new Bundle();
		args.putInt("ID", id);
		setArguments(args);
		return this;
	}

	@Override public void onClick(View v)
	{
		if (v != null)
		{
			final int id = v.getId();
			// Calculation buttons carry an Integer topic id tag and open that card; web buttons
			// carry their URL string for WikiActivity.
			if (id == Ids.button_cal)
			{
				DefaultApplication.getInstance().openScheda(getActivity(), -1, (Integer) v.getTag(), -1);
			}
			else if (id == Ids.button_web)
			{
				WikiActivity.launch(getActivity(), ((String) v.getTag()));			
			}
			else if (id == Ids.scheda_note_button)
			{
					QuizDialogFragment.show(getActivity(), scheda.topicId);
			}
		}
	}
	
	/**
	 * Leaves the layout untouched for null or empty content; otherwise it reveals the enclosing
	 * section and appends one view per "$$" piece, in order.
	 */
	private void fillContent(LinearLayout l, String content)
	{
		if (content != null && content.length() != 0)
		{
			// Show the parent of the nearest ancestor tagged "contenuto"
			View view = l;
			// The walk starts at l itself, so l may carry the tag.
			View cont = null;
			while (view != null)
			{
				if (view.getTag() != null && view.getTag().equals(("contenuto")))
				{
					cont = (View) view.getParent();
					break;
				}
				view = (View) view.getParent();
			}
			
			cont.setVisibility(View.VISIBLE);
			
			String[] lines = content.split("\\$\\$");
			
			for (int i=0; i<lines.length; i++)
			{
				lines[i]=lines[i].trim();
				if (lines[i].endsWith(".png") || lines[i].endsWith(".gif") || lines[i].endsWith(".jpg"))
				{
					ImageView demoImage = new ImageView(getActivity(), null);
					
					// Images come from the currentapp_img asset folder; inScaled false keeps the
					// bitmap at its pixel size instead of scaling it for screen density.
					String assetName = "currentapp_img/" + lines[i];
					
					Bitmap bitmap = null;
					try
					{
						BitmapFactory.Options opt = new BitmapFactory.Options();
						opt.inScaled = false;
						InputStream stream = getActivity().getAssets().open(assetName);
						bitmap = BitmapFactory.decodeStream(stream, null, opt);
						stream.close();
					}
					catch (IOException e) { }
					// If the asset cannot be opened or decoded, an empty ImageView is still added,
					// with no tag or long-click listener.
					if (bitmap != null)
					{
						demoImage.setImageBitmap(bitmap);						
						demoImage.setTag(assetName);
						demoImage.setOnLongClickListener(longClickListener);
					}
					l.addView(demoImage);
					LinearLayout.LayoutParams lp = ((LinearLayout.LayoutParams) demoImage.getLayoutParams());
					lp.topMargin = 10;
					lp.gravity = Gravity.CENTER_HORIZONTAL;
					lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
					// Side margins are 30 dp converted to pixels for this display, while the top
					// margin of 10 is raw pixels.
					lp.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
					lp.rightMargin = lp.leftMargin;
					lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
					demoImage.setLayoutParams(lp);
				}
				else if (lines[i].startsWith("http://"))
				{
					View v = getActivity().getLayoutInflater().inflate(Layouts.button_web, null);
					v.setTag(lines[i]);
					v.setOnClickListener(this);
					l.addView(v);
				}
				else if (lines[i].contains("\u00a3\u00a3"))
				{
					// Calculation link written as label££id
					String[] splits = lines[i].split("\\\u00a3\\\u00a3");
					// For example "Area££12" gives label "Area" and id 12; the text after the
					// marker must parse as an integer.
					int id = Integer.parseInt(splits[1]);
					View v;
					// Enabled topics get a working calculation button; others get the pro variant,
					// which opens the pro offer but still carries the id tag.
					if (DefaultApplication.getInstance().isTopicEnabled(id))
					{
						v = getActivity().getLayoutInflater().inflate(Layouts.button_cal, null);
						v.setOnClickListener(this);
					}
					else
					{
						v = getActivity().getLayoutInflater().inflate(Layouts.button_cal_pro, null);
						v.setOnClickListener(DefaultApplication.getInstance().getProClickListener());
					}
					
					((TextView) v.findViewById(Ids.button_cal_text)).setText(splits[0]);
					v.setTag(id);
					l.addView(v);					
				}
				else
				{
					TextView v = (TextView) getActivity().getLayoutInflater().inflate(Layouts.testo, null);
					v.setText(lines[i]);
					l.addView(v);
				}
			}
		}
	}
}
