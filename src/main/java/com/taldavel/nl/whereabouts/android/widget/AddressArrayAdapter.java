/*
 * List adapter that shows addresses as two-line rows with a details arrow on the right. A single
 * AddressDisplay fetched from the DisplayFactory formats every row: getView loads it with the
 * row's address and immediately reads its text. The row at position m_selectedId gets highlight
 * colours. Tapping the arrow forwards the row position to the hosting activity, which must
 * implement IitemView.
 */
package com.taldavel.nl.whereabouts.android.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.json.entity.Address;
import com.taldavel.nl.whereabouts.android.view.IitemView;

import java.util.List;

public class AddressArrayAdapter extends ArrayAdapter<Address> {
	private int m_selectedId = 0;
	/**
	 * Shared formatter for all rows. It is null when the factory has no formatter registered for
	 * Address.class.
	 */
	AddressDisplay m_base;
	private TextView textViewLine1;
	private TextView textViewLine2;

	private ImageView imageView;
	private LinearLayout itemlayout;
	private final int listlayout;
	private final Activity context;

	public AddressArrayAdapter(Activity context, int layout,
			DisplayFactory displayFactory) {
		super(context, layout);

		this.listlayout = layout;
		this.context = context;

		m_base = (AddressDisplay) displayFactory.getInstance(Address.class);

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi;
		vi = convertView;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Android passes a recycled row in convertView when one is available, so inflation happens
		// only for new rows.
		if (convertView == null) {
			vi = inflater.inflate(listlayout, null);
		}

		// Without a registered formatter the row is returned as inflated or recycled, with no text
		// bound.
		if (m_base != null) {

			// The shared formatter must be loaded with this row's item before getText1/getText2
			// are read, or it would return the previous row's text.
			m_base.setData(getItem(position));

			textViewLine1 = (TextView) vi.findViewById(R.id.textView_line1);
			textViewLine2 = (TextView) vi.findViewById(R.id.textView_line2);
			imageView = (ImageView) vi.findViewById(R.id.imageView_right);
			itemlayout = (LinearLayout) vi
					.findViewById(R.id.address_layout_address);

			textViewLine1.setText(m_base.getText1());
			textViewLine2.setText(m_base.getText2());

			imageView.setImageResource(R.drawable.details);
			// Layout params are in pixels, so the arrow is fixed at 70 by 40 px whatever the
			// screen density.
			imageView.getLayoutParams().height = 70;
			imageView.getLayoutParams().width = 40;

			imageView.setBackgroundResource(R.drawable.imagepressed);

			// Both branches set every colour, so a recycled row never keeps the highlight of the
			// row it showed before.
			if (position == this.m_selectedId) {
				itemlayout.setBackgroundResource(R.color.selected);
				textViewLine1.setTextColor(Color.WHITE);
				textViewLine2.setTextColor(Color.WHITE);
			} else {
				itemlayout.setBackgroundResource(R.color.white1);
				textViewLine1.setTextColor(Color.BLACK);
				textViewLine2.setTextColor(Color.GRAY);
			}

			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((IitemView) context).onClickItem(position);
				}
			});
		}

		return vi;
	}

	/**
	 * Appends every address in list order. After the loop, m_selectedId holds addressId cast to
	 * int, and getView highlights the row whose position equals that value.
	 */
	public void addList(List<Address> list, final long addressId) {
		for (int i = 0; i < list.size(); i++) {
			Address adr = list.get(i);
			add(adr);
			if (adr.id == addressId) {
				m_selectedId = i;
			}
		}
		m_selectedId = (int) addressId;
	}

}
