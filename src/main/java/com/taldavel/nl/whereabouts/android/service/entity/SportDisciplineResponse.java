/*
 * Sport discipline result: either status OK with a list of SportProfile entries, or EXCEPTION with
 * a message and a null list.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import com.taldavel.nl.whereabouts.android.json.entity.SportProfile;

import java.io.Serializable;
import java.util.List;

public class SportDisciplineResponse extends ResponseBase<ResponseType> implements Serializable {
    private static final long serialVersionUID = -7294248540729595207L;

    private List<SportProfile> m_SportProfileList;

    public SportDisciplineResponse(List<SportProfile> sportProfileList) {
        super(ResponseType.OK);
        m_SportProfileList = sportProfileList;
    }

    /**
     * Reads the exception's message, so a null value throws NullPointerException.
     */
    public SportDisciplineResponse(Exception value) {
        super(ResponseType.EXCEPTION, value.getMessage());
    }

    /**
     * Gives the same outcome as the Exception constructor but takes the message text directly.
     */
    public SportDisciplineResponse(String errorMessage) {
        super(ResponseType.EXCEPTION, errorMessage);
    }

    /**
     * @return the SportProfileList
     */
    public List<SportProfile> getSportProfileList() {
        return m_SportProfileList;
    }


}
