/*
 * Checks the property's value, as text from toString(), against a pattern and records "invalid
 * format" on a mismatch.
 */
package com.valrotia.validator.src.validators;

import com.valrotia.internal.tools.RegEx;
import com.valrotia.validator.src.Validator;
import com.valrotia.validator.src.forms.Property;

public class RegExValidator extends Validator<Property>{

  private RegEx regEx;

  public RegExValidator(RegEx regEx) {
    this.regEx = regEx;
  }

  @Override
  public void validate(Property object) {

    if (!com.valrotia.internal.tools.RegExValidator.validate(regEx, object.get().toString())) {
      addError("invalid format");
    }
  }

  /**
   * Like the ComparatorValidator gate, a missing pattern or a missing value returns false here.
   */
  @Override
  public boolean validateIf(Property object) {
    return object != null && regEx != null && object.get() != null;
  }
}
