/*
 * Applies an add, edit or delete of a travel entry by sending it to the server through the JSON
 * client, and changes the local database only when the server's reply permits it. onRun dispatches
 * on the request's edit mode to add, edit or delete. Each of those reads the first error code of
 * the server reply and maps it to a NewTravelEntryResponse, running database callables on the
 * service's database executor where needed. Exceptions from the network or database steps are
 * logged in onRun and turned into an error response.
 */
package com.taldavel.nl.whereabouts.android.service;

import com.taldavel.nl.whereabouts.android.Callable.TravelEntryDeleteCallable;
import com.taldavel.nl.whereabouts.android.Callable.TravelEntryInsertCallable;
import com.taldavel.nl.whereabouts.android.Callable.TravelEntryListUpdateCallable;
import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.core.Resources;
import com.taldavel.nl.whereabouts.android.http.client.ForbiddenException;
import com.taldavel.nl.whereabouts.android.http.client.HttpStatusException;
import com.taldavel.nl.whereabouts.android.http.client.InternalServerException;
import com.taldavel.nl.whereabouts.android.http.client.UnauthorizedException;
import com.taldavel.nl.whereabouts.android.json.entity.AddTravelEntryRequest;
import com.taldavel.nl.whereabouts.android.json.entity.AddTravelEntryResponse;
import com.taldavel.nl.whereabouts.android.json.entity.DeclineTravelRequest;
import com.taldavel.nl.whereabouts.android.json.entity.DeclineTravelResponse;
import com.taldavel.nl.whereabouts.android.json.entity.DeleteTravelEntryRequest;
import com.taldavel.nl.whereabouts.android.json.entity.DeleteTravelEntryResponse;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateTravelEntryRequest;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateTravelEntryResponse;
import com.taldavel.nl.whereabouts.android.log.Logger;
import com.taldavel.nl.whereabouts.android.service.entity.NewTravelEntryRequest;
import com.taldavel.nl.whereabouts.android.service.entity.NewTravelEntryResponse;
import com.taldavel.nl.whereabouts.android.service.entity.NewTravelEntryResponseType;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.apache.http.client.ClientProtocolException;

public class NewTravelEntryRunnable extends WadaServiceRunnable<NewTravelEntryRequest, NewTravelEntryResponse> {

    public NewTravelEntryRunnable(WadaService service) {
        super(service);
    }

    @Override
    public NewTravelEntryResponse onRun(NewTravelEntryRequest msg) {

        // Stays null if the edit mode matches none of the cases, and is then returned as null. A
        // null edit mode makes the switch throw NullPointerException, which reaches the final
        // catch and gives UNKOWN_EXCEPTION.
        NewTravelEntryResponse result = null;
        try {
            switch (msg.getEditMode()) {
                case ADD:
                    result = add(msg);
                    break;
                case EDIT:
                    result = edit(msg);
                    break;
                case DELETE:
                    result = delete(msg);
                    break;
            }
        } catch (ClientProtocolException e) {
            // ClientProtocolException extends IOException, so this handler must stay ahead of the
            // IOException one or it would be unreachable.
            result = new NewTravelEntryResponse(e);
            Logger.error(e);
        } catch (HttpStatusException e) {
            result = new NewTravelEntryResponse(e);
            Logger.error(e);
        } catch (UnauthorizedException e) {
            result = new NewTravelEntryResponse(e);
            Logger.error(e);
        } catch (InternalServerException e) {
            result = new NewTravelEntryResponse(e);
            Logger.error(e);
        } catch (IOException e) {
            // Any other I/O failure is reported to the caller with the localized
            // server-unavailable text rather than with the exception itself.
            result = new NewTravelEntryResponse(Resources.findStringById(R.string.login_server_unavailable_error));
            Logger.error(e);
        } catch (ForbiddenException e) {
            result = new NewTravelEntryResponse(e);
            Logger.error(e);
        } catch (InterruptedException e) {
            // An interrupted wait on the database executor is shown as the generic server error
            // message.
            result = new NewTravelEntryResponse(Resources.findStringById(R.string.server_error_message));
            Logger.error(e);
        } catch (ExecutionException e) {
            result = new NewTravelEntryResponse(e);
            Logger.error(e);
        } catch (TimeoutException e) {
            result = new NewTravelEntryResponse(e);
            Logger.error(e);
        } catch (Exception e) {
            // Catches everything else, including runtime exceptions from the switch or the
            // callables, so onRun returns a response instead of throwing.
            result = new NewTravelEntryResponse(NewTravelEntryResponseType.UNKOWN_EXCEPTION);
            Logger.error(e);
        }
        return result;
    }

