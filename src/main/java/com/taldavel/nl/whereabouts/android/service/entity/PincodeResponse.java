/*
 * Result of a pincode request, typed by PincodeResponseType, which may also carry Terms or a terms
 * acceptance timestamp. Each constructor fills only the fields it takes, so getTerms returns null
 * and getTermsAcceptDate returns 0 unless the matching constructor was used.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import com.taldavel.nl.whereabouts.android.activity.entity.Terms;

public class PincodeResponse extends ResponseBase<PincodeResponseType> {
    private static final long serialVersionUID = 3670801646004122006L;
    private Terms m_Terms;
    private long m_TermsAcceptDate;

    /**
     * Reads the exception's message, so a null value throws NullPointerException.
     */
    public PincodeResponse(Exception value) {
        super(PincodeResponseType.EXCEPTION, value.getMessage());

    }

    public PincodeResponse(PincodeResponseType responseType) {
        super(responseType);
    }

    public PincodeResponse(String exceptionMessage) {
        super(PincodeResponseType.EXCEPTION, exceptionMessage);

    }

    public PincodeResponse(PincodeResponseType type, Terms terms) {
        super(type);
        m_Terms = terms;
    }

    public PincodeResponse(PincodeResponseType type, String exceptionMessage, long termsAcceptDate) {
        super(type, exceptionMessage);
        m_TermsAcceptDate = termsAcceptDate;
    }

    public Terms getTerms() {
        return m_Terms;
    }

    public long getTermsAcceptDate() {
        return m_TermsAcceptDate;
    }
}
