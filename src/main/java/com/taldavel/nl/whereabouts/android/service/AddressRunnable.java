/*
 * Carries out an insert, update or delete of an address. It first calls the remote JSON client,
 * then mirrors the change in the local database through callables run on the service's database
 * executor, depending on the first error code in the reply. Each path ends in one AddressResponse:
 * the stored result on OK, an out-of-sync message, an already-deleted message, or an exception
 * with the server's description. Network, HTTP-status and executor failures are also caught and
 * turned into a response, so onRun returns null only for a request type outside the three handled
 * ones.
 */
package com.taldavel.nl.whereabouts.android.service;

import com.taldavel.nl.whereabouts.android.Callable.AddressDeleteCallable;
import com.taldavel.nl.whereabouts.android.Callable.AddressInsertCallable;
import com.taldavel.nl.whereabouts.android.Callable.AddressUpdateCallable;
import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.core.Resources;
import com.taldavel.nl.whereabouts.android.http.client.ForbiddenException;
import com.taldavel.nl.whereabouts.android.http.client.HttpStatusException;
import com.taldavel.nl.whereabouts.android.http.client.InternalServerException;
import com.taldavel.nl.whereabouts.android.http.client.UnauthorizedException;
import com.taldavel.nl.whereabouts.android.json.entity.AddAddressRequest;
import com.taldavel.nl.whereabouts.android.json.entity.AddAddressResponse;
import com.taldavel.nl.whereabouts.android.json.entity.AddAddressWithoutStateRequest;
import com.taldavel.nl.whereabouts.android.json.entity.Address;
import com.taldavel.nl.whereabouts.android.json.entity.DeleteAddressRequest;
import com.taldavel.nl.whereabouts.android.json.entity.DeleteAddressResponse;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateAddressRequest;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateAddressResponse;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateAddressWithoutStateRequest;
import com.taldavel.nl.whereabouts.android.log.Logger;
import com.taldavel.nl.whereabouts.android.service.entity.AddressRequest;
import com.taldavel.nl.whereabouts.android.service.entity.AddressResponse;
import com.taldavel.nl.whereabouts.android.service.entity.AddressResponseType;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.apache.http.client.ClientProtocolException;

public class AddressRunnable extends WadaServiceRunnable<AddressRequest, AddressResponse> {

	public AddressRunnable(WadaService service) {
		super(service);
	}

