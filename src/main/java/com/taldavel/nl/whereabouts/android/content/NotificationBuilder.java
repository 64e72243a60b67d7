/*
 * Assembles an inbox-style notification that is dismissed when tapped. The tap sends a broadcast
 * to HomeBroadcastReceiver. Create a builder, add lines with AddLine, then call build. The ticker
 * text also serves as the content title.
 */
package com.taldavel.nl.whereabouts.android.content;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.taldavel.nl.whereabouts.android.R;

public class NotificationBuilder {
    NotificationCompat.InboxStyle m_big;

    public NotificationBuilder (Context context, String title, String ticker, String action, String extra ) {
        Intent intent = new Intent(context.getApplicationContext(), HomeBroadcastReceiver.class);
        // The extra string, when present, becomes the broadcast intent's data URI.
        if (extra != null) {
            intent.setData(Uri.parse(extra));
        }
        // FLAG_ONE_SHOT lets the pending broadcast be sent only once, which matches the
        // auto-cancel on tap.
        PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder noti = new NotificationCompat.Builder(context)
                .setContentTitle(ticker)
                .setContentIntent(pIntent)
                .setTicker(ticker)
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_SOUND)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_launchicon);

        m_big = new NotificationCompat.InboxStyle( noti );
    }

    /**
     * Lines appear in the expanded view in the order they are added, so add them all before
     * calling build.
     */
    public void AddLine( String line ) {
        m_big.addLine(line);
    }

    public Notification build()  {
        return m_big.build();
    }
}
