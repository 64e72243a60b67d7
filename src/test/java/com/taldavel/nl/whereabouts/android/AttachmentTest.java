/*
 * Drives the attachment screen end to end against the test server held by an AndroidHost. setUp
 * creates an athlete who has accepted the terms and has one team training today from 20:00 to
 * 22:00, so the quarter counts as submitted and the add dialog allows attachments. addAttachment
 * reaches the screen from the month view, labels the attachment, sets its end date, answers the
 * file chooser with a freshly written PNG and saves. The tests then check the month and day view
 * lists, the downloaded picture, editing and deletion. Each test gets a new host in setUp that
 * tearDown stops.
 */
package com.taldavel.nl.whereabouts.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.taldavel.nl.whereabouts.android.activity.CalendarMonthActivity;
import com.taldavel.nl.whereabouts.android.activity.DayViewActivity;
import com.taldavel.nl.whereabouts.android.activity.NewAttachmentActivity;
import com.taldavel.nl.whereabouts.android.json.entity.Attachment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** New, edit, delete and download of attachments through the attachment screen. */
@RunWith(RobolectricTestRunner.class)
public class AttachmentTest {
	/**
	 * Created anew in setUp and stopped in tearDown, so no app or server state carries over
	 * between tests.
	 */
	private AndroidHost m_Host;
	/**
	 * Field initializers run in textual order, so m_Today must stay declared above m_Last, which
	 * is derived from it.
	 */
	private long m_Today = HomeTest.day(0);
	/** Tomorrow, or today on the quarter's last day (the end date's picker stops at the quarter's end). */
	private long m_Last = m_Today + (m_Today == HomeTest.quarterEnd() ? 0 : HomeTest.DAY);

	@Before
	public void setUp() throws Exception {
		m_Host = new AndroidHost();
		// The athlete is created before its terms are accepted, and the team entry below is added
		// only once both exist.
		m_Host.server().createAthlete("athlete", "secret", "athlete@example.org");
		m_Host.server().acceptTerms("athlete");
		// A team entry in the quarter: the quarter counts as submitted, so attachments can be added.
		m_Host.server().addTeamEntry("athlete", "Team NL", HomeTest.teamEntry(HomeTest.TRAINING, m_Today + 20 * HomeTest.HOUR,
				m_Today + 22 * HomeTest.HOUR, null, 0));
	}

	@After
	public void tearDown() {
		m_Host.stop();
	}

	/**
	 * Serves both a new attachment and edit mode, since both use the same NewAttachmentActivity
	 * field.
	 */
	private void label(String text) {
		((EditText) m_Host.current(NewAttachmentActivity.class).findViewById(R.id.attachment_edittext_attachmentfilename)).setText(text);
	}

	private void save() {
		m_Host.click(m_Host.current(NewAttachmentActivity.class).findViewById(R.id.newattachment_save));
	}

	/** From the month view's add dialog: a new attachment "Flight ticket" of today to m_Last with a picked 600x450 picture. */
	private void addAttachment() throws Exception {
		// CalendarTest.calendar logs in and opens the month view, so the add button below is
		// available.
		CalendarMonthActivity calendar = CalendarTest.calendar(m_Host);
		m_Host.click(calendar.findViewById(R.id.calendar_button_addentry));
		// The add button's dialog offers both an entry and an attachment; this picks the
		// attachment.
		m_Host.click(m_Host.dialog().findViewById(R.id.new_dialog_attachement));
		NewAttachmentActivity screen = m_Host.current(NewAttachmentActivity.class);
		label("Flight ticket");
		// m_Last keeps the picked end date within the quarter, where the picker stops.
		TravelTest.pick(m_Host, R.id.attachment_layout_enddate, m_Last);
		m_Host.click(screen.findViewById(R.id.attachment_button_choosefile));
		// The PNG is written to the app's external cache directory before the chooser is answered,
		// so the file Uri handed back points at real bytes 600 pixels wide.
		File picture = new File(m_Host.app().getExternalCacheDir(), "ticket.png");
		Files.write(picture.toPath(), ProfileTest.png(600, 450));
		// answer returns the intent the choose button launched, and the check below confirms it
		// asked for content.
		Intent asked = m_Host.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
		save();
	}

