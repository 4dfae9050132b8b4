/*
 * Holds the event type string dispatched for Java interface implementation callbacks.
 */
package com.zaltevik.androidbridge;

public class AndroidBridgeEvent {
    /**
     * Java接口实现类的回调函数派发事件。
     */
    public static final String JAVA_INTERFACE_IMPL_CALLBACK = "javaInterfaceImplCallback";
}
