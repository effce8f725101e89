/*
 * Keeps an int as a set of bit flags that callers build from bit positions, add to, remove from
 * and test, plus a separate check on the int's decimal digits.
 */
package com.valrotia.internal.tools;

public class Binary {
    public int type;

    public Binary() {
        this.type = 0;
    }
    public Binary(int type) {
        this.type = type;
    }

    /**
     * Turns a bit position into its mask, so position 3 gives 8.
     */
    public static int get(int position){
        return 1 << position;
    }
    public void add(int t){
        type |= t;
    }
    public void remove(int t){
        type &= ~t;
    }

    /**
     * True when every bit set here is also set in t; flags 0101 tested against 0111 pass, and an
     * empty set never passes.
     */
    public boolean is(int t){
        return type != 0 && (t & type) == type;
    }


    public boolean isMaxed(){
        return isMaxed(type);
    }

    // true when the leading decimal digit is 1 and no other decimal digit is 0
    private boolean isMaxed(int type){
        return type == 1 || (type % 10 != 0 && isMaxed(type / 10));
    }
}
