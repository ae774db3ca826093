package com.melmedex.appsmoacenter;

import java.util.Locale;

public class Util {

	// three-letter ISO country code -> two-letter code, "" when unknown
	public String convertIO3toISO2_CountryCode(String ISO3) {
		for (String iso2 : Locale.getISOCountries()) {
			if (new Locale("", iso2).getISO3Country().equalsIgnoreCase(ISO3)) return iso2;
		}
		return "";
	}
}
