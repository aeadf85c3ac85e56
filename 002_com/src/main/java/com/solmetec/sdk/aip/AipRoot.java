/*
 * Empty public class that declares no members.
 */
package com.solmetec.sdk.aip;

public class AipRoot {
}
