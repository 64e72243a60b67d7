// A part of the web service's stand-in (see WebServiceStub), written for this project.
package webservice;

import com.taldavel.nl.whereabouts.android.json.entity.Category;
import com.taldavel.nl.whereabouts.android.json.entity.MissingType;
import com.taldavel.nl.whereabouts.android.json.entity.RequestResponseCodesType;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateQuarterMailingAddressRequest;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateQuarterMailingAddressResponse;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateWhereaboutsMissingReasonRequest;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateWhereaboutsMissingReasonResponse;
import com.taldavel.nl.whereabouts.android.json.entity.VariableResponseBase;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The athlete's answers for missing whereabouts of a quarter: updatequartermailingaddress (an
 * address of the address book as the quarter's mailing address, which clears its 305) and
 * updatewhereaboutsmissingreason (why the quarter has no training or no competition, which clears
 * its 303 or 304). Both take the quarter of the date sent; MissingFunctions reads the answers.
 */
class MissingAnswerFunctions
{
	private final WebServiceStub m_Stub;

	MissingAnswerFunctions(WebServiceStub stub)
	{
		m_Stub = stub;
	}

	void register()
	{
		m_Stub.addFunction("updatequartermailingaddress", this::updateQuarterMailingAddress);
		m_Stub.addFunction("updatewhereaboutsmissingreason", this::updateMissingReason);
	}

	/** Keeps the address for the quarter; 201 for an address the athlete's address book lacks. */
	private Reply updateQuarterMailingAddress(Call call)
	{
		UpdateQuarterMailingAddressRequest.Variables sent = call.read(UpdateQuarterMailingAddressRequest.class).variables;
		Athlete athlete = call.getAthlete();
		UpdateQuarterMailingAddressResponse response = new UpdateQuarterMailingAddressResponse();
		boolean known = false;
		for (AddressFunctions.Stored item : athlete.m_Addresses)
			known |= item.m_Address.id == sent.addressid && !item.m_Address.deleted;
		if (known)
		{
			athlete.m_QuarterMailingAddresses.put(MissingFunctions.quarter(sent.timestamp, 0), sent.addressid);
			athlete.record("Mailing address given", "address " + sent.addressid);
		}
		answer(response.variables, known ? null : "unknown address " + sent.addressid);
		return call.ok(response);
	}

	/**
	 * Keeps the reason for the quarter under the category's specificcode; 201 for another type
	 * than QUARTER, a category other than training or competition, or an empty reason.
	 */
	private Reply updateMissingReason(Call call)
	{
		UpdateWhereaboutsMissingReasonRequest.Variables sent = call.read(UpdateWhereaboutsMissingReasonRequest.class).variables;
		Athlete athlete = call.getAthlete();
		UpdateWhereaboutsMissingReasonResponse response = new UpdateWhereaboutsMissingReasonResponse();
		String code = null;
		for (Category item : m_Stub.getData().m_Categories)
			if (item.id == sent.category)
				code = item.specificcode;
		String refusal = null;
		if (sent.missingType != MissingType.QUARTER || !("Training".equals(code) || "Competition".equals(code)))
			refusal = "no reason is asked for category " + sent.category + " by " + sent.missingType;
		else if (sent.reason == null || sent.reason.trim().length() == 0)
			refusal = "the reason is required";
		else
		{
			athlete.m_MissingReasons.computeIfAbsent(MissingFunctions.quarter(sent.date, 0), q -> new HashMap<String, String>())
					.put(code, sent.reason);
			athlete.record("Reason given", code);
		}
		answer(response.variables, refusal);
		return call.ok(response);
	}

	/** OK without a refusal, else 201 with it. */
	private static void answer(VariableResponseBase variables, String refusal)
	{
		variables.response = Call.codes(refusal == null ? RequestResponseCodesType.OK : RequestResponseCodesType.SUBMITTED_DATA_IS_INVALID);
		variables.description = refusal == null ? new ArrayList<String>() : Call.descriptions(refusal);
	}
}
