/*
 * Guards the save-attachment click. Before each check it pulls the current attachment from the
 * presenter. It then requires the attachment to exist and to have a non-blank label and file name,
 * and it takes each rejection message from the app's string resources.
 */
package com.taldavel.nl.whereabouts.android.validator;

import android.view.View;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.json.entity.Attachment;
import com.taldavel.nl.whereabouts.android.presenter.NewAttachmentPresenter;
import com.taldavel.nl.whereabouts.android.view.IViewBase;

/**
 * Validation Save Attachment Onclick event
 * @ingroup Validator
 */
public class ValidatorOnClickSaveAttachment extends OnClickValidatorBase<Attachment>
{
    /**
     * Supplies the attachment that beforeValidate loads into m_data, so the check sees the latest
     * edits rather than the object passed to the constructor.
     */
    private NewAttachmentPresenter m_Presenter;

    public ValidatorOnClickSaveAttachment(IViewBase view, Attachment attachment, NewAttachmentPresenter presenter, View.OnClickListener onClicklist)
    {
        super(view, attachment, onClicklist);

        m_Presenter = presenter;
    }

    @Override
    public void beforeValidate()
    {
        setData(m_Presenter.getAttachment());
    }

    @Override
    protected boolean isValid(Attachment entry)
    {
        boolean isValid = false;

        // Checks stop at the first failure; a label made only of spaces fails just like a null
        // one.
        if (entry == null)
        {
            m_msg = WhereAboutsApplication.getInstance().findStringById(R.string.validator_attachment_is_null);
        }
        else if (!StringValidator.isValid(entry.label))
        {
            m_msg = WhereAboutsApplication.getInstance().findStringById(R.string.validator_no_attachmentlabel);
        }
        else if (!StringValidator.isValid(entry.filename))
        {
            m_msg = WhereAboutsApplication.getInstance().findStringById(R.string.validator_no_attachmentfile);
        }
        else
        {
            isValid = true;
        }

        return isValid;
    }
}
