package com.velrolin.fhjr.event;

/**
 * Sent after registration: Main reloads its pages as logged in.
 */
public class RegistToMainEvent {
}
