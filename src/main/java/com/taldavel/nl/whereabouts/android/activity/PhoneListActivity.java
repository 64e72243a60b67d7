/*
 * Lists the user's phone numbers and lets them add one or edit one through a dialog, while a
 * PhoneListPresenter owns the data. The presenter is built with the base context and this activity
 * as its view, gets onCreate, onPause and onResume in turn, and pushes the list back through
 * updateView. Tapping a row opens the edit dialog filled from that Phone, and the image button
 * opens an empty add dialog. Both dialogs send the spinner's chosen type text and the typed number
 * to the presenter. The view callback onClickItem instead asks the presenter to remove the row at
 * that position.
 */
package com.taldavel.nl.whereabouts.android.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.json.entity.Phone;
import com.taldavel.nl.whereabouts.android.presenter.PhoneListPresenter;
import com.taldavel.nl.whereabouts.android.view.IPhoneListView;
import com.taldavel.nl.whereabouts.android.widget.DisplayFactory;
import com.taldavel.nl.whereabouts.android.widget.PhoneArrayAdapter;
import com.taldavel.nl.whereabouts.android.widget.PhoneDisplay;

import java.util.List;

public class PhoneListActivity extends ActivityBase implements IPhoneListView
{
    private PhoneArrayAdapter   m_phoneArrayAdapter;
    private PhoneListPresenter  m_Presenter;
    private DisplayFactory      m_displayFactory;
    private ListView            m_phoneListview;
    private ImageView           m_newPhoneButton;
    
    /**
     * Holds the phone from the last row tap; editPhoneDialog takes it as a parameter of the same
     * name, which hides this field inside that method.
     */
    private Phone selectedPhone;

    public static final String  INTENT_DATA = "PhoneListActivity";
    
    
    
    
    public void ShowDialog()
    {
        
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState, Window.FEATURE_CUSTOM_TITLE | Window.FEATURE_PROGRESS);

        setContentView(R.layout.phone_list_activity);

        setTitle(R.string.phonelist_title);

        setProgressDialog(R.string.newentry_wait, this);

        // getBaseContext is passed as the context, so the presenter does not hold this activity as
        // a Context, only as an IPhoneListView.
        m_Presenter = new PhoneListPresenter(getBaseContext(), this);
        // The presenter gets the saved state and the launching intent before any list view or
        // adapter exists here.
        m_Presenter.onCreate(savedInstanceState, getIntent());

        m_displayFactory = new DisplayFactory();
        // The Phone formatter is registered before the factory is handed to the adapter, so rows
        // use it from the first draw.
        m_displayFactory.registerTypeFormater(Phone.class, new PhoneDisplay());

        m_phoneArrayAdapter = new PhoneArrayAdapter(this, R.layout.list_tow_lines_image, m_displayFactory);

        m_phoneListview = (ListView) findViewById(R.id.phone_listView);
        m_newPhoneButton = (ImageView) findViewById(R.id.phonelist_button_newphone);
        m_newPhoneButton.setOnClickListener(m_onClickNewPhone);

