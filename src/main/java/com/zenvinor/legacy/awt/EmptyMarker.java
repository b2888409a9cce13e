/*
 * A package-private class with no fields and no behavior.
 */
package com.zenvinor.legacy.awt;

class EmptyMarker
{
    EmptyMarker()
    {
    }
}
