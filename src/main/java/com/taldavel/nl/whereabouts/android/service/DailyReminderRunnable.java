/*
 * Reads the entries for the current UTC date, passing that date and 1 to EntryTimeslotsCallable on
 * the service's database executor. If any entries come back, it posts one notification listing
 * them. Each entry is loaded in turn into a single reused EntryHomeDisplay, which supplies two
 * text lines per entry. An empty result posts nothing, database failures are only logged, and the
 * method always returns null.
 */
package com.taldavel.nl.whereabouts.android.service;

import com.taldavel.nl.whereabouts.android.Callable.EntryTimeslotsCallable;
import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.content.NotificationBuilder;
import com.taldavel.nl.whereabouts.android.core.Check;
import com.taldavel.nl.whereabouts.android.core.Resources;
import com.taldavel.nl.whereabouts.android.core.UTCDateTime;
import com.taldavel.nl.whereabouts.android.json.entity.Entry;
import com.taldavel.nl.whereabouts.android.log.Logger;
import com.taldavel.nl.whereabouts.android.service.entity.DailyReminderRequest;
import com.taldavel.nl.whereabouts.android.service.entity.DailyReminderResponse;
import com.taldavel.nl.whereabouts.android.widget.EntryHomeDisplay;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

/**
 * Shows a notification with the entries of today when the daily reminder is triggered.
 */
public class DailyReminderRunnable extends WadaServiceRunnable<DailyReminderRequest, DailyReminderResponse>{

    public DailyReminderRunnable(WadaService wadaService) {
        super(wadaService);
    }

    @Override
    public DailyReminderResponse onRun(DailyReminderRequest msg) {

        // One display object serves every entry; setData replaces its content before each pair of
        // lines is read.
        final EntryHomeDisplay entryDisplay = new EntryHomeDisplay();

        EntryTimeslotsCallable callable = new EntryTimeslotsCallable(UTCDateTime.getUTCDate(), 1);
        try {
            List<Entry> list = callable.execute(getWadaService().getDbExecutorService());
            // When the list is empty no notification is built or posted.
            if(Check.IsNotEmpty(list)) {

                // here we have entries and can proceed with the notification
                String initText = Resources.findStringById(R.string.settingsview_reminder_daily);
                // The reminder text is passed as both text arguments, and the action string and
                // "dayview" are handed through to NotificationBuilder.
                NotificationBuilder notificationBuilder = new NotificationBuilder(getContext().getApplicationContext(),

                        initText, initText, "com.taldavel.nl.whereabouts.android.content.TIMER_ALARM", "dayview");

                // Adds two lines per entry in list order; for example, three entries add six
                // lines.
                for (Entry item : list) {

                    entryDisplay.setData(item);

                    // adds the entry text to the notification
                    notificationBuilder.AddLine(entryDisplay.getText1());

                    // adds the second line of the entry
                    notificationBuilder.AddLine(entryDisplay.getText2());
                }

                // The fixed notification id 0 means a later notify with the same id replaces this
                // notification instead of adding a second one.
                WhereAboutsApplication.getInstance().getNotificationManager()
                        .notify(0, notificationBuilder.build());
            }
        }
        catch (InterruptedException exception) {
            Logger.error(exception);
        }
        catch (ExecutionException exception) {
            Logger.error(exception);
        }

        catch (TimeoutException exception) {
            Logger.error(exception);
        }

        // Always null, whether or not a notification was posted or an error was logged.
        return null;
    }
}
