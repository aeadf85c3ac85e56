/*
 * Supplies one shared no-op action that implements every Action interface from zero to nine
 * arguments, plus the varargs form. Callers can pass a do-nothing callback of any shape without
 * allocating one. The single static instance is raw-typed and handed out through an unchecked
 * generic method.
 */
package com.umeng.app.pro;

/**
 * Utility methods related to the Action interfaces.
 */
public final class Actions {

    /**
     * There is one instance for all callers. EmptyAction holds no state, so sharing it across
     * every type parameterisation carries nothing between them.
     */
    private static final EmptyAction emptyAction = new EmptyAction();
    /**
     * Returns an empty Action instance that does nothing when called.
     *
     * @return an empty Action instance that does nothing when called
     */
    @SuppressWarnings("unchecked")
    public static <T0, T1, T2, T3, T4, T5, T6, T7, T8> EmptyAction<T0, T1, T2, T3, T4, T5, T6, T7, T8> empty() {
        // The raw instance is returned under whatever type arguments the caller infers, which is
        // the unchecked conversion being suppressed. This holds because no call body touches its
        // arguments.
        return emptyAction;
    }

    public static final class EmptyAction<T0, T1, T2, T3, T4, T5, T6, T7, T8> implements
            Action0, Action1<T0>, Action2<T0, T1>, Action3<T0, T1, T2>,
            Action4<T0, T1, T2, T3>, Action5<T0, T1, T2, T3, T4>, Action6<T0, T1, T2, T3, T4, T5>,
            Action7<T0, T1, T2, T3, T4, T5, T6>, Action8<T0, T1, T2, T3, T4, T5, T6, T7>,
            Action9<T0, T1, T2, T3, T4, T5, T6, T7, T8>,
            ActionN {
        /**
         * The constructor is package-private, so outside code gets the instance through empty().
         */
        EmptyAction() { }

        @Override
        public void call() { }

        @Override
        public void call(T0 t) {
        }

        @Override
        public void call(T0 t1, T1 t2) {
        }

        @Override
        public void call(T0 t1, T1 t2, T2 t3) {
        }

        @Override
        public void call(T0 t1, T1 t2, T2 t3, T3 t4) {
        }

        @Override
        public void call(T0 t1, T1 t2, T2 t3, T3 t4, T4 t5) {
        }

        @Override
        public void call(T0 t1, T1 t2, T2 t3, T3 t4, T4 t5, T5 t6) {
        }

        @Override
        public void call(T0 t1, T1 t2, T2 t3, T3 t4, T4 t5, T5 t6, T6 t7) {
        }

        @Override
        public void call(T0 t1, T1 t2, T2 t3, T3 t4, T4 t5, T5 t6, T6 t7, T7 t8) {
        }

        @Override
        public void call(T0 t1, T1 t2, T2 t3, T3 t4, T4 t5, T5 t6, T6 t7, T7 t8, T8 t9) {
        }
        /**
         * Accepts any number of arguments, including none, and ignores them.
         */
        @Override
        public void call(Object... args) { }
    }
}
