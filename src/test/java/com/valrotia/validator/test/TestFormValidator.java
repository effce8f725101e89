/*
 * Tests FormValidator with anonymous subclasses whose rules() map properties to validator arrays.
 * The shared fields hold the properties for testForm2, whose helpers change their values with
 * set() and call validate() again; because rules() builds its map from the same Property instances
 * on every run, each run sees the new values. The dataContext array supplies the words
 * ExistsValidator accepts.
 */
package com.valrotia.validator.test;

import com.valrotia.collection.src.ArrayList;
import com.valrotia.validator.src.Errors;
import com.valrotia.validator.src.Validator;
import com.valrotia.validator.src.forms.FormValidator;
import com.valrotia.validator.src.forms.Property;
import com.valrotia.validator.src.forms.Rules;
import com.valrotia.validator.src.forms.Validation;
import com.valrotia.validator.src.validators.ComparatorValidator;
import com.valrotia.validator.src.validators.DataContextValidator;
import com.valrotia.validator.src.validators.EmptyValidator;
import com.valrotia.validator.src.validators.ExistsValidator;
import com.valrotia.validator.src.validators.NumberValidator;

import org.junit.Assert;
import org.junit.Test;

public class TestFormValidator {

  /**
   * These start empty; testForm2 fills them only inside its helpers, after the first hasError
   * check.
   */
  private final Property<String> stringProperty = new Property <>("string", null);
  private final Property<String> otherStringProperty = new Property<>("other_string", null);

  private final Property<Integer> integerProperty = new Property <>("integer", 0);

  private final Property<Double> doubleProperty = new Property <>("double", 0.0);

  private final String dataContext[] = {"hello", "world", "from", "validators"};

  @Test
  public void testForm1()
  {
    // Locals shadow the fields, so testForm1 is independent of the values the other test sets.
    final Property<String> stringProperty = new Property <>("string_property", "string_value");

    final Property<Double> doubleProperty = new Property<>("double_property", 2.0);
    final Property<Double> otherDouble = new Property<>("other_double", 1.0);

    FormValidator formValidator = new FormValidator() {
      @Override
      protected Rules rules() {
        return new Rules() {{

          // "string_value" appears in the varargs context {"string_value", "other_value"}, so the
          // exists check passes.
          put(stringProperty, new Validator[]{
              new EmptyValidator(),
              new ExistsValidator(DataContextValidator.from("string_value", "other_value"))
          });

          // 2.0 GT the other double's 1.0 holds, so the comparison adds no message.
          put(doubleProperty, new Validator[]{
              new EmptyValidator(),
              new NumberValidator(),
              new ComparatorValidator(otherDouble, ComparatorValidator.Operation.GT)
          });
        }};
      }
    };

    boolean status = formValidator.validate();
    Validation validation= formValidator.getValidation();

    ArrayList<String> messages = validation.messages();
    ArrayList<String> stringErrors = validation.of(stringProperty).messages();
    validation.of(stringProperty).hasError();

    // All rules pass, so the form is valid and both the whole-form and per-property message lists
    // are empty.
    Assert.assertTrue(status);
    Assert.assertTrue(messages.size() == 0);
    Assert.assertTrue(stringErrors.size() == 0);
  }

  @Test
  public void testForm2()
  {
    FormValidator formValidator = new FormValidator() {
      @Override
      protected Rules rules() {
        return new Rules() {{

          // EQ compares the string with otherStringProperty, which holds "other_no" in both
          // helpers, so this comparison fails in each.
          put(stringProperty, new Validator[]{
              new EmptyValidator(),
              new ExistsValidator(DataContextValidator.from(dataContext)),
              new ComparatorValidator(otherStringProperty, ComparatorValidator.Operation.EQ)});

          // The integer compares against a fixed property holding 1, so the value 1 set in both
          // helpers passes.
          put(integerProperty, new Validator[]{
              new ComparatorValidator(new Property<Integer>("other", 1), ComparatorValidator.Operation.EQ)
          });

          // 2.2 is not LT 1.1, so the double property fails in both helpers.
          put(doubleProperty, new Validator[]{
              new EmptyValidator(),
              new ComparatorValidator(new Property<Double>("other2", 1.1), ComparatorValidator.Operation.LT)
          });
        }};
      }
    };


    // No validate() has run yet, so results is null and hasError() reports false.
    Assert.assertTrue(!formValidator.hasError());

    testFormValidate1(formValidator);
    testFormValidate2(formValidator);
  }

  private void testFormValidate1(FormValidator formValidator) {
    // "no" is not among the dataContext words, so the string property fails.
    stringProperty.set("no");
    otherStringProperty.set("other_no");
    integerProperty.set(1);
    doubleProperty.set(2.2);

    boolean result = formValidator.validate();

    Assert.assertTrue(!result);
    Assert.assertTrue(formValidator.hasError());

    Validation validation= formValidator.getValidation();


    Assert.assertTrue(validation.of(stringProperty).hasError());
    Assert.assertTrue(!validation.of(integerProperty).hasError());
    Assert.assertTrue(validation.of(doubleProperty).hasError());

    Assert.assertTrue(validation.of(stringProperty).messages().size() == 1);
    Assert.assertTrue(validation.of(integerProperty).messages().size() == 0);
    Assert.assertTrue(validation.of(doubleProperty).messages().size() == 1);
    // errors() returns one Errors per property in the rules, with or without messages, so three
    // properties give 3.
    Assert.assertTrue(validation.errors().size() == 3);
  }

  private void testFormValidate2(FormValidator formValidator) {
    // "hello" is in dataContext, so the string property now fails only through the EQ comparison
    // with "other_no".
    stringProperty.set("hello");
    otherStringProperty.set("other_no");
    integerProperty.set(1);
    doubleProperty.set(2.2);

    boolean result = formValidator.validate();

    Assert.assertTrue(!result);
    Assert.assertTrue(formValidator.hasError());

    Validation validation= formValidator.getValidation();


    Assert.assertTrue(validation.of(stringProperty).hasError());
    Assert.assertTrue(!validation.of(integerProperty).hasError());
    Assert.assertTrue(validation.of(doubleProperty).hasError());

    Assert.assertTrue(validation.of(stringProperty).messages().size() == 1);
    Assert.assertTrue(validation.of(integerProperty).messages().size() == 0);
    Assert.assertTrue(validation.of(doubleProperty).messages().size() == 1);
    Assert.assertTrue(validation.errors().size() == 3);

    // Prints each property's messages, including the integer's empty list.
    for (Errors errors : validation.errors()) {
      System.out.println(errors.messages());
    }
  }
}
