// Stand-in for the Shanyan one-key login SDK's page look (ShanYanUIConfig and its builder),
// under the names its callers use. The page is never shown here, so the builder only accepts
// the settings.
package com.umeng.umzid.pro;

import android.graphics.drawable.Drawable;
import android.view.View;

public class b3 {

    /**
     * Every setter here ignores its arguments and returns this same builder.
     */
    public static class b {
        /**
         * This stub builds a b3 that holds none of the settings, unlike the SDK's builder, which
         * keeps them for the login page.
         */
        public b3 a() {
            return new b3();
        }

        public b a(int v) {
            return this;
        }

        public b a(int a, int b) {
            return this;
        }

        public b a(int left, int top, int right, int bottom) {
            return this;
        }

        public b a(boolean v) {
            return this;
        }

        public b a(Drawable v) {
            return this;
        }

        public b a(String v) {
            return this;
        }

        public b a(String name, String url) {
            return this;
        }

        public b a(String a, String b, String c, String d, String e) {
            return this;
        }

        public b a(View view, boolean finish, int left, int top, int right, int bottom, Object listener) {
            return this;
        }

        public b A(int v) {
            return this;
        }

        public b b(int v) {
            return this;
        }

        public b b(int a, int b) {
            return this;
        }

        public b b(boolean v) {
            return this;
        }

        public b b(Drawable v) {
            return this;
        }

        public b b(String v) {
            return this;
        }

        public b b(String name, String url) {
            return this;
        }

        public b c(int v) {
            return this;
        }

        public b c(boolean v) {
            return this;
        }

        public b c(Drawable v) {
            return this;
        }

        public b c(String v) {
            return this;
        }

        public b d(int v) {
            return this;
        }

        public b d(boolean v) {
            return this;
        }

        public b d(Drawable v) {
            return this;
        }

        public b e(int v) {
            return this;
        }

        public b e(boolean v) {
            return this;
        }

        public b e(Drawable v) {
            return this;
        }

        public b f(int v) {
            return this;
        }

        public b f(boolean v) {
            return this;
        }

        public b g(int v) {
            return this;
        }

        public b g(boolean v) {
            return this;
        }

        public b h(int v) {
            return this;
        }

        public b h(boolean v) {
            return this;
        }

        public b i(int v) {
            return this;
        }

        public b j(int v) {
            return this;
        }

        public b k(int v) {
            return this;
        }

        public b l(int v) {
            return this;
        }

        public b m(int v) {
            return this;
        }

        public b n(int v) {
            return this;
        }

        public b o(int v) {
            return this;
        }

        public b p(int v) {
            return this;
        }

        public b q(int v) {
            return this;
        }

        public b r(int v) {
            return this;
        }

        public b s(int v) {
            return this;
        }

        public b t(int v) {
            return this;
        }

        public b u(int v) {
            return this;
        }

        public b v(int v) {
            return this;
        }

        public b w(int v) {
            return this;
        }

        public b x(int v) {
            return this;
        }

        public b y(int v) {
            return this;
        }

        public b z(int v) {
            return this;
        }
    }
}
