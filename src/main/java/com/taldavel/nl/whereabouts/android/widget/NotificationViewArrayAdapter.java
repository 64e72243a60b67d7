/*
 * Shows Notification items as rows with two text lines and a right image, filled by the formatter
 * that the DisplayFactory returns for each item's class. getView reuses or inflates the row and
 * hands the notification to that formatter. It then copies the texts and the right image id and
 * wires a row click that reports the position to the hosting Activity. addNotificationList appends
 * notifications in list order.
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
import com.taldavel.nl.whereabouts.android.json.entity.Notification;
import com.taldavel.nl.whereabouts.android.view.IitemView;

import java.util.List;

public class NotificationViewArrayAdapter extends ArrayAdapter<Notification>
{
	private final Activity context;
	private final int listlayout;
	private DisplayFactory m_displayFactory;
	/**
	 * Reassigned on every getView call to the views of the row being bound.
	 */
	private TextView textViewLine1;
	private TextView textViewLine2;
	private ImageView imageViewRight;

	public NotificationViewArrayAdapter(Activity context, int listlayout,DisplayFactory displayFactory)
	{
		super(context, listlayout);
		this.listlayout = listlayout;
		this.context = context;
		this.m_displayFactory = displayFactory;
		
	}


	private static void setLine(TextView text,DisplayInfo displayInfo)
	{
		if(displayInfo.getLines()>1)
		{
			text.setMaxLines(displayInfo.getLines());
			text.setSingleLine(false);
			text.setLines(displayInfo.getLines());
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		View vi = convertView;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null)
		{
			vi = inflater.inflate(listlayout, null);
		}
		// With no formatter for the class, the row is returned as inflated or recycled, with no
		// text changes and no click listener.
		DisplayFormaterBase base = m_displayFactory.getInstance(getItem(position).getClass());
		if (base != null)
		{
			base.setData(getItem(position));
			textViewLine1 = (TextView) vi.findViewById(R.id.textView_line1);
			textViewLine2 = (TextView) vi.findViewById(R.id.textView_line2);
			imageViewRight = (ImageView) vi.findViewById(R.id.imageView_right);
			if(base.getText1()!=null)
			{
				textViewLine1.setVisibility(View.VISIBLE);
				textViewLine1.setText(base.getText1());
			}
			else
			{
				textViewLine1.setVisibility(View.GONE);
			}
			
			if(base.getText2()!=null)
			{
				setLine(textViewLine2,base.getDisplayInfo2());
				textViewLine2.setVisibility(View.VISIBLE);
				textViewLine2.setText(base.getText2());
			}
			else
			{
				textViewLine2.setVisibility(View.GONE);
			}
			imageViewRight.setImageResource(base.getImageRightId());


			// The hosting Activity must implement IitemView, since the cast runs when the row is
			// clicked.
			vi.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					((IitemView) context).onClickItem(position);
				}
			});

		}
		return vi;
	}



	public void addNotificationList(List<Notification> list)
	{
		for (Notification item : Check.emptyIfNull(list))
		{
			add(item);
		}
	}
}