	@Override
	public AddressResponse onRun(AddressRequest msg) {

		AddressResponse result = null;

		AddAddressResponse respon = null;
		DeleteAddressResponse deleteAddressResponse = null;
		try {
			switch (msg.getRequestType()) {
			case INSERT:
				respon = addAddress(msg.getAddress());
				// The reply's first error decides the outcome; only OK writes locally, so an
				// out-of-sync or already-deleted insert leaves the local store untouched.
				switch (respon.variables.getFirstError()) {
				case OK:
					AddressInsertCallable addressInsert = new AddressInsertCallable(respon.variables.address);
					// The address the server sent back, not the one submitted, is inserted
					// locally, and the callable's result becomes the response.
					result = new AddressResponse(addressInsert.execute(m_Service.getDbExecutorService()));
					break;
				case OUT_OF_SYNC:
					// Out-of-sync replies carry their own type plus a localized message, while
					// already-deleted ones use the message-only constructor.
					result = new AddressResponse(AddressResponseType.OUT_OF_SYNC, Resources.findStringById(R.string.editentry_entry_out_of_sync));
					break;
				case ENTRY_IS_ALREADY_DELETED:
					result = new AddressResponse(Resources.findStringById(R.string.editentry_entry_already_deleted_error));
					break;
				default:
					result = new AddressResponse(AddressResponseType.EXCEPTION, respon.variables.getFirstDescription());
					break;
				}
				break;
			case UPDATE:
				UpdateAddressResponse response = updateAddress(msg.getAddress());
				switch (response.variables.getFirstError()) {
				case OK:
					AddressUpdateCallable addressUpdate = new AddressUpdateCallable(response.variables.address);
					result = new AddressResponse(addressUpdate.execute(m_Service.getDbExecutorService()));
					break;
				case OUT_OF_SYNC:
					// Unlike insert, an out-of-sync update still stores the address the server
					// sent back before reporting the conflict.
					addressUpdate = new AddressUpdateCallable(response.variables.address);
					addressUpdate.execute(m_Service.getDbExecutorService());
					result = new AddressResponse(AddressResponseType.OUT_OF_SYNC, Resources.findStringById(R.string.editentry_entry_out_of_sync));
					break;
				case ENTRY_IS_ALREADY_DELETED:
					result = new AddressResponse(Resources.findStringById(R.string.editentry_entry_already_deleted_error));
					break;
				case SUBMITTED_DATA_IS_INVALID:
					// Invalid submitted data and any other code both become EXCEPTION with the
					// reply's error description.
					result = new AddressResponse(AddressResponseType.EXCEPTION, response.variables.getErrorDescription());
					break;
				default:
					result = new AddressResponse(AddressResponseType.EXCEPTION, response.variables.getErrorDescription());
					break;
				}
				break;
			case DELETE:
				DeleteAddressRequest deleterequest = new DeleteAddressRequest(msg.getAddress());
				// Delete calls the client directly; there is no stateId-based choice of request
				// class here.
				deleteAddressResponse = getWadaJsonClient().deleteAddress(deleterequest);
				switch (deleteAddressResponse.variables.getFirstError()) {
				case OK:
					AddressDeleteCallable addressDelete = new AddressDeleteCallable(deleteAddressResponse.variables.address);
					addressDelete.execute(m_Service.getDbExecutorService());
					result = new AddressResponse(AddressResponseType.DELETE_OK);
					break;
				// An out-of-sync delete also removes the server's returned address locally before
				// reporting the conflict.
				case OUT_OF_SYNC:
					addressDelete = new AddressDeleteCallable(deleteAddressResponse.variables.address);
					addressDelete.execute(m_Service.getDbExecutorService());
					result = new AddressResponse(AddressResponseType.OUT_OF_SYNC, Resources.findStringById(R.string.editentry_entry_out_of_sync));
					break;
				case ENTRY_IS_ALREADY_DELETED:
					result = new AddressResponse(Resources.findStringById(R.string.editentry_entry_already_deleted_error));
					break;
				default:
					result = new AddressResponse(AddressResponseType.EXCEPTION, deleteAddressResponse.variables.getErrorDescription());
					break;
				}
				break;
			default:
				break;
			}
		} catch (ClientProtocolException e) {
			// ClientProtocolException extends IOException, so this clause has to come before the
			// IOException clause, which would otherwise catch it first and make this one
			// unreachable, a compile error.
			result = new AddressResponse(e);
			Logger.error(e);
		} catch (HttpStatusException e) {
			result = new AddressResponse(e);
			Logger.error(e);
		} catch (UnauthorizedException e) {
			result = new AddressResponse(e);
			Logger.error(e);
		} catch (InternalServerException e) {
			// Internal server errors get a fixed localized message instead of the exception.
			result = new AddressResponse(Resources.findStringById(R.string.server_error_message));
			Logger.error(e);
		} catch (IOException e) {
			// Any other I/O failure is reported with the server-unavailable message.
			result = new AddressResponse(Resources.findStringById(R.string.login_server_unavailable_error));
			Logger.error(e);
		} catch (ForbiddenException e) {
			result = new AddressResponse(e);
			Logger.error(e);
		} catch (InterruptedException e) {
			result = new AddressResponse(e);
			Logger.error(e);
		} catch (ExecutionException e) {
			result = new AddressResponse(e);
			Logger.error(e);
		} catch (TimeoutException e) {
			result = new AddressResponse(e);
			Logger.error(e);
		}

		return result;
	}

	private AddAddressResponse addAddress(Address address) throws ClientProtocolException, HttpStatusException, UnauthorizedException, InternalServerException,
			IOException, ForbiddenException {
		AddAddressResponse result;
		// A stateId of 0 selects AddAddressWithoutStateRequest; any nonzero value, such as 12,
		// selects AddAddressRequest.
		if (address.stateId != 0) {
			result = getWadaJsonClient().addAddress(new AddAddressRequest(address));
		} else {
			result = getWadaJsonClient().addAddress(new AddAddressWithoutStateRequest(address));
		}
		return result;
	}

	private UpdateAddressResponse updateAddress(Address address) throws ClientProtocolException, HttpStatusException, UnauthorizedException,
			InternalServerException, IOException, ForbiddenException {
		UpdateAddressResponse result;
		// Same stateId rule as addAddress, applied to the two update request classes.
		if (address.stateId != 0) {
			result = getWadaJsonClient().updateAddress(new UpdateAddressRequest(address));
		} else {
			result = getWadaJsonClient().updateAddress(new UpdateAddressWithoutStateRequest(address));
		}

		return result;
	}
}
