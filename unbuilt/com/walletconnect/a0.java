/*
 * A growable list of non-null y elements, where a is the backing array, b is the count, and c
 * means g handed out the array itself. The method a appends and calls e to reallocate when the
 * array is full or shared. Both c and g return the contents, but g returns the array without
 * copying when it is exactly full.
 */
package com.walletconnect;

import java.util.Objects;

public class a0 {
    /**
     * This one empty array is returned for zero capacity or a zero count, so empty results
     * allocate nothing.
     */
    public static final y[] d = new y[0];
    public y[] a;
    public int b;
    public boolean c;

    public a0() {
        this(10);
    }

    public a0(int initialCapacity) {
        if (initialCapacity < 0) {
            throw new IllegalArgumentException("'initialCapacity' must not be negative");
        }
        this.a = initialCapacity == 0 ? d : new y[initialCapacity];
        this.b = 0;
        this.c = false;
    }

    public static y[] b(y[] elements) {
        return elements.length < 1 ? d : (y[]) elements.clone();
    }

    public void a(y element) {
        Objects.requireNonNull(element, "'element' cannot be null");
        int length = this.a.length;
        int newCount = this.b + 1;
        boolean full = newCount > length;
        // The non-short-circuit OR reallocates when the array is shared or too small, e.g. count
        // 10 with capacity 10 gives newCount 11, so e makes a 16-slot array.
        if (this.c | full) {
            e(newCount);
        }
        this.a[this.b] = element;
        this.b = newCount;
    }

    public y[] c() {
        int count = this.b;
        if (count == 0) {
            return d;
        }
        y[] copy = new y[count];
        System.arraycopy(this.a, 0, copy, 0, count);
        return copy;
    }

    public y d(int index) {
        // Only the upper bound is checked, so a negative index throws from the array access
        // itself.
        if (index >= this.b) {
            throw new ArrayIndexOutOfBoundsException(index + " >= " + this.b);
        }
        return this.a[index];
    }

    public final void e(int minCapacity) {
        // The new size is 1.5 times the needed count but never below the current length, so a
        // shared array that still has room is copied at its existing size.
        y[] grown = new y[Math.max(this.a.length, minCapacity + (minCapacity >> 1))];
        System.arraycopy(this.a, 0, grown, 0, this.b);
        this.a = grown;
        this.c = false;
    }

    public int f() {
        return this.b;
    }

    public y[] g() {
        int count = this.b;
        if (count == 0) {
            return d;
        }
        y[] elements = this.a;
        if (elements.length == count) {
            // the backing array is shared, so the next add copies it first
            this.c = true;
            return elements;
        }
        y[] copy = new y[count];
        System.arraycopy(elements, 0, copy, 0, count);
        return copy;
    }
}
