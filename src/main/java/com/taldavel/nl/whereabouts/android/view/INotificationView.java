/*
 * View contract that shows a single notification.
 */
package com.taldavel.nl.whereabouts.android.view;

import com.taldavel.nl.whereabouts.android.json.entity.Notification;

/**
 * Notification view
 * @ingroup Views
 */
public interface INotificationView extends IViewBase
{
    void updateView(Notification notification);
}
