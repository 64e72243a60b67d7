/*
 * Joins the non-empty parts of an address into one comma separated string, in the order country
 * text, city, street line, zip; the constructor does the work and toString returns it.
 */
package com.taldavel.nl.whereabouts.android.maps;

import com.taldavel.nl.whereabouts.android.json.entity.Address;

/**
 * Builds a comma separated location string from an address.
 */
public class LocationBuilder {

    private StringBuilder m_sb;
    /**
     * False until the first part is written, so a comma goes only between parts; e.g. no country,
     * city "Delft" and zip "2611" give "Delft, 2611".
     */
    private boolean add;

    public LocationBuilder(Address address) {
        m_sb = new StringBuilder();
        add = false;

        if (address.getCountry() != null) {
            append(address.getCountry().EN_TXT);
        }
        append(address.city);
        append(address.address1);
        append(address.zip);
    }

    private void append(String s) {
        if (s != null && s.length() > 0) {
            if (add) {
                m_sb.append(", ");
            } else {
                add = true;
            }
            m_sb.append(s);
        }
    }

    @Override
    public String toString(){
        return m_sb.toString();
    }
}
