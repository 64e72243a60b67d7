/*
 * Single-choice list adapter for categories. Each row from repeat_item shows the category's
 * English text, plus a check mark when its position equals m_selectedId. addList fills the adapter
 * and picks the selected position by matching each category's specificcode.
 */
package com.taldavel.nl.whereabouts.android.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.json.entity.Category;

import java.util.List;

public class CategoryArrayAdapter extends ArrayAdapter<Category> {

	private final Context context;
	/**
	 * Position of the checked row. It is -1 when nothing is selected, because no position matches
	 * -1.
	 */
	private int m_selectedId = 0;

	public CategoryArrayAdapter(Context context) {
		super(context, R.layout.repeat_item);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi;
		vi = convertView;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null) {
			vi = inflater.inflate(R.layout.repeat_item, null);
		}

		TextView textViewRepeat = (TextView) vi
				.findViewById(R.id.repeat_textView_label);

		ImageView imageView = (ImageView) vi
				.findViewById(R.id.repeat_imageView);

		Category cat = getItem(position);
		textViewRepeat.setText(cat.EN_TXT);

		if (m_selectedId == position) {
			imageView.setImageResource(R.drawable.checked);
		} else {
			// Resource 0 clears the image, so a recycled row does not keep an earlier check mark.
			imageView.setImageResource(0);
		}
		return vi;
	}

	/**
	 * Example: with codes [A, B, C] and specificcodeCategory "B", row 1 is checked. A null code
	 * matches nothing and selects -1. A code that matches no row leaves the earlier value, 0 at
	 * first, so row 0 is checked.
	 */
	public void addList(List<Category> itemsList, String specificcodeCategory) {
		for (int i = 0; i < itemsList.size(); i++) {
			Category cat = itemsList.get(i);
			this.add(cat);
			if (cat.specificcode.equals(specificcodeCategory)) {
				m_selectedId = i;
			}
		}
		if (specificcodeCategory == null) {
			m_selectedId = -1;
		}
	}

}
