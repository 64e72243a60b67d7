/*
 * Android screen for viewing, adding or editing a dated attachment, acting as the passive view of
 * NewAttachmentPresenter. onCreate wires widgets and click listeners, most of which forward to the
 * presenter; the presenter calls back through updateView, onRequiredFields, showConfirmDialog and
 * hideConfirmDialog. updateView fills the label, dates and preview. It then calls setReadOnly,
 * which sets which buttons are visible and which fields are enabled from the connection state,
 * edit mode, team flag and the attachment's dates. The presenter must exist before widgets are
 * wired, because the text watcher, save validator and date-change events are all obtained from it.
 */
package com.taldavel.nl.whereabouts.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.app.DateTimePickerDialog;
import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.content.MineType;
import com.taldavel.nl.whereabouts.android.core.ConfirmDialog;
import com.taldavel.nl.whereabouts.android.core.FileDialog;
import com.taldavel.nl.whereabouts.android.core.NotTime;
import com.taldavel.nl.whereabouts.android.core.Resources;
import com.taldavel.nl.whereabouts.android.core.UTCDateTime;
import com.taldavel.nl.whereabouts.android.json.entity.Attachment;
import com.taldavel.nl.whereabouts.android.log.Logger;
import com.taldavel.nl.whereabouts.android.presenter.NewAttachmentPresenter;
import com.taldavel.nl.whereabouts.android.service.entity.EditModeType;
import com.taldavel.nl.whereabouts.android.validator.ValidatorOnClickSaveAttachment;
import com.taldavel.nl.whereabouts.android.view.INewAttachmentView;

import java.io.File;
import java.util.Calendar;

public class NewAttachmentActivity extends ActivityBase implements INewAttachmentView
{
	/**
	 * Created in onCreate before any listener that dereferences it; every handler below assumes it
	 * is non-null.
	 */
	private NewAttachmentPresenter m_Presenter;
	private WebView m_webView;
	private Button m_btnSave;
	private Button m_btnDelete;
	private Button m_btnCancel;
	private Button m_btnUploadFile;
	private Button m_btnDownloadFile;
	private EditText m_textviewfilename;
	private TextView m_textview_startDate;
	private TextView m_textview_endDate;
	private RelativeLayout m_startdatelayout;
	private RelativeLayout m_enddatelayout;
	private ImageView m_editButton;
	private FileDialog m_fileDialog;
	private ConfirmDialog m_dlgConfirmDialog;
	
	/**
	 * Second file dialog, switched to directory selection, used to pick where a file is
	 * downloaded; the chosen directory goes to the presenter.
	 */
	private FileDialog m_directoryDialog;

