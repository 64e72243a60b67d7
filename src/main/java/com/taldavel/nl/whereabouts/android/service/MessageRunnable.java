package com.taldavel.nl.whereabouts.android.service;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.taldavel.nl.whereabouts.android.log.Logger;

/**
 * Runnable that sends a message by using a Messenger
 */
public class MessageRunnable implements Runnable {

	private Messenger m_Messenger;
	private Message m_Message;

	/**
	 * Constructor that stores the messenger and the message to send
	 * 
	 * @param messenger
	 * @param message
	 */
	public MessageRunnable(Messenger messenger, Message message) {
		this.m_Messenger = messenger;
		this.m_Message = message;
	}

	@Override
	/**
	 * Run method that sends a Message object through a Messenger
	 */
	public void run() {
		try {
			m_Messenger.send(m_Message);
		} catch (RemoteException e) {
			Logger.error(e.getMessage());
		}
	}
}
