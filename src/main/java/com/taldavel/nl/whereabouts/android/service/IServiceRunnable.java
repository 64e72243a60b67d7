/*
 * Contract for service tasks that send Messages and run Intent requests.
 */
package com.taldavel.nl.whereabouts.android.service;

import android.content.Intent;
import android.os.Message;

public interface IServiceRunnable {
	public void send(Message message);
	public void run(int requestId, Intent data, boolean isReadOnly);
}
