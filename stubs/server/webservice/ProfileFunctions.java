// A part of the web service's stand-in (see WebServiceStub), written for this project.
package webservice;

import com.taldavel.nl.whereabouts.android.json.Json;
import com.taldavel.nl.whereabouts.android.json.entity.DemoGraphicProfile;
import com.taldavel.nl.whereabouts.android.json.entity.GetDemoGraphicProfileResponse;
import com.taldavel.nl.whereabouts.android.json.entity.GetSecurityProfileResponse;
import com.taldavel.nl.whereabouts.android.json.entity.GetSportprofileResponse;
import com.taldavel.nl.whereabouts.android.json.entity.Phone;
import com.taldavel.nl.whereabouts.android.json.entity.RequestResponseCodesType;
import com.taldavel.nl.whereabouts.android.json.entity.SecurityProfile;
import com.taldavel.nl.whereabouts.android.json.entity.SportProfile;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateDemoGraphicProfileRequest;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateDemoGraphicProfileResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The athlete's profiles: getdemographicprofile, updatedemographicprofile, getsportprofile and
 * getsecurityprofile. The demographic profile's e-mail is the account's; the athlete may change the
 * e-mail, phones, mailing address and photo, the rest is the organisation's. The photo travels as
 * the Base64 the app's Json writes for byte[].
 */
class ProfileFunctions
{
	/** What the service takes for an e-mail address: a name, one @ and a domain with a dot. */
	private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

	private final WebServiceStub m_Stub;

	ProfileFunctions(WebServiceStub stub)
	{
		m_Stub = stub;
	}

	void register()
	{
		m_Stub.addFunction("getdemographicprofile", this::getDemographicProfile);
		m_Stub.addFunction("updatedemographicprofile", this::updateDemographicProfile);
		m_Stub.addFunction("getsportprofile", this::getSportProfile);
		m_Stub.addFunction("getsecurityprofile", this::getSecurityProfile);
	}

	/** The athlete's demographic profile as the service sends it: the account's e-mail, phones as []. */
	static DemoGraphicProfile profile(Json json, Athlete athlete)
	{
		DemoGraphicProfile result = athlete.m_Profile == null ? new DemoGraphicProfile() : copy(json, athlete.m_Profile, DemoGraphicProfile.class);
		result.email = athlete.m_Email;
		if (result.phone == null)
			result.phone = new ArrayList<Phone>();
		return result;
	}

	/** A copy through the app's Json, so it holds only what the service sends. */
	static <T> T copy(Json json, Object value, Class<T> type)
	{
		return json.fromJson(json.toJson(value), type);
	}

	static <T> List<T> copies(Json json, List<T> values, Class<T> type)
	{
		List<T> result = new ArrayList<T>();
		for (T item : values)
			result.add(copy(json, item, type));
		return result;
	}

	/** Why the service refuses a profile sent, null when it takes it. */
	private static String refusal(DemoGraphicProfile sent)
	{
		if (sent == null || sent.email == null || sent.email.trim().length() == 0)
			return "The e-mail address is required.";
		if (!EMAIL.matcher(sent.email).matches())
			return "The e-mail address " + sent.email + " is not valid.";
		return null;
	}

	private Reply getDemographicProfile(Call call)
	{
		GetDemoGraphicProfileResponse response = new GetDemoGraphicProfileResponse();
		response.function = call.getFunction();
		response.variables = response.new Variables();
		response.variables.response = Call.codes(RequestResponseCodesType.OK);
		response.variables.demographicprofile = profile(m_Stub.getJson(), call.getAthlete());
		return call.ok(response);
	}

	/**
	 * Takes the e-mail, phones, mailing address and photo sent, or answers 201 with the reason; the
	 * profile the service then holds comes back.
	 */
	private Reply updateDemographicProfile(Call call)
	{
		DemoGraphicProfile sent = call.read(UpdateDemoGraphicProfileRequest.class).variables.demographicprofile;
		Athlete athlete = call.getAthlete();
		UpdateDemoGraphicProfileResponse response = new UpdateDemoGraphicProfileResponse();
		response.function = call.getFunction();
		response.variables = response.new Variables();
		String refusal = refusal(sent);
		if (refusal == null)
		{
			DemoGraphicProfile stored = profile(m_Stub.getJson(), athlete);
			stored.phone = sent.phone;
			stored.mailAddress = sent.mailAddress;
			stored.photo = sent.photo;
			athlete.m_Profile = stored;
			athlete.m_Email = sent.email;
			athlete.record("Profile changed", sent.email);
			response.variables.response = Call.codes(RequestResponseCodesType.OK);
			response.variables.description = new ArrayList<String>();
		}
		else
		{
			response.variables.response = Call.codes(RequestResponseCodesType.SUBMITTED_DATA_IS_INVALID);
			response.variables.description = Call.descriptions(refusal);
		}
		response.variables.demographicprofile = profile(m_Stub.getJson(), athlete);
		return call.ok(response);
	}

	private Reply getSportProfile(Call call)
	{
		GetSportprofileResponse response = new GetSportprofileResponse();
		response.function = call.getFunction();
		response.variables = response.new Variables();
		response.variables.response = Call.codes(RequestResponseCodesType.OK);
		response.variables.sportprofile = copies(m_Stub.getJson(), call.getAthlete().m_SportProfiles, SportProfile.class);
		return call.ok(response);
	}

	private Reply getSecurityProfile(Call call)
	{
		GetSecurityProfileResponse response = new GetSecurityProfileResponse();
		response.function = call.getFunction();
		response.variables = response.new Variables();
		response.variables.response = Call.codes(RequestResponseCodesType.OK);
		response.variables.securityprofile = copies(m_Stub.getJson(), call.getAthlete().m_Organizations, SecurityProfile.class);
		return call.ok(response);
	}
}
