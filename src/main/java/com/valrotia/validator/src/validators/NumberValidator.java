package com.valrotia.validator.src.validators;

import com.valrotia.validator.src.Validator;
import com.valrotia.validator.src.forms.Property;

public class NumberValidator extends Validator<Property> {

  @Override
  public void validate(Property object) {
    Object value = object.get();
    // A Number passes, and so does text holding a decimal number such as "-12" or "2.5". Anything
    // else, null included, fails.
    if (!(value instanceof Number)
        && !(value instanceof String && ((String) value).matches("[-+]?(\\d+\\.?\\d*|\\.\\d+)"))) {
      addError(object.getName() + " must be a number");
    }
  }
}
