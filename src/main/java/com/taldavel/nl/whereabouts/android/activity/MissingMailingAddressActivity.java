/*
 * Lets the user pick a mailing address for a missing entry and confirm it with a checkbox before
 * saving. MissingMailingAddressPresenter is created in onCreate and receives the intent, saved
 * state, activity results, resume, back, network changes and the address, save and cancel taps. It
 * pushes the chosen address back through updateMissing. The Save button is shown only while the
 * confirm box is ticked and the presenter reports a non-empty address. Both updateMissing and the
 * checkbox listener apply this rule, so the two must be kept the same.
 */
package com.taldavel.nl.whereabouts.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.core.ButtonState;
import com.taldavel.nl.whereabouts.android.core.Check;
import com.taldavel.nl.whereabouts.android.core.Resources;
import com.taldavel.nl.whereabouts.android.core.StringBuilderNewLine;
import com.taldavel.nl.whereabouts.android.json.entity.Address;
import com.taldavel.nl.whereabouts.android.json.entity.Missing;
import com.taldavel.nl.whereabouts.android.presenter.MissingMailingAddressPresenter;
import com.taldavel.nl.whereabouts.android.view.IMissingMailingAddressView;

public class MissingMailingAddressActivity extends ActivityBase implements IMissingMailingAddressView
{

    private RelativeLayout                 m_address_layout;
    private MissingMailingAddressPresenter m_Presenter;
    private Button                         m_btnSave;
    private Button                         m_btnCancel;
    private CheckBox                       m_confirmCheckbox;
    /**
     * Holds the formatted address; the confirm listener reads this text back to decide whether an
     * address has been chosen.
     */
    private TextView                       m_txtAddressView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState, 7);
        this.setContentView(R.layout.missingmailingaddress_activity);
        setProgressDialog(R.string.home_progressbar, this);
        setTitle(Resources.findStringById(this, R.string.missingmailingaddress_title));
        m_Presenter = new MissingMailingAddressPresenter(this, this);
        // The presenter gets the saved state and the launching intent before any of the view
        // fields below are looked up.
        m_Presenter.onCreate(savedInstanceState, getIntent());

        m_address_layout = (RelativeLayout) findViewById(R.id.missingmailingaddress_layout_address);
        // The listener fields are declared further down but are already set here, because Java
        // runs field initializers before onCreate is called.
        m_address_layout.setOnClickListener(m_onClickAddress_layout);

        m_btnSave = findViewById(R.id.missingmailingaddress_button_save, R.string.button_save, Button.class);
        m_confirmCheckbox = findViewById(R.id.missingmailingaddress_checkBox_confirm, R.string.missingcode_title_305,
                        CheckBox.class);

        m_btnSave.setOnClickListener(m_onClickSave);
        m_confirmCheckbox.setOnClickListener(m_onClickConfirm);
        m_btnCancel = findViewById(R.id.missingmailingaddress_button_cancel, R.string.button_cancel, Button.class);

        m_btnCancel.setOnClickListener(m_onClickCancel);
        m_txtAddressView = findViewById(R.id.missingmailingaddress_textView_address, R.string.address_hint_address,
                        TextView.class);
        findViewById(R.id.missingmailingaddress_textView_redlabel, R.string.missingcode_305, TextView.class);
        findViewById(R.id.missingmailingaddress_textView_address, R.string.newentry_address, TextView.class);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        m_Presenter.onResume();
        // Sets the same listener instance that onCreate attached, again on every resume.
        m_address_layout.setOnClickListener(m_onClickAddress_layout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Every result is forwarded to the presenter, whatever its request code, after the base
        // class has seen it.
        super.onActivityResult(requestCode, resultCode, data);
        m_Presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void updateMissing(Address address, Missing missing)
    {
        // Lines are appended in a fixed order: label, both address lines, city, the country's
        // EN_TXT, then both phone numbers.
        StringBuilderNewLine sb = new StringBuilderNewLine();
        // With a null address the text view keeps its previous content, but Save's visibility
        // below is still recomputed.
        if (address != null)
        {
            sb.appendLine(address.label);
            sb.appendLine(address.address1);
            sb.appendLine(address.address2);
            sb.appendLine(address.city);
            sb.appendLine(address.getCountry().EN_TXT);
            sb.appendLine(address.phone1);
            sb.appendLine(address.phone2);
            m_txtAddressView.setText(sb.toString());
        }
        // INVISIBLE hides Save while keeping its layout space. For example, a ticked box with an
        // empty presenter address still leaves Save hidden.
        if (m_confirmCheckbox.isChecked() && !m_Presenter.isAddressEmpty())
        {
            m_btnSave.setVisibility(View.VISIBLE);
        }
        else
        {
            m_btnSave.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBackPressed()
    {
        // The default back behaviour does not run; the presenter decides what back does.
        m_Presenter.onBackPressed();
    }

    @Override
    public void onChangeNetworkConnection(boolean isConnected)
    {
        super.onChangeNetworkConnection(isConnected);
        m_Presenter.onChangeNetworkConnection(isConnected);
        // ButtonState applies connectivity to Save after the presenter has been told. This is
        // separate from Save's visibility, which the confirm rule controls.
        ButtonState.setState(m_btnSave, isConnected);
    }

    private OnClickListener m_onClickAddress_layout = new OnClickListener()
                                                    {
                                                        @Override
                                                        public void onClick(View v)
                                                        {
                                                            m_Presenter.onClickAddress();
                                                        }
                                                    };

    private OnClickListener m_onClickSave           = new OnClickListener()
                                                    {
                                                        @Override
                                                        public void onClick(View v)
                                                        {
                                                            m_Presenter.onClickSave();
                                                        }
                                                    };

    private OnClickListener m_onClickCancel         = new OnClickListener()
                                                    {
                                                        @Override
                                                        public void onClick(View v)
                                                        {
                                                            m_Presenter.onClickCancel();
                                                        }
                                                    };
    /**
     * Runs after the tap has already toggled the box, so isChecked gives the new state.
     */
    private OnClickListener m_onClickConfirm        = new OnClickListener()
                                                    {
                                                        @Override
                                                        public void onClick(View v)
                                                        {
                                                            String address = m_txtAddressView.getText().toString();
                                                            // The shown text is tested first. When
                                                            // Check.IsNullAndEmpty returns true for it, the user
                                                            // is asked to pick an address and the tick is
                                                            // undone, leaving Save's visibility as it was.
                                                            if (!Check.IsNullAndEmpty(address))
                                                            {
                                                                // Same rule as updateMissing: the presenter's own
                                                                // address must also be non-empty, so leftover text
                                                                // in the view is not enough to show Save.
                                                                if (m_confirmCheckbox.isChecked() && !m_Presenter.isAddressEmpty())
                                                                {
                                                                    m_btnSave.setVisibility(View.VISIBLE);
                                                                }
                                                                else
                                                                {
                                                                    m_btnSave.setVisibility(View.INVISIBLE);
                                                                }
                                                            }
                                                            else
                                                            {
                                                                showMessageBox("", "Please select an address");
                                                                m_confirmCheckbox.setChecked(false);
                                                            }
                                                        }
                                                    };

}
