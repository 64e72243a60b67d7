/*
 * Drives the home screen by loading entries through the HOME_ACTIVITY service, showing them, and
 * handling logoff. Requests come from onCreate (only when the intent carried no HomeResponse),
 * onResume, refresh, view-more and the ERROR retry path. All of them are built by
 * createHomeRequest, whose request type depends on m_ViewMore. onHandleMessage retries ERROR
 * responses a limited number of times and routes logoff outcomes to the login, pincode or splash
 * screen.
 */
package com.taldavel.nl.whereabouts.android.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.activity.LoginActivity;
import com.taldavel.nl.whereabouts.android.activity.MissingListActivity;
import com.taldavel.nl.whereabouts.android.activity.PincodeActivity;
import com.taldavel.nl.whereabouts.android.activity.ProfileActivity;
import com.taldavel.nl.whereabouts.android.activity.SettingsActivity;
import com.taldavel.nl.whereabouts.android.activity.SplashActivity;
import com.taldavel.nl.whereabouts.android.activity.WhereAboutActivity;
import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.content.IntentFactory;
import com.taldavel.nl.whereabouts.android.core.Resources;
import com.taldavel.nl.whereabouts.android.core.UTCDateTime;
import com.taldavel.nl.whereabouts.android.entity.ILifetime;
import com.taldavel.nl.whereabouts.android.json.entity.Entry;
import com.taldavel.nl.whereabouts.android.preference.SettingsPreferences;
import com.taldavel.nl.whereabouts.android.service.ServiceIntentType;
import com.taldavel.nl.whereabouts.android.service.entity.HomeRequest;
import com.taldavel.nl.whereabouts.android.service.entity.HomeResponse;
import com.taldavel.nl.whereabouts.android.service.entity.HomeResponseType;
import com.taldavel.nl.whereabouts.android.service.entity.LogoffRequest;
import com.taldavel.nl.whereabouts.android.service.entity.LogoffResponse;
import com.taldavel.nl.whereabouts.android.view.IHomeView;

import java.util.Date;

public class HomePresenter extends PresenterBase<IHomeView> implements ILifetime
{
    /**
     * The most recent home response of any type, including ERROR; onClickItem indexes its entries.
     */
    private HomeResponse m_HomeResponse;
    private HomeRequest m_HomeRequest;
    /**
     * Counts automatic retries after an ERROR response. It is reset in onCreate when no
     * response came with the intent, and after each successful response.
     */
    private int trylogin;

    /**
     * Set by onViewMore and cleared only by onClickRefresh, so resumes and retries after a
     * view-more keep asking for VIEW_MORE.
     */
    private boolean m_ViewMore;

    public HomePresenter(Context context, IHomeView view)
    {
        super(context, view);
    }

