/*
 * Runs a list of validators against one object and collects their messages in an Errors map keyed
 * by validator class. Each pass can first clear old results; then, for each validator in the order
 * added, it calls init, asks validateIf whether the validator applies, runs validate and stores
 * any messages. A pass can stop at the first validator that fails. The many validate overloads
 * only fill in defaults: the stored object, no early stop and clearing first.
 */
package com.valrotia.validator.src;

import com.valrotia.collection.src.ArrayList;

import java.util.HashMap;

public class ValidatorFactory<T> {
    private T test;
    private ArrayList<ValidatorInterface> validators;
    private Errors errors;

    public ValidatorFactory(T test) {
        this.test = test;
        validators = new ArrayList<ValidatorInterface>();
        errors = new Errors();
    }
    public ValidatorFactory(T test, ValidatorInterface... validators) {
        this(test);
        this.validators.addAll(validators);
    }

    public static <T> ValidatorFactory create(T testObject){
        return new ValidatorFactory<T>(testObject);
    }

    public T getValidationObject(){
        return test;
    }

    public ValidatorFactory add(ValidatorInterface validator){
        validators.add(validator);
        return this;
    }
    public ValidatorFactory add(ValidatorInterface... validator){
        validators.addAll(validator);
        return this;
    }
    public void clear(){
        errors.clear();
    }

    /**
     * With clear set to false, entries from earlier passes stay in the map alongside the new ones.
     */
    public ValidatorResults validate(T test, boolean stopWhenFoundError, boolean clear){
        if(clear) clear();
        for (ValidatorInterface validator : validators) {
            validator.init();
            // A validator whose validateIf returns false is skipped and leaves no entry.
            if(!validator.validateIf(test)) continue;
            if (!validate(test, validator) && stopWhenFoundError)
                return new ValidatorResults(errors);
        }
        return new ValidatorResults(errors);
    }
    public ValidatorResults validate(boolean stopWhenFoundError, boolean clear){
        return validate(test, stopWhenFoundError, clear);
    }
    public ValidatorResults validate(T test, boolean stopWhenFoundError){
        return validate(test, stopWhenFoundError, true);
    }
    public ValidatorResults validate(boolean stopWhenFoundError){
        return validate(stopWhenFoundError, true);
    }
    /**
     * Checks the given object instead of the stored one, with no early stop and clearing first.
     */
    public ValidatorResults validate(T test){
        return validate(test, false, true);
    }
    public ValidatorResults validate(){
        return validate(test, false, true);
    }
    /**
     * Same as calling validate() with no arguments.
     */
    public ValidatorResults validator(){
        return validate(false, true);
    }



    private boolean validate(T test, ValidatorInterface validator) {
        validator.validate(test);
        addError(validator);
        // Passes when the validator recorded no messages.
        return validator.errors().size() == 0;
    }

    public void addError(ValidatorInterface validator){
        // Stores the validator's own list by reference under its class, so two validators of the
        // same class share one key.
        if(validator.errors().size() > 0)
            errors.put(validator.getClass(), validator.errors());
    }

    public HashMap<Class<? extends ValidatorInterface>, ArrayList<String>> getErrors() {
        return errors;
    }

    public boolean hasError() {
        return getErrors().size() != 0;
    }

}