	/** From the month view's row with the text to the attachment in edit mode. */
	private void edit(String text) {
		// Opens the row in the month view's current list; the row leads to the attachment screen,
		// where the edit button switches to edit mode.
		EntryTest.open(m_Host, text);
		m_Host.click(m_Host.current(NewAttachmentActivity.class).findViewById(R.id.newattachment_button_edit));
	}

	@Test
	public void newAttachmentWithAPickedPictureIsShownInMonthAndDayView() throws Exception {
		addAttachment();
		// Both ends of the range must list the attachment; on the quarter's last day both checks
		// look at the same day.
		assertTrue(EntryTest.day(m_Host, m_Today).contains("Flight ticket"));
		assertTrue(EntryTest.day(m_Host, m_Last).contains("Flight ticket"));
		m_Host.click(m_Host.current().findViewById(R.id.calendar_button_dayview));
		assertTrue(HomeTest.rows((ListView) m_Host.current(DayViewActivity.class).findViewById(R.id.dayview_listview))
				.contains("Flight ticket"));
	}

	@Test
	public void downloadShowsThePictureFromTheServer() throws Exception {
		addAttachment();
		EntryTest.open(m_Host, "Flight ticket");
		NewAttachmentActivity screen = m_Host.current(NewAttachmentActivity.class);
		m_Host.click(screen.findViewById(R.id.attachment_button_download));
		WebView web = screen.findViewById(R.id.attachment_webview);
		assertEquals(View.VISIBLE, web.getVisibility());
		// The Robolectric shadow keeps the last data passed to loadData; it is decoded from Base64
		// and read as an image, and a width of 600 shows the picture came back whole from the
		// server.
		byte[] shown = Base64.decode(shadowOf(web).getLastLoadData().data, Base64.DEFAULT);
		assertEquals(600, ImageIO.read(new ByteArrayInputStream(shown)).getWidth());
	}

	@Test
	public void editLabelAndDatesThenDelete() throws Exception {
		addAttachment();
		edit("Flight ticket");
		label("Boarding pass");
		// Moving the end date back to today shrinks the attachment to a single day.
		TravelTest.pick(m_Host, R.id.attachment_layout_enddate, m_Today);
		save();
		// If m_Last is tomorrow, the label must be gone from it (false equals false); if m_Last is
		// today, that day still lists it (true equals true).
		assertEquals(m_Last == m_Today, EntryTest.day(m_Host, m_Last).contains("Boarding pass"));
		assertTrue(EntryTest.day(m_Host, m_Today).contains("Boarding pass"));

		edit("Boarding pass");
		// Deleting asks for confirmation, so the attachment is only gone after the dialog's OK.
		m_Host.click(m_Host.current().findViewById(R.id.newattachment_delete));
		m_Host.click(m_Host.dialog().findViewById(R.id.confirm_Okbtn));
		assertFalse(EntryTest.day(m_Host, m_Today).contains("Boarding pass"));
	}

	@Test
	public void anAttachmentStartedBeforeTheMonthShowsOnItsDays() {
		Attachment attachment = new Attachment();
		attachment.label = "Training camp schedule";
		// Starting 60 days back puts the start before the shown month, so the month must list an
		// attachment that began earlier.
		attachment.startdate = HomeTest.day(-60);
		attachment.enddate = m_Today;
		attachment.filename = "schedule.txt";
		attachment.file = "Monday: 10 km".getBytes();
		// Added straight on the server rather than through the app, so it arrives only when the
		// calendar fetches after login.
		m_Host.server().addTeamAttachment("athlete", "Team NL", attachment);
		CalendarTest.calendar(m_Host);
		assertTrue(EntryTest.day(m_Host, m_Today).contains("Training camp schedule"));
	}
}
