/*
 * Shows the profile hub: five tappable sections for demographics, organisation, sport discipline,
 * history and notifications, each sending its own click method to a ProfilePresenter. The
 * presenter is built with the base context and this activity, gets onCreate before any views are
 * looked up, and gets onResume each time the screen returns. The options menu reuses the home menu
 * with the profile icon shown as selected, and its home, calendar and settings items are also
 * passed to the presenter. Back presses go only to the presenter. Unlike the other screens here,
 * only the custom title feature is requested and no progress dialog is set up.
 */
package com.taldavel.nl.whereabouts.android.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.presenter.ProfilePresenter;
import com.taldavel.nl.whereabouts.android.view.IProfileView;

public class ProfileActivity extends ActivityBase implements IProfileView
{

    private LinearLayout  m_layDemopgraphics;
    private LinearLayout  m_laySecurity;
    private LinearLayout  m_laySportDiscipline;
    private LinearLayout  m_layHistory;
    private LinearLayout  m_layNotifications;
    private ProfilePresenter m_Presenter;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Only the custom title feature is requested, without the progress feature the list and
        // PIN screens ask for.
        super.onCreate(savedInstanceState,Window.FEATURE_CUSTOM_TITLE);

        setContentView(R.layout.profile_activity);
        // The title is resolved to text first with findStringById, then passed to setTitle.
        setTitle(findStringById(R.string.profile_textview_title));
        m_Presenter = new ProfilePresenter(getBaseContext(), this);
        // The presenter gets the saved state and launching intent before any view below is looked
        // up or has a listener.
        m_Presenter.onCreate(savedInstanceState, getIntent());
        // The three-argument lookup is used for the static section labels, paired with their
        // string resources; the returned views are not kept because nothing changes them later.
        findViewById(R.id.profile_textview_demographic, R.string.profile_textview_demographic, TextView.class);
        findViewById(R.id.profile_textView_securitylabel, R.string.organization_title, TextView.class);
        findViewById(R.id.profile_textview_sport_discipline, R.string.sport_discipline_title, TextView.class);
        findViewById(R.id.profile_textView_historylabel, R.string.profile_textview_history, TextView.class);
        findViewById(R.id.profile_textView_profiletypelabel, R.string.profile_header, TextView.class);
        // Each section is a whole LinearLayout with its own listener, so a tap anywhere in the row
        // counts, not only on its label.
        m_layDemopgraphics = (LinearLayout) findViewById(R.id.profile_layout_demographic);
        m_layDemopgraphics.setOnClickListener(m_onClickDemographics);
        m_laySecurity = (LinearLayout) findViewById(R.id.profile_layout_security);
        m_laySecurity.setOnClickListener(m_onClickSecurity);
         m_laySportDiscipline = (LinearLayout) findViewById(R.id.profile_layout_sport_discipline);
         m_laySportDiscipline.setOnClickListener(m_onClickSportDiscipline);

         m_layHistory = (LinearLayout) findViewById(R.id.profile_layout_history);
         m_layHistory.setOnClickListener(m_onClickHistory);
         
         m_layNotifications = (LinearLayout) findViewById(R.id.profile_layout_notification);
         m_layNotifications.setOnClickListener(m_onClickNotifications);

    }

    private View.OnClickListener m_onClickDemographics = new View.OnClickListener()
                                                  {

                                                         @Override
                                                         public void onClick(View v)
                                                         {
                                                             // Each section listener calls a separate presenter
                                                             // method, so the presenter decides where each row
                                                             // leads.
                                                             m_Presenter.onClickDemographic();

                                                         }

                                                  };
    private View.OnClickListener m_onClickSportDiscipline = new View.OnClickListener()
                                                    {
                                                            @Override
                                                            public void onClick(View v)
                                                            {
                                                                m_Presenter.onClickSportDiscipline();
                                                                
                                                            }
                                                 
                                                   };

    private View.OnClickListener m_onClickSecurity = new View.OnClickListener()
                                              {
                                                     @Override
                                                     public void onClick(View v)
                                                     {
                                                         // The organisation section's layout is named
                                                         // security, and its tap calls the presenter's
                                                         // security profile method.
                                                         m_Presenter.onClickSecurityProfile();

                                                     }
                                              };
    private View.OnClickListener m_onClickHistory = new View.OnClickListener()
                                             {

                                                        @Override
                                                        public void onClick(View v)
                                                        {
                                                            m_Presenter.onClickHistory();
                                                        }
                                                        
                                             };

                                             
    private View.OnClickListener m_onClickNotifications = new View.OnClickListener()
                                             {

                                                        @Override
                                                        public void onClick(View v)
                                                        {
                                                            m_Presenter.onClickNotifications();
                                                        }
                                                        
                                             };                                             

    @Override
    protected void onResume()
    {
        super.onResume();
        // super runs first so the base activity resumes before the presenter acts.
        m_Presenter.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Builds the shared home menu through the base helper, then swaps the profile item's icon
        // to its selected form to mark the current screen; the home menu must contain
        // home_menu_profile, as findItem returns null otherwise and the setIcon call fails.
        boolean result = super.onCreateOptionsMenuId(menu, R.menu.home);
        menu.findItem(R.id.home_menu_profile).setIcon(R.drawable.profile_selected);
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Home, calendar and settings go to the presenter; any other item, including the profile
        // item itself, does nothing here.
        switch (item.getItemId())
        {
        
            case R.id.home_menu_home:
                m_Presenter.onClickHome();
                break;
            case R.id.home_menu_calender:
                m_Presenter.onClickCalendarMonth();
                break;
            case R.id.home_menu_settings:
                m_Presenter.onClickSetting();
                break;
        }
        // super is called for every item after the switch, so the base class still sees selections
        // the presenter handled, and its result is what is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed()
    {
        // super is not called, so the platform's default finish is skipped and the presenter
        // decides what back does.
        m_Presenter.onBackPressed();

    }

}
