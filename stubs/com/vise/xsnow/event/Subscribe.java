// Stand-in for the event library's @Subscribe annotation: it marks a method, declared in the
// registered object's own class, that bus.EventBusHelper calls on the main thread with each
// posted event its single parameter accepts.
package com.vise.xsnow.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
}
