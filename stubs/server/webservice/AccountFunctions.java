// A part of the web service's stand-in (see WebServiceStub), written for this project.
package webservice;

import com.taldavel.nl.whereabouts.android.json.entity.LoginRequest;
import com.taldavel.nl.whereabouts.android.json.entity.LoginResponse;
import com.taldavel.nl.whereabouts.android.json.entity.LogoutResponse;
import com.taldavel.nl.whereabouts.android.json.entity.RequestResponseCodesType;

/**
 * login and logout: the sessions of the athletes' accounts.
 */
class AccountFunctions
{
	private final WebServiceStub m_Stub;

	AccountFunctions(WebServiceStub stub)
	{
		m_Stub = stub;
	}

	void register()
	{
		m_Stub.addOpenFunction("login", this::login);
		m_Stub.addFunction("logout", this::logout);
	}

	/**
	 * A wrong username or password answers 401. Otherwise a new session (TOKEN) is opened and the
	 * reply is 203 while the password must change, else 0 with the date the terms were accepted
	 * and, when the current terms (in the language asked for) are not accepted, needsaccept with
	 * their text and version.
	 */
	private Reply login(Call call)
	{
		LoginRequest request = call.read(LoginRequest.class);
		Athlete athlete = m_Stub.findAthlete(request.variables.username);
		if (athlete == null || !athlete.m_PasswordSha.equalsIgnoreCase(String.valueOf(request.variables.password)))
			return Reply.status(401, "wrong username or password");

		call.openSession(athlete);
		LoginResponse response = new LoginResponse();
		response.function = call.getFunction();
		response.variables = response.new Variables();
		if (athlete.m_MustChangePassword)
		{
			response.variables.response = Call.codes(RequestResponseCodesType.PASSWORD_MUST_CHANGE);
			response.variables.description = Call.descriptions("The password must be changed.");
		}
		else
		{
			ReferenceData.Terms terms = m_Stub.getData().terms(request.variables.termslanguage);
			response.variables.response = Call.codes(RequestResponseCodesType.OK);
			response.variables.termsacceptdate = athlete.m_TermsAcceptDate;
			if (athlete.m_AcceptedTermsVersion < terms.version)
			{
				response.variables.needsaccept = true;
				response.variables.terms = terms.terms;
				response.variables.version = terms.version;
			}
		}
		return call.ok(response);
	}

	/** Ends the session of the TOKEN sent. */
	private Reply logout(Call call)
	{
		call.closeSession();
		LogoutResponse response = new LogoutResponse();
		response.function = call.getFunction();
		response.variables.response = Call.codes(RequestResponseCodesType.OK);
		return call.ok(response);
	}
}
