/*
 * Shows the security profiles the presenter supplies through updateView. Item actions arrive in
 * onClickItem as a string. "Website" goes straight to the presenter, while every other action
 * first opens a confirmation dialog whose OK button calls the matching presenter method for "Mail"
 * or "Phone". A progress dialog is registered for the presenter to show while it loads. Back and
 * resume are forwarded to the presenter.
 */
package com.taldavel.nl.whereabouts.android.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.json.entity.SecurityProfile;
import com.taldavel.nl.whereabouts.android.presenter.SecurityProfilePresenter;
import com.taldavel.nl.whereabouts.android.view.IOrganizationView;
import com.taldavel.nl.whereabouts.android.widget.SecurityProfileArrayAdapter;

import java.util.List;

public class SecurityProfileActivity extends ActivityBase implements IOrganizationView
{
    private ListView m_organizationListview;
    private SecurityProfileArrayAdapter m_organizationAdapter;
    private SecurityProfilePresenter m_Presenter;

    /*
     * (non-Javadoc)
     * @see com.taldavel.nl.whereabouts.android.activity.ActivityBase#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState, 7);
        setContentView(R.layout.organization_activity);
        setTitle(findStringById(R.string.organization_title));
        // Registers the wait dialog that the presenter can show while the profile list loads.
        setProgressDialog(R.string.demographic_wait, this);

        m_Presenter = new SecurityProfilePresenter(getBaseContext(), this);
        m_Presenter.onCreate(savedInstanceState, getIntent());

        m_organizationListview = (ListView) findViewById(R.id.organization_listView);
        // The adapter receives the activity itself rather than the base context used for the
        // presenter.
        m_organizationAdapter = new SecurityProfileArrayAdapter(this);
        m_organizationListview.setAdapter(m_organizationAdapter);
    }

    /*
     * (non-Javadoc)
     * @see com.taldavel.nl.whereabouts.android.activity.ActivityBase#onResume()
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        m_Presenter.onResume();
    }

    /*
     * (non-Javadoc)
     * @see com.taldavel.nl.whereabouts.android.activity.ActivityBase#onBackPressed()
     */
    @Override
    public void onBackPressed()
    {
        m_Presenter.onBackPressed();
    }

    /*
     * (non-Javadoc)
     * @see com.taldavel.nl.whereabouts.android.view.IOrganizationView#updateView(java.util.List)
     */
    @Override
    public void updateView(List<SecurityProfile> list)
    {
        // Clearing before adding makes each update replace the list instead of appending to it.
        m_organizationAdapter.clear();
        m_organizationAdapter.addList(list);
    }

    /*
     * (non-Javadoc)
     * @see com.taldavel.nl.whereabouts.android.view.IOrganizationView#onClickItem(int, java.lang.String)
     */
    @Override
    public void onClickItem(int position, String action)
    {
        // The action string is compared case-sensitively, and a null action would throw here. Any
        // value other than "Website" opens the confirmation dialog.
        if (action.equals("Website"))
            m_Presenter.onClickWebsite(position);
        else
            ShowConfirmDialog(position, action);
    }

    /**
     * Builds a new dialog on each call. The message is set only for "Mail" or "Phone"; for any
     * other action the dialog keeps the layout's default message, and OK only dismisses it.
     */
    public void ShowConfirmDialog(final int position, final String action)
    {
        final Dialog mDateTimeDialog = new Dialog(this);
        final RelativeLayout mDateTimeDialogView = (RelativeLayout) getLayoutInflater().inflate(R.layout.confirm_dialog,
                null);
        final Button okBtn = (Button) mDateTimeDialogView.findViewById(R.id.confirm_Okbtn);
        final Button cancelbtn = (Button) mDateTimeDialogView.findViewById(R.id.confirm_Cancelbtn);
        final TextView msgView = (TextView) mDateTimeDialogView.findViewById(R.id.confirm_message);

        // Button texts are set in code rather than taken from the layout.
        okBtn.setText(findStringById(R.string.buton_ok));
        cancelbtn.setText(findStringById(R.string.button_cancel));
        if (action.equals("Mail"))
        {
            msgView.setText(findStringById(R.string.mail_contact));
        }

        if (action.equals("Phone"))
        {
            msgView.setText(findStringById(R.string.call_contact));
        }

        // OK button listener
        okBtn.setOnClickListener(new android.view.View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // position and action are captured as finals, so OK acts on the item that opened
                // this dialog. An action matching neither branch calls no presenter method.
                if (action.equals("Mail"))
                {
                    // Mail selected
                    m_Presenter.onClickMail(position);
                }

                if (action.equals("Phone"))
                {
                    // Call selected
                    m_Presenter.onClickPhone(position);
                }

                // The dialog is dismissed after the presenter call, whichever branch ran.
                mDateTimeDialog.dismiss();
            }
        });

        // Cancel button listener
        cancelbtn.setOnClickListener(new android.view.View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mDateTimeDialog.dismiss();
            }
        });

        // Title and content are set before show so the dialog appears fully built.
        mDateTimeDialog.setTitle(findStringById(R.string.warning));
        mDateTimeDialog.setContentView(mDateTimeDialogView);
        mDateTimeDialog.show();
    }
}
