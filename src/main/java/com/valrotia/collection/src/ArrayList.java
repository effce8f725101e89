/*
 * Extends java.util.ArrayList with query helpers: predicate searches and counts, filtering,
 * mapping through a Consumer or a reflective field read, joining into a string, duplicate-free
 * adds, chunking and grouping by a field value. Methods that return lists build new ones and leave
 * this list unchanged; only the add methods modify it. The reflective helpers look up fields
 * declared on each element's own runtime class and rethrow failures as RuntimeException.
 */
package com.valrotia.collection.src;

import com.valrotia.interfaces.Consumer;
import com.valrotia.interfaces.Predicate;
import com.valrotia.internal.tools.Random;

import java.lang.reflect.Field;
import java.util.Collection;

/**
 * ArrayList wrapper
 * @param <T>
 */
@SuppressWarnings("all")

public class ArrayList<T> extends java.util.ArrayList<T> {

    public ArrayList() {

    }

    public ArrayList(int size) {
        super(size);
    }

    public ArrayList(Collection<T> collection){
        super(collection);
    }

    /**
     * A null source yields an empty list; otherwise the elements are copied, so later changes to
     * other do not show here.
     */
    public static <E> ArrayList<E> from(java.util.ArrayList<E> other){
        if(other == null) return new ArrayList<>();
        return new ArrayList<E>(other);
    }

    /**
     * Throws IndexOutOfBoundsException on an empty list; firstOrDefault returns a fallback
     * instead.
     */
    public T first(){
        return this.get(0);
    }

    /**
     * Null is returned both when nothing matches and when the first match is itself null.
     */
    public T first(Predicate<T> predicate){
        for (T x:this) {
            if(predicate.apply(x)) return x;
        }
        return null;
    }

    public T firstOrDefault(T def){
        if(this.isEmpty()){
            return def;
        }
        return this.first();
    }

    public T firstOrDefault(){
        return firstOrDefault(null);
    }

    public T last(){
        return this.get(this.size() - 1);
    }

    public T lastOrDefault(T def){
        if(this.size() > 0){
            return this.get(this.size() - 1);
        }
        return def;
    }

    public T any(){
        int size = size();
        if(size == 0) return null;

        if(size == 1) return get(0);

        return this.get(Random.nextInt(this.size()));
    }

    public ArrayList<T> filter(Predicate<T> predicate){
        ArrayList<T> sublist = new ArrayList<>();

        for (T x: this) {
            if(predicate.apply(x)) sublist.add(x);
        }

        return sublist;
    }

    public boolean any(Predicate<T> predicate){
        for (T x: this) {
            if(predicate.apply(x)) return true;
        }

        return false;
    }

    /**
     * Unions the per-predicate results in predicate order, dropping elements already present by
     * equals. Example: [a, b, a] with predicates matching a and b gives [a, b].
     */
    public ArrayList<T> filterAll(Predicate<T>[] predicates){
        if(predicates == null) return new ArrayList<>();

        ArrayList<T> sublist = new ArrayList<>();

        for (Predicate<T> p:predicates) {
            sublist.addAll(this.filter(p), true);
        }

        return sublist;
    }

    public <E> ArrayList<E> map(Consumer<T, E> consumer){

        ArrayList<E> list = new ArrayList<>(size());

        for (T  t:this) {
            list.add(consumer.consume(t));
        }

        return list;
    }

    /**
     * Primitive field values come back boxed; the cast to E is unchecked, so a wrong E fails only
     * where the caller uses the value.
     */
    public <E> ArrayList<E> map(final String name){
        return this.map(new Consumer<T, E>() {
            @Override
            public E consume(T o) {
                try {
                    Field field = o.getClass().getDeclaredField(name);
                    field.setAccessible(true);
                    return (E) field.get(o);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }

            }
        });
    }

    @SuppressWarnings("unchecked")
    public ArrayList<Integer> mapToInt(String name){
        return this.<Integer>map(name);
    }

    public ArrayList<String> mapToString(String name){
        return this.map(name);
    }

    /**
     * Implodera vektorn med en separator
     * @param separator
     * @return
     */
    public String implode(String separator){
        // The separator follows every element, the last included: [1, 2] with "," gives "1,2,"; an
        // empty list gives "".
        StringBuilder builder = new StringBuilder("");

        for (T t: this) {
            builder.append(t.toString());
            builder.append(separator);
        }

        return builder.toString();
    }

    /**
     * With prevent set, an element equal to one already present is not added and false is
     * returned; contains scans the whole list.
     */
    public boolean add(T t, boolean prevent){
        if(prevent) return !contains(t) && add(t);

        return this.add(t);
    }

    public void addAll(Collection<? extends T> c, boolean distinct){
        for (T e: c) {
            this.add(e, distinct);
        }
    }

    public boolean exists(Predicate<T> predicate){
        for (T t: this) {
            if(predicate.apply(t)) return true;
        }

        return false;
    }

    public void addAll(T[] ts) {
        for (T t: ts) {
            add(t);
        }
    }

    public T lastOrDefault(){
        return lastOrDefault(null);
    }

    public int count(Predicate<T> predicate){
        int ctr = 0;

        for (T t: this) {
            if(predicate.apply(t)) ctr++;
        }

        return ctr;
    }

    /**
     * Patitionerar vektorn till (maxsize / separator size)
     * @param separator
     * @return
     */
    public ArrayList<ArrayList<T>> split(int separator){

        ArrayList<ArrayList<T>> lists = new ArrayList<>();

        // Chunks of separator elements with the remainder in the last: 7 elements and separator 3
        // give ranges [0,3), [3,6), [6,7).
        for(int i = 0; i < this.size(); i += separator){
            int to;
            if((i + separator) >= this.size()){
                to = size();
            }else{
                to = i + separator;
            }
            // subList is a view, so each chunk is copied to stay independent of this list.
            lists.add(new ArrayList<>(this.subList(i, to)));
        }

        return lists;
    }

    public HashMap<Object, ArrayList<T>> index(String fieldName){
        // Groups keep list order. Any reflection failure, or a null element, is rethrown as
        // RuntimeException.
        HashMap<Object, ArrayList<T>> index = new HashMap<>();

        try {
            for (T t:this) {
                Field field = t.getClass().getDeclaredField(fieldName);
                field.setAccessible(true);
                Object x = field.get(t);

                // The first element with a given value opens a group; later ones with an equal
                // value are appended to it.
                if(index.containsKey(x)){
                    ArrayList<T> list = index.get(x);
                    list.add(t);
                }else{
                    ArrayList<T> list = new ArrayList<>();
                    list.add(t);
                    index.put(x, list);
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return index;
    }
}
