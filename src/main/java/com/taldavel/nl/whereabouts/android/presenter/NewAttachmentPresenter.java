/*
 * Backs the screen for viewing, adding, editing and deleting one attachment, sharing a single
 * Attachment object between the view's widgets and the background service. onCreate either copies
 * the attachment from the intent in READONLY mode and asks for its quarter status, or builds a new
 * one in ADD mode whose start and end are both the current UTC time. Widget listeners change that
 * object and usually redraw the view. Save, delete and download go out through startService, and
 * their replies come back through onHandleMessage, which closes the view or shows a message.
 * Picking a picture goes through startActivityForResult and returns in onActivityResult, which
 * stores a downsampled copy of the image as the attachment's bytes.
 */
package com.taldavel.nl.whereabouts.android.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.content.IntentFactory;
import com.taldavel.nl.whereabouts.android.core.BitmapConverter;
import com.taldavel.nl.whereabouts.android.core.Resources;
import com.taldavel.nl.whereabouts.android.core.UTCDateTime;
import com.taldavel.nl.whereabouts.android.entity.ILifetime;
import com.taldavel.nl.whereabouts.android.json.entity.Attachment;
import com.taldavel.nl.whereabouts.android.service.ServiceIntentType;
import com.taldavel.nl.whereabouts.android.service.entity.AttachmentDownloadRequest;
import com.taldavel.nl.whereabouts.android.service.entity.AttachmentDownloadResponse;
import com.taldavel.nl.whereabouts.android.service.entity.EditModeType;
import com.taldavel.nl.whereabouts.android.service.entity.NewAttachmentRequest;
import com.taldavel.nl.whereabouts.android.service.entity.NewAttachmentResponse;
import com.taldavel.nl.whereabouts.android.service.entity.QuarterStatusRequest;
import com.taldavel.nl.whereabouts.android.service.entity.QuarterStatusResponse;
import com.taldavel.nl.whereabouts.android.view.INewAttachmentView;

import java.io.File;
import java.util.Calendar;

import org.apache.commons.io.FileUtils;

public class NewAttachmentPresenter extends PresenterBase<INewAttachmentView> implements ILifetime {

	private Attachment m_Attachment;
	/**
	 * Target file for a download. onClickDownloadDirectory sets it and startDownloadService reads
	 * it, so a download must not start before a directory has been chosen.
	 */
	private File m_attachmentFileLocal;
	private EditModeType m_EditMode;
	/**
	 * Stays null until a quarter status reply arrives, which is only requested in READONLY mode.
	 */
	private QuarterStatusResponse m_QuarterStatusResponse;
	private String m_selectedImagePath;
	/**
	 * Set once the user picks an image and passed to every updateView call.
	 */
	private boolean pictureSelected=false;
	
	public NewAttachmentPresenter(Context context, INewAttachmentView view) {
		super(context, view);
	}

	/**
	 * Keeps the end date from falling before the start date. If the end is 09:00 and the start is
	 * moved to 10:00, the end also becomes 10:00.
	 */
	private OnChangeDateTime m_StartDate = new OnChangeDateTime() {

		@Override
		public void onClickSetDateTime(long datetime) {
			m_Attachment.startdate = datetime;
			if (m_Attachment.startdate > m_Attachment.enddate) {
				m_Attachment.enddate = m_Attachment.startdate;
			}
			update();
		}

	};

	/**
	 * Unlike the start listener, this one does not clamp against the start date.
	 */
	private OnChangeDateTime m_EndDate = new OnChangeDateTime() {

		@Override
		public void onClickSetDateTime(long datetime) {
			m_Attachment.enddate = datetime;
			update();
		}
	};

	public OnChangeDateTime getOnChangeStartDateTimeEvent() {
		return m_StartDate;
	}

	public OnChangeDateTime getOnChangeEndDateTimeEvent() {
		return m_EndDate;
	}

