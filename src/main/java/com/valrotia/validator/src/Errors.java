/*
 * Map from each validator class to its error messages, with a flattened view of every message.
 */
package com.valrotia.validator.src;

import com.valrotia.collection.src.ArrayList;
import com.valrotia.collection.src.HashMap;

@SuppressWarnings("unchecked")
public class Errors extends HashMap<Class<? extends ValidatorInterface>, ArrayList<String>>{
    private ArrayList<String> messages;
    public boolean hasError() {
        return size() != 0;
    }
    public ArrayList<String> messages(){
        // Built on the first call and then reused, so entries put or removed afterwards, a clear
        // included, do not show in the returned list.
        if(messages == null) {
            messages = new ArrayList<String>();
            for(Class<? extends ValidatorInterface> c : keySet()){
                messages.addAll(get(c));
            }
        }
        return messages;
    }
}
