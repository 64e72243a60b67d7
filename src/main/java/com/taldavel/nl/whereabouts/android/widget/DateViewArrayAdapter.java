/*
 * Adapter whose items are Long timestamps, filled from a DateList and shown through the
 * DisplayFactory. For each row, getView looks up a formatter by the item's runtime class, loads it
 * with the item and copies its three text lines and two image ids into the row. A text line the
 * formatter returns as null is hidden.
 */
package com.taldavel.nl.whereabouts.android.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.core.Check;
import com.taldavel.nl.whereabouts.android.core.DateList;

import java.util.Collections;
import java.util.List;

public class DateViewArrayAdapter extends ArrayAdapter<Long> {
	private TextView textViewLine3;
	private TextView textViewLine1;
	private TextView textViewLine2;
	private ImageView imageViewLeft;
	private ImageView imageViewRight;
	private DisplayFactory m_displayFactory;

	private final Activity context;
	private final int listlayout;

	public DateViewArrayAdapter(Activity context, int layout,
			DisplayFactory displayFactory) {
		super(context, layout);

		this.listlayout = layout;
		this.context = context;

		this.m_displayFactory = displayFactory;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi;
		vi = convertView;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null) {
			vi = inflater.inflate(listlayout, null);
		}

		// The lookup uses the exact class, which for these items is Long.class. Only a formatter
		// registered under Long.class, such as DateViewDisplay, is used, and the same instance
		// serves every row.
		DisplayFormaterBase base = m_displayFactory.getInstance(getItem(position).getClass());

		if (base != null) {

			base.setData(getItem(position));

			textViewLine1 = (TextView) vi.findViewById(R.id.textView_line1);
			textViewLine2 = (TextView) vi.findViewById(R.id.textView_line2);
			textViewLine3 = (TextView) vi.findViewById(R.id.textView_line3);
			imageViewRight = (ImageView) vi.findViewById(R.id.imageView_right);
			imageViewLeft = (ImageView) vi.findViewById(R.id.imageView_left);

			// getText1 is called twice, once to test and once to set. This is harmless here
			// because the formatters shown build their text only from the loaded item.
			if (base.getText1() != null) {
				textViewLine1.setText(base.getText1());
			} else {
				// GONE removes the line from the layout, so the remaining lines close up instead
				// of leaving a blank gap.
				textViewLine1.setVisibility(View.GONE);
			}

			if (base.getText2() != null) {
				textViewLine2.setText(base.getText2());
			} else {
				textViewLine2.setVisibility(View.GONE);
			}

			if (base.getText3() != null) {
				textViewLine3.setText(base.getText3());
			} else {
				textViewLine3.setVisibility(View.GONE);
			}

			// Image id 0 from a formatter sets no image.
			imageViewRight.setImageResource(base.getImageRightId());
			imageViewLeft.setImageResource(base.getImageLeftId());

		}

		return vi;

	}

	/**
	 * Sorts the date list in place, in ascending order, before adding it, so rows run earliest
	 * first. A null list adds nothing, because emptyIfNull stands in an empty iterable.
	 */
	public void add(DateList datelist) {

		List<Long> listDate = datelist.getDateList();
		if (listDate != null) {
			Collections.sort(listDate);
		}

		for (Long item : Check.emptyIfNull(listDate)) {
			this.add(item);
		}
	}

}
