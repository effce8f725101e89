/*
 * Compares a property's value with another property's value by EQ, LT or GT and records a message
 * naming both when the comparison fails. validate() dispatches on the runtime type of the left
 * value: Integer and Double use numeric operators, String uses equals and lexicographic compareTo,
 * and the library's Comparable uses the sign of compare(). Both values must be of the same class,
 * which is checked before any comparison.
 */
package com.valrotia.validator.src.validators;

import com.valrotia.validator.src.Validator;
import com.valrotia.validator.src.forms.Property;

public class ComparatorValidator extends Validator<Property> {

  private Operation operation;
  private Property other;

  public ComparatorValidator(Property other, Operation operation) {
    this.operation = operation;
    this.other = other;
  }

  @Override
  public void validate(Property object) {
    Object lh = object.get();
    Object rh = other.get();

    // isInstance is false for a null right value or a different class, so an Integer 1 against a
    // Double 1.0 records a type message instead of comparing.
    if (!lh.getClass().isInstance(rh))
    {
      addError(object.getName() + " and " + other.getName() + " have different type");
      return;
    }
    if (lh instanceof Integer)
    {
      if (!validateInt(operation, (Integer) lh, (Integer) rh))
        throwError(object);
      return;
    }
    else if (lh instanceof Double)
    {
      if (!validateDouble(operation, (Double) lh, (Double) rh))
        throwError(object);
      return;
    }
    else if (lh instanceof String)
    {
      if (!validateString(operation, (String) lh, (String) rh))
      {
        throwError(object);
      }
      return;
    }
    else if (lh instanceof com.valrotia.interfaces.Comparable)
    {
      if (!validateComparable(operation, (com.valrotia.interfaces.Comparable) lh, (com.valrotia.interfaces.Comparable) rh))
        throwError(object);
      return;
    }
    else
      throw new RuntimeException("invalid object for operation, number or string or object implement Comparable, requested " + lh.getClass().toString() + " not available");

  }

  /**
   * Only the sign of compare() matters; zero means equal.
   */
  private boolean validateComparable(Operation operation, com.valrotia.interfaces.Comparable lh, com.valrotia.interfaces.Comparable rh) {
    switch (operation) {
      case EQ:
        return lh.compare(rh) == 0;

      case LT:
        return lh.compare(rh) < 0;

      case GT:
        return lh.compare(rh) > 0;

      default:
        return false;

    }
  }

  /**
   * Adds the message matching the operation, with the left property named first, e.g. "double must
   * be lower than other2" for LT.
   */
  private void throwError(Property object) {
    switch (operation) {
      case EQ:
        addError(object.getName() + " must be equal " + other.getName());
        break;
      case LT:
        addError(object.getName() + " must be lower than " + other.getName());
        break;

      case GT:
        addError(object.getName() + " must be greater than " + other.getName());
        break;
    }
  }

  private boolean validateInt(Operation operation, int lh, int rh) {
    switch (operation) {
      case EQ:
        return lh == rh;


      case LT:
        return lh < rh;

      case GT:
        return lh > rh;
      default:
        return false;
    }
  }

  private boolean validateDouble(Operation operation, double lh, double rh) {
    switch (operation) {
      case EQ:
        return lh == rh;


      case LT:
        return lh < rh;

      case GT:
        return lh > rh;
      default:
        return false;
    }
  }

  /**
   * EQ uses equals; LT and GT use compareTo, so "apple" LT "banana" holds because 'a' sorts before
   * 'b'.
   */
  private boolean validateString(Operation operation, String lh, String rh) {
    switch (operation) {
      case EQ:
        return lh.equals(rh);


      case LT:
        return lh.compareTo(rh) < 0;

      case GT:
        return lh.compareTo(rh) > 0;
      default:
        return false;
    }
  }

  /**
   * The check runs only for a non-null property that has a value; an empty one is left to
   * EmptyValidator.
   */
  @Override
  public boolean validateIf(Property object) {
    return object != null && object.get() != null;
  }

  /**
   * The left operand is the validated property and the right operand is the constructor's other
   * property, so GT passes when left > right.
   */
  public enum Operation {
    EQ,
    LT,
    GT
  }
}
