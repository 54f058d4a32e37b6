package com.alreto.Models;

/**
 * The "calling_devices" object of POPUPDATA; nothing reads a member of it.
 */
public class CallingDevices {
}
