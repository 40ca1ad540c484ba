/*
 * Declares an empty final class with no fields or methods.
 */
package com.mivorio.dev706158.app794870;

public final class Placeholder {

}
