/*
 * Rule that accepts a value only when the entire value matches the regex. The pattern is compiled
 * once, and the boolean argument is ignored.
 */
package app.validation;

import androidx.annotation.NonNull;

import java.util.regex.Pattern;

public class RegexRule extends Rule {

    public Pattern pattern;

    public RegexRule(@NonNull String name, @NonNull String regex) {
        super(name);
        // Pattern.compile throws PatternSyntaxException here if the regex is invalid.
        pattern = Pattern.compile(regex);
    }

    @Override
    public boolean matches2(@NonNull CharSequence value, boolean s) {
        return pattern.matcher(value).matches();
    }
}
