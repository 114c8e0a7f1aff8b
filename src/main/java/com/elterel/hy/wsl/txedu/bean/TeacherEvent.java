package com.elterel.hy.wsl.txedu.bean;

/**
 * Empty EventBus event.
 */
public class TeacherEvent {
}
