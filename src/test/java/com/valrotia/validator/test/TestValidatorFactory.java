/*
 * Tests ValidatorFactory with built-in validators chained by add() on a Property, and with a
 * custom Validator subclass applied directly to a plain object.
 */
package com.valrotia.validator.test;

import com.valrotia.validator.src.Validator;
import com.valrotia.validator.src.ValidatorFactory;
import com.valrotia.validator.src.ValidatorResults;
import com.valrotia.validator.src.forms.Property;
import com.valrotia.validator.src.validators.ComparatorValidator;
import com.valrotia.validator.src.validators.DataContextValidator;
import com.valrotia.validator.src.validators.EmptyValidator;
import com.valrotia.validator.src.validators.ExistsValidator;

import org.junit.Assert;
import org.junit.Test;

public class TestValidatorFactory {

  @Test
  public void test() {
    Property<String> property = new Property <>("name", "value");

    // "value" is non-empty, equals the other property's "value", and appears in the context list,
    // so no rule adds an error.
    ValidatorResults results = ValidatorFactory.create(property)
        .add(new EmptyValidator())
        .add(new ComparatorValidator(new Property <>("other_property", "value"),
          ComparatorValidator.Operation.EQ))
        .add(new ExistsValidator(DataContextValidator.from("value", "other_value")))
        .validate();

    Assert.assertTrue(!results.hasError());

    // Age 15 is below 18, so AdultValidator adds the message checked by firstError().
    Person person = new Person("name", 15);
    ValidatorResults results1 = ValidatorFactory.create(person).add(
        new AdultValidator()
    ).validate();

    Assert.assertTrue(results1.hasError());

    Assert.assertTrue(((String) results1.firstError().value()).equals("sorry name your age is bellow the requirement (18)"));
  }

  /**
   * Adds a message that embeds the person's name when age is under 18; an age of 18 passes.
   */
  class AdultValidator extends Validator<Person> {
    @Override
    public void validate(Person object) {
      if (object.age < 18)
      {
        addError("sorry " + object.name + " your age is bellow the requirement (18)");
      }
    }
  }

  class Person {
    String name;
    int age;

    public Person (String name, int age) {
      this.name = name;
      this.age = age;
    }
  }
}
