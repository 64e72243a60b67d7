/*
 * Lets the user pick a country for an address. onCreate reads the Address from the starting intent
 * and asks a service for the country list. onHandleMessage fills the view with the English names
 * and the preselected position. onItemClick stores the chosen country on the address and returns
 * it as the activity result. onCreate must run before the response arrives, and a response must
 * arrive before an item click can be handled.
 */
package com.taldavel.nl.whereabouts.android.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.content.IntentFactory;
import com.taldavel.nl.whereabouts.android.core.Check;
import com.taldavel.nl.whereabouts.android.entity.ILifetime;
import com.taldavel.nl.whereabouts.android.json.entity.Address;
import com.taldavel.nl.whereabouts.android.json.entity.Country;
import com.taldavel.nl.whereabouts.android.service.ServiceIntentType;
import com.taldavel.nl.whereabouts.android.service.entity.CountryRequest;
import com.taldavel.nl.whereabouts.android.service.entity.CountryResponse;
import com.taldavel.nl.whereabouts.android.view.ICountryView;

import java.util.ArrayList;
import java.util.List;

public class CountryPresenter extends PresenterBase<ICountryView> implements ILifetime
{
  private List<Country> m_List;
  private Address m_Address;
  /**
   * The value -1 means no preselection. It is passed to the view unchanged when the address has no
   * country or when no country in the list matches.
   */
  private int m_selectedID = -1;

  public CountryPresenter(Context context, ICountryView view)
  {
    super(context, view);
  }

  @Override
  public void onStart() {}

  @Override
  public void onResume()
  {
    // isQuit is a process-wide flag. DayViewPresenter sets it on a database exception, so resuming
    // this screen afterwards closes it as well.
    if (WhereAboutsApplication.isQuit)
    {
      m_View.finish();
    }
  }

  @Override
  public void onPause() {}

  @Override
  public void onCreate(Bundle savedInstanceState, Intent intent)
  {
    m_Address = IntentFactory.getData(intent, Address.class);
    startService(ServiceIntentType.COUNTRY_ACTIVITY, new CountryRequest());

  }

  @Override
  protected void onHandleMessage(Message msg)
  {
    if (msg.obj instanceof CountryResponse)
    {
      // id tracks the position of the current item and only advances on items that do not match.
      // At the matching item it therefore equals that item's index. Example: with country ids [3,
      // 7, 9] and an address country of 7, the first item moves id to 1 and the second matches,
      // giving m_selectedID = 1.
      int id = 0;
      List<String> s = new ArrayList<String>();
      CountryResponse res = (CountryResponse) msg.obj;
      this.m_List = res.getList();
      // bepaal m_selectedID uit de positie van het land van het adres
      if (m_Address.getCountry() != null)
      {
        for (Country item : Check.emptyIfNull(this.m_List))
        {
          s.add(item.EN_TXT);
          if (item.id == m_Address.getCountry().id)
          {
            m_selectedID = id;
          } else
          {
            id += 1;
          }
        }
      } else
      {
        // geen land geselecteerd . . . 
        for (Country item : Check.emptyIfNull(this.m_List))
        {
          s.add(item.EN_TXT);
        }
        m_selectedID = -1;
      }

      this.m_View.updateView(s, m_selectedID);
    }

  }

  public void onClickBack() {}


  public void onItemClick(int item)
  {

    // The position from the view indexes straight into m_List from the last response, so the view
    // must list the countries in the same order as updateView received them. The updated address
    // is returned with RESULT_OK.
    Country c = this.m_List.get(item);
    this.m_Address.setCountry(c);
    Intent intent = IntentFactory.createInstance(getContext(), Address.class, m_Address);
    m_View.setResult(Activity.RESULT_OK, intent);
    m_View.finish();
  }

  @Override
  public void onBackPressed()
  {
    // Returns without data, so the caller gets no changed address.
    m_View.setResult(Activity.RESULT_CANCELED);
    m_View.finish();
  }

  @Override
  public void onChangeNetworkConnection(boolean isConnected)
  {
    this.m_isConnected = isConnected;
  }

}
