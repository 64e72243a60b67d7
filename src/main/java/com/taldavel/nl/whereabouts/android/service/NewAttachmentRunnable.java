/*
 * Sends an attachment add, edit or delete to the server through the JSON client, then mirrors the
 * result into the local database with a callable run on the service's database executor. Which
 * case applies depends on the first error code in the server's reply. onRun picks the operation
 * from the request's edit mode and catches any Exception thrown along the way, so callers get a
 * NewAttachmentResponse instead of an exception. For adds, the server-assigned id and version are
 * copied into the attachment before it is stored locally.
 */
package com.taldavel.nl.whereabouts.android.service;

import com.taldavel.nl.whereabouts.android.Callable.AttachmentDeleteCallable;
import com.taldavel.nl.whereabouts.android.Callable.AttachmentInsertCallable;
import com.taldavel.nl.whereabouts.android.Callable.AttachmentUpdateCallable;
import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.core.Resources;
import com.taldavel.nl.whereabouts.android.http.client.ForbiddenException;
import com.taldavel.nl.whereabouts.android.http.client.HttpStatusException;
import com.taldavel.nl.whereabouts.android.http.client.InternalServerException;
import com.taldavel.nl.whereabouts.android.http.client.UnauthorizedException;
import com.taldavel.nl.whereabouts.android.json.entity.AddAttachmentRequest;
import com.taldavel.nl.whereabouts.android.json.entity.AddAttachmentResponse;
import com.taldavel.nl.whereabouts.android.json.entity.Attachment;
import com.taldavel.nl.whereabouts.android.json.entity.DeleteAttachmentRequest;
import com.taldavel.nl.whereabouts.android.json.entity.DeleteAttachmentResponse;
import com.taldavel.nl.whereabouts.android.json.entity.RequestResponseCodesType;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateAttachmentRequest;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateAttachmentResponse;
import com.taldavel.nl.whereabouts.android.log.Logger;
import com.taldavel.nl.whereabouts.android.service.entity.EditModeType;
import com.taldavel.nl.whereabouts.android.service.entity.NewAttachmentRequest;
import com.taldavel.nl.whereabouts.android.service.entity.NewAttachmentResponse;
import com.taldavel.nl.whereabouts.android.service.entity.NewAttachmentResponseType;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.apache.http.client.ClientProtocolException;

public class NewAttachmentRunnable extends WadaServiceRunnable<NewAttachmentRequest, NewAttachmentResponse>
{

    /**
     * The service given here is what m_Service refers to below when the database executor is
     * fetched.
     */
    public NewAttachmentRunnable(WadaService service)
    {
        super(service);
    }

    @Override
    public NewAttachmentResponse onRun(NewAttachmentRequest msg)
    {
        // Stays null if the edit mode is none of ADD, EDIT or DELETE, so onRun can return null.
        NewAttachmentResponse result = null;
        try
        {
            switch (msg.getEditMode())
            {
            case ADD:
                result = add(msg);
                break;
            case EDIT:
                result = edit(msg);
                break;
            case DELETE:
                result = delete(msg);
                break;
            default:
                break;
            }
        }
        catch (ClientProtocolException e)
        {
            result = new NewAttachmentResponse(e);
            Logger.error(e);
        }
        catch (HttpStatusException e)
        {
            result = new NewAttachmentResponse(e);
            Logger.error(e);
        }
        catch (UnauthorizedException e)
        {
            result = new NewAttachmentResponse(e);
            Logger.error(e);
        }
        catch (InternalServerException e)
        {
            result = new NewAttachmentResponse(Resources.findStringById(R.string.server_error_message));
            Logger.error(e);
        }
        catch (IOException e)
        {
            result = new NewAttachmentResponse(Resources.findStringById(R.string.login_server_unavailable_error));
            Logger.error(e);
        }
        catch (ForbiddenException e)
        {
            result = new NewAttachmentResponse(e);
            Logger.error(e);
        }
        catch (InterruptedException e)
        {
            result = new NewAttachmentResponse(e);
            Logger.error(e);
        }
        catch (ExecutionException e)
        {
            result = new NewAttachmentResponse(e);
            Logger.error(e);
        }
        catch (TimeoutException e)
        {
            result = new NewAttachmentResponse(e);
            Logger.error(e);
        }
        catch (Exception e)
        {
            result = new NewAttachmentResponse(NewAttachmentResponseType.UNKOWN_EXCEPTION);
            Logger.error(e);
        }
        return result;
    }

