/*
 * Stores the given demographic profile as the only one, deleting any existing profile before
 * inserting it. When the profile has a mail address, that address's country and state objects are
 * then looked up by their ids and set on it, so the returned profile carries resolved location
 * data. Failures are logged and rethrown, and all three data sources are closed in finally.
 */
package com.taldavel.nl.whereabouts.android.Callable;

import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.CountryDataSource;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.DemoGraphicProfileDataSource;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.StateDataSource;
import com.taldavel.nl.whereabouts.android.json.entity.DemoGraphicProfile;
import com.taldavel.nl.whereabouts.android.log.Logger;

public class DemoGraphicProfileInsertCallable extends CallableBase<DemoGraphicProfile> {

   private DemoGraphicProfile m_profile;

   public DemoGraphicProfileInsertCallable(DemoGraphicProfile profile)
   {
      this.m_profile = profile;
   } // end DemoGraphicProfileInsertCallable

   @Override
   public DemoGraphicProfile call() throws Exception {
      DemoGraphicProfileDataSource ds = new DemoGraphicProfileDataSource();
      CountryDataSource countryDs = new CountryDataSource();
      StateDataSource stateDs = new StateDataSource();
      try {
         ds.delete();
         ds.insert(m_profile);
         // The lookups run after the insert, so they only fill in the returned object.
         if (m_profile.mailAddress != null) {
            m_profile.mailAddress.setCountry(countryDs.where(m_profile.mailAddress.countryID));
            m_profile.mailAddress.setState(stateDs.whereID(m_profile.mailAddress.stateId));
         } // end if
      } catch (Exception ex) {
         Logger.error(ex);
         throw ex;
      } finally {
         ds.close();
         countryDs.close();
         stateDs.close();
      }
      ds.close();
      return m_profile;
   } // end call

} // end DemoGraphicProfileInsertCallable
