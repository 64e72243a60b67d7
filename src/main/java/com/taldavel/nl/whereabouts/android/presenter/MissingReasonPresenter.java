/*
 * Collects a written reason for a missing entry and submits it. The MissingGroup's code selects
 * the flow: for 303 the regular text and agree flag count, and for 304 the competition ones. Each
 * text change and agree toggle updates its field and calls validate, which enables the view's save
 * action only when the selected flow has both text and agreement. onClickSave then sends that text
 * with the group's code, and onHandleMessage hides the progress dialog and either opens the
 * missing list or shows the error message. validate reads m_Missing, so onCreate must run before
 * any watcher or toggle fires.
 */
package com.taldavel.nl.whereabouts.android.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.activity.MissingListActivity;
import com.taldavel.nl.whereabouts.android.content.IntentFactory;
import com.taldavel.nl.whereabouts.android.core.Check;
import com.taldavel.nl.whereabouts.android.core.QuarterCalculator;
import com.taldavel.nl.whereabouts.android.core.Resources;
import com.taldavel.nl.whereabouts.android.core.UTCDateTime;
import com.taldavel.nl.whereabouts.android.service.ServiceIntentType;
import com.taldavel.nl.whereabouts.android.service.entity.MissingGroup;
import com.taldavel.nl.whereabouts.android.service.entity.MissingReasonRequest;
import com.taldavel.nl.whereabouts.android.service.entity.MissingReasonResponse;
import com.taldavel.nl.whereabouts.android.service.entity.ResponseType;
import com.taldavel.nl.whereabouts.android.view.IMissingReasonView;

public class MissingReasonPresenter extends PresenterBase<IMissingReasonView>
{
   private MissingGroup m_Missing;
   /**
    * Latest text from the competition field, used only for code 304; it stays null until the first
    * edit, and m_regular plays the same role for code 303.
    */
   private String m_competition;
   private String m_regular;
   /**
    * Both agree flags start false, so save stays disabled until the matching box is checked.
    */
   private boolean m_isAgreeCompetition;
   private boolean m_isAgreeRegular;

   public MissingReasonPresenter(Context context, IMissingReasonView view)
   {
      super(context, view);
   }
   
   public TextWatcher getCompetitionTextWachter()
   {
      return m_textWatcherCompetition ;
   }
   
   public TextWatcher getRegularTextWachter()
   {
      return m_textWatcherRegular ;
   }
   
   /**
    * Only afterTextChanged acts: it stores the field's whole current text, so each edit replaces
    * the stored value instead of appending to it, and then revalidates.
    */
   private TextWatcher m_textWatcherCompetition = new TextWatcher()
   {

      @Override
      public void onTextChanged(CharSequence s, int start, int before,int count){}

      @Override
      public void beforeTextChanged(CharSequence s, int start,int count, int after){}

      @Override
      public void afterTextChanged(Editable s)
      {
         m_competition = s.toString();
         validate();
      }
   };
   
   private TextWatcher m_textWatcherRegular = new TextWatcher()
   {

      @Override
      public void onTextChanged(CharSequence s, int start, int before,int count){}

      @Override
      public void beforeTextChanged(CharSequence s, int start,int count, int after){}

      @Override
      public void afterTextChanged(Editable s)
      {
         m_regular = s.toString();
         validate();
      }
   };
   
   @Override
   public void onCreate(Bundle savedInstanceState, Intent intent)
   {
      m_Missing = IntentFactory.getData(intent, MissingGroup.class);
   }
   
   public void onResume()
   {
      // Validation runs before updateView so the save state matches the stored text and flags when
      // the screen comes back.
      validate();
      m_View.updateView(m_Missing, m_isConnected);
   }

   @Override
   public void onBackPressed()
   {
      m_View.finish();
   }

   @Override
   protected void onHandleMessage(Message message)
   {
      if (message.obj instanceof MissingReasonResponse)
      {
         MissingReasonResponse obj = (MissingReasonResponse) message.obj;
         m_View.hideProgressDialog();

         // OK moves to the missing list and closes this screen; every other response type keeps
         // the user here and shows the error title from resources with the service's message.
         switch (obj.getResponseType())
         {
         case OK:
            m_View.startActivity(MissingListActivity.class);
            m_View.finish();
            break;
         default:
            m_View.showMessageBox(Resources.findStringById(R.string.error_message_title), obj.getExceptionMessage());
            break;
         }
      }
   }
   
   public void onAgreeCompetition(boolean isAgree)
   {
      m_isAgreeCompetition = isAgree;
      validate();
   }
   
   public void onAgreeRegular(boolean isAgree)
   {
      m_isAgreeRegular = isAgree;
      validate();
   }

   @Override
   public void onChangeNetworkConnection(boolean connected)
   {
      m_isConnected = connected;
      // Unlike the mailing address presenter, this one redraws the view with the new connection
      // state instead of only storing it.
      m_View.updateView(m_Missing, connected);
   }

   public void onClickSave()
   {
      m_View.showProgressDialog();
      // The request's time is the getTo() value, in milliseconds, of a QuarterCalculator built
      // from the current UTC calendar, not a timestamp taken from the missing entry.
      QuarterCalculator cal = new QuarterCalculator(UTCDateTime.getUTCCalendar());
      
      // 303: regular reason, 304: competition reason
      if(m_Missing.getCode() == 303L)
      {
    	  MissingReasonRequest request = new MissingReasonRequest(cal.getTo().getTimeInMillis(), m_regular, m_Missing.getCode());
          startService(ServiceIntentType.MISSINGREASON_ACTIVITY, request);        
      }
      if(m_Missing.getCode() == 304L)
      {
    	  MissingReasonRequest request = new MissingReasonRequest(cal.getTo().getTimeInMillis(), m_competition, m_Missing.getCode());
          startService(ServiceIntentType.MISSINGREASON_ACTIVITY, request);        
      }
   }
   
   /**
    * Example: for a group with code 304, competition text "late" and agree false, the else branch
    * calls setValidate(false); checking the box calls validate again and yields true. Codes other
    * than 303 and 304 never call setValidate, leaving the view's state as it was.
    */
   private void validate()
   {
      if(m_Missing.getCode() == 303L)
      {
    	  if(!Check.IsNullAndEmpty(m_regular) && m_isAgreeRegular)
    	  {
    		  m_View.setValidate(true);
    	  }
    	  else
    	  {
    		  m_View.setValidate(false);
    	  }
      }
      if(m_Missing.getCode() == 304L)
      {
    	  if(!Check.IsNullAndEmpty(m_competition) && m_isAgreeCompetition)
    	  {
    		  m_View.setValidate(true);
    	  }
    	  else
    	  {
    		  m_View.setValidate(false); 
    	  }
      }
   }

   public void onClickCancel()
   {
      m_View.finish();    
   }
}
