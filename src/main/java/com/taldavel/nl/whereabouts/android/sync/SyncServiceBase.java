/*
 * Holds the WadaService that each synchroniser uses for its JSON client and database executor;
 * subclasses implement all.
 */
package com.taldavel.nl.whereabouts.android.sync;

import com.taldavel.nl.whereabouts.android.service.WadaService;

public abstract class SyncServiceBase implements ISyncService
{
   protected WadaService service;
   
   protected SyncServiceBase(final WadaService service)
   {
      this.service = service;
   }
}
