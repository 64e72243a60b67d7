/*
 * Lets the user pick how an entry repeats. onCreate reads an Entry from the intent, works on a
 * clone of it, and builds the list of display names along with the position of the current
 * recurrence type; onResume shows that list. Picking a position either returns the edited entry at
 * once or opens a follow-up screen, whose result onActivityResult passes back to the caller. The
 * private RepeatType enum ties each list position to a string resource and a RecurrenceType.
 */
package com.taldavel.nl.whereabouts.android.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.activity.RecurrenceEnddateActivity;
import com.taldavel.nl.whereabouts.android.activity.SpecificActivity;
import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.content.IntentFactory;
import com.taldavel.nl.whereabouts.android.core.NotTime;
import com.taldavel.nl.whereabouts.android.core.QuarterCalculator;
import com.taldavel.nl.whereabouts.android.core.Resources;
import com.taldavel.nl.whereabouts.android.core.UTCDateTime;
import com.taldavel.nl.whereabouts.android.entity.ILifetime;
import com.taldavel.nl.whereabouts.android.json.entity.Entry;
import com.taldavel.nl.whereabouts.android.json.entity.Recurrence;
import com.taldavel.nl.whereabouts.android.json.entity.RecurrenceType;
import com.taldavel.nl.whereabouts.android.view.IRepeatView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepeatPresenter extends PresenterBase<IRepeatView> implements ILifetime
{
  private List<String> m_RepeatNameList = new ArrayList<String>();
  /**
   * These are the request codes for follow-up screens: 1 for specific, 2 for daily and 3 for
   * weekly. onActivityResult switches on them.
   */
  private static final int RESULT_SPECIFIC = 1;
  private static final int RESULT_DAILY     = RESULT_SPECIFIC + 1;
  private static final int RESULT_WEEKLY    = RESULT_DAILY + 1;

  public RepeatPresenter(Context context, IRepeatView view)
  {
    super(context, view);
    m_View = view;
  }

  private Entry m_Entry;
  private Entry m_EntryEdit;
  /**
   * Holds the list position of the entry's current type, or -1 when no RepeatType has that type.
   */
  private int m_selectedId = -1;

  @Override
  public void onCreate(Bundle savedInstanceState, Intent intent)
  {
    m_Entry = IntentFactory.getData(intent, Entry.class);
    // Edits go to the clone in m_EntryEdit. If getData returns null, clone throws a
    // NullPointerException here.
    m_EntryEdit = (Entry) m_Entry.clone();
    // A missing recurrence is replaced here, so later reads of recurrence.type and dates need no
    // null check.
    if (m_EntryEdit.recurrence == null)
      m_EntryEdit.recurrence = new Recurrence();

    int count = 0;
    // Names are added in RepeatType declaration order, so each list position matches that enum's
    // ids 0 to 4.
    for (RepeatType item : RepeatType.values())
    {
      switch (item.type)
      {
        case NEVER:
          m_RepeatNameList.add(Resources.findStringById(R.string.repeat_never));
          break;
        case DAILY:
          m_RepeatNameList.add(Resources.findStringById(R.string.repeat_daily));
          break;
        case WEEKLY:
          m_RepeatNameList.add(Resources.findStringById(R.string.repeat_weekly));
          break;
        case MONTYLY:
          m_RepeatNameList.add(Resources.findStringById(R.string.repeat_never));
          break;
        case QUARTERLY:
          m_RepeatNameList.add(Resources.findStringById(R.string.repeat_quarterly));
          break;
        case SPECIFIC:
          m_RepeatNameList.add(Resources.findStringById(R.string.repeat_specific));
          break;
        default:
          m_RepeatNameList.add(getString(item.resId));
          break;
      }
      // count advances only on non-matching items, so m_selectedId gets the index of the match;
      // for example, a WEEKLY entry gives 2.
      if (item.type == m_EntryEdit.recurrence.type)
        m_selectedId = count;
      else
        count++;
    }
  }

  @Override
  public void onStart()
  {

  }

  @Override
  public void onResume()
  {
    if (WhereAboutsApplication.isQuit)
      m_View.finish();

    m_View.updateView(m_RepeatNameList, m_selectedId);
  }

  @Override
  public void onPause()
  {

  }

  @Override
  protected void onHandleMessage(Message aMessage)
  {

  }

  @Override
  public void onBackPressed()
  {
    m_View.setResult(Activity.RESULT_CANCELED);
    m_View.finish();

  }

  public void onClickSelectRepeat(int selectId)
  {
    // The list position is mapped through RepeatType ids. A position with no id falls back to
    // NEVER. Another type starts without the old type's dates (weekday indexes or days).
    if (m_EntryEdit.recurrence.type != RepeatType.parse(selectId))
      m_EntryEdit.recurrence.dates = null;
    m_EntryEdit.recurrence.type = RepeatType.parse(selectId);
    Intent intent;
    // Daily and weekly open the end-date screen with different request codes, and specific opens
    // its own screen. The other types end this screen at once with RESULT_OK.
    switch (m_EntryEdit.recurrence.type)
    {
      case DAILY:
        intent = IntentFactory.createInstance(getContext(), RecurrenceEnddateActivity.class,
            m_EntryEdit);
        m_View.startActivityForResult(intent, RESULT_DAILY);
        break;
      case WEEKLY:
        intent = IntentFactory.createInstance(getContext(), RecurrenceEnddateActivity.class,
            m_EntryEdit);
        m_View.startActivityForResult(intent, RESULT_WEEKLY);
        break;
      case QUARTERLY:
        // For quarterly, the end date is the quarter calculator's to date, built from the current
        // UTC time, with its time part cleared by NotTime.setNoTime.
        QuarterCalculator quarterCalculator = new QuarterCalculator(
            Calendar.getInstance(UTCDateTime.UTC_TIMEZONE));
        Calendar c = quarterCalculator.getTo();
        c.setTimeZone(UTCDateTime.UTC_TIMEZONE);
        m_EntryEdit.recurrence.endDate = NotTime.setNoTime(quarterCalculator.getTo()
            .getTimeInMillis());
        intent = IntentFactory.createInstance(getContext(), Recurrence.class, m_EntryEdit);
        m_View.setResult(Activity.RESULT_OK, intent);
        m_View.finish();
        break;
      case SPECIFIC:
        intent = IntentFactory.createInstance(getContext(), SpecificActivity.class, m_EntryEdit);
        m_View.startActivityForResult(intent, RESULT_SPECIFIC);
        break;
      default:
        // Any other type, NEVER included, returns the edited entry right away.
        intent = IntentFactory.createInstance(getContext(), Recurrence.class, m_EntryEdit);
        m_View.setResult(Activity.RESULT_OK, intent);
        m_View.finish();
        break;
    }
  }

  /**
   * Results other than RESULT_OK, and unknown request codes, change nothing and leave this screen
   * open.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    Entry entry;
    Intent intent;
    switch (requestCode)
    {
      case RESULT_SPECIFIC:
        if (resultCode == Activity.RESULT_OK)
        {
          // The chosen recurrence is kept in m_EntryEdit, but the caller receives the returned
          // intent unchanged.
          Recurrence recurrence = IntentFactory.getData(data, Recurrence.class);
          if (recurrence != null)
            m_EntryEdit.recurrence = recurrence;
          m_View.setResult(Activity.RESULT_OK, data);
          m_View.finish();
        }
        break;
      case RESULT_DAILY:
        if (resultCode == Activity.RESULT_OK)
        {
          // The end-date screen returns a whole Entry, which is rewrapped into a fresh intent for
          // the caller.
          entry = IntentFactory.getData(data, Entry.class);
          intent = IntentFactory.createInstance(getContext(), Entry.class, entry);
          m_View.setResult(Activity.RESULT_OK, intent);
          m_View.finish();
        }
        break;
      case RESULT_WEEKLY:
        if (resultCode == Activity.RESULT_OK)
        {
          entry = IntentFactory.getData(data, Entry.class);
          intent = IntentFactory.createInstance(getContext(), Entry.class, entry);
          m_View.setResult(Activity.RESULT_OK, intent);
          m_View.finish();
        }
        break;
    }

  }

  private enum RepeatType
  {

    NEVER_GUI(0, R.string.repeat_never, RecurrenceType.NEVER),
    DAILY_GUI(1, R.string.repeat_daily, RecurrenceType.DAILY),
    WEEKLY_GUI(2, R.string.repeat_weekly, RecurrenceType.WEEKLY),
    QUARTERY_GUI(3, R.string.repeat_quarterly, RecurrenceType.QUARTERLY),
    SPECIFIC_GUI(4, R.string.repeat_specific, RecurrenceType.SPECIFIC);

    /**
     * Maps a list position to its RecurrenceType through ALIAS_MAP. For example, 3 gives
     * QUARTERLY, while 7 or -1 has no entry and gives NEVER.
     */
    static public RecurrenceType parse(int id)
    {
      RecurrenceType result = RecurrenceType.NEVER;
      RepeatType command = ALIAS_MAP.get(id);
      if (command != null)
        result = command.type;

      return result;
    }

    @SuppressLint("UseSparseArrays")
    private static final Map<Integer, RepeatType> ALIAS_MAP = new HashMap<Integer, RepeatType>();
    /**
     * The map is filled once when the enum class loads. Ids must stay unique, or later constants
     * overwrite earlier ones.
     */
    static
    {
      for (RepeatType item : RepeatType.values())
      {
        ALIAS_MAP.put(item.id, item);
      }
    }

    public int            id;
    public int            resId;
    public RecurrenceType type;

    RepeatType(int id, int resId, RecurrenceType type)
    {
      this.id = id;
      this.resId = resId;
      this.type = type;
    }
  }

  @Override
  public void onChangeNetworkConnection(boolean isConnected)
  {
    m_isConnected = isConnected;

  }

}
