/*
 * Maps each form property to the validators run against it by FormValidator.
 */
package com.valrotia.validator.src.forms;

import com.valrotia.collection.src.HashMap;
import com.valrotia.validator.src.Validator;

public class Rules extends HashMap<Property, Validator[]> {
}
