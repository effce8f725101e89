/*
 * Contract for one validation rule: init resets its state, validateIf decides whether it applies,
 * and validate records messages that are read back through errors.
 */
package com.valrotia.validator.src;

import com.valrotia.collection.src.ArrayList;

public interface ValidatorInterface<T> {
    String id();
    ArrayList<String> errors();

    void validate(T test);
    void init();

    boolean validateIf(T test);
}
