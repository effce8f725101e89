/*
 * Records a "can't be empty" message when the value is null or its text form is blank after
 * trimming, so "  " fails but 0 passes.
 */
package com.valrotia.validator.src.validators;

import com.valrotia.validator.src.Validator;
import com.valrotia.validator.src.forms.Property;

public class EmptyValidator extends Validator<Property> {

  @Override
  public void validate(Property object) {
    // a missing value counts as empty
    String text = object.get() == null ? "" : String.valueOf(object.get());
    text = text.trim();

    if (text == null || text.isEmpty()) {
      addError(object.getName() + " can't be empty");
    }
  }
}
