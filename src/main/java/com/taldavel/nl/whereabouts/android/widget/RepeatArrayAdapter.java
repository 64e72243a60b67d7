/*
 * Lists strings and shows a checked drawable next to the one row whose position equals the
 * selected index. addStringList fills the list and sets that index, while addList fills it from
 * Category EN_TXT values and leaves the index unchanged.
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
import com.taldavel.nl.whereabouts.android.core.Check;
import com.taldavel.nl.whereabouts.android.json.entity.Category;

import java.util.List;

public class RepeatArrayAdapter extends ArrayAdapter<String> {
	private final Context m_context;
	/**
	 * A position index, not an id. It starts at 0, so the first row shows as checked until
	 * addStringList sets another value.
	 */
	private int m_selectedItem;

	public RepeatArrayAdapter(Context context) {
		super(context, R.layout.repeat_item);
		this.m_context = context;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		LayoutInflater inflater = (LayoutInflater) m_context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null) {
			vi = inflater.inflate(R.layout.repeat_item, null);
		}

		TextView textView = (TextView) vi
				.findViewById(R.id.repeat_textView_label);
		ImageView imageView = (ImageView) vi.findViewById(R.id.repeat_imageView);

		textView.setText(getItem(position));

		if(m_selectedItem==position)
		{
			imageView.setImageResource(R.drawable.checked);
		}
		else
		{
			// Setting resource 0 on every unselected row clears a check mark that a recycled row
			// may still carry.
			imageView.setImageResource(0);
		}
			
			return vi;
	}

	public void addStringList(List<String> list,int selectedId) {
		for (String item : Check.emptyIfNull(list)) {
			add(item);
		}
		// The index is stored after the items are added and is compared directly with row
		// positions, so it must count from 0 in the same list order.
		this.m_selectedItem = selectedId;
	}

	public void addList(List<Category> list) {
		for (Category item : Check.emptyIfNull(list)) {
			add(item.EN_TXT);
		}
	}
}
