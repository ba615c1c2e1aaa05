/*
 * Stand-in for ARouter's route annotation (com.alibaba.android.arouter.facade.annotation.Route).
 * The real arouter-api cannot load its route table under Robolectric (it scans the APK's dex), so
 * the whole router is a stand-in; this annotation is kept at run time so that ARouter.init can read
 * it from each Activity.
 */
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Route {
    /** The path the screen is reached by, e.g. "/group/Name". */
    String path();
}