    /**
     * Sends the edited entry to the server. On OK or OUT_OF_SYNC it writes the server's copy
     * through the list-update callable and returns that callable's result, so the caller gets the
     * local state after the write rather than the entry it sent.
     */
    private NewTravelEntryResponse edit(NewTravelEntryRequest msg) throws ClientProtocolException, HttpStatusException,
            UnauthorizedException, InternalServerException, IOException, ForbiddenException, InterruptedException,
            ExecutionException, TimeoutException {

        UpdateTravelEntryRequest request = new UpdateTravelEntryRequest(msg.getTravelEntry());

        UpdateTravelEntryResponse response = getWadaJsonClient().updateTravelEntry(request);

        NewTravelEntryResponse result;

        // Only the first error code in the reply decides the outcome; any further codes are
        // ignored.
        switch (response.variables.getFirstError()) {
            case OK:
                // The callable gets both the server's copy of the entry and the id of the entry as
                // it was sent, so the row to update can be found even if the server returns
                // different data.
                TravelEntryListUpdateCallable travelEntryUpdateCallable = new TravelEntryListUpdateCallable(
                        response.variables.travelentry, msg.getTravelEntry().id);

                // execute runs on the service's database executor; its InterruptedException,
                // ExecutionException and TimeoutException propagate to onRun.
                result = new NewTravelEntryResponse(travelEntryUpdateCallable.execute(m_Service.getDbExecutorService()),
                        NewTravelEntryResponseType.EDIT_OK);
                break;
            // Unlike add and delete, an out-of-sync edit still passes the server's copy to the
            // update callable, and only the response type (OUT_OF_SYNC instead of EDIT_OK) tells
            // the caller.
            case OUT_OF_SYNC:
                travelEntryUpdateCallable = new TravelEntryListUpdateCallable(response.variables.travelentry,
                        msg.getTravelEntry().id);
                result = new NewTravelEntryResponse(travelEntryUpdateCallable.execute(m_Service.getDbExecutorService()),
                        NewTravelEntryResponseType.OUT_OF_SYNC);
                break;
            case ENTRY_IS_ALREADY_DELETED:
                // No local change is made; the caller receives only the localized already-deleted
                // message.
                result = new NewTravelEntryResponse(
                        Resources.findStringById(R.string.editentry_entry_already_deleted_error));
                break;
            default:
                result = new NewTravelEntryResponse(NewTravelEntryResponseType.ERROR);
                break;
        }
        return result;
    }

