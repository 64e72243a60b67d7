/*
 * Serializable request with no fields; the type alone identifies the security profile request.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import java.io.Serializable;

public class SecurityProfileRequest implements Serializable {
    private static final long serialVersionUID = 6032949691460272325L;

}
