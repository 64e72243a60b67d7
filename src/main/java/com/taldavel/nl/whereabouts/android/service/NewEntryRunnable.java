/*
 * Carries out an entry edit request on the service. The request's edit mode picks add, edit or
 * delete, and the matching JSON client call is sent. The server's returned entries are then
 * written to the local database by insert, update or delete callables run on the service's
 * database executor. Each server reply is mapped by its first error code onto a NewEntryResponse,
 * which is a success type, an out-of-sync or already-deleted message, or an error with a
 * description. Network, HTTP and executor failures are caught in onRun and also become responses
 * rather than propagating.
 */
package com.taldavel.nl.whereabouts.android.service;

import com.taldavel.nl.whereabouts.android.Callable.EntryListDeleteCallable;
import com.taldavel.nl.whereabouts.android.Callable.EntryListInsertCallable;
import com.taldavel.nl.whereabouts.android.Callable.EntryListUpdateCallable;
import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.core.Resources;
import com.taldavel.nl.whereabouts.android.http.client.ForbiddenException;
import com.taldavel.nl.whereabouts.android.http.client.HttpStatusException;
import com.taldavel.nl.whereabouts.android.http.client.InternalServerException;
import com.taldavel.nl.whereabouts.android.http.client.UnauthorizedException;
import com.taldavel.nl.whereabouts.android.json.entity.AddEntryRequest;
import com.taldavel.nl.whereabouts.android.json.entity.AddEntryResponse;
import com.taldavel.nl.whereabouts.android.json.entity.DeclineEntryRequest;
import com.taldavel.nl.whereabouts.android.json.entity.DeclineEntryResponse;
import com.taldavel.nl.whereabouts.android.json.entity.DeleteEntryRequest;
import com.taldavel.nl.whereabouts.android.json.entity.DeleteEntryResponse;
import com.taldavel.nl.whereabouts.android.json.entity.Entry;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateEntryRequest;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateEntryResponse;
import com.taldavel.nl.whereabouts.android.log.Logger;
import com.taldavel.nl.whereabouts.android.service.entity.NewEntryRequest;
import com.taldavel.nl.whereabouts.android.service.entity.NewEntryResponse;
import com.taldavel.nl.whereabouts.android.service.entity.NewEntryResponseType;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.apache.http.client.ClientProtocolException;

/**
 * Runs one NewEntryRequest through the server and the local database, and returns a single
 * NewEntryResponse for the caller.
 */
