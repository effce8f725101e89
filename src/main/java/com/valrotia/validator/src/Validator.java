/*
 * Base validator that gathers messages in its own list and by default applies to every input.
 */
package com.valrotia.validator.src;

import com.valrotia.collection.src.ArrayList;

public abstract class Validator<T> implements ValidatorInterface<T> {
    protected ArrayList<String> errors;

    @Override
    public void init(){
        // Must run before any addError, which would otherwise hit a null list; the factory calls
        // it before each run so that lists already stored in results are not appended to.
        errors = new ArrayList<String>();
    }

    @Override
    public String id(){
        return getClass().getSimpleName();
    }

    @Override
    public ArrayList<String> errors() {
        return errors;
    }
    public void addError(String error){
        errors.add(error);
    }
    public void addError(String error, Object... objects){
        // error is a format pattern here, while the one-argument overload stores its text
        // unformatted.
        errors.add(String.format(error, objects));
    }

    @Override
    public boolean validateIf(T test){
        return true;
    }
}
