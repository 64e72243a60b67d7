package com.taldavel.nl.whereabouts.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.TextView;

import com.taldavel.nl.whereabouts.android.service.WadaService;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import webservice.WebServiceStub;

/**
 * The host's part that Robolectric leaves out, shared by the start command and the tests: it starts
 * the web service's stand-in and points the app at it, sends the sticky connectivity broadcast,
 * launches the app from its launcher, and then does what Android would: it starts the activities the
 * app asks for (delivering results back), runs WadaService once and hands it every start intent,
 * and waits until the service's threads and the main looper are quiet.
 */
public class AndroidHost {
	private final Application m_App = RuntimeEnvironment.getApplication();
	private final ShadowApplication m_ShadowApp = shadowOf(m_App);
	private final List<ActivityController<? extends Activity>> m_Stack = new ArrayList<>();
	private final List<Integer> m_RequestCodes = new ArrayList<>();
	private final Set<BroadcastReceiver> m_Informed = Collections.newSetFromMap(new IdentityHashMap<>());
	/** When each task the service scheduled is due, on the SystemClock, from when it was first seen. */
	private final Map<Runnable, Long> m_Due = new IdentityHashMap<>();
	private final WebServiceStub m_Server;
	private WadaService m_Service;
	private int m_StartId;
	/** The last screen of another app (a picker, the browser) the app asked for. */
	private IntentForResult m_Outside;

	public AndroidHost() throws IOException {
		m_Server = new WebServiceStub();
		m_Server.start();
		System.setProperty("whereabouts.url", m_Server.getUrl());
		setNetwork(true);
	}

	public WebServiceStub server() {
		return m_Server;
	}

	public void stop() {
		m_Server.stop();
	}

	public Application app() {
		return m_App;
	}

