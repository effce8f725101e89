/*
 * Tests the validator package. Each stock validator is run against passing and failing values on a
 * one-property ValidatorFactory chain, and the RegEx.IP pattern is checked against edge cases. A
 * FormValidator subclass is checked for its first error and for keeping its last result until
 * asked to validate again.
 */
package com.valrotia.validator.src;

import com.valrotia.internal.tools.RegEx;
import com.valrotia.validator.src.forms.FormValidator;
import com.valrotia.validator.src.forms.Property;
import com.valrotia.validator.src.forms.Rules;
import com.valrotia.validator.src.validators.ComparatorValidator;
import com.valrotia.validator.src.validators.DataContextValidator;
import com.valrotia.validator.src.validators.EmptyValidator;
import com.valrotia.validator.src.validators.NumberValidator;
import com.valrotia.validator.src.validators.RegExValidator;
import com.valrotia.validator.src.validators.SizeValidator;
import com.valrotia.validator.src.validators.UniqueValidator;

import org.junit.Test;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ValidatorsTest {

    /**
     * Puts the value in a property named p, runs the one validator, and reports whether no error
     * came back.
     */
    private static boolean passes(Validator<Property> validator, Object value) {
        return !ValidatorFactory.create(new Property<>("p", value)).add(validator).validate().hasError();
    }

    @Test
    public void stockValidatorsFailWhatTheirRuleForbids() {
        SizeValidator size = new SizeValidator(2, 5);
        // With limits 2 and 5, strings and lists are measured by length or size ("ab" is 2 and the
        // list is 2) while numbers go by value: 5 passes as a value, although as a one-character
        // string it would be too short.
        assertTrue(passes(size, "ab") && passes(size, 5) && passes(size, asList(1, 2)));
        // "a" is one character, below 2; 5.5 is above 5; and the six-item list is over 5.
        assertFalse(passes(size, "a") || passes(size, 5.5) || passes(size, asList(1, 2, 3, 4, 5, 6)));
        assertTrue(passes(new NumberValidator(), "-2.5") && passes(new NumberValidator(), 3L));
        // null fails here, unlike the comparator and regex checks, which leave a missing value to
        // EmptyValidator.
        assertFalse(passes(new NumberValidator(), "2a") || passes(new NumberValidator(), null));
        UniqueValidator unique = new UniqueValidator(DataContextValidator.from("a", "b"));
        // The context supplies "a" and "b" as existing values, so only a value outside them is
        // unique.
        assertTrue(passes(unique, "c") && !passes(unique, "a"));
        // values of different types fail instead of being compared
        assertFalse(passes(new ComparatorValidator(new Property<>("o", 1.0), ComparatorValidator.Operation.EQ), 1));
        // no value: left to EmptyValidator
        assertTrue(passes(new ComparatorValidator(new Property<>("o", 1), ComparatorValidator.Operation.EQ), null));
    }

    @Test
    public void ipRegExMatchesWholeDottedAddresses() {
        RegExValidator ip = new RegExValidator(RegEx.IP);
        for (String ok : new String[]{"0.0.0.0", "192.168.1.255"}) assertTrue(ok, passes(ip, ok));
        // Each rejected case breaks one rule: an octet over 255, three or five octets, a trailing
        // space, a leading zero, or an empty string; the input is passed as the assertion message
        // so a failure names it.
        for (String bad : new String[]{"256.1.1.1", "1.2.3", "1.2.3.4.5", "1.2.3.4 ", "01.2.3.4", ""})
            assertFalse(bad, passes(ip, bad));
        // no value: left to EmptyValidator
        assertTrue(passes(ip, null));
    }

    @Test
    public void formGivesFirstErrorAndKeepsResultsUntilForced() {
        final Property<String> ip = new Property<>("ip", "1.2.3");
        FormValidator form = new FormValidator() {
            @Override
            protected Rules rules() {
                Rules rules = new Rules();
                // The rules run in list order; the value is not empty, so the error reported comes
                // from the IP format check.
                rules.put(ip, new Validator[]{new EmptyValidator(), new RegExValidator(RegEx.IP)});
                return rules;
            }
        };
        assertFalse(form.validate());
        // firstError holds the message of the first failing rule.
        assertEquals("invalid format", form.firstError().value());
        ip.set("1.2.3.4");
        // validate(false) gives back the earlier result without rerunning the rules, so the fixed
        // value is not seen yet.
        assertFalse(form.validate(false));
        // validate() reruns the rules; the value now passes and no error is left.
        assertTrue(form.validate());
        assertFalse(form.firstError().hasValue());
    }
}
