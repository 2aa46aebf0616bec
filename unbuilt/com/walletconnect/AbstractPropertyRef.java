/*
 * Property reference base that resolves its reflected form through Reflections.property and
 * delegates getter lookup to that reflected object; invoking it with one argument performs a get
 * on that argument.
 */
package com.walletconnect;

public abstract class AbstractPropertyRef extends PropertyBase implements PropertyGetter {
    public AbstractPropertyRef(Object obj, Class cls, String str, String str2, int i) {
        super(obj, cls, str, str2, i);
    }

    @Override
    public ReflectedCallable computeReflected() {
        return Reflections.property(this);
    }

    @Override
    public PropertyGetter.Getter getGetter() {
        // The cast requires the reflected object to implement PropertyGetter.
        return ((PropertyGetter) getReflected()).getGetter();
    }

    @Override
    public Object invoke(Object obj) {
        return get(obj);
    }
}
