/*
 * Declares four plain constants for authentication outcomes, with no fields or methods.
 */
package com.bradadex.android.dreamproject;

enum FirebaseExceptions
{
    EMAIL_IN_USE,WEAK_PASSWORD,WRONG_EMAIL,NONE
}
