/*
 * Declares an empty public class with no fields or methods.
 */
package com.brisania.android.smsapp;

public class adssa {}
