/*
 * Base for validators that check a property's value against a list supplied by a DataContext. The
 * static from() factories build that provider from a list, from loose values, or from a named
 * field read from each item of a list.
 */
package com.valrotia.validator.src.validators;

import com.valrotia.collection.src.ArrayList;
import com.valrotia.validator.src.Validator;
import com.valrotia.validator.src.forms.Property;

import java.lang.reflect.Field;

public abstract class DataContextValidator extends Validator<Property>{

  private DataContext dataContext;

  public DataContextValidator(DataContext dataContext) {
    this.dataContext = dataContext;
  }

  public static DataContext from(ArrayList list) {
    return new DataContext() {
      @Override
      public ArrayList dataContext() {
        return  list;
      }
    };
  }

  /**
   * Builds a new list from the given values each time dataContext() is called; a String[] argument
   * spreads into its elements.
   */
  public static DataContext from(Object... list) {
    return new DataContext() {
      @Override
      public ArrayList dataContext() {
        ArrayList array = new ArrayList();
        array.addAll(list);
        return array;
      }
    };
  }

  /**
   * Reads the field once, at this call, through reflection; getDeclaredField sees only fields
   * declared on the item's own class, and items that throw are skipped after printing the stack
   * trace.
   */
  public static DataContext from(String fieldName, final ArrayList list) {

    ArrayList<Object> dataContextList = new ArrayList<>();

    for (Object item : list) {
      try {
        Field field = item.getClass().getDeclaredField(fieldName);

        if (!field.isAccessible()) {
          field.setAccessible(true);
        }

        dataContextList.add(field.get(item));
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }

    return from(dataContextList);
  }

  public ArrayList dataContext()
  {
    // Without a provider the list is empty, so ExistsValidator always fails and UniqueValidator
    // always passes.
    if (dataContext == null)
      return new ArrayList();

    return dataContext.dataContext();
  }

  public interface DataContext {

    ArrayList dataContext();
  }
}
