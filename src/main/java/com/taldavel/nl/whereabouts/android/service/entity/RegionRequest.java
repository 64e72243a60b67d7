/*
 * Serializable request naming one country by its numeric id, which is fixed at construction and
 * read back through getCountryId.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import java.io.Serializable;

public class RegionRequest implements Serializable {

    private static final long serialVersionUID = -7500558508537723503L;

    private long m_CountryId;

    public RegionRequest(long countryId) {
        m_CountryId = countryId;
    }

    public long getCountryId() {

        return m_CountryId;
    }

}
