/*
 * Wraps a value with a name that identifies a form field. Equality and hash code use only the
 * name, so a value changed through set() keeps the property at the same key in Rules and
 * Validation maps.
 */
package com.valrotia.validator.src.forms;

import com.valrotia.internal.properties.SimpleProperty;

public class Property<T> extends SimpleProperty<T> {

  private final String name;

  public Property(String name, T value) {
    super(value);
    this.name = name;
  }

  public Property(String name) {
    super(null);
    this.name = name;
  }

  public String getName() {
    return name;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    Property<?> property = (Property<?>) o;

    return name != null ? name.equals(property.name) : property.name == null;
  }

  @Override
  public int hashCode() {
    return (name != null ? name.hashCode() : 0) * 31;
  }
}
