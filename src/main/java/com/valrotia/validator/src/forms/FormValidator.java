package com.valrotia.validator.src.forms;

import com.valrotia.internal.Optional;
import com.valrotia.validator.src.Validator;
import com.valrotia.validator.src.ValidatorFactory;

/**
 * Base for a form: subclasses supply rules(), and the last result is kept in results so that
 * hasError() and firstError() can be read without running the rules again.
 */
public abstract class FormValidator {

  protected Validation results = null;

  /**
   *
   * @param checkAll run the rules again even if the form was already validated
   * @return true if form is valid, false otherwise
   */
  public boolean validate(boolean checkAll) {

    // The rules run only when forced or when they have never run. Otherwise the cached results are
    // returned, even if property values have changed since.
    if (checkAll || results == null) {
      beforeValidate();
      results = validation();
      afterValidate();
    }

    return !hasError();
  }

  /**
   * Validate the form fields again
   * @return true if form is valid, false otherwise
   */
  public boolean validate() {
    return validate(true);
  }

  /**
   * Builds a fresh Validation on every run. Each property is checked on its own through the
   * factory, so one failing property never stops the others.
   */
  private Validation validation() {
    Validation results = new Validation();
    Rules rules = rules();

    for (Property property : rules.keySet()) {
      Validator[] validators = rules.get(property);
      results.put(property, ValidatorFactory.create(property).add(validators).validate(true));
    }

    return results;
  }

  protected abstract Rules rules();

  protected void beforeValidate(){}

  protected void afterValidate() {}

  public boolean hasError() {
    // Before the first validate() call, the form reports no error.
    if (results == null) return false;

    for (Property property : results.keySet()) {
      if (results.get(property).hasError())
        return true;
    }

    return false;
  }

  public Validation getValidation() {
    return results;
  }

  /**
   * Returns the first error of the first failing property in key iteration order, or an empty
   * Optional when nothing failed.
   */
  public Optional<String> firstError() {

    if (hasError()) {

      for (Property property : results.keySet()) {

        if (results.get(property).hasError()) {
          return results.get(property).firstError();
        }
      }

    }

    return new Optional<>(null);
  }
}
