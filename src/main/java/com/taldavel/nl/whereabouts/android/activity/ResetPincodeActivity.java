/*
 * Pin-entry screen for choosing a new pin code. Keyboard buttons call onKeyboardClick, which turns
 * each button tag into a digit or a delete for the presenter. The presenter calls updateView with
 * how many digits are entered and a message code, and the activity fills that many of the four
 * boxes and sets the prompt. The forgot-pin button is looked up but hidden.
 */
package com.taldavel.nl.whereabouts.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.presenter.ResetPincodePresenter;
import com.taldavel.nl.whereabouts.android.view.IResetPincodeView;

public class ResetPincodeActivity extends ActivityBase implements IResetPincodeView
{
    /**
     * updateView loops up to this count over m_PinView. It must match the four display views
     * looked up in onCreate.
     */
    public static final int PINVIEW_SIZE = 4;

    // private data
    private ImageView[] m_PinView = new ImageView[PINVIEW_SIZE];
    private ResetPincodePresenter m_Presenter;
    private Button m_ForgotMyPin;
    private TextView m_textview;

    /*
     * (non-Javadoc)
     * @see com.taldavel.nl.whereabouts.android.activity.ActivityBase#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState, 7);
        setContentView(R.layout.pincode_activity);
        setTitle(findStringById(R.string.pincode_titlebar));

        // Kept so that onChangeNetworkConnection can toggle it, even though onCreate hides it.
        m_ForgotMyPin = findViewById(R.id.pincode_forgotmypin, R.string.pincode_forgotmypin, Button.class);

        m_Presenter = new ResetPincodePresenter(getBaseContext(), this);
        m_Presenter.onCreate(savedInstanceState, getIntent());

        // get view for checking pin entered
        m_PinView[0] = (ImageView) findViewById(R.id.pincode_display_01);
        m_PinView[1] = (ImageView) findViewById(R.id.pincode_display_02);
        m_PinView[2] = (ImageView) findViewById(R.id.pincode_display_03);
        m_PinView[3] = (ImageView) findViewById(R.id.pincode_display_04);
        // The prompt text stays as the layout defines it until the presenter calls updateView with
        // a message code.
        m_textview = (TextView) findViewById(R.id.pincode_textView1);

        // Hidden for this screen. Network changes still change its enabled state, but it is not
        // shown.
        m_ForgotMyPin.setVisibility(View.GONE);
    }

    /*
     * (non-Javadoc)
     * @see com.taldavel.nl.whereabouts.android.activity.ActivityBase#onResume()
     */
    @Override
    public void onResume()
    {
        super.onResume();
        m_Presenter.onResume();
    }

    /**
     * Pressed key: passes the digit from the button tag to the presenter, a tag of -1 deletes.
     * 
     * @param v
     */
    public void onKeyboardClick(View v)
    {
        // Views that are not Buttons are ignored. A Button's tag must be a String holding an
        // integer, otherwise the cast or parseInt throws. For example, tag "7" calls onPin(7) and
        // tag "-1" deletes.
        if (v instanceof Button)
        {
            int t = Integer.parseInt((String) v.getTag());
            if (t == -1)
                m_Presenter.onPinDelete();
            else
                m_Presenter.onPin(t);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.taldavel.nl.whereabouts.android.view.IResetPincodeView#updateView(int, int)
     */
    @Override
    public void updateView(int number, int textviewtext)
    {
        // The first number boxes show as filled and the rest as empty. For example, number=2 fills
        // boxes 0 and 1 and empties 2 and 3. A number of 4 or more fills all boxes, and 0 or less
        // empties all of them.
        for (int index = 0; index < PINVIEW_SIZE; index++)
        {
            if (index < number)
            {
                m_PinView[index].setImageResource(R.drawable.pincodebox);
            }
            else
                m_PinView[index].setImageResource(R.drawable.pincodebox_leeg);
        }

        // Codes 1 to 4 pick the prompt, with 4 clearing it. Any other value leaves the current
        // text unchanged.
        switch (textviewtext)
        {
            case 1:
                m_textview.setText(findStringById(R.string.pin_enter_new_pincode));
                break;
            case 2:
                m_textview.setText(findStringById(R.string.pin_enter_pincode_again));
                break;
            case 3:
                m_textview.setText(findStringById(R.string.pinview_input_not_equal));
                break;
            case 4:
                m_textview.setText("");
                break;
        }
    }

    /*
     * (non-Javadoc)
     * @see com.taldavel.nl.whereabouts.android.activity.ActivityBase#onChangeNetworkConnection(boolean)
     */
    @Override
    public void onChangeNetworkConnection(boolean isConnected)
    {
        // Neither the base class nor the presenter is called; only the forgot-pin button's enabled
        // state follows the connection.
        m_ForgotMyPin.setEnabled(isConnected);
    }

    /*
     * (non-Javadoc)
     * @see com.taldavel.nl.whereabouts.android.activity.ActivityBase#onBackPressed()
     */
    @Override
    public void onBackPressed()
    {
        // The presenter alone handles back; the base back handling is not called.
        m_Presenter.onBackPressed();
    }
    
}
