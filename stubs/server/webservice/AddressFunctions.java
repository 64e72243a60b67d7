// A part of the web service's stand-in (see WebServiceStub), written for this project.
package webservice;

import com.taldavel.nl.whereabouts.android.json.Json;
import com.taldavel.nl.whereabouts.android.json.entity.AddAddressRequest;
import com.taldavel.nl.whereabouts.android.json.entity.AddAddressResponse;
import com.taldavel.nl.whereabouts.android.json.entity.Address;
import com.taldavel.nl.whereabouts.android.json.entity.Country;
import com.taldavel.nl.whereabouts.android.json.entity.DeleteAddressRequest;
import com.taldavel.nl.whereabouts.android.json.entity.DeleteAddressResponse;
import com.taldavel.nl.whereabouts.android.json.entity.GetAddressBookResponse;
import com.taldavel.nl.whereabouts.android.json.entity.RequestResponseCodesType;
import com.taldavel.nl.whereabouts.android.json.entity.State;
import com.taldavel.nl.whereabouts.android.json.entity.SyncAddressBookRequest;
import com.taldavel.nl.whereabouts.android.json.entity.SyncAddressBookResponse;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateAddressRequest;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateAddressResponse;
import com.taldavel.nl.whereabouts.android.json.entity.VariableResponseBase;

import java.util.ArrayList;
import java.util.List;

/**
 * The athlete's address book: addaddress, updateaddress, deleteaddress, getaddressbook and
 * syncaddressbook. Each address gets an id and a version that moves on with every change; a
 * deleted address is kept, flagged, so that syncaddressbook can hand the deletion on.
 */
class AddressFunctions
{
	/** One address as the server keeps it, with the time of its last change (UTC milliseconds). */
	static class Stored
	{
		Address m_Address;
		long m_Changed;

		Stored(Address address, long changed)
		{
			m_Address = address;
			m_Changed = changed;
		}
	}

	private final WebServiceStub m_Stub;

	AddressFunctions(WebServiceStub stub)
	{
		m_Stub = stub;
	}

	void register()
	{
		m_Stub.addFunction("addaddress", this::addAddress);
		m_Stub.addFunction("updateaddress", this::updateAddress);
		m_Stub.addFunction("deleteaddress", this::deleteAddress);
		m_Stub.addFunction("getaddressbook", this::getAddressBook);
		m_Stub.addFunction("syncaddressbook", this::syncAddressBook);
	}

	/** Stores a new address (id and version 1 given here); also the organisation's own call. */
	static Address add(Athlete athlete, Address address)
	{
		address.id = ++athlete.m_LastAddressId;
		address.version = 1;
		address.deleted = false;
		athlete.m_Addresses.add(new Stored(address, System.currentTimeMillis()));
		return address;
	}

	/**
	 * Why the server refuses an address's country or region (not one of its countries, or a region
	 * of another country), null when it takes them. The app sends no region as 0.
	 */
	private String refusal(long countryId, long stateId)
	{
		boolean known = false;
		for (Country item : m_Stub.getData().m_Countries)
			known |= item.id == countryId;
		if (!known)
			return "unknown country " + countryId;
		if (stateId == 0)
			return null;
		for (State item : m_Stub.getData().m_States)
			if (item.id == stateId && item.country == countryId)
				return null;
		return "unknown region " + stateId + " of country " + countryId;
	}

	private static Stored find(Athlete athlete, long id)
	{
		for (Stored item : athlete.m_Addresses)
			if (item.m_Address.id == id)
				return item;
		return null;
	}

	/**
	 * The code for a change of the address the app sent: 201 for an unknown one, 102 for a deleted
	 * one, 101 when the app's version is not the server's, else null (OK).
	 */
	private static RequestResponseCodesType changeRefusal(Stored stored, Address sent)
	{
		if (stored == null)
			return RequestResponseCodesType.SUBMITTED_DATA_IS_INVALID;
		if (stored.m_Address.deleted)
			return RequestResponseCodesType.ENTRY_IS_ALREADY_DELETED;
		if (stored.m_Address.version != sent.version)
			return RequestResponseCodesType.OUT_OF_SYNC;
		return null;
	}

	private static void answer(VariableResponseBase variables, RequestResponseCodesType code, String description)
	{
		variables.response = Call.codes(code);
		variables.description = description == null ? new ArrayList<String>() : Call.descriptions(description);
	}

