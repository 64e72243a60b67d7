/*
 * Holds the view, the data under check, and the title and message that subclasses set when isValid
 * rejects the data.
 */
package com.taldavel.nl.whereabouts.android.validator;

import com.taldavel.nl.whereabouts.android.view.IViewBase;

/**
 * Validation base abstract class
 * @ingroup Validator
 *
 * @param <T> data type
 */
public abstract class ValidatorBase<T>
{
    protected IViewBase m_view;

    protected T m_data;
    protected String m_title;
    protected String m_msg;

    protected ValidatorBase(IViewBase view, T data)
    {
        m_view = view;

        m_data = data;
    }

    protected void setData(T data)
    {
        m_data = data;
    }

    /**
     * Implementations return false and set m_msg on rejection.
     */
    protected abstract boolean isValid(T data);
}
