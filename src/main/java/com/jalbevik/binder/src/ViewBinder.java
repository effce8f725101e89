package com.jalbevik.binder.src;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.jalbevik.R;
import com.jalbevik.binder.src.annotations.Inject;
import com.jalbevik.binder.src.helpers.BoundController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Binds a value object's fields to views in a tree, matching by resource entry name or by Inject.
 * The tree is walked once per value.
 */
public class ViewBinder {

    /**
     * Maps non-View fields to the view each one feeds. It is filled on the first bind of each
     * non-null value.
     */
    protected HashMap<Field, View> viewHolder;
    protected View view;
    protected Object value;
    protected boolean bound = false;

    protected ViewBinder(View view){
        this.view = view;
    }

    protected ViewBinder(View view, Object value){
        this.view = view;
        this.value = value;
    }

    public static ViewBinder bind(View view, Object value){
        ViewBinder viewBinder = new ViewBinder(view, value);
        viewBinder.bind();
        return viewBinder;
    }

    public static ViewBinder create(View view){
        return new ViewBinder(view);
    }

    private void bind(){
        bind(false);
    }

    public void bind(Object value) {
        setValue(value);
        bind(false);
    }

    /**
     * Reflection's checked exceptions are rethrown unchecked.
     */
    private void bind(boolean thr){
        try {
            bindThrowException();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private void bindThrowException() throws IllegalAccessException, InstantiationException {
        // Extraction runs once per value, and later calls rebind every cached field unless the
        // binder is marked bound.
        if(!extractViewHolder()){
            if(isBound()) return;
        }

        // nothing has been extracted yet (e.g. no value to bind)
        if(viewHolder == null) return;

        for (Field field : viewHolder.keySet()){
            bind(field);
        }
    }

    private void bind(Field field) throws IllegalAccessException, InstantiationException{
        // Without a value there is nothing to bind, and the views keep what they show.
        if(this.value == null) return;
        View view = viewHolder.get(field);
        // viewHolder keys come from the current value's class, since each new value is extracted
        // again.
        Object value = field.get(this.value);
        String method = null;
        Inject inject = field.getAnnotation(Inject.class);
        if(inject != null){
            method = inject.method();
        }

        // An absent or empty Inject.method uses the injector lookup. Otherwise the named view
        // method is called.
        if(method == null || method.isEmpty()){
            inject(view, field, value);
        }else{
            methodInjection(view, field, value, method);
        }
    }

    private boolean extractViewHolder(){
        if(this.value == null) return false;
        if(isBound()) return false;

        if(viewHolder == null){
            viewHolder = new HashMap<>();
            extractViewHolder(view, "");
            // Runs alongside each value's extraction.
            injectBinder(value);
            return true;
        }

        return false;
    }

    private void injectBinder(Object object){
        if(!(object instanceof BoundController))
            return ;
        try {
            // The lookup is on BoundController itself, so subclasses get the binder through the
            // inherited field.
            Field binder = BoundController.class.getDeclaredField("viewBinder");
            binder.setAccessible(true);
            binder.set(object, this);
        }catch (Exception ignore){
            System.out.println(ignore.getMessage());
        }
    }

    private void extractViewHolder(View view, String id){
        // AdapterView is matched as a leaf, and its children are skipped. Containers with ids
        // build a dotted path such as "list.row".
        if(view instanceof ViewGroup && !(view instanceof AdapterView)){
            ViewGroup parent = (ViewGroup) view;
            if(parent.getId() != View.NO_ID)
                id = append(id, getResourceEntryName(parent));

            for(int i = 0; i < parent.getChildCount(); i++){
                View child = parent.getChildAt(i);
                extractViewHolder(child, id);
            }
        }else {
            // A leaf without an id cannot be matched.
            if((view.getId()) == View.NO_ID)
                return ;
            String fieldName = getResourceEntryName(view);
            tryBindViewUsingFieldName(view, fieldName, id);
            // Both strategies run, and the annotation pass skips the field already matched by
            // name.
            tryBindViewUsingAnnotation(view, fieldName, id);
        }
    }

    private void tryBindViewUsingFieldName(View view, String fieldName, String id){

        try {
            Field field = value.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            assign(field, view);
        }catch (Exception ignore){
            System.out.println(ignore.getMessage());
        }
    }

    private void tryBindViewUsingAnnotation(View view, String fieldName, String id){
        try {
            for( Field field : value.getClass().getDeclaredFields()){
                if(field.getName().equals(fieldName))
                    continue;
                if(!field.isAnnotationPresent(Inject.class))
                    continue;
                Inject inject = field.getAnnotation(Inject.class);
                // NO_ID means unset. A numeric id match is checked before the path id.
                if(inject.value() != View.NO_ID && inject.value() == view.getId()){
                    field.setAccessible(true);
                    assign(field, view);
                } else {
                    if(!inject.id().isEmpty()){
                        // With id "header" and fieldName "title", fid is "header.title". Any
                        // Inject.id occurring in it matches, e.g. "title".
                        String fid = id + "." + fieldName;
                        String injectId = inject.id();
                        if(fid.lastIndexOf(injectId) != -1){
                            field.setAccessible(true);
                            assign(field, view);
                        }
                    }
                }
            }
        }catch (Exception ignore){
            System.out.println(ignore.getMessage());
        }
    }

    private String append(String id, String append){
        if(id == null || id.isEmpty())
            return append;
        return id + "." + append;
    }

    private void assign(Field field, View view){
        try {
            // View-typed fields get the view once. Other fields are kept for value injection on
            // every bind.
            if (View.class.isAssignableFrom(field.getType())) {
                field.set(value, view);
            }else{
                viewHolder.put(field, view);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Ids without a resource entry return null, so name matching fails quietly.
     */
    private String getResourceEntryName(View view){
        try {
            return view.getResources().getResourceEntryName(view.getId());
        }catch (Exception e){
            return null;
        }
    }

    private void inject(View view, Field field, Object value) throws IllegalAccessException, InstantiationException {
        // Each field's matching injector is cached on the view, in a map kept under an id
        // resource key, so later binds skip the search.
        HashMap<Field, Injector> cached = (HashMap<Field, Injector>) view.getTag(R.id.alib_injector);
        Injector injector = cached != null ? cached.get(field) : null;
        if(injector != null){
            injector.inject(view, field, value);
        } else {
            pushInjector(view, field, value);
        }
    }

    /**
     * The first accepting injector wins. If none accepts, the value is not applied and nothing is
     * cached.
     */
    private void pushInjector(View view, Field field, Object value) throws IllegalAccessException, InstantiationException {
        ArrayList<Class<? extends Injector>> injectors = InjectorFactory.create();
        for(Class<? extends Injector> clz : injectors){
            // Each candidate needs a public no-arg constructor, and a new instance is made per
            // attempt.
            Injector injector = clz.newInstance();
            if (injector.on(view, field, value)){
                HashMap<Field, Injector> cached = (HashMap<Field, Injector>) view.getTag(R.id.alib_injector);
                if(cached == null)
                    view.setTag(R.id.alib_injector, cached = new HashMap<>());
                cached.put(field, injector);
                injector.inject(view, field, value);
                break;
            }
        }
    }

    private void methodInjection(View view, Field field, Object value, String method){
        try {
            // Needs a public method whose parameter type exactly equals the field type.
            Method m = view.getClass().getMethod(method, field.getType());
            m.invoke(view, value);
        }catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    public Context getContext(){
        return view.getContext();
    }

    /**
     * A new value clears bound and the extracted fields, so the next bind extracts and applies
     * it.
     */
    private void setValue(Object value) {
        this.value = value;
        viewHolder = null;
        unbound();
    }

    private boolean isBound(){
        return bound;
    }

    private void bound(){
        bound = true;
    }

    private void unbound(){
        bound = false;
    }

    public void invalidate(){
        unbound();
        bind();
    }

    /**
     * The field must be a viewHolder key, or no view is found for it.
     */
    public void invalidate(Field field) throws InstantiationException, IllegalAccessException {
        bind(field);
    }

    /**
     * on() decides whether this injector handles the view and field, and inject() applies the
     * value.
     */
    public interface Injector{
        boolean on(View view, Field field, Object value);
        void inject(View view, Field field, Object value);
    }
    public interface Callback<T>{
        T call(View view);
    }
}
