/*
 * Fails when the property's value is not in the data context list, using the list's contains
 * check, e.g. "no" against {"hello", "world"}.
 */
package com.valrotia.validator.src.validators;

import com.valrotia.validator.src.forms.Property;

public class ExistsValidator extends DataContextValidator {

  public ExistsValidator(DataContext dataContext) {
    super(dataContext);
  }

  @Override
  public void validate(Property object) {
    if (!dataContext().contains(object.get())) {
      addError(object.getName() + " does not exists");
    }
  }
}