	private TextWatcher m_textWatcherLabel = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			m_Attachment.label = s.toString();
		}
	};

	public TextWatcher getTextWatcherLabel() {
		return m_textWatcherLabel;
	}

	/**
	 * Runs when the user agrees to overwrite an existing local file. It reuses the path chosen in
	 * onClickDownloadDirectory.
	 */
	private View.OnClickListener m_onClickReplaceExistingFile = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			m_View.hideConfirmDialog();
			startDownloadService();
		}
	};

	public View.OnClickListener getOnClickListerReplaceExistingFile() {
		return m_onClickReplaceExistingFile;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onBackPressed() {
		m_View.finish();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState,
			final android.content.Intent intent) {
		// A null result means the intent carried no attachment, and that choice decides the edit
		// mode.
		m_Attachment = IntentFactory.getData(intent, Attachment.class);		
		if (m_Attachment == null) {
			m_EditMode = EditModeType.ADD;
			m_Attachment = new Attachment();
			m_Attachment.startdate = UTCDateTime.getUTCDate();
			m_Attachment.enddate = m_Attachment.startdate;

		} else {
			m_EditMode = EditModeType.READONLY;
			// Only existing attachments ask for a quarter status, so m_QuarterStatusResponse stays
			// null in ADD mode.
			startService(ServiceIntentType.QUARTER_STATUS, new QuarterStatusRequest(m_Attachment.startdate));
		}
	}

	@Override
	public void onResume() {
		if(m_Attachment!=null){
			this.m_View.updateView(m_Attachment, m_EditMode, m_isConnected,pictureSelected);
		}	
		

		// Closes this screen whenever the application-wide quit flag is set.
		if (WhereAboutsApplication.isQuit) {
			m_View.finish();
		}
	}

	private void update() {
		m_View.updateView(m_Attachment, m_EditMode, m_isConnected,pictureSelected);
	}

	@Override
	protected void onHandleMessage(Message message) {

		// Each service reply arrives as the message object, and its runtime type decides which
		// branch handles it.
		if (message.obj instanceof NewAttachmentResponse) {
			m_View.hideProgressDialog();

			NewAttachmentResponse response = (NewAttachmentResponse) message.obj;
			switch (response.getResponseType()) {
			case EDIT_OK:		
				m_View.finish();				
				break;
			case ADD_OK:
			case DELETE_OK:
			case DECLINE_OK:
				m_View.finish();
				break;
			case UNKOWN_EXCEPTION:
				m_View.showErrorMessageBox(this);
				break;
			case OUT_OF_SYNC:
				m_View.showOutOfSyncMBox(this);
				break;
			default:
				m_View.showMessageBox(Resources
						.findStringById(R.string.warning),
						response.getExceptionMessage());
				break;
			}

		} else if (message.obj instanceof AttachmentDownloadResponse) {
			AttachmentDownloadResponse response = (AttachmentDownloadResponse) message.obj;
			switch (response.getResponseType()) {
			case OK:
				// Replaces the shared attachment with the downloaded one, so later edits act on
				// the new object.
				m_Attachment = response.getAttachment();
				m_View.updateView(m_Attachment, m_EditMode, m_isConnected,pictureSelected);
				m_View.hideProgressDialog();
				break;
			case OUT_OF_SYNC:
				m_Attachment = response.getAttachment();
				m_View.updateView(m_Attachment, m_EditMode, m_isConnected,pictureSelected);
				m_View.hideProgressDialog();
				m_View.showMessageBox(
						Resources.findStringById(R.string.warning),
						Resources.findStringById(R.string.editentry_entry_out_of_sync));
				break;
			case LOGIN_EXCEPTION:
			case PASSWORD_NOT_MEET_REQUIREMENTS:
			case EXCEPTION:
			case EXCEPTION_FORBIDDEN:
			case EXCEPTION_INTERNAL_SERVICE_ERROR:
			case EXCEPTION_UNAUTHORIZED:
			case EXCEPTION_USERNAME:
				m_View.hideProgressDialog();
				m_View.showMessageBox(Resources
						.findStringById(R.string.warning), response
						.getExceptionMessage());
				break;
			default:
				m_View.showMessageBox(Resources
						.findStringById(R.string.warning), response
						.getExceptionMessage());
				break;
			}
		}

		// This is a separate check rather than another else-if, so a quarter status reply is
		// handled whatever the earlier branches did.
		if (message.obj instanceof QuarterStatusResponse) {
			m_QuarterStatusResponse = (QuarterStatusResponse) message.obj;

			m_View.hideProgressDialog();

			switch (m_QuarterStatusResponse.getResponseType()) {
			case EXCEPTION:
				m_View.showMessageBox(
						Resources.findStringById(R.string.warning),
						m_QuarterStatusResponse.getExceptionMessage());
				break;
			case OK:
				break;
			default:
				break;
			}
		}
	}

	public Calendar getCalendarStartDate() {
		return UTCDateTime.getUTCCalendar(m_Attachment.startdate);
	}

	public Calendar getCalendarEndDate() {
		return UTCDateTime.getUTCCalendar(m_Attachment.enddate);

	}

	public void onClickDownloadDirectory(File dir) {
		// Only the last name segment of the stored filename is kept, so the file always lands
		// directly in the chosen directory.
		m_attachmentFileLocal = new File(dir,
				new File(m_Attachment.filename).getName());
		
		// An existing file asks for confirmation first. The replace listener then starts the
		// download.
		if (m_attachmentFileLocal.exists()) {
			m_View.showConfirmDialog(m_attachmentFileLocal.getName());
		} else {
			startDownloadService();
		}
	}

	public void startDownloadService() {
		m_View.showProgressDialog();
		startService(ServiceIntentType.ATTACHMENT_DOWNLOAD, 
				new AttachmentDownloadRequest(m_Attachment,
						m_attachmentFileLocal)
				);
	}
	

	public void onClickFilename(File file) throws Exception {
		m_Attachment.filename = file.getName();
		// Reads the whole file into memory. Any I/O error passes to the caller through the
		// declared Exception.
		m_Attachment.file = FileUtils.readFileToByteArray(file);
		m_View.updateView(m_Attachment, m_EditMode, m_isConnected,pictureSelected);
	}

	public void onClickStartdate(long millisec) {
		m_Attachment.startdate = millisec;
	}

	public void onClickEnddate(long millisec) {
		m_Attachment.enddate = millisec;
	}

	public void onClickSave() {
		m_View.showProgressDialog();
		// The current mode tells the service whether to add or to edit.
		NewAttachmentRequest attachReq = new NewAttachmentRequest(m_Attachment, m_EditMode);
		startService(ServiceIntentType.NEWATTACHMENT_ACTIVITY, attachReq);

	}

	public void onClickDelete() {
		m_View.showProgressDialog();	
		startService(ServiceIntentType.NEWATTACHMENT_ACTIVITY, 
				new NewAttachmentRequest(
						m_Attachment, 
						EditModeType.DELETE));
	}

	/**
	 * Returns true for any mode other than ADD, so READONLY counts as edit mode here.
	 */
	public boolean isEditMode() {
		switch (m_EditMode) {
		case ADD:
			return false;
		default:
			return true;
		}
	}

	@Override
	public void onChangeNetworkConnection(boolean isConnected) {
		m_isConnected = isConnected;
		m_View.updateView(m_Attachment, m_EditMode, m_isConnected,pictureSelected);
	}

	/**
	 * @return the m_Attachment
	 */
	public Attachment getAttachment() {
		return m_Attachment;
	}

	public void onClickEdit() {
		m_EditMode = EditModeType.EDIT;

		m_View.updateView(m_Attachment, m_EditMode, m_isConnected,pictureSelected);
	}

	public boolean isQuarterStatusSubmitted() {
		// Needs a quarter status reply to have arrived first. In ADD mode none is ever requested,
		// so the field is still null.
		switch (m_QuarterStatusResponse.getQuarterStatus()) {
		case NotSubmitted:
			return false;
		default:
			return true;
		}
	}

	public boolean isTeamentry() {
		return m_Attachment.teamentry;
	}
	/**
	 * Request code that ties ChooseAttachment's picker to the SELECT_PICTURE case in
	 * onActivityResult.
	 */
	public static final int SELECT_PICTURE = 1;

	public void ChooseAttachment() {

		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		m_View.startActivityForResult(intent,
				SELECT_PICTURE);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {

		case SELECT_PICTURE:

			if (resultCode == Activity.RESULT_OK) {
				

				Uri selectedImageUri = data.getData();
				// A content URI has no direct file path, so it is resolved through the media
				// store. Any other scheme uses the URI's own path.
				if (selectedImageUri.getScheme().compareTo("content") == 0) {
					m_selectedImagePath = getPath(selectedImageUri);
				} else {
					m_selectedImagePath = data.getData().getPath();
				}
				File f=new File(m_selectedImagePath);
				
				
				f.length();
				   
				// The image is decoded downsampled toward 400 by 300 before being converted to
				// bytes, so the stored file is the reduced bitmap, not the original.
				Bitmap btm=resizeBitMapImage1(m_selectedImagePath,400,300);
				byte[] filebytes=BitmapConverter.toByteArray(btm);
				
				m_Attachment.file=filebytes;
				// The name comes from the resolved path's last segment, paired with the resized
				// bytes.
				m_Attachment.filename=f.getName();
				pictureSelected=true;
				m_View.updateView(m_Attachment, m_EditMode, m_isConnected, pictureSelected);

			}
			break;
		}

	}

	public String getPath(Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		// Asks only for the media store DATA column and returns its value from the first row.
		Cursor cursor = m_View.managedQuery(uri, projection, null, null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	/**
	 * Decodes the image at the given path, downsampled by a power of two
	 * chosen from the image bounds and the target size.
	 */
	public static Bitmap resizeBitMapImage1(String filePath, int targetWidth, int targetHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass decodes only the bounds, filling outWidth and outHeight without
        // allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        double sampleSize = 0;
        // Scales along whichever side is further from its target. For a 1600 by 1200 image and a
        // 400 by 300 target, the height gap is 900 and the width gap is 1200, so it scales by
        // width.
        Boolean scaleByHeight = Math.abs(options.outHeight - targetHeight) >= Math.abs(options.outWidth - targetWidth);
        
        if (options.outHeight * options.outWidth * 2 >= 1638) {
            // Integer division happens before widening to double. In the example, 1600 / 400 gives
            // 4.
            sampleSize = scaleByHeight ? options.outHeight / targetHeight : options.outWidth / targetWidth;
            // Rounds down to a power of two. Here 4 stays 4, while a ratio of 6 would give 4. A
            // ratio of 0, from an image smaller than the target, gives log of zero and so a sample
            // size of 0, which BitmapFactory treats the same as 1.
            sampleSize = (int)Math.pow(2d, Math.floor(Math.log(sampleSize)/Math.log(2d)));
        }
        options.inJustDecodeBounds = false;
        options.inTempStorage = new byte[128];
        // Retries with a coarser sample until a decode returns.
        while(true){
        
            try{
                options.inSampleSize = (int)sampleSize;
                return BitmapFactory.decodeFile(filePath,options);
            }catch(Exception ex){
                sampleSize = sampleSize * 2;
            }catch(OutOfMemoryError err){
                // The maximum with 2 makes sure a first sample size of 0 still grows after an
                // out-of-memory error.
                sampleSize = Math.max(sampleSize * 2, 2);
            }
        }
    }

	/***
	 * this func checks if attachment datetime is today or not
	 */
	
	public boolean isAttachmentToday() {
		
			// Counts as today if either the start or the end date falls on today, as judged by
			// UTCDateTime.
			return UTCDateTime.isToDay(m_Attachment.startdate)||UTCDateTime.isToDay(m_Attachment.enddate);		
	}

}
