package com.qualalix.huigujia2.base;

/**
 * Base type of the app's EventBus events.
 */
public class BaseEvent {
}
