/*
 * Read-only view over an Errors map that reports whether any messages exist and returns the first
 * one found.
 */
package com.valrotia.validator.src;

import com.valrotia.internal.Optional;

public class ValidatorResults {
    public final Errors errors;

    public ValidatorResults(Errors errors) {
        this.errors = errors;
    }


    public boolean hasError(){
        return errors.size() > 0;
    }

    public Optional<String> firstError(){
        if(hasError()){
            // Takes the first key the key set iterator yields and then that list's firstOrDefault
            // value; when there are no errors, the Optional wraps null.
            Class<? extends ValidatorInterface> aClass = errors.keySet().iterator().next();
            return new Optional<String>(errors.get(aClass).firstOrDefault());
        }
        return new Optional<String>(null);
    }


    @Override
    public String toString() {
        return hasError() ? errors.toString() : "validated";
    }
}
