/*
 * Serializable request with no fields; the type alone identifies the sport discipline request.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import java.io.Serializable;

public class SportDisciplineRequest implements Serializable {

    private static final long serialVersionUID = 1402592926995850281L;

}
