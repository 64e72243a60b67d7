/*
 * Downloads one attachment through the service's JSON client and maps the reply to an
 * AttachmentDownloadResponse. The first error code in the reply chooses the outcome. OK and
 * OUT_OF_SYNC both carry the returned attachment, and any other code carries the server's error
 * description. Network and HTTP exceptions are logged and returned as EXCEPTION responses, either
 * wrapping the exception or with a localized resource message.
 */
package com.taldavel.nl.whereabouts.android.service;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.core.Resources;
import com.taldavel.nl.whereabouts.android.http.client.ForbiddenException;
import com.taldavel.nl.whereabouts.android.http.client.HttpStatusException;
import com.taldavel.nl.whereabouts.android.http.client.InternalServerException;
import com.taldavel.nl.whereabouts.android.http.client.UnauthorizedException;
import com.taldavel.nl.whereabouts.android.json.entity.DownloadAttachmentRequest;
import com.taldavel.nl.whereabouts.android.json.entity.DownloadAttachmentResponse;
import com.taldavel.nl.whereabouts.android.log.Logger;
import com.taldavel.nl.whereabouts.android.service.entity.AttachmentDownloadRequest;
import com.taldavel.nl.whereabouts.android.service.entity.AttachmentDownloadResponse;
import com.taldavel.nl.whereabouts.android.service.entity.AttachmentDownloadResponseType;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

public class AttachmentDownloadRunnable extends WadaServiceRunnable<AttachmentDownloadRequest, AttachmentDownloadResponse> {
	public AttachmentDownloadRunnable(WadaService service) {
		super(service);
	}
	@Override
	public AttachmentDownloadResponse onRun(AttachmentDownloadRequest msg) {
		AttachmentDownloadResponse result = null;

		try {
			DownloadAttachmentResponse downloadResponse = getWadaJsonClient().downloadAttachment(new DownloadAttachmentRequest(msg.getAttachment()));
			switch (downloadResponse.variables.getFirstError()) {
			// OUT_OF_SYNC still passes the server's attachment along, tagged with its own type, so
			// the caller receives the data together with the sync state.
			case OUT_OF_SYNC:
				result = new AttachmentDownloadResponse(AttachmentDownloadResponseType.OUT_OF_SYNC, downloadResponse.variables.attachment);
				break;
			case OK:
				result = new AttachmentDownloadResponse(downloadResponse.variables.attachment);
				break;
			default:
				result = new AttachmentDownloadResponse(AttachmentDownloadResponseType.EXCEPTION, downloadResponse.variables.getErrorDescription());
				break;
			}

		} catch (ClientProtocolException e) {
			// Most exceptions are wrapped whole, so the response keeps the original exception
			// rather than only its message.
			result = new AttachmentDownloadResponse(AttachmentDownloadResponseType.EXCEPTION, e);
			Logger.error(e);
		} catch (HttpStatusException e) {
			result = new AttachmentDownloadResponse(AttachmentDownloadResponseType.EXCEPTION, e);
			Logger.error(e);
		} catch (UnauthorizedException e) {
			result = new AttachmentDownloadResponse(AttachmentDownloadResponseType.EXCEPTION, e);
			Logger.error(e);
		} catch (InternalServerException e) {
			// Server errors and I/O failures are reported with fixed localized strings instead of
			// the exception itself; ClientProtocolException, a subclass of IOException, is caught
			// earlier and so is wrapped instead.
			result = new AttachmentDownloadResponse(AttachmentDownloadResponseType.EXCEPTION, Resources.findStringById(R.string.server_error_message));
			Logger.error(e);
		} catch (IOException e) {
			result = new AttachmentDownloadResponse(AttachmentDownloadResponseType.EXCEPTION, Resources.findStringById(R.string.login_server_unavailable_error));
			Logger.error(e);
		} catch (ForbiddenException e) {
			result = new AttachmentDownloadResponse(AttachmentDownloadResponseType.EXCEPTION, e);
			Logger.error(e);
		}

		// On every path that reaches this return, the switch or a catch has assigned result, so it
		// is not null.
		return result;
	}
}
