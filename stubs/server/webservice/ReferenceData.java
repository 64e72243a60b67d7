// A part of the web service's stand-in (see WebServiceStub), written for this project.
package webservice;

import com.taldavel.nl.whereabouts.android.json.Json;
import com.taldavel.nl.whereabouts.android.json.entity.Category;
import com.taldavel.nl.whereabouts.android.json.entity.Country;
import com.taldavel.nl.whereabouts.android.json.entity.State;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The organisation's reference data, read once from the plain data files in webservice/data/ on
 * the class path: languages with their texts, terms per language, whereabout categories,
 * countries and states.
 */
class ReferenceData
{
	/** One language of languages.json; texts are keyed by the app's string resource names. */
	static class Language
	{
		String language;
		long version;
		Map<String, String> texts;
	}

	/** The terms of one language in terms.json. */
	static class Terms
	{
		String language;
		long version;
		String terms;
	}

	final List<Language> m_Languages;
	final List<Terms> m_Terms;
	final List<Category> m_Categories;
	final List<Country> m_Countries;
	final List<State> m_States;

	ReferenceData(Json json) throws IOException
	{
		m_Languages = load(json, "languages.json", Language[].class);
		m_Terms = load(json, "terms.json", Terms[].class);
		m_Categories = load(json, "categories.json", Category[].class);
		m_Countries = load(json, "countries.json", Country[].class);
		m_States = load(json, "states.json", State[].class);
	}

	private static <T> List<T> load(Json json, String file, Class<T[]> type) throws IOException
	{
		try (InputStream in = ReferenceData.class.getResourceAsStream("/webservice/data/" + file))
		{
			if (in == null)
				throw new IOException("missing data file webservice/data/" + file);
			return Arrays.asList(json.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), type));
		}
	}

	/** The language asked for (e.g. "NL-NL", "nl-BE"), else the first one (English). */
	Language language(String wanted)
	{
		return pick(m_Languages, item -> item.language, wanted);
	}

	/** The terms in the language asked for, else in the first one (English). */
	Terms terms(String wanted)
	{
		return pick(m_Terms, item -> item.language, wanted);
	}

	/** The newest terms version in any language: what an athlete accepts. */
	long currentTermsVersion()
	{
		long result = 0;
		for (Terms item : m_Terms)
			result = Math.max(result, item.version);
		return result;
	}

	/**
	 * Matches the whole code ignoring case first, then the language part before "-"; falls back
	 * on the first item.
	 */
	private static <T> T pick(List<T> items, java.util.function.Function<T, String> code, String wanted)
	{
		if (wanted != null)
		{
			for (T item : items)
				if (code.apply(item).equalsIgnoreCase(wanted))
					return item;
			String language = wanted.split("-")[0];
			for (T item : items)
				if (code.apply(item).split("-")[0].equalsIgnoreCase(language))
					return item;
		}
		return items.get(0);
	}
}
