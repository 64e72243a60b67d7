/*
 * Binds EntryBase items of mixed runtime types to list rows by asking a DisplayFactory for the
 * formatter that matches each item's class. getView reuses or inflates the row and feeds the item
 * to that formatter. It then copies up to three text lines and two images into the row and wires a
 * click that reports the position to the hosting Activity. The add methods only append items, so
 * rows appear in insertion order.
 */
package com.taldavel.nl.whereabouts.android.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.core.Check;
import com.taldavel.nl.whereabouts.android.json.entity.Entry;
import com.taldavel.nl.whereabouts.android.json.entity.EntryBase;
import com.taldavel.nl.whereabouts.android.json.entity.History;
import com.taldavel.nl.whereabouts.android.service.entity.MissingGroupList;
import com.taldavel.nl.whereabouts.android.view.IitemView;

import java.util.List;

public class EntryViewArrayAdapter extends ArrayAdapter<EntryBase> {
	private final Activity context;
	private final int listlayout;
	private DisplayFactory m_displayFactory;
	/**
	 * Overwritten on every getView call, so they hold the views of the most recently bound row and
	 * not of any particular one.
	 */
	private TextView textViewLine1;
	private TextView textViewLine2;
	private TextView textViewLine3;
	private ImageView imageViewRight;
	private ImageView imageViewLeft;

	public EntryViewArrayAdapter(Activity context, int listlayout,
			DisplayFactory displayFactory) {
		super(context, listlayout);
		this.listlayout = listlayout;
		this.context = context;
		this.m_displayFactory = displayFactory;

	}

	private static void setLine(TextView text, DisplayInfo displayInfo) {
		// Only a line count above 1 changes the TextView; a count of 1 or less leaves whatever
		// line settings the view already has.
		if (displayInfo.getLines() > 1) {
			text.setMaxLines(displayInfo.getLines());
			text.setSingleLine(false);
			text.setLines(displayInfo.getLines());
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		final LayoutInflater inflater = LayoutInflater.from(context);

		if (convertView == null) {
			// Inflating against the parent without attaching lets the layout's root parameters be
			// built for that parent while the list does the attaching.
			vi = inflater.inflate(listlayout, parent, false);
		}
		// The formatter is looked up by the item's exact runtime class. When none is found, the
		// row is returned without being filled or given a click listener.
		DisplayFormaterBase base = m_displayFactory
				.getInstance(getItem(position).getClass());
		if (base != null) {
			base.setData(getItem(position));
			textViewLine1 = (TextView) vi.findViewById(R.id.textView_line1);
			textViewLine2 = (TextView) vi.findViewById(R.id.textView_line2);
			textViewLine3 = (TextView) vi.findViewById(R.id.textView_line3);
			imageViewRight = (ImageView) vi.findViewById(R.id.imageView_right);
			imageViewLeft = (ImageView) vi.findViewById(R.id.imageView_left);
			// Each getText call is made twice, once for the null test and once for the text, so
			// formatters that build strings do that work twice. A null text hides its line with
			// GONE so that it takes no space.
			if (base.getText1() != null) {
				textViewLine1.setVisibility(View.VISIBLE);
				textViewLine1.setTextColor(context.getResources().getColor(
						base.getDisplayInfo1().getColor()));
				textViewLine1.setText(base.getText1());
			} else {
				textViewLine1.setVisibility(View.GONE);
			}
			if (base.getText2() != null) {
				textViewLine2.setVisibility(View.VISIBLE);
				setLine(textViewLine2, base.getDisplayInfo2());
				textViewLine2.setText(base.getText2());
			} else {
				textViewLine2.setVisibility(View.GONE);
			}
			
			if (base.getText3() != null) {
				textViewLine3.setVisibility(View.VISIBLE);
				textViewLine3.setText(base.getText3());
			} else {
				textViewLine3.setVisibility(View.GONE);
			}
			imageViewRight.setImageResource(base.getImageRightId());
			imageViewLeft.setImageResource(base.getImageLeftId());

			// The hosting Activity must implement IitemView. The cast is made when the row is
			// clicked, and it reports the position captured when this row was bound.
			vi.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					((IitemView) context).onClickItem(position);
				}
			});

		}
		
		return vi;
	}
	
	

	/**
	 * Items are appended in list order through ArrayAdapter.add, after the list is passed through
	 * Check.emptyIfNull.
	 */
	public void add(List<EntryBase> list) {
		for (EntryBase item : Check.emptyIfNull(list)) {
			add(item);
		}
	}

	/**
	 * MissingGroupList is iterated as EntryBase items, so its groups go into the same list as
	 * entries and history.
	 */
	public void addMissingList(MissingGroupList list) {
		for (EntryBase item : Check.emptyIfNull(list)) {
			add(item);
		}
	}

	public void addEntryList(List<Entry> list) {
		for (EntryBase item : Check.emptyIfNull(list)) {
			add(item);
		}
	}
	
	public void addHistoryList(List<History> list) {
		for (EntryBase item : Check.emptyIfNull(list)) {
			add(item);
		}
	}
}
