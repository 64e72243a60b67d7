/*
 * Turns a label and an Android Address into a map marker's title and comma separated snippet; the
 * constructor fills both buffers and setMarker copies them onto a marker and opens its info
 * window.
 */
package com.taldavel.nl.whereabouts.android.maps;

import android.location.Address;

import com.google.android.gms.maps.model.Marker;

/**
 * Builds the title and snippet of a map marker from an address.
 */
public class MarkerAddressBuilder {

    private StringBuilder m_tittle;
    private StringBuilder m_snippet;

    private boolean m_add = false;

    public MarkerAddressBuilder(String label, Address address) {
        m_tittle = new StringBuilder();
        m_snippet = new StringBuilder();

        if (label != null && label.length() > 0) {
            m_tittle.append(label);
        } else {
            m_tittle.append("Address");
        }

        if (address != null) {
            // Uses <= because getMaxAddressLineIndex is the last valid index, and it is -1 when
            // the address has no lines, so the loop then runs zero times.
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                addSnippetLn(address.getAddressLine(i));
            }
            addSnippetLn(address.getPostalCode());
            addSnippetLn(address.getCountryName());
        } else {
            // A null address still gives a non-empty snippet.
            addSnippetLn("???");
        }
    }

    private void addSnippetLn(String s) {
        if (s != null && s.length() > 0) {
            if (m_add) {
                m_snippet.append(", ");
            } else {
                m_add = true;
            }
            m_snippet.append(s);
        }
    }

    public void setMarker(Marker marker) {
        marker.setTitle(m_tittle.toString());
        marker.setSnippet(m_snippet.toString());
        marker.showInfoWindow();
    }
}
