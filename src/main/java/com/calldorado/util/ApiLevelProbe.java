package com.calldorado.util;

/**
 * Constructed before API-level dependent drawing, so a missing class fails there first.
 */
public class ApiLevelProbe {
}