    /**
     * Both branches map the server codes the same way. Only OK removes the local row, while
     * OUT_OF_SYNC and ENTRY_IS_ALREADY_DELETED return a message and leave the database as it was.
     */
    private NewTravelEntryResponse delete(NewTravelEntryRequest msg) throws ClientProtocolException,
            HttpStatusException, UnauthorizedException, InternalServerException, IOException, ForbiddenException,
            InterruptedException, ExecutionException, TimeoutException {

        NewTravelEntryResponse result;

        // Team entries are declined rather than deleted. Both paths remove the local row only after
        // the server confirms.
        if (msg.getTravelEntry().teamentry) {
            DeclineTravelRequest declineTravelRequest = new DeclineTravelRequest(msg.getTravelEntry());
            DeclineTravelResponse declineTravelResponse = getWadaJsonClient().declineTravel(declineTravelRequest);

            switch (declineTravelResponse.variables.getFirstError()) {
                case OK:
                    // The delete callable receives the entry echoed in the server reply, not the
                    // one from the request.
                    TravelEntryDeleteCallable travelEntryDeleteCallable = new TravelEntryDeleteCallable(
                            declineTravelResponse.variables.travelentry);
                    travelEntryDeleteCallable.execute(m_Service.getDbExecutorService());
                    result = new NewTravelEntryResponse(NewTravelEntryResponseType.DELETE_OK);
                    break;
                case OUT_OF_SYNC:
                    // The local row is kept, so the user sees the out-of-sync message and the
                    // entry stays listed.
                    result = new NewTravelEntryResponse(Resources.findStringById(R.string.editentry_entry_out_of_sync));
                    break;
                case ENTRY_IS_ALREADY_DELETED:
                    result = new NewTravelEntryResponse(
                            Resources.findStringById(R.string.editentry_entry_already_deleted_error));
                    break;
                default:
                    result = new NewTravelEntryResponse(NewTravelEntryResponseType.ERROR);
                    break;
            }
        } else {

            DeleteTravelEntryRequest request = new DeleteTravelEntryRequest(msg.getTravelEntry());

            DeleteTravelEntryResponse response = getWadaJsonClient().deleteTravelEntry(request);

            // Same code mapping as the team branch above; only the request type and client call
            // differ.
            switch (response.variables.getFirstError()) {
                case OK:
                    TravelEntryDeleteCallable travelEntryDeleteCallable = new TravelEntryDeleteCallable(
                            response.variables.travelentry);
                    travelEntryDeleteCallable.execute(m_Service.getDbExecutorService());
                    result = new NewTravelEntryResponse(NewTravelEntryResponseType.DELETE_OK);
                    break;
                case OUT_OF_SYNC:
                    result = new NewTravelEntryResponse(Resources.findStringById(R.string.editentry_entry_out_of_sync));
                    break;
                case ENTRY_IS_ALREADY_DELETED:
                    result = new NewTravelEntryResponse(
                            Resources.findStringById(R.string.editentry_entry_already_deleted_error));
                    break;
                default:
                    result = new NewTravelEntryResponse(NewTravelEntryResponseType.ERROR);
                    break;
            }
        }
        return result;
    }

    /**
     * On OK the server's copy is inserted locally, but the response carries the entry as submitted
     * in the request, not the server's copy.
     */
    private NewTravelEntryResponse add(NewTravelEntryRequest msg) throws ClientProtocolException, HttpStatusException,
            UnauthorizedException, InternalServerException, IOException, ForbiddenException, InterruptedException,
            ExecutionException, TimeoutException {

        AddTravelEntryRequest request = new AddTravelEntryRequest(msg.getTravelEntry());

        AddTravelEntryResponse response = getWadaJsonClient().addTravelEntry(request);

        NewTravelEntryResponse result;

        switch (response.variables.getFirstError()) {
            case OK:
                TravelEntryInsertCallable insertCallable = new TravelEntryInsertCallable(response.variables.travelentry);
                // The insert must finish before ADD_OK is built; a failure or timeout here escapes
                // to onRun instead of reporting success.
                insertCallable.execute(m_Service.getDbExecutorService());
                result = new NewTravelEntryResponse(msg.getTravelEntry(), NewTravelEntryResponseType.ADD_OK);
                break;
            case OUT_OF_SYNC:
                result = new NewTravelEntryResponse(Resources.findStringById(R.string.editentry_entry_out_of_sync));
                break;
            case ENTRY_IS_ALREADY_DELETED:
                result = new NewTravelEntryResponse(
                        Resources.findStringById(R.string.editentry_entry_already_deleted_error));
                break;
            default:
                // Unlike edit and delete, an unrecognised code passes the whole reply variables
                // into the response rather than a bare ERROR type.
                result = new NewTravelEntryResponse(response.variables);
                break;
        }
        return result;
    }
}
