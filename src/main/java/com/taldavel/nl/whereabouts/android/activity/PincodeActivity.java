/*
 * Shows a four-box PIN entry screen where each keypad button sends a digit or a delete to a
 * PincodePresenter. The presenter tracks the entered digits and calls updateView with how many
 * there are, which fills that many boxes from the left. It also reports a failed match through
 * onNoAutorisation, which shows a message box. The "forgot my PIN" button, network changes and
 * back presses are all handed to the presenter unchanged.
 */
package com.taldavel.nl.whereabouts.android.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.presenter.PincodePresenter;
import com.taldavel.nl.whereabouts.android.view.IPincodeView;

public class PincodeActivity extends ActivityBase implements IPincodeView
{

    public static final int     PINVIEW_SIZE      = 4;
    private PincodePresenter    m_Presenter;
    /**
     * The array is sized by PINVIEW_SIZE but onCreate fills indices 0 to 3 by hand, so the
     * constant must stay 4 or updateView would reach unset entries.
     */
    private ImageView[]         m_PinView         = new ImageView[PINVIEW_SIZE];
    private Button              m_ForgotMyPin;

    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState,Window.FEATURE_CUSTOM_TITLE | Window.FEATURE_PROGRESS);
        
        setContentView(R.layout.pincode_activity);
        setTitle(R.string.app_name);
        setProgressDialog(R.string.login_wait, this);
     
        m_Presenter = new PincodePresenter(getBaseContext(), this);
        m_Presenter.onCreate(savedInstanceState, getIntent());
        // The three-argument lookup returns the view already typed as a Button, so no cast is
        // needed before attaching the listener.
        m_ForgotMyPin = findViewById(R.id.pincode_forgotmypin, R.string.pincode_forgotmypin, Button.class);
        m_ForgotMyPin.setOnClickListener(m_onClickForgotMyPin);
        m_PinView[0] = (ImageView) findViewById(R.id.pincode_display_01);
        m_PinView[1] = (ImageView) findViewById(R.id.pincode_display_02);
        m_PinView[2] = (ImageView) findViewById(R.id.pincode_display_03);
        m_PinView[3] = (ImageView) findViewById(R.id.pincode_display_04);

   
    }

    private View.OnClickListener m_onClickForgotMyPin = new View.OnClickListener()
                                                 {

                                                     @Override
                                                     public void onClick(View v)
                                                     {
                                                         m_Presenter.onForgotMyPin();

                                                     }

                                                 };

    /**
     * Only Button views are handled, and each one's tag must be a String holding an integer, since
     * a non-String tag fails the cast and a non-numeric one makes parseInt throw.
     */
    public void onKeyboardClick(View v)
    {
        if (v instanceof Button)
        {
            // The button tag holds the digit, or -1 for delete
            int t = Integer.parseInt((String) v.getTag());
            if (t == -1)
            {
                m_Presenter.onPinDelete();
            }
            else
            {
                m_Presenter.onPin(t);
            }
        }
    }

    @Override
    public void updateView(int number)
    {
        for (int index = 0; index < PINVIEW_SIZE; index++)
        {
            if (index < number)
            {
                m_PinView[index].setImageResource(R.drawable.pincodebox);
            }
            else
            {
                m_PinView[index].setImageResource(R.drawable.pincodebox_leeg);
            }

        }
    }

    @Override
    public void onChangeNetworkConnection(boolean isConnected)
    {
        // Unlike the other screens, super is not called here, so only the presenter sees the
        // change.
        m_Presenter.onChangeNetworkConnection(isConnected);
    }

    @Override
    public void onNoAutorisation()
    {
        showMessageBox("Authorisation", findStringById(R.string.pinview_input_not_equal));
    }

    @Override
    public void onBackPressed()
    {
        // super is not called, so whether back leaves the PIN screen is left to the presenter.
        m_Presenter.onBackPressed();
    }

}