	Calendar myCalendar = Calendar.getInstance();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState, 7);
		setContentView(R.layout.newattachment_activity);
		
		setTitle(findStringById(R.string.attachmentview_title));

		setProgressDialog(R.string.newentry_wait, this);
		
		// Built and given the launching intent before the widgets are wired, since
		// getTextWatcherLabel and getAttachment are read further down.
		m_Presenter = new NewAttachmentPresenter(getBaseContext(), this);
		m_Presenter.onCreate(savedInstanceState, getIntent());

		m_btnUploadFile = findViewById(R.id.attachment_button_choosefile,
				R.string.attachment_textview_filename, Button.class);
		m_btnUploadFile.setOnClickListener(m_onClickChooseFile);

		findViewById(R.id.attachment_textview_attachmentlabel,
				R.string.attachment_textview_filename, TextView.class);

		findViewById(R.id.attachment_textview_startdatelabel,
				R.string.newentry_startdatelabel, TextView.class);

		findViewById(R.id.attachment_textview_enddatelabel,
				R.string.newentry_enddatelabel, TextView.class);

		findViewById(R.id.attchment_textView_attachment,
				R.string.attachment_textview_attachmentlabel, TextView.class);

		m_textviewfilename = (EditText) findViewById(R.id.attachment_edittext_attachmentfilename);
		// Label edits flow to the presenter through its watcher rather than being read back from
		// the field on save.
		m_textviewfilename.addTextChangedListener(m_Presenter.getTextWatcherLabel());
		m_textview_startDate = (TextView) findViewById(R.id.attachment_textview_startdatevalue);
		m_textview_endDate = (TextView) findViewById(R.id.attachment_textview_enddatevalue);

		m_startdatelayout = (RelativeLayout) findViewById(R.id.attachment_layout_startdate);
		m_enddatelayout = (RelativeLayout) findViewById(R.id.attachment_layout_enddate);

		m_editButton = (ImageView) findViewById(R.id.newattachment_button_edit);

		m_webView = (WebView) findViewById(R.id.attachment_webview);
		// Single-column layout keeps the preview within the screen width; the view stays invisible
		// until updateView finds file bytes.
		m_webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		m_webView.setVisibility(View.INVISIBLE);

		m_btnDelete = findViewById(R.id.newattachment_delete,
				R.string.button_delete, Button.class);
		m_btnDelete.setOnClickListener(m_onClickDelete);

		m_btnSave = findViewById(R.id.newattachment_save,
				R.string.button_save, Button.class);

		// Save clicks go to the validator, which is handed the presenter's attachment, the
		// presenter and m_onClickonbtnSave; the plain save listener is never attached to the
		// button directly.
		ValidatorOnClickSaveAttachment validator = new ValidatorOnClickSaveAttachment(
				NewAttachmentActivity.this, m_Presenter.getAttachment(),
				m_Presenter, m_onClickonbtnSave);
		m_btnSave.setOnClickListener(validator);

		m_editButton.setOnClickListener(m_onClickonbtnEdit);

		m_btnCancel = findViewById(R.id.newattachment_cancel,
				R.string.button_cancel, Button.class);
		m_btnCancel.setOnClickListener(m_onClickCancel);

		m_startdatelayout.setOnClickListener(m_onClickStartdatelayout);
		m_enddatelayout.setOnClickListener(m_onClickEnddatelayout);

		m_btnDownloadFile = findViewById(R.id.attachment_button_download,
				R.string.attachment_button_download, Button.class);
		m_btnDownloadFile.setOnClickListener(m_onClickDownload);

		// Both file dialogs start from the same folder under external storage.
		File mPath = new File(Environment.getExternalStorageDirectory()
				+ "//DIR//");
		m_fileDialog = new FileDialog(this, mPath);
		// Exceptions from the presenter are shown in a message box and logged, so a bad file does
		// not escape the dialog callback.
		m_fileDialog.addFileListener(new FileDialog.FileSelectedListener() {
			public void fileSelected(File file) {
				try {
					m_btnUploadFile.setText(file.getName());
					m_Presenter.onClickFilename(file);
				} catch (Exception e) {
					showMessageBox("Exception", e.getMessage());
					Logger.error(e);
				}
			}
		});

		m_directoryDialog = new FileDialog(this, mPath);
		m_directoryDialog.setSelectDirectoryOption(true);
		m_directoryDialog.addDirectoryListener(new FileDialog.DirectorySelectedListener() {
			public void directorySelected(File directory) {
				// Dismissed before the presenter is notified, so the dialog is gone before any
				// download work starts.
				m_directoryDialog.dismiss();
				m_Presenter.onClickDownloadDirectory(directory);
			}
		});
	}

	public void onResume() {
		super.onResume();
		// Base class resumes first, then the presenter refreshes its state.
		m_Presenter.onResume();
	}


   
    private OnClickListener m_onClickChooseFile = new OnClickListener() {
      public void onClick(View v) {

    	  m_Presenter.ChooseAttachment();
      }
    };
    
    private OnClickListener m_onClickDownload = new OnClickListener() {
        public void onClick(View v) {

      	  m_Presenter.startDownloadService();
        }
      };

	private OnClickListener m_onClickCancel = new OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};

	private OnClickListener m_onClickDelete = new OnClickListener() {
		public void onClick(View v) {
			ShowConfirmDeleteDialog();
		}
	};

	/**
	 * Start-date picker opens at the presenter's start date and its minimum is the current moment,
	 * so a start in the past cannot be picked here.
	 */
	private OnClickListener m_onClickStartdatelayout = new OnClickListener() {
		public void onClick(View v) {

			Calendar cal = m_Presenter.getCalendarStartDate();
			DateTimePickerDialog datePickerdaliog = new DateTimePickerDialog(
					NewAttachmentActivity.this, cal.getTimeInMillis(), false);
			datePickerdaliog.setMinDateTime(Calendar.getInstance().getTimeInMillis());
			datePickerdaliog.setOnDateTimeClick(m_Presenter
					.getOnChangeStartDateTimeEvent());
			datePickerdaliog.show();
		}
	};

	/**
	 * End-date picker's minimum is the presenter's start date, so an end earlier than the start
	 * cannot be picked.
	 */
	private OnClickListener m_onClickEnddatelayout = new OnClickListener() {
		public void onClick(View v) {

			Calendar cal = m_Presenter.getCalendarEndDate();
			DateTimePickerDialog datePickerdaliog = new DateTimePickerDialog(
					NewAttachmentActivity.this, cal.getTimeInMillis(), false);
			datePickerdaliog.setMinDateTime(m_Presenter.getCalendarStartDate()
					.getTimeInMillis());
			datePickerdaliog.setOnDateTimeClick(m_Presenter
					.getOnChangeEndDateTimeEvent());
			datePickerdaliog.show();
		}
	};

	/**
	 * Package-private and only reached through the save validator set up in onCreate.
	 */
	OnClickListener m_onClickonbtnSave = new OnClickListener() {
		public void onClick(View v) {
			m_Presenter.onClickSave();
		}
	};
	OnClickListener m_onClickonbtnEdit = new OnClickListener() {
		public void onClick(View v) {

			// Editing is only opened when the presenter reports the quarter as submitted;
			// otherwise a warning is shown and the mode stays unchanged.
			if(m_Presenter.isQuarterStatusSubmitted()){
			m_Presenter.onClickEdit();
			}else{
				showMessageBox(findStringById(R.string.warning),
						findStringById(R.string.error_saving_not_submitted));

			}
		}
	};

	/**
	 * super.onBackPressed is not called, so leaving the screen is left to the presenter.
	 */
	public void onBackPressed() {
		m_Presenter.onBackPressed();
	}

    @Override
    public void updateView(Attachment attachment, EditModeType editMode, boolean isConnected, boolean pictureSelected)
    {
		// Dates are formatted through the application's culture info before display.
		setText(m_textviewfilename, attachment.label);
		setText(m_textview_startDate, WhereAboutsApplication.getCultureInfo().formatDateMonth(attachment.startdate));
		setText(m_textview_endDate, WhereAboutsApplication.getCultureInfo().formatDateMonth(attachment.enddate));

		if (attachment.file != null) {
			m_webView.setVisibility(View.VISIBLE);
			// Encoded for every file but only used by the non-SMS branch below.
			String m_data = Base64.encodeToString(attachment.file, Base64.DEFAULT);

			// SMS attachments are shown as plain text with line breaks
			if (attachment.filename != null && attachment.filename.toLowerCase().contains("sms")) {
				// Bytes are decoded with the platform default charset, HTML-escaped, then newlines
				// become breaks; for example "a<b\nc" is shown as "a&lt;b<br>c".
				String m_data2 = new String(attachment.file);
				m_webView.loadDataWithBaseURL(null, TextUtils.htmlEncode(m_data2).replaceAll("\n", "<br>"), "text/html", "UTF-8", null);
			} else {
				// Other files are handed to the WebView as base64 data, with the MIME type derived
				// from the filename by MineType.parse.
				m_webView.loadData(m_data, MineType.parse(attachment.filename), "base64");
			}

		} else {
			m_webView.setVisibility(View.INVISIBLE);
		}

		// Without a filename the upload button shows a placeholder label instead.
		if (attachment.filename == null) {
			m_btnUploadFile.setText(findStringById(R.string.attachment_textview_attachmentlabel));
		} else {
			m_btnUploadFile.setText(attachment.filename);
		}

		setReadOnly(attachment, editMode, isConnected, pictureSelected);
    }
    
	/**
	 * Offline with no picture selected always gives the read-only offline layout. Otherwise three
	 * steps run in order and later ones override earlier visibility. For example EDIT, connected
	 * and a team entry: showInOnlineMode shows the edit layout, then showTeamAttachment switches
	 * back to read-only and shows delete relabelled as decline.
	 */
	public void setReadOnly(Attachment attachment, EditModeType editMode, boolean isConnected, boolean pictureSelected) {

		if ((!isConnected && !pictureSelected)) {
			showInOfflineMode(attachment);

		} else {
			showInOnlineMode(attachment, editMode);
			showTeamAttachment(attachment, editMode, isConnected);
			setDatesEditable(attachment, editMode, isConnected);

		}
	}

	private void setDatesEditable(Attachment attachment, EditModeType editMode, boolean isConnected) {
		// Both attachment dates are compared against this UTC calendar after NotTime.setNoTime.
		Calendar nowCal = UTCDateTime.getUTCCalendar();
		nowCal = NotTime.setNoTime(nowCal);

		Calendar calEnddate = UTCDateTime.parseToCalendar(attachment.enddate);
		Calendar calStartdate = UTCDateTime.parseToCalendar(attachment.startdate);

		// An attachment that started before this point becomes read-only; download is hidden by
		// showInOfflineMode and re-shown when connected.
		if (calStartdate.before(nowCal)) {
			showInOfflineMode(attachment);
			if(isConnected){
				m_btnDownloadFile.setVisibility(View.VISIBLE);

			}
		}

		// Applies to a running period: end on or after now and start before it. For example, with
		// start yesterday, end tomorrow, EDIT mode and connected, the start stays locked, the end
		// date and label become editable, upload is hidden and save, delete and cancel are shown.
		// An attachment whose end is already past skips this block and stays fully read-only.
		if (calEnddate.getTimeInMillis() >= nowCal.getTimeInMillis() && calStartdate.before(nowCal)) {
			m_startdatelayout.setEnabled(false);

			if (isConnected && (editMode == EditModeType.READONLY && !attachment.teamentry)) {
				m_editButton.setVisibility(View.VISIBLE);
			}

			if (isConnected && editMode == EditModeType.EDIT) {
				m_btnDownloadFile.setVisibility(View.VISIBLE);
				m_editButton.setVisibility(View.GONE);
				m_btnUploadFile.setVisibility(View.GONE);
				m_btnSave.setVisibility(View.VISIBLE);
				m_btnDelete.setVisibility(View.VISIBLE);
				m_btnCancel.setVisibility(View.VISIBLE);
				m_textviewfilename.setEnabled(true);
				m_enddatelayout.setEnabled(true);
			}

			
		}
	}

	private void showTeamAttachment(Attachment attachment, EditModeType editMode, boolean isConnected) {
		// Team entries in edit mode become read-only, and the delete button reappears as decline
		// only while connected.
		if (attachment.teamentry && editMode == EditModeType.EDIT) {
			showInOfflineMode(attachment);
			if(isConnected){
				m_btnDelete.setVisibility(View.VISIBLE);
				m_btnDelete.setText(findStringById(R.string.editentry_decline));
			}
		}

		// Team labels get a "T-" prefix once; the check prevents a second prefix when updateView
		// runs again, so "Report" becomes "T-Report".
		if (attachment.teamentry && !attachment.label.startsWith("T-")) {
			String label = attachment.label;
			setText(m_textviewfilename, "T-" + label);
		}
	}


	/**
	 * Read-only layout with edit and download also hidden, since neither works without a
	 * connection.
	 */
	private void showInOfflineMode(Attachment attachment) {
		showAttachmentInReadOnlyMode(attachment);
		m_editButton.setVisibility(View.GONE);
		m_btnDownloadFile.setVisibility(View.GONE);
	}

	public void showInOnlineMode(Attachment attachment,	EditModeType editMode) {

		// Any other mode value leaves the widgets as they are.
		switch (editMode) {
		case READONLY:
			showAttachmentInReadOnlyMode(attachment);
			break;
		case ADD:
			showAttachmentInAddMode(attachment);
			break;
		case EDIT:
			showAttachmentInEditMode(attachment);
			break;
		default:
			break;
		}

	}

	/**
	 * Same as edit mode except that delete is hidden, because a new attachment has nothing to
	 * delete yet.
	 */
	private void showAttachmentInAddMode(Attachment attachment) {
		m_btnDownloadFile.setVisibility(View.GONE);
		m_editButton.setVisibility(View.GONE);
		m_btnUploadFile.setVisibility(View.VISIBLE);
		m_btnSave.setVisibility(View.VISIBLE);
		m_btnDelete.setVisibility(View.GONE);
		m_btnCancel.setVisibility(View.VISIBLE);
		m_textviewfilename.setEnabled(true);
		m_startdatelayout.setEnabled(true);
		m_enddatelayout.setEnabled(true);
	}

	private void showAttachmentInEditMode(Attachment attachment) {
		m_btnDownloadFile.setVisibility(View.GONE);
		m_editButton.setVisibility(View.GONE);
		m_btnUploadFile.setVisibility(View.VISIBLE);
		m_btnSave.setVisibility(View.VISIBLE);
		m_btnDelete.setVisibility(View.VISIBLE);
		m_btnCancel.setVisibility(View.VISIBLE);
		m_textviewfilename.setEnabled(true);
		m_startdatelayout.setEnabled(true);
		m_enddatelayout.setEnabled(true);
	}

	/**
	 * Only download and edit stay available; every field is disabled.
	 */
	private void showAttachmentInReadOnlyMode(Attachment attachment) {
		m_btnDownloadFile.setVisibility(View.VISIBLE);
		m_editButton.setVisibility(View.VISIBLE);
		m_btnUploadFile.setVisibility(View.GONE);
		m_btnSave.setVisibility(View.GONE);
		m_btnDelete.setVisibility(View.GONE);
		m_btnCancel.setVisibility(View.GONE);
		m_textviewfilename.setEnabled(false);
		m_startdatelayout.setEnabled(false);
		m_enddatelayout.setEnabled(false);
	}
	
 
	@Override
	public void onRequiredFields(boolean present) {
		// Called by the presenter; save is enabled only while the required fields are present.
		m_btnSave.setEnabled(present);
	}
	
	@Override
	public void showConfirmDialog(String filename)
	{
		String title = Resources.findStringById(this, R.string.attachment_replace_existing_file);
		
		// Kept in a field so hideConfirmDialog can close it; the confirm action is the presenter's
		// replace-existing-file listener.
		m_dlgConfirmDialog = new ConfirmDialog(this, title, m_Presenter.getOnClickListerReplaceExistingFile());
		m_dlgConfirmDialog.show();
	}
	
	
	
	 /**
	  * Builds a custom dialog from the confirm layout. Team entries get a decline button, with the
	  * message chosen by whether the presenter says the attachment is for today; other entries get
	  * a plain delete button and message.
	  */
	 public void ShowConfirmDeleteDialog() {
			
			final Dialog mDateTimeDialog = new Dialog(this);
			// Inflate the root layout
			RelativeLayout mDateTimeDialogView = (RelativeLayout) getLayoutInflater()
					.inflate(R.layout.confirm_dialog, null);
			// Grab widget instance
			Button okBtn = (Button) mDateTimeDialogView
					.findViewById(R.id.confirm_Okbtn);
			Button cancelbtn = (Button) mDateTimeDialogView
					.findViewById(R.id.confirm_Cancelbtn);
			TextView msg= (TextView) mDateTimeDialogView
					.findViewById(R.id.confirm_message);
			
			
			if(m_Presenter.isTeamentry()){
				okBtn.setText(findStringById(R.string.editentry_decline));
				if(m_Presenter.isAttachmentToday()){
					msg.setText(findStringById(R.string.declineentry_confirmation));
				}else{
					msg.setText(findStringById(R.string.confirm_message));

				}
			}
			else{
				okBtn.setText(findStringById(R.string.button_delete));
				msg.setText(findStringById(R.string.confirm_message));

			}

			cancelbtn.setText(findStringById(R.string.button_cancel));
			okBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Presenter performs the delete or decline, and the dialog is then closed.
					m_Presenter.onClickDelete();

					mDateTimeDialog.dismiss();
				}
			});

			cancelbtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mDateTimeDialog.dismiss();
				}
			});

			
			
			// Set the view to the dialog
			mDateTimeDialog.setTitle(findStringById(R.string.warning));
			mDateTimeDialog.setContentView(mDateTimeDialogView);
			mDateTimeDialog.show();

		}
		
	
	
	@Override
	public void hideConfirmDialog()
	{
		// Null until showConfirmDialog has run at least once.
		if (m_dlgConfirmDialog != null)
		{
			m_dlgConfirmDialog.dismiss();
		}
	}
	
	@Override
	public void onChangeNetworkConnection(boolean isConnected)
	{
		// Base class handles the connection change first, then the presenter is told.
		super.onChangeNetworkConnection(isConnected);
		m_Presenter.onChangeNetworkConnection(isConnected);
	}

   public void onActivityResult(int requestCode, int resultCode, Intent data)
   {
       // Every result is handed to the presenter, which decides by request code; the base
       // implementation is not called.
       m_Presenter.onActivityResult(requestCode, resultCode, data);
   }

}
