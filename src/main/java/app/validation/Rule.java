package app.validation;

import androidx.annotation.NonNull;

public abstract class Rule {

    public String name;

    /**
     * The name is stored as given and can be replaced later through setName.
     */
    public Rule(@NonNull String name) {
        this.name = name;
    }

    /**
     * Return the name of the rule
     */
    @NonNull
    public String getName() {
        return this.name;
    }

    /**
     * Set the name of the rule
     */
    public void setName(@NonNull String name) {
        this.name = name;
    }

    /**
     * Returns true when the value satisfies this rule
     */
    public abstract boolean matches2(@NonNull CharSequence value, boolean s);
}
