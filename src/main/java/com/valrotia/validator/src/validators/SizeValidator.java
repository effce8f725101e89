/*
 * Bounds a property's value inclusively between min and max: a List by its size, a Number by its
 * double value, a String by its length. Other types, including null, add no message.
 */
package com.valrotia.validator.src.validators;

import com.valrotia.validator.src.Validator;
import com.valrotia.validator.src.forms.Property;

import java.util.List;

public class SizeValidator extends Validator<Property> {

  private int min = 0;
  private int max = 0;

  public SizeValidator(int min, int max) {
    this.min = min;
    this.max = max;
  }

  @Override
  public void validate(Property object) {
    if (object.get() instanceof List)
    {
      List list = (List) object.get();

      // Both checks run independently, so min 2 and max 5 accept sizes 2 through 5, and a size of
      // 6 adds only the upper-bound message.
      if (list.size() > max)
        addError(object.getName() + " list size must be lower than " + max);

      if (list.size() < min)
        addError(object.getName() + " list size must be higher than " + min );

    }

    if (object.get() instanceof Number)
    {
      Double number = ((Number) object.get()).doubleValue();

      if (number > max)
        addError(object.getName() + " must be lower than " + max);

      if (number < min)
        addError(object.getName() + " must be higher than " + min);
    }

    if (object.get() instanceof String)
    {
      String value = (String) object.get();

     if (value.length() > max)
       addError(object.getName() + " size must be lower than " + max);

     if (value.length() < min)
      addError(object.getName() + " size must be higher than " + min);
    }
  }
}