	/** A new address from the fields the app sends (with or without region); the stored one comes back. */
	private Reply addAddress(Call call)
	{
		AddAddressRequest.AddressT sent = call.read(AddAddressRequest.class).variables.address;
		AddAddressResponse response = new AddAddressResponse(null);
		String refusal = refusal(sent.countryID, sent.stateId);
		if (refusal != null)
		{
			answer(response.variables, RequestResponseCodesType.SUBMITTED_DATA_IS_INVALID, refusal);
			return call.ok(response);
		}
		response.variables.address = add(call.getAthlete(), copy(m_Stub.getJson(), sent));
		call.getAthlete().record("Address added", response.variables.address.label);
		answer(response.variables, RequestResponseCodesType.OK, null);
		return call.ok(response);
	}

	/**
	 * Takes the fields of the address with the id sent when its version is the server's, and moves
	 * the version on. When refused for its version, the server's address comes back.
	 */
	private Reply updateAddress(Call call)
	{
		Address sent = call.read(UpdateAddressRequest.class).variables.address;
		Stored stored = find(call.getAthlete(), sent.id);
		UpdateAddressResponse response = new UpdateAddressResponse();
		response.function = call.getFunction();
		response.variables = response.new Variables();
		RequestResponseCodesType code = changeRefusal(stored, sent);
		String refusal = code == null ? refusal(sent.countryID, sent.stateId) : null;
		if (code == null && refusal == null)
		{
			Address address = copy(m_Stub.getJson(), sent);
			address.version = stored.m_Address.version + 1;
			stored.m_Address = address;
			stored.m_Changed = System.currentTimeMillis();
			code = RequestResponseCodesType.OK;
			call.getAthlete().record("Address changed", address.label);
		}
		else if (code == null)
			code = RequestResponseCodesType.SUBMITTED_DATA_IS_INVALID;
		answer(response.variables, code, refusal);
		if (stored != null)
			response.variables.address = copy(m_Stub.getJson(), stored.m_Address);
		return call.ok(response);
	}

	/**
	 * Flags the address deleted (its version moves on), and the athlete's own entries at it; the
	 * flagged address comes back.
	 */
	private Reply deleteAddress(Call call)
	{
		Address sent = call.read(DeleteAddressRequest.class).variables.address;
		Stored stored = find(call.getAthlete(), sent.id);
		DeleteAddressResponse response = new DeleteAddressResponse(null);
		RequestResponseCodesType code = changeRefusal(stored, sent);
		if (code == null)
		{
			stored.m_Address.deleted = true;
			stored.m_Address.version++;
			stored.m_Changed = System.currentTimeMillis();
			code = RequestResponseCodesType.OK;
			call.getAthlete().record("Address deleted", stored.m_Address.label);
			EntryFunctions.removeAtAddress(call.getAthlete(), stored.m_Address.id);
		}
		answer(response.variables, code, null);
		if (stored != null)
			response.variables.address = copy(m_Stub.getJson(), stored.m_Address);
		return call.ok(response);
	}

	/** The whole address book: every address not deleted. */
	private Reply getAddressBook(Call call)
	{
		GetAddressBookResponse response = new GetAddressBookResponse();
		response.function = call.getFunction();
		response.variables = response.new Variables();
		answer(response.variables, RequestResponseCodesType.OK, null);
		response.variables.addressbook = new ArrayList<Address>();
		for (Stored item : call.getAthlete().m_Addresses)
			if (!item.m_Address.deleted)
				response.variables.addressbook.add(copy(m_Stub.getJson(), item.m_Address));
		return call.ok(response);
	}

	/**
	 * The addresses added, changed or deleted (flagged) since the timestamp the app sends, and the
	 * timestamp to send next time. A change in the very millisecond of that timestamp comes again
	 * next time rather than never.
	 */
	private Reply syncAddressBook(Call call)
	{
		long since = call.read(SyncAddressBookRequest.class).variables.lastsynchronizationtimestamp;
		SyncAddressBookResponse response = new SyncAddressBookResponse();
		response.variables = response.new Variables();
		response.variables.response = Call.codes(RequestResponseCodesType.OK);
		response.variables.synchronizationtimestamp = System.currentTimeMillis();
		response.variables.addressbook = new ArrayList<Address>();
		for (Stored item : call.getAthlete().m_Addresses)
			if (item.m_Changed >= since)
				response.variables.addressbook.add(copy(m_Stub.getJson(), item.m_Address));
		return call.ok(response);
	}

	/** The athlete's addresses as the server keeps them, deleted ones flagged; copies. */
	static List<Address> list(Json json, Athlete athlete)
	{
		List<Address> result = new ArrayList<Address>();
		for (Stored item : athlete.m_Addresses)
			result.add(copy(json, item.m_Address));
		return result;
	}

	/**
	 * An Address with the fields the service sends of an address (the app's AddressT classes have
	 * the same names); not the app's country and state objects.
	 */
	static Address copy(Json json, Object address)
	{
		return json.fromJson(json.toJson(address), Address.class);
	}
}
