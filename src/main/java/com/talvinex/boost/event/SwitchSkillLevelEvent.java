package com.talvinex.boost.event;

import v3.Event;

/**
 * Carries no data; only its type signals the change.
 */
public class SwitchSkillLevelEvent implements Event {
}