public class NewEntryRunnable extends
		WadaServiceRunnable<NewEntryRequest, NewEntryResponse> {

	public NewEntryRunnable(WadaService service) {
		super(service);
	}

	@Override
	public NewEntryResponse onRun(NewEntryRequest msg) {
		// Stays null when the edit mode matches none of the cases below.
		NewEntryResponse result = null;
		try {
			switch (msg.getEditMode()) {
			case ADD: {
				AddEntryResponse addEntryResponse = addEntry(msg.getEntry());
				// Only the first error code in the reply decides the outcome.
				switch (addEntryResponse.variables.getFirstError()) {
				case OK: {
					EntryListInsertCallable entryListInsert = new EntryListInsertCallable(
							addEntryResponse.variables.entries);
					// execute waits on the database executor and can throw InterruptedException,
					// ExecutionException or TimeoutException, which the catch clauses at the end
					// of onRun turn into responses.
					entryListInsert.execute(m_Service.getDbExecutorService());
					// ADD_OK reports the entry from the request, not the entries the server
					// returned.
					result = new NewEntryResponse(NewEntryResponseType.ADD_OK,
							msg.getEntry(), msg.getEditMode());
				}
					break;
				// On add, out-of-sync and already-deleted replies return only a message and leave
				// the local database untouched.
				case OUT_OF_SYNC:
					result = new NewEntryResponse(
							Resources.findStringById(R.string.editentry_entry_out_of_sync));
					break;
                case ENTRY_IS_ALREADY_DELETED:
                    result = new NewEntryResponse(
                        Resources.findStringById(R.string.editentry_entry_already_deleted_error));
                    break;
				default:
					result = new NewEntryResponse(NewEntryResponseType.ERROR,
							addEntryResponse.variables.getErrorDescription(), msg.getEntry(), msg.getEditMode());
					break;
				}
			}
				break;
			case EDIT: {
				UpdateEntryResponse updateEntryResponse = updateEntry(
						msg.getEntry(), msg.getAllrecurring());
				switch (updateEntryResponse.variables.getFirstError()) {
				case OK: {
					// The update callable merges the server's entries using the original entry id,
					// and the entry it returns is what goes back to the caller.
					EntryListUpdateCallable entryListUpdateCallable = new EntryListUpdateCallable(
							updateEntryResponse.variables.entries,
							msg.getEntry().id);
					Entry entry = entryListUpdateCallable
							.execute(m_Service.getDbExecutorService());
					result = new NewEntryResponse(entry, msg.getEditMode());
                }
				    break;
				// Even when out of sync, the server's entries are written locally before
				// OUT_OF_SYNC is reported with the resulting entry.
				case OUT_OF_SYNC: {
					EntryListUpdateCallable entryListUpdateCallable = new EntryListUpdateCallable(
							updateEntryResponse.variables.entries,
							msg.getEntry().id);
					Entry entry = entryListUpdateCallable
							.execute(m_Service.getDbExecutorService());
					result = new NewEntryResponse(
							NewEntryResponseType.OUT_OF_SYNC, entry, msg.getEditMode());
                }
					break;
                case ENTRY_IS_ALREADY_DELETED:
                    result = new NewEntryResponse(
                        Resources.findStringById(R.string.editentry_entry_already_deleted_error));
                    break;
				default:
					result = new NewEntryResponse(NewEntryResponseType.ERROR,
							updateEntryResponse.variables.getErrorDescription(), msg.getEntry(), msg.getEditMode());
					break;
				}
            }
				break;
			// Deletion is delegated because team entries follow a separate decline path.
			case DELETE:
				result = execDelete(msg);
				break;
			default:
				break;
			}

        } catch (ClientProtocolException e) {
			// ClientProtocolException extends IOException, so it must be caught before the
			// IOException clause below, which would otherwise claim it and show the
			// server-unavailable text.
			result = new NewEntryResponse(NewEntryResponseType.ERROR, e.getMessage(), msg.getEntry(), msg.getEditMode());
        } catch (HttpStatusException e) {
            result = new NewEntryResponse(NewEntryResponseType.ERROR, e.getMessage(), msg.getEntry(), msg.getEditMode());
        } catch (UnauthorizedException e) {
            result = new NewEntryResponse(NewEntryResponseType.ERROR, e.getMessage(), msg.getEntry(), msg.getEditMode());
        } catch (InternalServerException e) {
			// A server error gets a fixed resource message instead of the exception's own text.
			result = new NewEntryResponse(NewEntryResponseType.ERROR,
					Resources.findStringById(R.string.server_error_message), msg.getEntry(), msg.getEditMode());
        } catch (IOException e) {
			// Any remaining IOException is shown as the server being unavailable.
			result = new NewEntryResponse(
					NewEntryResponseType.ERROR,
					Resources.findStringById(R.string.login_server_unavailable_error), msg.getEntry(), msg.getEditMode());
        } catch (ForbiddenException e) {
            result = new NewEntryResponse(NewEntryResponseType.ERROR, e.getMessage(), msg.getEntry(), msg.getEditMode());
        } catch (InterruptedException e) {
            // The interrupted, execution and timeout failures from the database executor pass the
            // exception itself into the response.
            result = new NewEntryResponse(e, msg.getEntry(), msg.getEditMode());
        } catch (ExecutionException e) {
            result = new NewEntryResponse(e, msg.getEntry(), msg.getEditMode());
        } catch (TimeoutException e) {
            result = new NewEntryResponse(e, msg.getEntry(), msg.getEditMode());
        } catch (Exception e) {
            // Anything else produces an UNKOWN_EXCEPTION response with no entry attached, and it
            // is logged.
            result = new NewEntryResponse(NewEntryResponseType.UNKOWN_EXCEPTION);
            Logger.error(e);
        }
		return result;
    }

	/**
	 * Declines team entries and deletes all others on the server. On success it removes the
	 * returned entries from the local database and reports DELETE_OK, and otherwise it maps the
	 * error code to a message; exceptions are left to onRun.
	 */
	private NewEntryResponse execDelete(NewEntryRequest msg)
			throws ClientProtocolException, HttpStatusException,
            UnauthorizedException, InternalServerException, IOException,
            ForbiddenException, InterruptedException, ExecutionException,
            TimeoutException {
		NewEntryResponse result;
		// Team entries are declined rather than deleted
		if (msg.getEntry().teamentry) {
			DeclineEntryResponse declineEntryResponse = declineEntry(
					msg.getEntry(), msg.getAllrecurring());
			switch (declineEntryResponse.variables.getFirstError()) {
			case OK: {
				// The decline reply carries its entries in a field named entry, and they are
				// removed locally just as in the delete path.
				List<Entry> list = declineEntryResponse.variables.entry;
				EntryListDeleteCallable deleteListCallable =
                    new EntryListDeleteCallable(list);
				deleteListCallable.execute(m_Service.getDbExecutorService());
				result = new NewEntryResponse(NewEntryResponseType.DELETE_OK,
						msg.getEntry(), msg.getEditMode());
			}
				break;
			case OUT_OF_SYNC:
				result = new NewEntryResponse(
						Resources.findStringById(R.string.editentry_entry_out_of_sync));
				break;
			case ENTRY_IS_ALREADY_DELETED:
				result = new NewEntryResponse(
                    Resources.findStringById(R.string.editentry_entry_already_deleted_error));
				break;
			// For these codes the decline path reports the code's name as the error text rather
			// than a server description.
			case PROBLEM_EXECUTING_REQUEST:
				result = new NewEntryResponse(
						NewEntryResponseType.ERROR, "PROBLEM_EXECUTING_REQUEST", msg.getEntry(), msg.getEditMode());
				break;
			case SUBMITTED_DATA_IS_INVALID:
				result = new NewEntryResponse(
						NewEntryResponseType.ERROR, "SUBMITTED_DATA_IS_INVALID", msg.getEntry(), msg.getEditMode());
				break;
			case SUPPLIED_PASSWORD_DOES_NOT_MEET_REQUIREMENTS:
				result = new NewEntryResponse(
						NewEntryResponseType.ERROR, "SUPPLIED_PASSWORD_DOES_NOT_MEET_REQUIREMENTS", msg.getEntry(), msg.getEditMode());
				break;
			default:
				// Any code not listed here gets fixed text instead of the server's error
				// description.
				result = new NewEntryResponse(NewEntryResponseType.ERROR, "Error default", msg.getEntry(), msg.getEditMode());
				break;
			}
		} else {
			// Plain entries are deleted, and the allrecurring flag is passed through with the
			// entry.
			DeleteEntryResponse deleteEntryResponse = deleteEntry(
					msg.getEntry(), msg.getAllrecurring());
			switch (deleteEntryResponse.variables.getFirstError()) {
			case OK: {
				EntryListDeleteCallable deleteListCallable =
                    new EntryListDeleteCallable(deleteEntryResponse.variables.entries);
				deleteListCallable.execute(m_Service.getDbExecutorService());
				result = new NewEntryResponse(NewEntryResponseType.DELETE_OK,
						msg.getEntry(), msg.getEditMode());
			}
				break;
			case OUT_OF_SYNC:
				result = new NewEntryResponse(
						Resources.findStringById(R.string.editentry_entry_out_of_sync));
				break;
			case ENTRY_IS_ALREADY_DELETED:
				result = new NewEntryResponse(
                    Resources.findStringById(R.string.editentry_entry_already_deleted_error));
				break;
			default:
				result = new NewEntryResponse(NewEntryResponseType.ERROR,
						deleteEntryResponse.variables.getErrorDescription(), msg.getEntry(), msg.getEditMode());
				break;
			}
		}
		return result;
    }

	/**
	 * Wraps the entry and the recurring flag in a decline request and returns the JSON client's
	 * reply; client exceptions propagate to the caller.
	 */
	private DeclineEntryResponse declineEntry(Entry entry, boolean Allrecurring)
			throws ClientProtocolException, HttpStatusException,
            UnauthorizedException, InternalServerException, IOException,
            ForbiddenException {
		DeclineEntryRequest declineEntryRequest = new DeclineEntryRequest(
				entry, Allrecurring);
		return getWadaJsonClient()
				.declineEntry(declineEntryRequest);
    }

	/**
	 * Same shape as declineEntry, using the delete call of the JSON client.
	 */
	private DeleteEntryResponse deleteEntry(Entry entry, boolean allrecurring)
			throws ClientProtocolException, HttpStatusException,
            UnauthorizedException, InternalServerException, IOException,
                ForbiddenException {

		DeleteEntryRequest deleteEntryRequest = new DeleteEntryRequest(entry,
				allrecurring);
		return getWadaJsonClient()
				.deleteEntry(deleteEntryRequest);

	}

	/**
	 * Adds take no recurring flag, only the entry.
	 */
	private AddEntryResponse addEntry(Entry entry)
			throws ClientProtocolException, HttpStatusException,
            UnauthorizedException, InternalServerException, IOException,
                ForbiddenException {
		return getWadaJsonClient().addEntry(new AddEntryRequest(entry));
    }

	/**
	 * The all flag comes from the request's allrecurring value in onRun.
	 */
	private UpdateEntryResponse updateEntry(Entry entry, boolean all)
			throws ClientProtocolException, IOException, HttpStatusException,
                UnauthorizedException, ForbiddenException, InternalServerException {
		return getWadaJsonClient().updateEntry(
				new UpdateEntryRequest(entry, all));
    }
}
