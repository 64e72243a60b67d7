/*
 * Fetches and shows the user's history entries. On each resume it shows a progress dialog and
 * sends a history request whose time is the start returned by QuarterCalculator.getFrom() for the
 * current UTC calendar. onHandleMessage hides the dialog and either passes the list to the view or
 * shows the error. Nothing is loaded in onCreate, so returning to the screen always reloads.
 */
package com.taldavel.nl.whereabouts.android.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.core.QuarterCalculator;
import com.taldavel.nl.whereabouts.android.core.Resources;
import com.taldavel.nl.whereabouts.android.core.UTCDateTime;
import com.taldavel.nl.whereabouts.android.entity.ILifetime;
import com.taldavel.nl.whereabouts.android.service.ServiceIntentType;
import com.taldavel.nl.whereabouts.android.service.entity.HistoryRequest;
import com.taldavel.nl.whereabouts.android.service.entity.HistoryResponse;
import com.taldavel.nl.whereabouts.android.view.IHistoryView;

public class HistoryPresenter extends PresenterBase<IHistoryView> implements ILifetime
{
    public HistoryPresenter(Context context, IHistoryView view)
    {
        super(context, view);
    }

    @Override
    public void onBackPressed()
    {
        m_View.finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent)
    {

    }

    @Override
    public void onStart()
    {

    }

    @Override
    public void onResume()
    {
        m_View.showProgressDialog();

        // Computed on every resume, so the start follows the current UTC time each time the screen
        // comes back.
        QuarterCalculator quarterCal = new QuarterCalculator(UTCDateTime.getUTCCalendar());

        startService(ServiceIntentType.HISTORY_ACTIVITY, new HistoryRequest(quarterCal.getFrom().getTimeInMillis()));
    }

    @Override
    public void onPause()
    {

    }

    @Override
    public void onChangeNetworkConnection(boolean isConnected)
    {
        m_isConnected = isConnected;
    }

    @Override
    protected void onHandleMessage(Message message)
    {
        if (message.obj instanceof HistoryResponse)
        {

            HistoryResponse obj = (HistoryResponse) message.obj;
            m_View.hideProgressDialog();
            switch(obj.getResponseType())
            {
                case OK:
                    m_View.update(obj.getHistoryList());
                    break;
                // EXCEPTION falls through to default, so every response type other than OK shows
                // the error title with the response's exception message.
                case EXCEPTION:
                default:
                    m_View.showMessageBox(Resources.findStringById(R.string.error_message_title), obj.getExceptionMessage());
                    break;

            }


        }
    }
}