	/**
	 * Android's sticky CONNECTIVITY_CHANGE broadcast after the network came up or went down. Android
	 * hands a sticky broadcast to each receiver registered later too, on the main thread after the
	 * registering call returns (Robolectric would call it inside registerReceiver): settle does that.
	 */
	public void setNetwork(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) m_App.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
		m_Informed.clear();
		settle();
	}

	private boolean deliverConnectivity() {
		boolean delivered = false;
		for (ShadowApplication.Wrapper receiver : m_ShadowApp.getRegisteredReceivers())
			if (receiver.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION) && m_Informed.add(receiver.broadcastReceiver)) {
				receiver.broadcastReceiver.onReceive(receiver.context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
				delivered = true;
			}
		return delivered;
	}

	/**
	 * Starts the app again as a person does after leaving it (the screens still open are closed, as
	 * when the system removes the app's task): taps its icon, the launcher intent of the package.
	 */
	public Activity launch() {
		while (!m_Stack.isEmpty())
			finishTop();
		Intent intent = m_App.getPackageManager().getLaunchIntentForPackage(m_App.getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		m_App.startActivity(intent);
		settle();
		return current();
	}

	public Activity current() {
		return m_Stack.isEmpty() ? null : m_Stack.get(m_Stack.size() - 1).get();
	}

	@SuppressWarnings("unchecked")
	public <T extends Activity> T current(Class<T> type) {
		Activity activity = current();
		if (!type.isInstance(activity))
			throw new AssertionError("expected " + type.getSimpleName() + " but the screen is " + describe());
		return (T) activity;
	}

	/**
	 * Lets time pass on a phone left alone: the SystemClock moves on, and each task the service
	 * scheduled runs on its scheduler's thread once its delay has passed on that clock.
	 */
	public void passTime(Duration time) {
		long end = SystemClock.uptimeMillis() + time.toMillis();
		while (true) {
			Runnable next = null;
			long nextDue = end;
			ScheduledThreadPoolExecutor scheduler = m_Service == null ? null
					: (ScheduledThreadPoolExecutor) m_Service.getScheduledExecutorService();
			if (scheduler != null)
				for (Runnable task : scheduler.getQueue()) {
					long due = m_Due.computeIfAbsent(task,
							t -> SystemClock.uptimeMillis() + ((Delayed) t).getDelay(TimeUnit.MILLISECONDS));
					if (due <= nextDue) {
						next = task;
						nextDue = due;
					}
				}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, nextDue - SystemClock.uptimeMillis())));
			if (next == null)
				break;
			m_Due.remove(next);
			if (scheduler.remove(next))
				scheduler.execute(next);
			drain(scheduler);
			settle();
		}
	}

	/**
	 * A broadcast from the system or another app (a pushed message, BOOT_COMPLETED): Android hands
	 * it to the receivers the app's manifest declares for it, on the main thread.
	 */
	public void broadcast(Intent intent) {
		m_App.sendBroadcast(intent);
		settle();
	}

	/** The alarms the app has set, soonest first. */
	public List<ShadowAlarmManager.ScheduledAlarm> alarms() {
		return shadowOf((AlarmManager) m_App.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	}

	/** The soonest alarm goes off: Android sends its PendingIntent (and keeps a repeating one set). */
	public void fireAlarm() {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) m_App.getSystemService(Context.ALARM_SERVICE));
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		settle();
	}

	/** The phone restarts: its alarms are gone, and Android sends BOOT_COMPLETED. */
	public void reboot() {
		AlarmManager alarmManager = (AlarmManager) m_App.getSystemService(Context.ALARM_SERVICE);
		for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<>(alarms()))
			alarmManager.cancel(alarm.operation);
		broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
	}

	/** The notification the app shows under that id, null if none. */
	public Notification notification(int id) {
		return shadowOf((NotificationManager) m_App.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
	}

	/** A tap on the notification: Android sends its content intent and removes an auto-cancel one. */
	public void tapNotification(int id) throws PendingIntent.CanceledException {
		Notification notification = notification(id);
		notification.contentIntent.send();
		if ((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
			((NotificationManager) m_App.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
		settle();
	}

	/**
	 * Presses a view of the current screen (or of its dialog) and lets the app react; a view that is
	 * disabled or not shown can't be pressed.
	 */
	public void click(View view) {
		if (!view.isEnabled() || !view.isShown())
			throw new AssertionError("can't press " + view + " (" + (view.isEnabled() ? "not shown" : "disabled") + ") on " + describe());
		view.performClick();
		settle();
	}

	/** Taps a row of a list on the screen: the row's own click handler if it has one, else the list's. */
	public void clickItem(AbsListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		if (!row.performClick())
			list.performItemClick(row, position, list.getAdapter().getItemId(position));
		settle();
	}

	/** A finger swiping dx pixels across the screen in a tenth of a second (negative: to the left). */
	public void swipe(int dx) {
		long now = SystemClock.uptimeMillis();
		float x = dx < 0 ? 400 - dx : 400;
		current().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 300, 0));
		current().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x + dx / 2f, 300, 0));
		current().dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x + dx, 300, 0));
		settle();
	}

	public void back() {
		current().onBackPressed();
		settle();
	}

	/** The user leaves the app with the home key and comes back to the screen on top. */
	public void leaveAndReturn() {
		m_Stack.get(m_Stack.size() - 1).pause().stop().restart().start().resume();
		settle();
	}

	/** Presses an item of the current screen's options menu, as the screen builds that menu. */
	public void menu(int id) {
		Activity activity = current();
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onPrepareOptionsMenu(menu);
		MenuItem item = menu.findItem(id);
		if (item == null || !item.isVisible() || !item.isEnabled())
			throw new AssertionError("no menu item " + m_App.getResources().getResourceEntryName(id) + " on " + describe());
		activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
		settle();
	}

	/**
	 * The other app's screen the app asked a result of (e.g. the image picker of ACTION_GET_CONTENT)
	 * hands back its result, as Android delivers it to the asking screen. Returns the app's request.
	 */
	public Intent answer(int resultCode, Intent data) {
		IntentForResult request = m_Outside;
		if (request == null || request.requestCode < 0)
			throw new AssertionError("no other app's result is awaited on " + describe());
		m_Outside = null;
		shadowOf(current()).callOnActivityResult(request.requestCode, resultCode, data);
		settle();
		return request.intent;
	}

	/** Runs everything the app has set going until nothing more happens. */
	public void settle() {
		int quiet = 0;
		for (int round = 0; quiet < 2 && round < 1000; round++) {
			shadowOf(Looper.getMainLooper()).idle();
			boolean busy = followActivities() | deliverServiceStarts() | deliverConnectivity();
			if (m_Service != null) {
				drain(m_Service.getExecutorService());
				drain(m_Service.getDbExecutorService());
				drain(m_Service.getMessageExecutorService());
			}
			busy |= !shadowOf(Looper.getMainLooper()).isIdle() || m_ShadowApp.peekNextStartedService() != null
					|| m_ShadowApp.peekNextStartedActivityForResult() != null || (current() != null && current().isFinishing());
			quiet = busy ? 0 : quiet + 1;
		}
	}

	private static void drain(ExecutorService executor) {
		try {
			executor.submit(() -> { }).get(60, TimeUnit.SECONDS);
		} catch (Exception e) {
			throw new AssertionError("the service's thread did not finish", e);
		}
	}

	private boolean deliverServiceStarts() {
		boolean delivered = false;
		Intent intent;
		while ((intent = m_ShadowApp.getNextStartedService()) != null) {
			if (m_Service == null)
				m_Service = Robolectric.buildService(WadaService.class).create().get();
			m_Service.onStartCommand(intent, 0, ++m_StartId);
			delivered = true;
		}
		return delivered;
	}

	private boolean followActivities() {
		// As Android does, a screen that starts another and finishes goes after the new one is up.
		boolean changed = false;
		IntentForResult next;
		while ((next = m_ShadowApp.getNextStartedActivityForResult()) != null) {
			if (next.intent.getComponent() == null)
				m_Outside = next;
			else
				startActivity(next.intent, next.requestCode);
			changed = true;
		}
		for (int i = m_Stack.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> controller = m_Stack.get(i);
			if (!controller.get().isFinishing())
				continue;
			boolean top = i == m_Stack.size() - 1;
			m_Stack.remove(i);
			int requestCode = m_RequestCodes.remove(i);
			controller.pause().stop().destroy();
			if (top && !m_Stack.isEmpty()) {
				ActivityController<? extends Activity> below = m_Stack.get(m_Stack.size() - 1);
				if (requestCode >= 0)
					shadowOf(below.get()).callOnActivityResult(requestCode,
							shadowOf(controller.get()).getResultCode(), shadowOf(controller.get()).getResultIntent());
				below.start().resume();
			}
			changed = true;
		}
		return changed;
	}

	@SuppressWarnings("unchecked")
	private void startActivity(Intent intent, int requestCode) {
		Class<? extends Activity> type;
		try {
			type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		ActivityController<? extends Activity> top = m_Stack.isEmpty() ? null : m_Stack.get(m_Stack.size() - 1);
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
			for (int i = m_Stack.size() - 1; i >= 0; i--)
				if (m_Stack.get(i).get().getClass() == type) {
					while (m_Stack.size() > i + 1)
						finishTop();
					top = m_Stack.get(i);
					break;
				}
		}
		if (top != null && top.get().getClass() == type
				&& (intent.getFlags() & (Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)) != 0) {
			top.newIntent(intent);
			if (!top.get().isFinishing() && m_Stack.get(m_Stack.size() - 1) == top)
				top.resume();
			return;
		}
		if (top != null)
			top.pause().stop();
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0)
			while (!m_Stack.isEmpty())
				finishTop();
		m_Stack.add(Robolectric.buildActivity(type, intent));
		m_RequestCodes.add(requestCode);
		m_Stack.get(m_Stack.size() - 1).setup();
	}

	private void finishTop() {
		m_RequestCodes.remove(m_Stack.size() - 1);
		m_Stack.remove(m_Stack.size() - 1).pause().stop().destroy();
	}

	/**
	 * The device's geocoder answers every lookup, by position or by name, with these addresses (a
	 * test doing so runs with @Config(shadows = AndroidHost.DeviceGeocoder.class)).
	 */
	public void geocode(android.location.Address... answer) {
		DeviceGeocoder.s_Answer = Arrays.asList(answer);
	}

	/**
	 * The device's geocoding service. Robolectric's ShadowGeocoder answers per Geocoder object and
	 * not getFromLocationName(String, int), which waits 15 s for a location service that is not here.
	 */
	@Implements(Geocoder.class)
	public static class DeviceGeocoder {
		private static List<android.location.Address> s_Answer = new ArrayList<>();

		@Implementation
		protected List<android.location.Address> getFromLocation(double latitude, double longitude, int maxResults) {
			return new ArrayList<>(s_Answer.subList(0, Math.min(maxResults, s_Answer.size())));
		}

		@Implementation
		protected List<android.location.Address> getFromLocationName(String locationName, int maxResults) {
			return getFromLocation(0, 0, maxResults);
		}
	}

	/** The dialog in front of the screen, if one shows. */
	public Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** The screen as a person sees it: the activity's name and the texts it shows. */
	public String describe() {
		Activity activity = current();
		if (activity == null)
			return "(no screen)";
		StringBuilder sb = new StringBuilder(activity.getClass().getSimpleName()).append(':');
		texts(activity.getWindow().getDecorView(), sb);
		Dialog dialog = dialog();
		if (dialog != null) {
			sb.append("\n  dialog:");
			texts(dialog.getWindow().getDecorView(), sb);
		}
		return sb.toString();
	}

	private static void texts(View view, StringBuilder sb) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
			if (shown != null && shown.length() > 0)
				sb.append("\n  ").append(shown);
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts(((ViewGroup) view).getChildAt(i), sb);
	}
}
