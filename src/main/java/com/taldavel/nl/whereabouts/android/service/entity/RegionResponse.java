/*
 * Region lookup result: either an error message or a list of State entries, with the type set on
 * the inherited field.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import com.taldavel.nl.whereabouts.android.json.entity.State;

import java.util.List;

public class RegionResponse extends ResponseBase<RegionResponseType> {
    private static final long serialVersionUID = -4061574978161081040L;
    private List<State> m_StateList;

    /**
     * The message-only base constructor leaves the type null, so it is set to ERROR here; the
     * state list stays null.
     */
    public RegionResponse(String message) {
        super(message);
        m_ResponseType = RegionResponseType.ERROR;
    }

    /**
     * Passes an empty message rather than null, so getExceptionMessage is never null on the OK
     * path.
     */
    public RegionResponse(List<State> stateList) {
        super("");
        m_StateList = stateList;
        m_ResponseType = RegionResponseType.OK;

    }

    /**
     * @return the StateList
     */
    public List<State> getStateList() {
        return m_StateList;
    }
}
