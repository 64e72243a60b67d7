/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.taldavel.nl.whereabouts.android.service;

public class DayEntrysRunnable
{
}
