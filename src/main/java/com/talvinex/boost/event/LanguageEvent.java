/*
 * Event type with no fields, so only its class sets it apart.
 */
package com.talvinex.boost.event;

import com.vise.xsnow.event.Event;

public class LanguageEvent implements Event {
}
