/*
 * View contract that shows a list of notifications and receives a refresh flag.
 */
package com.taldavel.nl.whereabouts.android.view;

import com.taldavel.nl.whereabouts.android.json.entity.Notification;

import java.util.List;

/**
 * Notification-List view
 * @ingroup Views
 */
public interface INotificationListView extends IViewBase
{
    void updateView(List<Notification> notifications, boolean refresh);
}
