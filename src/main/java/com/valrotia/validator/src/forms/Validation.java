/*
 * Holds one ValidatorResults per property after a form run; of() picks one property's errors,
 * errors() lists them all, and messages() flattens them into text.
 */
package com.valrotia.validator.src.forms;

import com.valrotia.collection.src.ArrayList;
import com.valrotia.collection.src.HashMap;
import com.valrotia.validator.src.Errors;
import com.valrotia.validator.src.ValidatorResults;

public class Validation extends HashMap<Property, ValidatorResults> {

  public Errors of(Property property) {
    return get(property).errors;
  }

  /**
   * Adds an entry for every property, even one with no errors, so the size equals the number of
   * validated properties.
   */
  public ArrayList<Errors> errors() {

    ArrayList<Errors> errors = new ArrayList<>();

    for (Property property : keySet()) {
      errors.add(get(property).errors);
    }

    return errors;
  }

  public ArrayList<String> messages() {
    ArrayList<String> messages = new ArrayList<>();

    for (Errors propertyErrors : errors()) {
      messages.addAll(propertyErrors.messages());
    }

    return messages;
  }
}
