// A part of the web service's stand-in (see WebServiceStub), written for this project.
package webservice;

import com.taldavel.nl.whereabouts.android.json.entity.ChangePasswordRequest;
import com.taldavel.nl.whereabouts.android.json.entity.ChangePasswordResponse;
import com.taldavel.nl.whereabouts.android.json.entity.RequestResponseCodesType;
import com.taldavel.nl.whereabouts.android.json.entity.ResetPasswordRequest;
import com.taldavel.nl.whereabouts.android.json.entity.ResetpasswordResponse;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateTermStatusRequest;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateTermStatusResponse;

/**
 * The account's own management: accepting the terms (updatetermstatus), a forgotten password
 * (resetpassword) and a new password (changepassword).
 */
class AccountManagementFunctions
{
	/** The server's one password rule. */
	static final int MIN_PASSWORD_LENGTH = 8;

	private final WebServiceStub m_Stub;

	AccountManagementFunctions(WebServiceStub stub)
	{
		m_Stub = stub;
	}

	void register()
	{
		m_Stub.addFunction("updatetermstatus", this::updateTermStatus);
		m_Stub.addOpenFunction("resetpassword", this::resetPassword);
		m_Stub.addOpenFunction("changepassword", this::changePassword);
	}

	/**
	 * Accepting stores the version and the date (UTC milliseconds) sent; the reply carries the
	 * version the athlete has accepted now.
	 */
	private Reply updateTermStatus(Call call)
	{
		UpdateTermStatusRequest request = call.read(UpdateTermStatusRequest.class);
		Athlete athlete = call.getAthlete();
		if (request.variables.accepted)
		{
			athlete.m_AcceptedTermsVersion = request.variables.version;
			athlete.m_TermsAcceptDate = request.variables.datetime;
		}
		UpdateTermStatusResponse response = new UpdateTermStatusResponse();
		response.function = call.getFunction();
		response.variables = response.new Variables();
		response.variables.response = Call.codes(RequestResponseCodesType.OK);
		response.variables.version = athlete.m_AcceptedTermsVersion;
		return call.ok(response);
	}

	/**
	 * A username with its own e-mail address (case ignored) resets the password: the organisation
	 * mails the athlete a new one (the old one stops working), which logs in with 203 until the
	 * password has changed; until then the change may also come without a session. Any other pair
	 * answers 401.
	 */
	private Reply resetPassword(Call call)
	{
		ResetPasswordRequest request = call.read(ResetPasswordRequest.class);
		Athlete athlete = m_Stub.findAthlete(request.variables.username);
		if (athlete == null || !athlete.m_Email.equalsIgnoreCase(String.valueOf(request.variables.emailaddress)))
			return Reply.status(401, "unknown username or e-mail address");

		String password = java.util.UUID.randomUUID().toString().substring(0, MIN_PASSWORD_LENGTH + 4);
		athlete.m_PasswordSha = WebServiceStub.sha1Hex(password);
		athlete.m_Mails.add("Your new password: " + password);
		athlete.m_MustChangePassword = true;
		athlete.m_PasswordReset = true;
		ResetpasswordResponse response = new ResetpasswordResponse();
		response.function = call.getFunction();
		response.variables = response.new Variables();
		response.variables.response = Call.codes(RequestResponseCodesType.OK);
		response.variables.text = "A new password was sent to " + athlete.m_Email + ".";
		return call.ok(response);
	}

	/**
	 * Sets the (plain) password sent for the session's athlete, or without a session for the
	 * account named whose password was reset; otherwise 401. A password shorter than
	 * MIN_PASSWORD_LENGTH is refused with 201 and a description.
	 */
	private Reply changePassword(Call call)
	{
		ChangePasswordRequest request = call.read(ChangePasswordRequest.class);
		Athlete athlete = call.getAthlete();
		if (athlete == null)
		{
			athlete = m_Stub.findAthlete(request.variables.username);
			if (athlete == null || !athlete.m_PasswordReset)
				return Reply.status(401, "no valid TOKEN");
		}

		ChangePasswordResponse response = new ChangePasswordResponse();
		response.function = call.getFunction();
		response.variables = response.new Variables();
		String password = request.variables.password;
		if (password == null || password.length() < MIN_PASSWORD_LENGTH)
		{
			response.variables.response = Call.codes(RequestResponseCodesType.SUPPLIED_PASSWORD_DOES_NOT_MEET_REQUIREMENTS);
			response.variables.description = "The password must have at least " + MIN_PASSWORD_LENGTH + " characters.";
			return call.ok(response);
		}
		athlete.m_PasswordSha = WebServiceStub.sha1Hex(password);
		athlete.m_MustChangePassword = false;
		athlete.m_PasswordReset = false;
		response.variables.response = Call.codes(RequestResponseCodesType.OK);
		return call.ok(response);
	}
}