    /**
     * Only an OK reply writes to the local database; the other codes report a message or EXCEPTION
     * and leave local data unchanged.
     */
    private NewAttachmentResponse add(NewAttachmentRequest msg) throws Exception
    {
        NewAttachmentResponse result = null;
        Attachment attachment = msg.getAttachment();
        AddAttachmentRequest request = new AddAttachmentRequest(attachment);
        AddAttachmentResponse response = getWadaJsonClient().addAttachment(request);
        switch (response.variables.getFirstError())
        {
        case OK:
            // The id and version come from the server's reply and are written into the request's
            // own attachment object, so the row inserted next matches the server copy.
            msg.getAttachment().id = response.variables.attachment.id;
            msg.getAttachment().version = response.variables.attachment.version;

            AttachmentInsertCallable attachmentInsert = new AttachmentInsertCallable(msg.getAttachment());
            // Whatever the insert callable returns is handed back inside the ADD_OK response.
            result = new NewAttachmentResponse(NewAttachmentResponseType.ADD_OK, attachmentInsert.execute(m_Service
                    .getDbExecutorService()));
            break;

        case OUT_OF_SYNC:
            result = new NewAttachmentResponse(Resources.findStringById(R.string.editentry_entry_out_of_sync));
            break;

        case ENTRY_IS_ALREADY_DELETED:
            result = new NewAttachmentResponse(Resources.findStringById(R.string.editentry_entry_already_deleted_error));
            break;

        // Any error code not listed above is reported as a plain EXCEPTION.
        default:
            result = new NewAttachmentResponse(NewAttachmentResponseType.EXCEPTION);
            break;
        }
        return result;
    }

    /**
     * Unlike add, this works with the attachment returned by the server, not the one in the
     * request, when it updates local data.
     */
    private NewAttachmentResponse delete(NewAttachmentRequest msg) throws ClientProtocolException, HttpStatusException,
            UnauthorizedException, InternalServerException, IOException, ForbiddenException, InterruptedException,
            ExecutionException, TimeoutException
    {
        DeleteAttachmentRequest request = new DeleteAttachmentRequest(msg.getAttachment());
        DeleteAttachmentResponse response = getWadaJsonClient().deleteAttachment(request);
        switch (response.variables.getFirstError())
        {
        case OK: {
            AttachmentDeleteCallable callable = new AttachmentDeleteCallable(response.variables.attachment);
            callable.execute(m_Service.getDbExecutorService());
            return new NewAttachmentResponse(NewAttachmentResponseType.DELETE_OK);
        }

        // Even when out of sync, the server's copy is deleted locally, so the local store follows
        // the server; only the response type differs from OK.
        case OUT_OF_SYNC: {
            AttachmentDeleteCallable callable = new AttachmentDeleteCallable(response.variables.attachment);
            callable.execute(m_Service.getDbExecutorService());
            return new NewAttachmentResponse(NewAttachmentResponseType.OUT_OF_SYNC);
        }

        // No local deletion happens here; only the already-deleted message is returned.
        case ENTRY_IS_ALREADY_DELETED:
            return new NewAttachmentResponse(
                    Resources.findStringById(R.string.editentry_entry_already_deleted_error));
        }

        // Reached for any code the switch does not return on, for example an unhandled error
        // value.
        return new NewAttachmentResponse(NewAttachmentResponseType.EXCEPTION);

    }

    /**
     * Both OK and OUT_OF_SYNC overwrite the local row with the server's attachment and return what
     * the update callable produced. The response type then tells the caller whether its own edit
     * was applied or replaced by the server's version.
     */
    private NewAttachmentResponse edit(NewAttachmentRequest msg) throws ClientProtocolException, HttpStatusException,
            UnauthorizedException, InternalServerException, IOException, ForbiddenException, InterruptedException,
            ExecutionException, TimeoutException
    {

        UpdateAttachmentRequest request = new UpdateAttachmentRequest(msg.getAttachment());
        UpdateAttachmentResponse response = getWadaJsonClient().updateAttachment(request);

        switch (response.variables.getFirstError())
        {
        case OK: {
            AttachmentUpdateCallable attachmentInsert = new AttachmentUpdateCallable(response.variables.attachment);
            return new NewAttachmentResponse(NewAttachmentResponseType.EDIT_OK, attachmentInsert.execute(m_Service
                    .getDbExecutorService()));
        }

        // The caller gets the server's version back tagged OUT_OF_SYNC, so it can refresh its view
        // instead of keeping its rejected edit.
        case OUT_OF_SYNC: {
            AttachmentUpdateCallable attachmentInsert = new AttachmentUpdateCallable(response.variables.attachment);
            return new NewAttachmentResponse(NewAttachmentResponseType.OUT_OF_SYNC, attachmentInsert.execute(m_Service
                    .getDbExecutorService()));
        }

        case ENTRY_IS_ALREADY_DELETED:
            return new NewAttachmentResponse(
                    Resources.findStringById(R.string.editentry_entry_already_deleted_error));
        }

        // Error codes not handled above end here without touching local data.
        return new NewAttachmentResponse(NewAttachmentResponseType.EXCEPTION);
    }
}
