/*
 * Binds each SecurityProfile in the adapter to an organization_item row. Fixed label texts come
 * from string resources and value texts come from the profile's fields. getView reuses a recycled
 * row when one is passed in and otherwise inflates a new one. It then attaches click listeners to
 * the email, phone and website areas, which report the row position and a kind string back to the
 * hosting Activity through IOrganizationView. Profiles enter through addList, and
 * getItem(position) reads them back in that order.
 */
package com.taldavel.nl.whereabouts.android.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.core.Check;
import com.taldavel.nl.whereabouts.android.core.Resources;
import com.taldavel.nl.whereabouts.android.json.entity.SecurityProfile;
import com.taldavel.nl.whereabouts.android.view.IOrganizationView;

import java.util.List;

public class SecurityProfileArrayAdapter extends ArrayAdapter<SecurityProfile> 
{
	/**
	 * Kept as an Activity because it serves both as the source of the inflater service and as the
	 * IOrganizationView callback target. The click handlers cast it, so the Activity passed in
	 * must implement that interface.
	 */
	private final Activity m_context;
	/**
	 * These view fields are reassigned on every getView call, so between calls they refer to the
	 * views of the row bound last, not to any particular row.
	 */
	private TextView m_oraganizationLabel;
	private TextView m_name;
	private TextView m_websitevalue;
	private TextView m_contactValue;
	private TextView m_emailValue;
	private TextView m_phoneValue;
	private TextView m_nameLabel;
	private TextView m_websiteLabel;
	private TextView m_contactLabel;
	private TextView m_emailLabel;
	private TextView m_phoneLabel;
	private TextView m_contactinformation;
 
	public SecurityProfileArrayAdapter(Activity context) 
	{
		// getView builds rows itself by inflating organization_item, so the resource given here is
		// not what draws rows in this adapter.
		super(context, R.layout.organization_item);
		this.m_context = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi=convertView;
		LayoutInflater inflater = (LayoutInflater) m_context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// A non-null convertView is a recycled row of this layout, so it is reused as is and only
		// its texts and listeners are rewritten below.
		if(convertView==null)
			vi = inflater.inflate(R.layout.organization_item, null);
 
		m_oraganizationLabel = (TextView) vi.findViewById(R.id.organization_textview_oraganizationLabel);
		m_name = (TextView) vi.findViewById(R.id.organization_textview_namevalue);
		m_websitevalue = (TextView) vi.findViewById(R.id.organization_edittext_websitevalue);
		m_contactValue = (TextView)vi.findViewById(R.id.organization_edittext_contactValue);
		m_emailValue = (TextView) vi.findViewById(R.id.organization_edittext_emailValue);
		m_phoneValue = (TextView) vi.findViewById(R.id.organization_edittext_PhoneValue);
		m_nameLabel = (TextView) vi.findViewById(R.id.organization_textview_namelabel);
		m_websiteLabel = (TextView) vi.findViewById(R.id.organization_textview_websitelabel);
		m_contactLabel = (TextView) vi.findViewById(R.id.organization_textview_contactlabel);
		m_emailLabel = (TextView) vi.findViewById(R.id.organization_textview_emaillabel);
		m_phoneLabel = (TextView) vi.findViewById(R.id.organization_textview_PhoneLabel);
		m_contactinformation = (TextView) vi.findViewById(R.id.organization_textview_contactinformationLabel);
		

		// Label texts do not depend on the profile, but they are set on every bind, so a freshly
		// inflated row and a recycled row both get them.
		m_nameLabel.setText(Resources.findStringById(R.string.organization_textview_namelabel));
		m_websiteLabel.setText(Resources.findStringById(R.string.organization_textview_websitelabel));
		m_contactLabel.setText(Resources.findStringById(R.string.organization_textview_contactlabel));
		m_emailLabel.setText(Resources.findStringById(R.string.organization_textview_emaillabel));
		m_phoneLabel.setText(Resources.findStringById(R.string.organization_textview_PhoneLabel));
		m_contactinformation.setText(Resources.findStringById(R.string.organization_textview_contactinformationLabel));

		// Declared final because the anonymous click listeners below capture it, together with
		// position.
		final SecurityProfile profile = getItem(position);
		// The organization type string picks the heading through getOrganizationLabel.
		m_oraganizationLabel.setText(getOrganizationLabel(profile.organizationtype));
		m_name.setText(profile.label);
		m_websitevalue.setText(profile.website);
		m_contactValue.setText(profile.contact);
		m_emailValue.setText(profile.email);
		m_phoneValue.setText(profile.phone);
		
		LinearLayout m_layoutMail = (LinearLayout) vi.findViewById(R.id.organization_layout_email);
		LinearLayout m_layoutphone = (LinearLayout) vi.findViewById(R.id.organization_layout_Phone);
		LinearLayout m_layoutWebsite = (LinearLayout) vi.findViewById(R.id.organization_layout_website);
		
		// Listeners are replaced on every bind, so a recycled row reports the position it
		// currently shows. A click does nothing when the matching value equals the empty string.
		// Otherwise the Activity receives the position and the key Phone, Mail or Website.
		m_layoutphone.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				String value="";
				if(!profile.phone.equals(value))
				((IOrganizationView)m_context).onClickItem(position,"Phone");
			}
		});
		
		m_layoutMail.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				String value="";
				if(!profile.email.equals(value))
				((IOrganizationView)m_context).onClickItem(position,"Mail");
			}
		});
		
		m_layoutWebsite.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				String value="";
				if(!profile.website.equals(value))
				((IOrganizationView)m_context).onClickItem(position,"Website");
			}
		});
		return vi;
	}
	
	
    /**
     * Maps the type to a heading. custodial gives the organization label, passport gives the
     * passport label, and any other value, for example other, gives the other-organization label.
     */
    private String getOrganizationLabel( String organizationtype ) 
    {
        return organizationtype.equals("custodial") ? Resources.findStringById(R.string.organization_textview_oraganizationLabel) : organizationtype.equals("passport") ? Resources.findStringById(R.string.organization_textview_passportoraganizationLabel) : Resources.findStringById(R.string.organization_textview_otherorganizationLabel);
    }


	/**
	 * Appends the profiles in list order after any already held, one ArrayAdapter.add call per
	 * element. The list is passed through Check.emptyIfNull before the loop.
	 */
	public void addList(List<SecurityProfile> profiles) 
	{
	   	for( SecurityProfile profile : Check.emptyIfNull( profiles ) )
    			add( profile );
	}
}
