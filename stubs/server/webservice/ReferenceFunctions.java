// A part of the web service's stand-in (see WebServiceStub), written for this project.
package webservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taldavel.nl.whereabouts.android.json.entity.Category;
import com.taldavel.nl.whereabouts.android.json.entity.CheckLocalizationRequest;
import com.taldavel.nl.whereabouts.android.json.entity.CheckLocalizationResponse;
import com.taldavel.nl.whereabouts.android.json.entity.Country;
import com.taldavel.nl.whereabouts.android.json.entity.GetAvailableLocalizationResponse;
import com.taldavel.nl.whereabouts.android.json.entity.GetLocalizationRequest;
import com.taldavel.nl.whereabouts.android.json.entity.GetLocalizationResponse;
import com.taldavel.nl.whereabouts.android.json.entity.GetTermsRequest;
import com.taldavel.nl.whereabouts.android.json.entity.GetTermsResponse;
import com.taldavel.nl.whereabouts.android.json.entity.RequestResponseCodesType;
import com.taldavel.nl.whereabouts.android.json.entity.State;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateCountriesRequest;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateCountriesResponse;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateStatesRequest;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateStatesResponse;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateWhereaboutCategoriesRequest;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateWhereaboutCategoriesResponse;

import java.util.ArrayList;
import java.util.Map;

/**
 * The sync functions of the reference data (languages and their texts, categories, countries,
 * states) and getterms, computed from ReferenceData and the filter the app sends.
 */
class ReferenceFunctions
{
	private final WebServiceStub m_Stub;
	private final ReferenceData m_Data;

	ReferenceFunctions(WebServiceStub stub)
	{
		m_Stub = stub;
		m_Data = stub.getData();
	}

	void register()
	{
		m_Stub.addFunction("getavailablelocalization", this::getAvailableLocalization);
		m_Stub.addFunction("getlocalization", this::getLocalization);
		m_Stub.addFunction("checklocalization", this::checkLocalization);
		m_Stub.addFunction("updatewhereaboutcategories", this::updateCategories);
		m_Stub.addFunction("updatecountries", this::updateCountries);
		m_Stub.addFunction("updatestates", this::updateStates);
		m_Stub.addFunction("getterms", this::getTerms);
	}

	/** The codes of all languages, e.g. "en-US", "nl-NL". */
	private Reply getAvailableLocalization(Call call)
	{
		GetAvailableLocalizationResponse response = new GetAvailableLocalizationResponse();
		response.variables = response.new Variables();
		response.variables.response = Call.codes(RequestResponseCodesType.OK);
		response.variables.languages = new ArrayList<String>();
		for (ReferenceData.Language item : m_Data.m_Languages)
			response.variables.languages.add(item.language);
		return call.ok(response);
	}

	/** All texts and the version of the language asked for (English if unknown). */
	private Reply getLocalization(Call call)
	{
		GetLocalizationRequest request = call.read(GetLocalizationRequest.class);
		ReferenceData.Language language = m_Data.language(request.variables.language);
		GetLocalizationResponse response = new GetLocalizationResponse();
		response.variables = response.new Variables();
		response.variables.response = Call.codes(RequestResponseCodesType.OK);
		response.variables.version = language.version;
		return withTexts(call, response, language.texts);
	}

	/**
	 * The current version of the language asked for; its texts too when that version is newer
	 * than the one the app sent.
	 */
	private Reply checkLocalization(Call call)
	{
		CheckLocalizationRequest request = call.read(CheckLocalizationRequest.class);
		ReferenceData.Language language = m_Data.language(request.variables.language);
		CheckLocalizationResponse response = new CheckLocalizationResponse();
		response.function = call.getFunction();
		response.variables = response.new Variables();
		response.variables.response = Call.codes(RequestResponseCodesType.OK);
		response.variables.version = language.version;
		if (language.version > request.variables.version)
			return withTexts(call, response, language.texts);
		return call.ok(response);
	}

	/**
	 * The app reads each localization item as a one-key object {"resource_name": "text"}, not as
	 * the fields of LocalizationItem, so the list is written into the reply's tree.
	 */
	private static Reply withTexts(Call call, Object response, Map<String, String> texts)
	{
		JsonArray items = new JsonArray();
		for (Map.Entry<String, String> text : texts.entrySet())
		{
			JsonObject item = new JsonObject();
			item.addProperty(text.getKey(), text.getValue());
			items.add(item);
		}
		JsonObject tree = call.tree(response);
		tree.getAsJsonObject("variables").add("localization", items);
		return call.ok(tree);
	}

	/** The categories added or changed after lastmoddate. */
	private Reply updateCategories(Call call)
	{
		long since = call.read(UpdateWhereaboutCategoriesRequest.class).variables.lastmoddate;
		UpdateWhereaboutCategoriesResponse response = new UpdateWhereaboutCategoriesResponse();
		response.function = call.getFunction();
		response.variables.response = Call.codes(RequestResponseCodesType.OK);
		response.variables.categories = new ArrayList<Category>();
		for (Category item : m_Data.m_Categories)
			if (item.addate > since || item.moddate > since)
				response.variables.categories.add(item);
		return call.ok(response);
	}

	/** The countries added after lastmoddate. */
	private Reply updateCountries(Call call)
	{
		long since = call.read(UpdateCountriesRequest.class).variables.lastmoddate;
		UpdateCountriesResponse response = new UpdateCountriesResponse();
		response.function = call.getFunction();
		response.variables = response.new Variables();
		response.variables.response = new int[] { (int) RequestResponseCodesType.OK.code };
		response.variables.countries = new ArrayList<Country>();
		for (Country item : m_Data.m_Countries)
			if (item.addate > since)
				response.variables.countries.add(item);
		return call.ok(response);
	}

	/** The states added or changed after lastmoddate. */
	private Reply updateStates(Call call)
	{
		long since = call.read(UpdateStatesRequest.class).variables.lastmoddate;
		UpdateStatesResponse response = new UpdateStatesResponse();
		response.function = call.getFunction();
		response.variables = response.new Variables();
		response.variables.response = Call.codes(RequestResponseCodesType.OK);
		response.variables.states = new ArrayList<State>();
		for (State item : m_Data.m_States)
			if (item.addate > since || item.moddate > since)
				response.variables.states.add(item);
		return call.ok(response);
	}

	/**
	 * The terms in the language asked for (English if unknown), with needsaccept when the
	 * session's athlete has not accepted that version.
	 */
	private Reply getTerms(Call call)
	{
		GetTermsRequest request = call.read(GetTermsRequest.class);
		ReferenceData.Terms terms = m_Data.terms(request.variables.language);
		GetTermsResponse response = new GetTermsResponse();
		response.function = call.getFunction();
		response.variables = response.new Variables();
		response.variables.response = Call.codes(RequestResponseCodesType.OK);
		response.variables.terms = terms.terms;
		response.variables.version = terms.version;
		response.variables.needsaccept = call.getAthlete().m_AcceptedTermsVersion < terms.version;
		return call.ok(response);
	}
}
