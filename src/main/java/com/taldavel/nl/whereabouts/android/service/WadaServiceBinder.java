/*
 * Binder handed out by WadaService.onBind; callers in the same package use getService to reach the
 * service object.
 */
package com.taldavel.nl.whereabouts.android.service;

import android.os.Binder;

public class WadaServiceBinder extends Binder {

    private WadaService m_Service;

    public WadaServiceBinder(WadaService service) {
        m_Service = service;
    }

    WadaService getService() {
        return m_Service;
    }
}