    @Override
    protected void onHandleMessage(Message message)
    {
        if (message.obj instanceof HomeResponse)
        {
            m_HomeResponse = (HomeResponse) message.obj;

            if (m_HomeResponse.getResponseType() == HomeResponseType.ERROR)
            {
                // With trylogin at 0, 1 and 2 the request is resent, so three retries follow the
                // first ERROR; a fourth ERROR in a row shows the message and closes the screen.
                if(trylogin < 3)
                {
                    trylogin++;
                    m_View.showProgressDialog();
                    startService(ServiceIntentType.HOME_ACTIVITY, createHomeRequest());
                }
                else {
                    m_View.showMessageBox(Resources.findStringById(R.string.error_message_title), m_HomeResponse.getExceptionMessage());
                    m_View.finish();
                }
            }
            else
            {
                m_View.hideProgressDialog();
                trylogin = 0;
                m_View.updateView(m_HomeResponse);
            }
        }
        if (message.obj instanceof LogoffResponse)
        {
            LogoffResponse obj = (LogoffResponse) message.obj;
            m_View.hideProgressDialog();
            switch(obj.getResponseType())
            {
                case OK:
                    startLoginScreen();
                    m_View.finish();
                    break;
                // A switch matches the exact FORBIDDEN_EXCEPTION case even though default is
                // written before it; default covers every other non-OK type.
                default:
                    m_View.showMessageBox(Resources.findStringById(R.string.error_message_title), obj.getExceptionMessage());
                    break;
                case FORBIDDEN_EXCEPTION:
                    // Setting isQuit makes screens that check it in onResume finish, such as this
                    // one and the demographic profile screen.
                    WhereAboutsApplication.isQuit = true;
                    m_View.startActivity(SplashActivity.class);
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent)
    {
        // A HomeResponse passed in the intent is kept as the current response and no initial
        // request is sent; otherwise one is fetched here.
        m_HomeResponse = IntentFactory.getData(intent, HomeResponse.class);

        if (m_HomeResponse == null)
        {
            m_View.showProgressDialog();
            startService(ServiceIntentType.HOME_ACTIVITY, createHomeRequest());
            trylogin = 0;
        }
    }

    /**
     * Marks the app as quitting, then opens the pincode screen when the pincode lock preference is
     * on and the login screen otherwise.
     */
    private void startLoginScreen()
    {
        WhereAboutsApplication.isQuit = true;
        SettingsPreferences settings = new SettingsPreferences();
        if (settings.getPincodeLock())
        {
            m_View.startActivity(PincodeActivity.class);
        }
        else
        {
            m_View.startActivity(LoginActivity.class);
        }
    }

    @Override
    public void onStart()
    {

    }

    @Override
    public void onResume()
    {
        // A fresh request is sent on every resume, whether or not onCreate already sent one.
        m_View.showProgressDialog();
        startService(ServiceIntentType.HOME_ACTIVITY, createHomeRequest());
        if (WhereAboutsApplication.isQuit)
        {
            m_View.finish();
        }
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

    public void onClickMissingList()
    {
        Intent intent = IntentFactory.createInstanceBack(MissingListActivity.class);
        m_View.startActivity(intent);
    }

    public void onClickRefresh()
    {
        m_ViewMore = false;
        m_View.showProgressDialog();
        startService(ServiceIntentType.HOME_ACTIVITY, createHomeRequest());
    }

    public void onClickCalendarMonth()
    {
        m_View.startPrefHomeActivity();
    }

    public void onClickProfile()
    {
        Intent intent = IntentFactory.createInstanceBack(ProfileActivity.class);
        m_View.startActivity(intent);
    }

    public void onClickSettings()
    {
        // Home is finished after opening settings, so it is not left underneath.
        m_View.startActivity(SettingsActivity.class);
        m_View.finish();
    }

    public void onClickHistory()
    {
    }

    /**
     * When online, logoff goes through the LOGOUT service and its response decides the next
     * screen; when offline, it goes straight to the login or pincode screen with no server call.
     */
    public void onClickLogoff()
    {
        if(m_isConnected) {
            startService(ServiceIntentType.LOGOUT, new LogoffRequest());
            m_View.logOutProgressDialog();
            m_View.showProgressDialog();
        }
        else
        {
            startLoginScreen();
            m_View.finish();
        }
    }

    /**
     * position indexes the entries of the last received response, so it must lie within that
     * list's size.
     */
    public void onClickItem(int position)
    {
        Entry entry = m_HomeResponse.getEntries().get(position);
        Intent t = IntentFactory.createInstanceBack(WhereAboutActivity.class, entry);
        m_View.startActivity(t);
    }

    public void onViewMore()
    {
        m_ViewMore = true;
        m_View.showProgressDialog();
        startService(ServiceIntentType.HOME_ACTIVITY, createHomeRequest());
    }

    private HomeRequest createHomeRequest()
    {
        // Date.getYear counts from 1900 and getMonth runs 0 to 11, so the year is corrected here
        // while the month is passed as is.
        Date curDate = new Date();
        int year = curDate.getYear()+1900;
        long tecn = UTCDateTime.getUTCTimeMilliseconds(year, curDate.getMonth(), curDate.getDate(), curDate.getHours(), curDate.getMinutes());
        // VIEW_MORE requests pass 99 and REFRESH requests pass 3 as the last argument;
        // m_HomeRequest keeps the latest request built.
        if(m_ViewMore)
        {
            m_HomeRequest = new HomeRequest(HomeResponseType.VIEW_MORE, tecn, 99);
        }
        else
        {
            m_HomeRequest = new HomeRequest(HomeResponseType.REFRESH, tecn, 3);
        }
        return m_HomeRequest;
    }

    @Override
    public void onBackPressed()
    {
        onClickLogoff();
    }
}
