/*
 * Binds each SportProfile to a sport_discipline_item row. The row shows four fixed labels from
 * string resources beside the discipline, the IF value and two dates. getView reuses a recycled
 * row when one is given, looks up its text views, and formats the active-until and assigned-on
 * values as day, short month and four-digit year in UTC. Either date is left blank when it is
 * zero. addList appends profiles so that getItem(position) can read them back.
 */
package com.taldavel.nl.whereabouts.android.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.core.Check;
import com.taldavel.nl.whereabouts.android.core.Resources;
import com.taldavel.nl.whereabouts.android.core.UTCDateTime;
import com.taldavel.nl.whereabouts.android.json.entity.SportProfile;

import java.text.SimpleDateFormat;
import java.util.List;

public class SportDisciplineArrayAdapter extends ArrayAdapter<SportProfile> {
	private final Activity m_context;
	/**
	 * Like the other view fields, this is reassigned on every getView call to the views of the row
	 * being bound.
	 */
	private TextView m_discipline;
	private TextView m_activeuntil;
	private TextView m_IF;
	private TextView m_assignedon;
	private TextView m_disciplineLabel;
	private TextView m_activeuntilLabel;
	private TextView m_IFLabel;
	private TextView m_assignedonLabel;


	public SportDisciplineArrayAdapter(Activity context) {
		super(context, R.layout.sport_discipline_item);
		this.m_context = context;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		LayoutInflater inflater = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A recycled convertView already has this layout, so only inflation is skipped and all
		// texts below are rewritten.
		if (convertView == null)
				vi = inflater.inflate(R.layout.sport_discipline_item, null);
		m_discipline = (TextView) vi.findViewById(R.id.sportDiscipline_textview_disciplinevalue);
		m_activeuntil = (TextView) vi.findViewById(R.id.sportDiscipline_textview_activeuntilvalue);
		m_IF = (TextView) vi.findViewById(R.id.sportDiscipline_textview_IFValue);
		m_assignedon = (TextView) vi.findViewById(R.id.sportDiscipline_textview_assignedonValue);
		m_disciplineLabel = (TextView) vi.findViewById(R.id.sportDiscipline_textview_disciplinelabel);
		m_activeuntilLabel = (TextView) vi.findViewById(R.id.sportDiscipline_textview_activeuntillabel);
		m_IFLabel = (TextView) vi.findViewById(R.id.sportDiscipline_textview_IFlabel);
		m_assignedonLabel = (TextView) vi.findViewById(R.id.sportDiscipline_textview_assignedonlabel);

		m_disciplineLabel.setText(Resources.findStringById(R.string.sportDiscipline_textview_disciplinelabel));
		m_activeuntilLabel.setText(Resources.findStringById(R.string.sportDiscipline_textview_activeuntillabel));
		m_IFLabel.setText(Resources.findStringById(R.string.sportDiscipline_textview_IFlabel));
		m_assignedonLabel.setText(Resources.findStringById(R.string.sportDiscipline_textview_assignedonlabel));

		// A new formatter is built for each row. Pinning it to UTC makes the shown calendar day
		// independent of the device time zone.
		SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy");
		df.setTimeZone(UTCDateTime.UTC_TIMEZONE);
		String actUntill="";
		// Zero marks an unset date, so the text stays empty instead of showing whatever day zero
		// would format to. Any nonzero value is formatted.
		if(getItem(position).activeuntil!=0)
		 actUntill=df.format(getItem(position).activeuntil);
		String assigndonDate="";
		if(getItem(position).assignedon!=0)
		 assigndonDate=df.format(getItem(position).assignedon);
		m_discipline.setText(getItem(position).discipline);
		m_activeuntil.setText(actUntill);
		m_IF.setText(getItem(position).IF);
		m_assignedon.setText(assigndonDate);
		return vi;
	}

	/**
	 * Appends profiles in list order after any already held, one ArrayAdapter.add call per
	 * element.
	 */
	public void addList(List<SportProfile> sportProfile) {
		for (SportProfile profile : Check.emptyIfNull(sportProfile))
			add(profile);	
	}
}
