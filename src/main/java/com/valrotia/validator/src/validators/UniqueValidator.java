/*
 * The inverse of ExistsValidator: fails when the value is already in the data context list, e.g.
 * "hello" against {"hello", "world"}.
 */
package com.valrotia.validator.src.validators;

import com.valrotia.validator.src.forms.Property;

public class UniqueValidator extends DataContextValidator {


  public UniqueValidator(DataContext dataContext) {
    super(dataContext);
  }

  @Override
  public void validate(Property object) {
    if (dataContext().contains(object.get())) {
      addError(object.getName() + " already exists");
    }
  }
}
