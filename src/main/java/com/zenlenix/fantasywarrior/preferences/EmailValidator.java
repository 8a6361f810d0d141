package com.zenlenix.fantasywarrior.preferences;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * E-mail check used by the registration, forgotten-password, options and recruit forms.
 */
public final class EmailValidator {
	public static boolean isValidEmail(String email) {
		boolean result = false;
		// A null address is not valid.
		if (email == null)
			return result;

		Pattern p = Pattern.compile("^[_A-Za-z0-9+-]+(\\.[_A-Za-z0-9+-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$");
		Matcher m = p.matcher(email);
		result = m.matches();

		return result;
	}
}
