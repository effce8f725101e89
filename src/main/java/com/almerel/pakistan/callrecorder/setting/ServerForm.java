/*
 * Form model for the server address screen: three string properties mirror the IP, port and route
 * inputs held by a ViewHolder. updateProperties copies the current input text into the properties,
 * rules attaches the checks to each, and uiMap pairs each property with its input view. The
 * getters return what the last updateProperties call captured, so it must run before they reflect
 * the screen.
 */
package com.almerel.pakistan.callrecorder.setting;

import android.view.View;

import com.jalbevik.design.helpers.UIFormValidator;
import com.valrotia.collection.src.HashMap;
import com.valrotia.internal.tools.RegEx;
import com.valrotia.validator.src.Validator;
import com.valrotia.validator.src.forms.Property;
import com.valrotia.validator.src.forms.Rules;
import com.valrotia.validator.src.validators.EmptyValidator;
import com.valrotia.validator.src.validators.RegExValidator;

public class ServerForm extends UIFormValidator {
    private Property<String> ip;
    private Property<String> port;
    private Property<String> route;

    private ViewHolder viewHolder;

    public ServerForm(ViewHolder viewHolder) {
        this.viewHolder = viewHolder;

        this.ip = new Property<>("ip");
        this.port = new Property<>("port");
        this.route = new Property<>("route");
    }

    @Override
    public Rules rules() {
        final Rules rules = new Rules();
        // The IP must be non-empty and match the RegEx.IP pattern, while port and route are only
        // checked for being non-empty, so a non-numeric port passes.
        rules.put(ip, new Validator[]{new EmptyValidator(), new RegExValidator(RegEx.IP)});
        rules.put(port, new Validator[]{new EmptyValidator()});
        rules.put(route, new Validator[]{new EmptyValidator()});
        return rules;
    }

    @Override
    public HashMap<Property, ? extends View> uiMap() {
        return new HashMap<Property, View>() {{
            put(ip, viewHolder.ip);
            put(port, viewHolder.port);
            put(route, viewHolder.route);
        }};
    }

    @Override
    public void updateProperties() {
        ip.set(viewHolder.ip.getEditText().getText().toString());
        port.set(viewHolder.port.getEditText().getText().toString());
        route.set(viewHolder.route.getEditText().getText().toString());
    }

    public String getIp() {
        return ip.get();
    }

    public String getPort() {
        return port.get();
    }

    public String getRoute() {
        return route.get();
    }
}
