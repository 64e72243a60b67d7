/*
 * Passes a click on to the wrapped listener only when the subclass's isValid accepts m_data;
 * otherwise the view shows a message box built from the m_title and m_msg fields.
 */
package com.taldavel.nl.whereabouts.android.validator;

import android.view.View;

import com.taldavel.nl.whereabouts.android.view.IViewBase;

/**
 * validation and callback
 * @ingroup Validator
 */
public abstract class OnClickValidatorBase<T> extends ValidatorBase<T> implements View.OnClickListener
{
    private View.OnClickListener m_onClickList;

    public OnClickValidatorBase(IViewBase view, T data, View.OnClickListener onClickListener)
    {
        super(view, data);

        m_onClickList = onClickListener;
    }

    /**
     * Hook run before each check; subclasses override it to load fresh data with setData.
     */
    public void beforeValidate()
    {

    }

    @Override
    public void onClick(View v)
    {
        beforeValidate();

        if (isValid(m_data))
        {
            m_onClickList.onClick(v);
        }
        else
        {
            m_view.showMessageBox(m_title, m_msg);
        }
    }
}
