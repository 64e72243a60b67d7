/*
 * Drives the reset-password form. Two TextWatchers copy the username and email text into fields
 * and rerun validate on every edit. validate tells the view whether the required fields are filled
 * and caches the outcome in m_isValid. Submitting starts the RESET_PASSWORD service call and shows
 * a progress dialog; the service's ResetPasswordResponse arrives in onHandleMessage, which either
 * moves on to the send-password screen or reports the error. Network changes combine the
 * connection state with m_isValid.
 */
package com.taldavel.nl.whereabouts.android.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.activity.SendPasswordActivity;
import com.taldavel.nl.whereabouts.android.content.IntentFactory;
import com.taldavel.nl.whereabouts.android.core.Check;
import com.taldavel.nl.whereabouts.android.core.Resources;
import com.taldavel.nl.whereabouts.android.entity.ILifetime;
import com.taldavel.nl.whereabouts.android.service.ServiceIntentType;
import com.taldavel.nl.whereabouts.android.service.entity.ResetPasswordRequest;
import com.taldavel.nl.whereabouts.android.service.entity.ResetPasswordResponse;
import com.taldavel.nl.whereabouts.android.service.entity.ResponseType;
import com.taldavel.nl.whereabouts.android.view.IResetPasswordView;

public class ResetPasswordPresenter extends PresenterBase<IResetPasswordView> implements ILifetime
{

  private String m_username;
  private String m_email;
  /**
   * Stays false until validate first runs, either in onResume or on the first text edit.
   */
  private boolean m_isValid;

  private TextWatcher m_onUsernameTextWatcher = new TextWatcher()
                                              {

                                                @Override
                                                public void onTextChanged(CharSequence s, int start,
                                                    int before, int count)
                                                {
                                                }

                                                @Override
                                                public void beforeTextChanged(CharSequence s,
                                                    int start, int count, int after)
                                                {
                                                }

                                                @Override
                                                public void afterTextChanged(Editable s)
                                                {
                                                  // afterTextChanged runs after every change, so the
                                                  // stored text always matches the field.
                                                  m_username = s.toString();
                                                  validate();

                                                }
                                              };
  private TextWatcher m_onEmailTextWatcher    = new TextWatcher()
                                              {

                                                @Override
                                                public void onTextChanged(CharSequence s, int start,
                                                    int before, int count)
                                                {
                                                }

                                                @Override
                                                public void beforeTextChanged(CharSequence s,
                                                    int start, int count, int after)
                                                {
                                                }

                                                @Override
                                                public void afterTextChanged(Editable s)
                                                {
                                                  m_email = s.toString();
                                                  validate();

                                                }
                                              };

  private IResetPasswordView  m_View;

  public ResetPasswordPresenter(Context context, IResetPasswordView view)
  {
    super(context, view);
    m_View = view;
  }

  @Override
  public void onCreate(Bundle savedInstanceState, Intent intent)
  {

  }

  @Override
  public void onStart()
  {

  }

  @Override
  public void onResume()
  {
    // Recomputes validity on resume, so the view's required-field state is correct before any
    // edit.
    validate();
  }

  @Override
  public void onPause()
  {

  }

  public TextWatcher getEmailTextWatcher()
  {
    return m_onEmailTextWatcher;
  }

  protected void validate()
  {
    // The fields are valid only when both values are non-empty and the email passes
    // Check.isEmailValid. For example, a filled username with a malformed email gives false.
    if (Check.IsNullAndEmpty(m_username) || Check.IsNullAndEmpty(m_email)
        || !Check.isEmailValid(m_email))
    {
      m_View.onRequiredFields(false);
      m_isValid = false;
    }
    else
    {
      m_View.onRequiredFields(true);
      m_isValid = true;
    }
  }

  public TextWatcher getUsernamerTextWatcher()
  {
    return m_onUsernameTextWatcher;
  }

  @Override
  protected void onHandleMessage(Message aMessage)
  {
    // Messages whose obj is not a ResetPasswordResponse are ignored.
    if (aMessage.obj instanceof ResetPasswordResponse)
    {
      ResetPasswordResponse result = (ResetPasswordResponse) aMessage.obj;

      switch (result.getResponseType())
      {
        case OK:
          // On success, the send-password screen opens with its message string and this screen
          // closes.
          Intent intent = IntentFactory.createInstance(getContext(), SendPasswordActivity.class,
              Resources.findStringById(R.string.sendpassword_textview_message));
          m_View.startActivity(intent);
          m_View.finish();
          break;

        case EXCEPTION_UNAUTHORIZED:
          // The progress dialog is hidden before the server's message is shown, so the user can
          // respond to it.
          m_View.hideProgressDialog();
          m_View.showMessageBox("", result.getExceptionMessage());
          break;

        case EXCEPTION:
          m_View.onException();
          break;

        // Other response types leave the progress dialog showing.
        default:
          break;
      }

    }

  }

  public void onClickResetPassword(String userName, String emailAddess)
  {
    // The request is sent first, and the dialog stays up until a response reaches onHandleMessage.
    startService(ServiceIntentType.RESET_PASSWORD, new ResetPasswordRequest(userName, emailAddess));
    m_View.showProgressDialog();

  }

  @Override
  public void onBackPressed()
  {
    m_View.finish();

  }

  public void onClickCancel()
  {
    onBackPressed();

  }

  /**
   * The parameters shadow the fields of the same names, so the passed values are sent, not the
   * stored ones.
   */
  public void onClickSumit(String m_username, String m_email)
  {
    onClickResetPassword(m_username, m_email);
  }

  @Override
  public void onChangeNetworkConnection(boolean isConnected)
  {
    m_isConnected = isConnected;
    /**
     * if the fields are valid and their is a connection then update isConnected in
     * view to true else update to false
     */
    if (m_isValid && isConnected)
    {
      m_View.updateView(true);
    }
    else
    {
      m_View.updateView(false);
    }

  }

  public boolean isConnected()
  {
    return m_isConnected;
  }

}