        m_phoneListview.setAdapter(m_phoneArrayAdapter);
        m_phoneListview.setOnItemClickListener(m_onPhoneItemClick);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        m_Presenter.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        m_Presenter.onResume();
    }

    private AdapterView.OnItemClickListener m_onPhoneItemClick = new AdapterView.OnItemClickListener()
                                                    {

                                                        @Override
                                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                                                        {
                                                            // The Phone comes from the adapter at the tapped
                                                            // position, while the position itself is passed on
                                                            // so the presenter can edit the same index in its
                                                            // list.
                                                            selectedPhone = m_phoneArrayAdapter.getItem(position);
                                                            editPhoneDialog(selectedPhone,position);
                                                           }
                                                    };

    @Override
    public void onBackPressed()
    {
        m_Presenter.onBackPressed();
    }

    @Override
    public void updateView(List<Phone> list)
    {
        // Clearing first makes the new list replace the old rows instead of being added after
        // them.
        m_phoneArrayAdapter.clear();
        m_phoneArrayAdapter.addList(list);
    }

    @Override
    public void onClickItem(int position)
    {
        // Removal is keyed only by position, so it relies on the adapter and the presenter's list
        // keeping the same order.
        m_Presenter.onClickRemoveItem(position);

    }
    
    private View.OnClickListener m_onClickNewPhone = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            addPhoneDialog();

        }

    };
    
    private void editPhoneDialog(Phone selectedPhone,final int  position)
    {
        // A new dialog and a new inflated view are built on every tap, so nothing from an earlier
        // edit is kept; locals are final so the anonymous listeners below can capture them.
        final Dialog mAddPhoneDialog = new Dialog(this);
        final LinearLayout mAddPhoneDialogView = (LinearLayout) getLayoutInflater().inflate(R.layout.add_phone_dialog, null);

        Button okBtn = (Button) mAddPhoneDialogView.findViewById(R.id.confirm_Okbtn);
        Button cancelbtn = (Button) mAddPhoneDialogView.findViewById(R.id.confirm_Cancelbtn);

        final Spinner m_phoneTypesSpinner = (Spinner) mAddPhoneDialogView.findViewById(R.id.phone_spinner_phonetypes);
        final EditText m_phonePhoneNumberView = (EditText) mAddPhoneDialogView.findViewById(R.id.phone_edittext_phonenumbervalue);

        m_phonePhoneNumberView.setText(selectedPhone.phonenumber);
        
        // Maps the phone type to a spinner index, so BUSINESS 0, FAX 1, HOME 2, MOBILE 3, OTHER 4
        // and PAGER 5; these indices must match the order of the spinner's entries, and any other
        // type keeps the spinner's own first selection.
        switch(selectedPhone.phonetype){
        
        case BUSINESS:
            m_phoneTypesSpinner.setSelection(0);
            break;
        case FAX:
            m_phoneTypesSpinner.setSelection(1);
            break;
        case HOME:
            m_phoneTypesSpinner.setSelection(2);
            break;
        case MOBILE:
            m_phoneTypesSpinner.setSelection(3);
            break;
        case OTHER:
            m_phoneTypesSpinner.setSelection(4);
            break;
        case PAGER:
            m_phoneTypesSpinner.setSelection(5);
            break;
        default:
            break;    
        
        }
        
        okBtn.setText(R.string.button_save);
        cancelbtn.setText(R.string.button_cancel);

        okBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The type is passed on as the spinner item's display text, not as the enum, so
                // the presenter must turn that text back into a type.
                String phonetype = m_phoneTypesSpinner.getSelectedItem().toString();
                String phoneNumber = m_phonePhoneNumberView.getText().toString();

                
                // An empty number keeps the dialog open and sends nothing to the presenter; a
                // number of only spaces is not empty and is sent.
                if(!m_phonePhoneNumberView.getText().toString().equals("")){
                    m_Presenter.onEditPhone(position, phonetype, phoneNumber);
                    mAddPhoneDialog.dismiss();
                }
            }
        });

        cancelbtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mAddPhoneDialog.dismiss();
            }

        });

        mAddPhoneDialog.setTitle(R.string.phone_add);

        mAddPhoneDialog.setContentView(mAddPhoneDialogView);
        mAddPhoneDialog.show();
    }
       
    
    
    
    
    /**
     * Same dialog layout as editing, but with no phone to prefill, and a save calls onAddPhone
     * without a position.
     */
    public void addPhoneDialog()
    {
        final Dialog mAddPhoneDialog = new Dialog(this);
        final LinearLayout mAddPhoneDialogView = (LinearLayout) getLayoutInflater().inflate(R.layout.add_phone_dialog, null);

        Button okBtn = (Button) mAddPhoneDialogView.findViewById(R.id.confirm_Okbtn);
        Button cancelbtn = (Button) mAddPhoneDialogView.findViewById(R.id.confirm_Cancelbtn);

        final Spinner m_phoneTypesSpinner = (Spinner) mAddPhoneDialogView.findViewById(R.id.phone_spinner_phonetypes);
        final EditText m_phonePhoneNumberView = (EditText) mAddPhoneDialogView.findViewById(R.id.phone_edittext_phonenumbervalue);

        okBtn.setText(findStringById(R.string.button_save));
        cancelbtn.setText(findStringById(R.string.button_cancel));

        // Index 3 is the MOBILE slot in the mapping used by editPhoneDialog, so new numbers start
        // as mobile.
        m_phoneTypesSpinner.setSelection(3);
        
        okBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String phonetype = m_phoneTypesSpinner.getSelectedItem().toString();
                String phoneNumber = m_phonePhoneNumberView.getText().toString();

                
                // As in the edit dialog, only an empty field blocks the save and keeps the dialog
                // open.
                if(!m_phonePhoneNumberView.getText().toString().equals("")){
                    m_Presenter.onAddPhone(phonetype, phoneNumber);
                    mAddPhoneDialog.dismiss();
                }
            }
        });

        cancelbtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mAddPhoneDialog.dismiss();
            }

        });

        mAddPhoneDialog.setTitle(findStringById(R.string.phone_add));

        mAddPhoneDialog.setContentView(mAddPhoneDialogView);
        mAddPhoneDialog.show();
    }

}
